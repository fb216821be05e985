/*
 * Keeps fetched page text in a SQLite table, keyed by URL and stamped with an insert time in
 * seconds; Cache uses it as a page cache. open must be called before any query method and close
 * afterwards, since those methods all go through the db field that open sets. insertRecords stops
 * the table growing past Max by deleting the lowest id first. getRecordsByTime returns the rows
 * newer than a cutoff, and getRecordsByUrl returns all rows for a URL, newest first. Callers close
 * the cursors they receive.
 */
package ipl.cricket.live.indian.matches.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCache {

	/**
	 * Row limit enforced by insertRecords.
	 */
	public static final int Max = 200;

	public static final String KEY_URL = "url";
	public static final String KEY_RESULT = "result";
	public static final String KEY_TIME = "time";
	public static final String TAG = "CacheDB";

	private static final String DATABASE_NAME = "WebServices";
	private static final String DATABASE_TABLE = "Services";
	private static final int DATABASE_VERSION = 2;

	private DatabaseHelper dbhelper;
	Context cont;

	private static final String DATABASE_CREATE = "create table "
			+ DATABASE_TABLE + " (id integer primary key autoincrement, "
			+ KEY_URL + " text, " + KEY_RESULT + " text, " + KEY_TIME
			+ " integer)";

	private SQLiteDatabase db;

	class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		public DatabaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// A SQLException during creation is swallowed, which leaves no table behind.
			try {
				db.execSQL(DATABASE_CREATE);
			} catch (SQLException e) {
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version "
					+ "oldVersion to " + " newVersion "
					+ ", which will destroy all old data");
			// Any version change drops the table and creates it again, discarding every cached
			// page.
			db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(db);

		}
	}

	public DBCache(Context context) {

		cont = context;
		dbhelper = new DatabaseHelper(context);

	}

	public DBCache open() throws SQLException {

		db = dbhelper.getWritableDatabase();

		return this;

	}

	public void close() {

		db.close();

	}

	public long insertRecords(String url, String result, Integer time) {

		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_RESULT, result);
		initialValues.put(KEY_TIME, time);

		// At Max rows, the row with the lowest id is deleted first. Example: 200 rows become 199
		// and then 200 again after the insert.
		if (isMax(Max)) {
			deleteRecords(getMinId());
		}

		return db.insert(DATABASE_TABLE, null, initialValues);

	}

	public long updateRecords(String url, String result, Integer time, int id) {

		ContentValues initialValues = new ContentValues();

		initialValues.put(KEY_URL, url);
		initialValues.put(KEY_RESULT, result);
		initialValues.put(KEY_TIME, time);

		// id is joined straight into the where clause; the count of changed rows is returned.
		return db.update(DATABASE_TABLE, initialValues, "id =" + id, null);
	}

	public void deleteRecords(int id) {

		String sql = "delete from " + DATABASE_TABLE + " where id=" + id;
		db.execSQL(sql);
	}

	public void deleteRecordsByUrl(String url) {

		String sql = "delete from " + DATABASE_TABLE + " where url=?";
		db.execSQL(sql, new Object[] { url });

	}

	public Cursor getRecords() {

		String sql = "select * from " + DATABASE_TABLE;
		Cursor c = db.rawQuery(sql, null);

		return c;

	}

	public int getMinId() {

		String sql = "select min(id) from " + DATABASE_TABLE;
		Cursor c = db.rawQuery(sql, null);

		c.moveToFirst();
		// This is called only when isMax is true, so the table holds rows and min(id) is an actual
		// id.
		int min = c.getInt(0);
		c.close();

		return min;
	}

	public boolean isMax(int maximum) {

		String sql = "select count(*) from " + DATABASE_TABLE;
		Cursor c = db.rawQuery(sql, null);
		c.moveToFirst();
		int total = c.getInt(0);
		c.close();

		return total >= maximum;

	}

	public Cursor getRecordsByUrl(String url) {

		String sql = "select * from " + DATABASE_TABLE
				+ " where url=? order by id desc";
		Cursor c = db.rawQuery(sql, new String[] { url });

		return c;

	}

	public Cursor getRecordsByTime(String url, Integer time) {

		// time is joined into the SQL while url is bound as a parameter. The comparison is strict,
		// so a row stamped exactly at the cutoff is not returned.
		String sql = "select * from " + DATABASE_TABLE + " where url=?"
				+ " and time > " + time;

		Cursor c = db.rawQuery(sql, new String[] { url });

		return c;

	}

}
