package com.lorvonia.mohasomnanglite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The ids of the announcements the user has already seen. Opening the messages stores the current
 * announcement ids here; the message red dot shows again only for an id not in this table.
 */
public class RedPointDataBaseOperateHelper {

    private static final String DB_NAME = "red_point.db";
    private static final String TABLE = "seen_announcement";

    private static OpenHelper openHelper;

    private static synchronized SQLiteDatabase getDB(Context context) {
        if (openHelper == null) {
            openHelper = new OpenHelper(context.getApplicationContext());
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Adds one id; an id already stored is kept once.
     */
    public static void insertData(Context context, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        getDB(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static void deleteData(Context context, String id) {
        getDB(context).delete(TABLE, "id = ?", new String[]{id});
    }

    public static void clearTable(Context context) {
        getDB(context).delete(TABLE, null, null);
    }

    /**
     * All stored ids in the order they were added; an empty list when none.
     */
    public static ArrayList<String> queryAllDatas(Context context) {
        ArrayList<String> ids = new ArrayList<>();
        Cursor cursor = getDB(context).query(TABLE, new String[]{"id"}, null, null, null, null, "rowid");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    /**
     * Closes the database; the next call opens it again.
     */
    public static synchronized void closeDB(Context context) {
        if (openHelper != null) {
            openHelper.close();
            openHelper = null;
        }
    }

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id TEXT PRIMARY KEY)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
