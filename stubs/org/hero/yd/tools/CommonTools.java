/*
 * Small working replacement for the maker's helper library, which can't be had here. The splash
 * image is downloaded from the address that the system property SPLASH_URL gives (none set:
 * nothing is downloaded); errors are logged in place of the error server.
 */
package org.hero.yd.tools;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CommonTools {
	public static final String SPLASH_URL = "splash02.url";
	private static final String TAG = "CommonTools";

	private static File splashDir(Context context) {
		return context.getExternalFilesDir("splash");
	}

	/** Downloads the image at SPLASH_URL into the app's external storage. */
	public static void downSplash02FromServer(Context context) {
		String address = System.getProperty(SPLASH_URL);
		File dir = splashDir(context);
		if (address == null || address.isEmpty() || dir == null) {
			return;
		}
		File part = new File(dir, "splash02.part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			try (InputStream in = connection.getInputStream();
					OutputStream out = new FileOutputStream(part)) {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
			} finally {
				connection.disconnect();
			}
			part.renameTo(new File(dir, "splash02_" + System.currentTimeMillis() + ".png"));
		} catch (Exception e) {
			part.delete();
			sendErrorToServer(context, e);
		}
	}

	/** The path of the newest image that the download stored, or "" when there is none. */
	public static String checkSplashInSD(Context context) {
		File dir = splashDir(context);
		File[] files = dir == null ? null : dir.listFiles();
		File newest = null;
		if (files != null) {
			for (File file : files) {
				if (file.getName().endsWith(".png")
						&& (newest == null || file.getName().compareTo(newest.getName()) > 0)) {
					newest = file;
				}
			}
		}
		return newest == null ? "" : newest.getPath();
	}

	public static void sendErrorToServer(Context context, Exception e) {
		Log.e(TAG, "error in " + context, e);
	}
}
