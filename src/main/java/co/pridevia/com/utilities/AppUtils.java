/*
 * Static helpers shared across screens: a font cache, display and storage queries, recursive
 * deletion and a background download. downloadFile does its network and file work on a new thread
 * and hands the outcome to its Callback through a handler on the main looper, so callbacks such as
 * HierarchyCallback can touch views.
 */
package co.pridevia.com.utilities;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public class AppUtils {

	/**
	 * Told on the UI thread how a download ended.
	 */
	public interface Callback {
		void onSuccess(File file);

		void onFailure(Exception e);
	}

	/**
	 * Keyed by font name, so every PersianTextView with the same font shares one Typeface
	 * instance; ScreensTest checks this with assertSame.
	 */
	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/**
	 * Loads assets/fonts/name.ttf once.
	 */
	public static Typeface getTypeface(Context context, String name) {
		Typeface typeface = typefaces.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
			typefaces.put(name, typeface);
		}
		return typeface;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int generateViewId() {
		return View.generateViewId();
	}

	public static boolean isExternalStorageAvailable(Context context) {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Works depth-first because File.delete fails on a non-empty directory. A plain file lists as
	 * null and is just deleted, and failed deletions are ignored.
	 */
	public static void deleteDirectory(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteDirectory(file);
			}
		}
		dir.delete();
	}

	/**
	 * Downloads url off the UI thread into target, or into Pridevia.com/ on external storage
	 * under the URL's last segment when target is null.
	 */
	public static void downloadFile(final String url, final File target, final Callback callback) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			// With target null, a URL ending in /hierarchy.xml is saved as
			// Pridevia.com/hierarchy.xml, the path AdListFragment.findList reads.
			final File file = target != null ? target : new File(Environment.getExternalStorageDirectory(),
					"Pridevia.com/" + url.substring(url.lastIndexOf('/') + 1));
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				// Any status other than 200 becomes an IOException and reaches onFailure, as
				// network, storage and rename errors do.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
				}
				file.getParentFile().mkdirs();
				// Bytes go to a .part file that is renamed only after the copy completes, so
				// readers of the final name never see a half-written file.
				File part = new File(file.getPath() + ".part");
				try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				}
				if (!part.renameTo(file)) {
					throw new IOException("cannot write " + file);
				}
				handler.post(() -> callback.onSuccess(file));
			} catch (final Exception e) {
				handler.post(() -> callback.onFailure(e));
			}
		}).start();
	}
}
