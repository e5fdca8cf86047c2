/*
 * Exposes an SQLiteOpenHelper for pridevia.db at schema version 1. Its first open creates a
 * bookmarks table keyed by a text ad id, with a read flag that defaults to 0.
 */
package co.pridevia.com.c;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseManager {

	public SQLiteOpenHelper dbHelper;

	public DatabaseManager(Context context) {
		dbHelper = new SQLiteOpenHelper(context, "pridevia.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE bookmarks (id TEXT PRIMARY KEY, read INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}
}
