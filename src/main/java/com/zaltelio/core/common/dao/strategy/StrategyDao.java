/*
 * Keeps one string body per slotId in the SQLite table "strategy", read through the base DAO's
 * readable database and written through its writable one. createTable must have run on the
 * database before queryBody or save.
 */
package com.zaltelio.core.common.dao.strategy;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaltelio.core.common.dao.BaseDao;

/**
 * The strategy table: one body per slotId.
 */
public class StrategyDao extends BaseDao<StrategyInfo> {
    public static final String TABLE = "strategy";

    public StrategyDao(Context context) {
        super(context);
    }

    public static void createTable(SQLiteDatabase db) {
        // slotId is the primary key, so a slot can never have two rows; IF NOT EXISTS lets this
        // run at every open.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (slotId TEXT PRIMARY KEY, body TEXT)");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    }

    /**
     * "" when the slotId has no row.
     */
    public String queryBody(String slotId) {
        try (Cursor cursor = getReadableDb().query(TABLE, new String[]{"body"}, "slotId = ?", new String[]{slotId}, null, null, null)) {
            // An unknown slotId gives "", so callers treat a slot with no row like an empty body.
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        }
    }

    public void save(StrategyInfo info) {
        ContentValues values = new ContentValues();
        values.put("slotId", info.slotId);
        values.put("body", info.body);
        // REPLACE on the primary key makes a second save for a slot overwrite the first instead of
        // failing.
        getWritableDb().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
