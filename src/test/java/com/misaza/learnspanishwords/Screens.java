package com.misaza.learnspanishwords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Walks the app's screens as a user does, each opened from the intent the previous one sent. */
final class Screens {

	/** The manifest's launcher activity, started as the launcher starts it. */
	static MainActivity start() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Clicks the view with this id on from, then opens the screen that it started. */
	static <T extends Activity> T click(Activity from, int id, Class<T> next) {
		from.findViewById(id).performClick();
		return opened(from, next);
	}

	/** Taps cell position of the grid with this id on from, then opens the screen it started. */
	static <T extends Activity> T tap(Activity from, int grid, int position, Class<T> next) {
		GridView gv = (GridView) from.findViewById(grid);
		gv.performItemClick(gv.getAdapter().getView(position, null, gv), position, position);
		return opened(from, next);
	}

	static <T extends Activity> T opened(Activity from, Class<T> next) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(next.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(next, intent).setup().get();
	}
}
