/*
 * Creates and versions the SQLite database behind the ad cache and reuses the table name as the
 * database name. On an upgrade from an older version it drops the table and creates it again
 * empty, so cached rows do not survive a version change.
 */
package com.evvolin.monitor.adcache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evvolin.util.ULog;

public class AdCacheDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade at the next open, and onUpgrade
     * clears the table.
     */
    private final static int DB_VERSION = 3;
    public final static String TABLE_NAME = "UbixSdk";

    public AdCacheDbHelper(Context context) {
        super(context, TABLE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE " + TABLE_NAME + "(id INTEGER PRIMARY KEY ,request_id VARCHAR(255), ad_type INTEGER, ad_appid VARCHAR(48), ad_slotid VARCHAR(48), ad_data VARCHAR(255), expirationTimestamp LONG, status INTEGER, createTime LONG)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion != newVersion) {
            ULog.eNoClassName("------onUpgrade", " " + oldVersion);
            db.execSQL("DROP TABLE " + TABLE_NAME);
            onCreate(db);
        } else {
            ULog.eNoClassName("------onUpgrade", " not " + oldVersion);
        }
    }
}
