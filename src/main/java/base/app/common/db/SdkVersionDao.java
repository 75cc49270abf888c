/*
 * Reads the SDK version table into SDKUpdateBean objects and changes a row's updateStatus. Each
 * call opens its own DatabaseHelper and closes it before returning.
 */
package base.app.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvafen.dabaoapp.bean.SDKUpdateBean;

import java.util.ArrayList;
import java.util.List;

import base.app.common.config.DbConstants;

/** Reads and marks the SDK version rows that the games' SDKs write through SdkUpdateProvider. */
public class SdkVersionDao {

    /** Every row of the table; the beans' id stays 0, as no server record is known for them yet. */
    public static List<SDKUpdateBean> queryAll(Context context, String table) {
        List<SDKUpdateBean> list = new ArrayList<>();
        DatabaseHelper helper = new DatabaseHelper(context);
        // Ordered by _id, so rows come back in the order they were inserted. The cursor closes at
        // the end of the try, before the finally closes the helper.
        try (Cursor c = helper.getReadableDatabase().query(table, null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                SDKUpdateBean bean = new SDKUpdateBean();
                // getColumnIndexOrThrow throws IllegalArgumentException if the table passed in
                // lacks any of these columns, so the whole query fails instead of filling a bean
                // only partly.
                bean.setPackage_name(c.getString(c.getColumnIndexOrThrow("package_name")));
                bean.setPath(c.getString(c.getColumnIndexOrThrow("path")));
                bean.setSubject(c.getString(c.getColumnIndexOrThrow("subject")));
                bean.setGame_mobile_icon(c.getString(c.getColumnIndexOrThrow("game_mobile_icon")));
                bean.setGame_id(c.getInt(c.getColumnIndexOrThrow("game_id")));
                bean.setSdkVersionCode(c.getInt(c.getColumnIndexOrThrow("sdkVersionCode")));
                bean.setSdkMaxVersionCode(c.getInt(c.getColumnIndexOrThrow("sdkMaxVersionCode")));
                bean.setUpdateStatus(c.getInt(c.getColumnIndexOrThrow("updateStatus")));
                list.add(bean);
            }
        } finally {
            helper.close();
        }
        return list;
    }

    public static void updateStatus(Context context, String packageName, int status) {
        DatabaseHelper helper = new DatabaseHelper(context);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("updateStatus", status);
            // Changes every row with that package name; when none matches, nothing changes and no
            // error is raised.
            db.update(DbConstants.SDK_VERSION_TABLE, values, "package_name=?", new String[]{packageName});
        } finally {
            helper.close();
        }
    }
}
