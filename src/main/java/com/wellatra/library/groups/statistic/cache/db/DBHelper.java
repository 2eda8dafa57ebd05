/*
 * Creates and upgrades the SQLite file behind the statistic content provider: a single table whose
 * columns are all text. Schema version 2 adds the status column. Fresh installs get it from the
 * create statement, while databases created at version 1 get it through onUpgrade.
 */
package com.wellatra.library.groups.statistic.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Already includes status, so onUpgrade's ALTER is only needed for databases created before
     * version 2.
     */
    public final String createTableSql = "create table if not exists statistic(keyCode text, param text, timestamp text, status text)";

    /**
     * Set by each construction through the one-argument constructor; null until then.
     */
    public static String databasePath;

    public DBHelper(Context context) {
        this(context, "statistic.db", null, 2);
        databasePath = context.getDatabasePath("statistic.db").getPath();

        // Enable write-ahead logging
        this.getWritableDatabase().enableWriteAheadLogging();
    }

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public final boolean tableHasColumn(SQLiteDatabase db, String tableName, String columnName) {
        Cursor c = null;
        try {
            // Checks for a substring in the table's stored CREATE text, so true means that text
            // contains the name anywhere.
            final String sql = " select * from sqlite_master where name = ?" + " and sql like ? ";
            final String[] params = new String[]{tableName, "%" + columnName + "%"};
            c = db.rawQuery(sql, params);
            return (null != c && c.moveToFirst());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != c && !c.isClosed()) {
                c.close();
            }
        }
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (oldVersion < 2) {
            //add status field
            if (!tableHasColumn(sqLiteDatabase, "statistic", "status")) {
                sqLiteDatabase.execSQL("ALTER TABLE statistic ADD status text");
            }
        }
    }
}
