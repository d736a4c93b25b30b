package com.umeng.fb;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the Umeng feedback service, which can't be had here: sync sends nothing, and the
 * feedback screen is a plain dialog saying that no feedback service is present.
 */
public class FeedbackAgent {
	private Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
		new AlertDialog.Builder(context).setMessage("没有反馈服务（此版本不含友盟反馈）")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
