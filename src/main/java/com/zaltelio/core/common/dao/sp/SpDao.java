/*
 * Stores string bodies by text key in the SQLite table "sp", reading through the base DAO's
 * readable database and writing through its writable one. createTable must have run on the
 * database before queryBody or save is used.
 */
package com.zaltelio.core.common.dao.sp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltelio.core.common.dao.BaseDao;

/**
 * The sp table: one body per key.
 */
public class SpDao extends BaseDao<SpInfo> {
    public static final String TABLE = "sp";

    public SpDao(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run on every open; key is the primary key, so the table holds
        // one row per key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (key TEXT PRIMARY KEY, body TEXT)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    /**
     * "" when the key has no row.
     */
    public String queryBody(String key) {
        try (Cursor cursor = getReadableDb().query(TABLE, new String[]{"body"}, "key = ?", new String[]{key}, null, null, null)) {
            // A key with no row gives "", the same value a stored empty body gives.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void save(SpInfo info) {
        ContentValues values = new ContentValues();
        values.put("key", info.key);
        values.put("body", info.body);
        // CONFLICT_REPLACE removes the row that has the same key and inserts the new one, so save
        // serves both to insert and to update.
        getWritableDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
