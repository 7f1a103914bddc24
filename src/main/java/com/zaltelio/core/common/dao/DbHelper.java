/*
 * Opens the app database at DB_VERSION and builds both the strategy and sp tables on first
 * creation. On a version change it drops both tables and creates them again, so raising DB_VERSION
 * discards every stored row instead of migrating it.
 */
package com.zaltelio.core.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaltelio.core.common.dao.sp.SpDao;
import com.zaltelio.core.common.dao.strategy.StrategyDao;

public class DbHelper extends SQLiteOpenHelper {

    public static final int DB_VERSION = 1;

    public DbHelper(Context context, String dbFileName) {
        super(context, dbFileName, null, DB_VERSION);
    }

    /**
     * Create all tables.
     *
     * @param db The database.
     */
    private void createTables(SQLiteDatabase db) {
        StrategyDao.createTable(db);
        SpDao.createTable(db);
    }

    /**
     * Drop all tables.
     *
     * @param db The database.
     */
    private void upgradeTables(SQLiteDatabase db) {
        StrategyDao.dropTable(db);
        SpDao.dropTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        createTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        upgradeTables(sqLiteDatabase);
        createTables(sqLiteDatabase);
    }
}
