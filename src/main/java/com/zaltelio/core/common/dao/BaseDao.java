/*
 * Base for data access objects: each instance opens its own DbHelper on the "ubixmdnow.db" file
 * and exposes that helper's readable and writable databases until close releases them.
 */
package com.zaltelio.core.common.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDao<T> {
    public DbHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = new DbHelper(context, "ubixmdnow.db");
    }

    public  void close() {
        dbHelper.close();
    }

    public  SQLiteDatabase getReadableDb(){
        return dbHelper.getReadableDatabase();
    }

    public   SQLiteDatabase getWritableDb(){
        return dbHelper.getWritableDatabase();
    }

}
