/*
 * Small working replacement for the maker's helper library, which can't be had here.
 */
package org.hero.yd.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

public class PhoneUtils {
	/** The display's real width in pixels. */
	public static int getRealWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		return metrics.widthPixels;
	}
}
