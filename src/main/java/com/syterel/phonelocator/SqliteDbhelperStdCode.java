/*
 * Gives access to the prebuilt SQLite file from the assets for STD codes: CopyDataBaseFromAsset
 * writes it to the app's database path, then openDataBase or the query methods open it through
 * SQLiteOpenHelper. The ISD helper uses the same file name, so both share one copied file and each
 * copy overwrites it. Get_stdCodeDetails fetches one row by code; getAllStdcodes reads the whole
 * table into StdCode objects.
 */
package com.syterel.phonelocator;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SqliteDbhelperStdCode extends SQLiteOpenHelper {
	// The folder of the file that getWritableDatabase opens, so the copy is the file read.
	private final String DATABASE_PATH;
	private static final String DATABASE_NAME = "mobilenumberfinderdatabase";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_STDCODES = "stdcodes";
	private static final String KEY_ID = "id";
	private static final String KEY_STDCODES = "stdcode";

	private static final String KEY_CITY = "city";


	private SQLiteDatabase db;

	Context ctx;

	public SqliteDbhelperStdCode(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	// Getting a single STD code entry
	public StdCode Get_stdCodeDetails(String stdCodes) {
		// The projection is id, stdcode, city, so indexes 1 and 2 give the code and city to the
		// constructor; no match returns null, and the database is closed on both paths.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_STDCODES, new String[] { KEY_ID,
				KEY_STDCODES,KEY_CITY }, KEY_STDCODES + "=?",
				new String[] { stdCodes }, null, null, null,
				null);
		if (cursor != null && cursor.moveToFirst()) {
			StdCode stdcode = new StdCode(cursor.getString(1),
					cursor.getString(2));
			cursor.close();
			db.close();
			return stdcode;
		}
		cursor.close();
		db.close();
		return null;
	}

	// Getting all STD codes
	
	public List<StdCode> getAllStdcodes() {
		List<StdCode> stdcodeList = new ArrayList<StdCode>();
		String selectQuery = "SELECT  * FROM " + TABLE_STDCODES;

		// The database is left open here; an empty table yields an empty list.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				StdCode	stdcode = new StdCode();
				// Column 0 goes to id and column 1 to city, in the table's order from SELECT *.
				stdcode.setId(cursor.getString(0));
				stdcode.setCity(cursor.getString(1));
				stdcodeList.add(stdcode);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return stdcodeList;
	}

	/**
	 * Copies the bundled database from the assets over the app's
	 * database file.
	 * */

	public void CopyDataBaseFromAsset() throws IOException {

		// The asset is read under its own name and written under DATABASE_NAME.
		InputStream myInput = ctx.getAssets().open(
				"mobileNumberfinderdatabase");

		String outFileName = DATABASE_PATH + DATABASE_NAME;

		File f = new File(DATABASE_PATH);

		// mkdir makes only the last folder level, needed when the databases folder does not exist
		// yet.
		if (!f.exists())
			f.mkdir();

		OutputStream myOutput = new FileOutputStream(outFileName);

		byte[] buffer = new byte[1024];

		int length;

		// read returns -1 at the end of the stream, ending the loop; each pass writes only the
		// bytes read, up to 1024.
		while ((length = myInput.read(buffer)) > 0) {

			myOutput.write(buffer, 0, length);

		}

		myOutput.flush();

		myOutput.close();

		myInput.close();

	}

	// Opens the helper's own connection, which close() releases.
	public void openDataBase() throws SQLException {

		db = getWritableDatabase();

	}

	/**
	 * Left empty: the tables come from the copied file, and onUpgrade would run only if
	 * DATABASE_VERSION rose.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
