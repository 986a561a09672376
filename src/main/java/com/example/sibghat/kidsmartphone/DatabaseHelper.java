/*
 * Creates the single Record table when Android first opens the database file, and hands out the
 * ORMLite DAO through which its rows are read and written; onUpgrade leaves an existing table as
 * it is.
 */
package com.example.sibghat.kidsmartphone;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Opens the app's database, which holds the Record table of the people's sounds.
 * MainActivity takes it from OpenHelperManager.getHelper(this, DatabaseHelper.class).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "kidsmartphone.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        // The null is the cursor factory, so SQLite's default cursors are used; raising the
        // version number would make Android call onUpgrade on databases that already exist.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Record.class);
        } catch (SQLException e) {
            // onCreate can't throw the checked SQLException, so a failed table creation surfaces
            // as an unchecked exception while the database is being opened.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // There is only version 1 of the database, so nothing to upgrade yet.
    }

    public Dao<Record, Integer> getRecordDao() throws SQLException {
        return getDao(Record.class);
    }
}
