/*
 * Stand-in for the feedback service's client, whose servers can't be had here. Its screen,
 * FeedbackActivity, keeps each message sent on the device.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.Intent;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	/** No server to fetch replies from. */
	public void sync() {
	}

	public void startFeedbackActivity() {
		context.startActivity(new Intent(context, FeedbackActivity.class));
	}
}
