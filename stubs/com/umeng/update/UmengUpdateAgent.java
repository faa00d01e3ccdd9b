/*
 * Stand-in for the update service's client, whose servers can't be had here: it finds no update.
 */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.d("UmengUpdateAgent", "no update");
	}
}
