package com.Normevik.done;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
