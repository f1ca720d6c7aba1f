/*
 * Opens the app's SQLite database through SQLiteOpenHelper, using the database name and version
 * from Constants.
 */
package com.evmevio.calasdolist.dao;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evmevio.calasdolist.common.Constants;

/**
 * Helper class to support SQLite database creation and upgrade.
 * 
 */
public class DbOpenHelper extends SQLiteOpenHelper {

    private static final String CLASSNAME = DbOpenHelper.class.getSimpleName();
    
    public DbOpenHelper(Context ctx) {
        super(ctx, Constants.DB_NAME, null, Constants.DB_VERSION);
    }

    /**
     * Runs once, when the database file is first created, and makes both tables; a failing
     * statement is only logged, not rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DbOpenHelper", "On create");
        try {
            db.execSQL(Constants.DB_CREATE_CALASDOLIST);
            db.execSQL(Constants.DB_CREATE_CALASDOLIST_ITEM);
        } catch (SQLException e) {
            Log.e("DbOpenHelper", CLASSNAME, e);
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Log.i("DbOpenHelper", "On open");
    }

    /**
     * Only logs; a version change leaves both tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DbOpenHelper", "On upgrade from "+ oldVersion +" to "+ newVersion);
    }

}
