/*
 * Gives access to a prebuilt SQLite file from the assets: CopyDataBaseFromAsset writes it to the
 * app's database path, then openDataBase or the query methods open it through SQLiteOpenHelper.
 * The STD helper uses the same file name, so both read one copied file and each copy overwrites
 * it. Get_CodeDetails fetches one row by code; getAllIsdcodes reads the whole table into IsdCode
 * objects.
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

public class SqliteDbHelperCountry extends SQLiteOpenHelper {
	// The folder of the file that getWritableDatabase opens, so the copy is the file read.
	private final String DATABASE_PATH;
	private static final String DATABASE_NAME = "mobilenumberfinderdatabase";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_ISDCODES = "isdcodes";
	private static final String KEY_ID = "id";
	private static final String KEY_ISDCODES = "isdcodes";

	private static final String KEY_COUNTRY = "country";


	private SQLiteDatabase db;

	Context ctx;

	public SqliteDbHelperCountry(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = context;
		DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	// Getting a single ISD code entry
	public IsdCode Get_CodeDetails(String isdcodes) {
		// The projection is id, isdcodes, country, so indexes 1 and 2 give the code and country to
		// the constructor; no match returns null, and the database is closed on both paths.
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_ISDCODES, new String[] { KEY_ID,
				KEY_ISDCODES,KEY_COUNTRY }, KEY_ISDCODES + "=?",
				new String[] { isdcodes }, null, null, null,
				null);
		if (cursor != null && cursor.moveToFirst()) {
			IsdCode isdcode = new IsdCode(cursor.getString(1),
					cursor.getString(2));
			cursor.close();
			db.close();
			return isdcode;
		}
		cursor.close();
		db.close();
		return null;
	}

	// Getting all ISD codes
	

	public List<IsdCode> getAllIsdcodes() {
		List<IsdCode> isdcodeList = new ArrayList<IsdCode>();
		String selectQuery = "SELECT  * FROM " + TABLE_ISDCODES;

		// The database is left open here; an empty table yields an empty list.
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				IsdCode	isdcode = new IsdCode();
				// Column 0 goes to id and column 1 to country, in the table's order from SELECT *.
				isdcode.setId(cursor.getString(0));
				isdcode.setCountry(cursor.getString(1));
				isdcodeList.add(isdcode);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return isdcodeList;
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
