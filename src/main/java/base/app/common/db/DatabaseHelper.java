/*
 * Opens the app's database at version 1. The first time the database is created, it builds the SDK
 * version table whose columns SdkVersionDao reads by name.
 */
package base.app.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import base.app.common.config.DbConstants;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, DbConstants.DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // updateStatus starts at 0 for rows inserted without a value for it.
        db.execSQL("CREATE TABLE " + DbConstants.SDK_VERSION_TABLE + " ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "package_name TEXT, path TEXT, subject TEXT, game_mobile_icon TEXT, game_id INTEGER, "
                + "sdkVersionCode INTEGER, sdkMaxVersionCode INTEGER, updateStatus INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
