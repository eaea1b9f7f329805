// Stand-in for the device's contacts and call-log content providers, which the host, Robolectric,
// lacks. Register it under "com.android.contacts" and "call_log" (Robolectric.setupContentProvider):
// each URI gets an in-memory table whose columns are those inserted, and a query answers with its
// projection, selection and sort order.
package com.syterel.phonelocator.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class DeviceProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		return true;
	}

	private static String table(Uri uri) {
		return "t_" + TextUtils.join("_", uri.getPathSegments());
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String table = table(uri);
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY)");
		for (String column : values.keySet()) {
			try {
				db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
			} catch (SQLException columnAlreadyThere) {
			}
		}
		return ContentUris.withAppendedId(uri, db.insert(table, null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		try {
			return db.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
		} catch (SQLException nothingInsertedYet) {
			return new MatrixCursor(projection == null ? new String[0] : projection);
		}
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
