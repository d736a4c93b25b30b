/*
 * Static screen width and height, read by SetSize to scale views.
 */
package com.Normevik.done.uitils;

public class PhoneSize {
    public static int width;
    public static int height;
}
