/*
 * Stores web replies in one SQLite table, with columns for URL, an optional page and an insert
 * time in epoch seconds. Callers must call open before any query or write, because db is only set
 * there, and call close afterwards. Read methods return live cursors that the caller closes. Both
 * insertRecords overloads evict the lowest id once the table holds Max rows, so writes made
 * through them keep the table at that size or below.
 */
package ipl.cricket.live.indian.matches.webservices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBCache1 {

    public static final String KEY_URL = "url";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TIME = "time";
    public static final String PAGE = "page";
    private static final String DATABASE_NAME = "WebServices";
    private static final String DATABASE_TABLE = "Services";
    private static final int DATABASE_VERSION = 2;
    public static final String TAG = "CacheDB";
    /**
     * Row cap checked by both insertRecords overloads before each insert.
     */
    public final static int Max = 500;


    Context cont;

    private static final String DATABASE_CREATE =
            "create table " + DATABASE_TABLE + " (id integer primary key autoincrement, " +
                    KEY_URL + " text, " +
                    KEY_RESULT + " text, " + PAGE + " text, " +
                    KEY_TIME + " integer)";

    /**
     * Null until open runs, so close and every query need a prior open.
     */
    private SQLiteDatabase db;
    private DatabaseHelper dbhelper;

    public DBCache1(Context context) {
        cont = context;
        dbhelper = new DatabaseHelper(context);
    }

    public DBCache1 open() throws SQLException {
        db = dbhelper.getWritableDatabase();
        return this;
    }

    public void close() {

        db.close();
    }

    public long insertRecords(String url, String result, String page, Integer time) {
        ContentValues values = new ContentValues();

        values.put(KEY_URL, url);
        values.put(KEY_RESULT, result);
        values.put(PAGE, page);

        values.put(KEY_TIME, time);
        // At 500 rows the row with the lowest id is deleted first, so the count is still 500 after
        // the insert.
        if (isMax(Max)) {

            deleteRecords(
                    getMinId()
            );
        }
        return db.insert(DATABASE_TABLE, null, values);
    }


    public long insertRecords(String url, String result, Integer time) {
        ContentValues values = new ContentValues();

        values.put(KEY_URL, url);
        values.put(KEY_RESULT, result);

        values.put(KEY_TIME, time);

        if (isMax(Max)) {

            deleteRecords(
                    getMinId()
            );
        }
        return db.insert(DATABASE_TABLE, null, values);
    }


    public long updateRecords(String url, String result, Integer time, int id) {
        ContentValues values = new ContentValues();
        values.put(KEY_URL, url);
        values.put(KEY_RESULT, result);
        values.put(KEY_TIME, time);


        // The id is joined into the where clause as an int.
        return db.update(DATABASE_TABLE, values, "id =" + id, null);
    }

    public void deleteRecords(int id) {
        String sql = "delete from " + DATABASE_TABLE + " where id=" + id;
        db.execSQL(sql);
    }

    public void deleteRecordsByUrl(String url) {
        String sql = "delete from " + DATABASE_TABLE + " where " + KEY_URL + "=?";
        db.execSQL(sql, new Object[]{String.valueOf(url)});
    }

    public void deleteRecordsByUrl(String url, String page) {
        String sql = "delete from " + DATABASE_TABLE + " where " + KEY_URL + "=? and " + PAGE + "=?";
        db.execSQL(sql, new Object[]{String.valueOf(url), String.valueOf(page)});
    }


    public Cursor getRecords() {
        return this.db.rawQuery("select * from " + DATABASE_TABLE, null);
    }

    public int getMinId() {

        int minid = 0;
        // On an empty table min(id) is NULL and getInt yields 0. The insert paths only call this
        // when the count is at least Max, so a row always exists at that point.
        Cursor c = this.db.rawQuery("select min(id) from " + DATABASE_TABLE, null);
        c.moveToFirst();

        minid = c.getInt(0);
        c.close();
        return minid;
    }


    public boolean isMax(int maximum) {
        Cursor c = this.db.rawQuery("select count(*) from " + DATABASE_TABLE, null);
        c.moveToFirst();

        int count = c.getInt(0);
        c.close();

        // Returns true at or above the cap, so eviction happens before the insert that would
        // exceed it.
        return count >= maximum;
    }

    public Cursor getRecordsByUrl(String url) {

        // Ordered newest first by id.
        return this.db.rawQuery("select * from " + DATABASE_TABLE + " where " + KEY_URL + "=? order by id desc", new String[]{String.valueOf(url)});
    }

    public Cursor getRecordsByUrl(String url, String page) {

        return this.db.rawQuery("select * from " + DATABASE_TABLE + " where " + KEY_URL + "=? and " + PAGE + "=? order by id desc", new String[]{String.valueOf(url), String.valueOf(page)});
    }

    public Cursor getRecordsByTime(String url, Integer time) {

        // The query has no ordering, so when several fresh rows exist, SQLite decides which one
        // comes first.
        return this.db.rawQuery("select * from " + DATABASE_TABLE + " where " + KEY_URL + "=? and " + KEY_TIME + " > " + time, new String[]{String.valueOf(url)});
    }

    public Cursor getRecordsByTime(String url, String page, Integer time) {
        return this.db.rawQuery("select * from " + DATABASE_TABLE + " where " + KEY_URL + "=? and " + PAGE + "=? and " + KEY_TIME + " > " + time, new String[]{String.valueOf(url), String.valueOf(page)});
    }


    class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {

            // Fixed name and version 2. A device holding an older version goes through onUpgrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);

        }

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

            super(context, name, factory, version);

        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            try {
                db.execSQL(DATABASE_CREATE);
            } catch (SQLException e) {

            }

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            Log.w(TAG, "Upgrading database from version oldVersion to  newVersion , which will destroy all old data");
            // Drops the table and rebuilds it, discarding every stored reply.
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);

            onCreate(db);

        }


    }

}
