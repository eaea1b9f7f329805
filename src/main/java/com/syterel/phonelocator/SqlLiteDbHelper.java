package com.syterel.phonelocator;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the number-prefix table of the bundled database: prefix, operator name, state, latitude,
 * longitude and icon value, in that column order.
 */
public class SqlLiteDbHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "mobilenumberfinderdatabase";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_DETAIL = "details";

	private SQLiteDatabase db;

	Context ctx;

	public SqlLiteDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = context;
	}

	// Getting all prefixes
	public List<Detail> getAllLatLongs() {
		List<Detail> detailList = new ArrayList<Detail>();
		String selectQuery = "SELECT  * FROM " + TABLE_DETAIL;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				Detail detail = new Detail();
				detail.setId(cursor.getString(0));
				detail.setOperatorname(cursor.getString(1));
				detail.setState(cursor.getString(2));
				detail.setLat(cursor.getString(3));
				detail.setLang(cursor.getString(4));
				detailList.add(detail);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return detailList;
	}

	/**
	 * The three helpers read one database file, copied from one asset, so the country helper's
	 * copy serves this one too.
	 */
	public void CopyDataBaseFromAsset() throws IOException {
		new SqliteDbHelperCountry(ctx).CopyDataBaseFromAsset();
	}

	public void openDataBase() throws SQLException {
		db = getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
