package com.lorvonia.mohasomnanglite.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local record of the hall banners whose picture has been downloaded: one row per banner_id with
 * its img_path. A banner downloaded again replaces its row.
 */
public class DataBaseOperateHelper {

    private static final String DB_NAME = "banner_cache.db";
    private static final String TABLE = "banner";

    private static OpenHelper openHelper;

    private static synchronized SQLiteDatabase getDB(Context context) {
        if (openHelper == null) {
            openHelper = new OpenHelper(context.getApplicationContext());
        }
        return openHelper.getWritableDatabase();
    }

    public static void insertData(Context context, String banner_id, String img_path) {
        ContentValues values = new ContentValues();
        values.put("banner_id", banner_id);
        values.put("img_path", img_path);
        getDB(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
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
            db.execSQL("CREATE TABLE " + TABLE + " (banner_id TEXT PRIMARY KEY, img_path TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
