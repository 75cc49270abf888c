/*
 * Exposes the sdkupdate table of the database opened by DatabaseHelper through the standard
 * content provider calls. URI_MATCHER sorts incoming URIs into three codes: the whole table, one
 * row by numeric id, or rows by package name taken from the last path segment. onCreate must run
 * before any other call, because every operation uses the database field it opens. Changes that
 * touch rows notify observers of the URI, and query registers each cursor on the URI it was asked
 * for, so observers of the same URI reload after later changes.
 */
package com.telvafen.dabaoapp.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import base.app.common.db.DatabaseHelper;
import base.app.common.provider.ProviderUris;
import base.app.common.util.LogUtil;

import java.sql.SQLException;

public class SdkUpdateProvider extends ContentProvider {
    /**
     * Code 1 is the bare table path, 2 a numeric id segment, 3 any other single segment; a
     * digits-only segment gets 2 because the # pattern is registered before the wildcard.
     */
    public static final UriMatcher URI_MATCHER;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.telvafen.dabaoappplus.app.provider", "sdkupdate", 1); //所有
        URI_MATCHER.addURI("com.telvafen.dabaoappplus.app.provider", "sdkupdate/#", 2); //单个
        URI_MATCHER.addURI("com.telvafen.dabaoappplus.app.provider", "sdkupdate/*", 3); //指定包名
    }
    /**
     * Assigned once in onCreate and shared by every query and write below.
     */
    public SQLiteDatabase database;

    @Override
    public int delete(Uri uri, final String selection, final String[] selectionArgs) {
        int deleteCount = 0;
        switch (URI_MATCHER.match(uri)) {
            case 2:
                long downloadId = ContentUris.parseId(uri);
                deleteCount = database.delete("sdkupdate", "_id=?", new String[]{String.valueOf(downloadId)});
                break;
            case 1:
                deleteCount = database.delete("sdkupdate", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers are only notified when at least one row was removed, so an empty delete
        // triggers no reload.
        if (deleteCount > 0) {
            LogUtil.log("官方包内容提供者删除数据：" + uri);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return deleteCount;
    }

    @Override
    public String getType(Uri uri) {
        switch (URI_MATCHER.match(uri)) {
            case 1:
                return "vnd.android.cursor.dir/vnd.com.telvafen.dabaoappplus.sdk.provider.sdkupdate";
            case 2:
                return "vnd.android.cursor.item/vnd.com.telvafen.dabaoappplus.sdk.provider.sdkupdate";
            case 3:
                return "vnd.android.cursor.item/vnd.com.telvafen.dabaoappplus.sdk.provider.sdkupdate";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The row goes into sdkupdate whatever the URI matched; SQLiteDatabase.insert returns -1
        // on failure, which skips the branch below.
        long rowId = database.insert("sdkupdate", null, values);

        if (rowId > 0) {
            // The returned URI is the shared SDK_UPDATE_URI with the new id appended, e.g. row 7
            // gives SDK_UPDATE_URI/7, and that URI, not the one passed in, is the one notified.
            Uri rowUri = ContentUris.withAppendedId(ProviderUris.SDK_UPDATE_URI, rowId);
            getContext().getContentResolver().notifyChange(rowUri, null);
            LogUtil.log("官方包内容提供者插入数据：" + uri);
            return rowUri;
        }
        // A failed insert reaches the caller as a RuntimeException wrapping a
        // java.sql.SQLException that carries the URI.
        try {
            throw new SQLException("Failed to insert row into " + uri);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean onCreate() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getContext());
        database = databaseHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        switch (URI_MATCHER.match(uri)) {
            case 2:
                long id = ContentUris.parseId(uri);
                cursor = database.query("sdkupdate", projection, "_id=?", new String[]{String.valueOf(id)}, null, null, sortOrder);
                break;
            case 1:
                cursor = database.query("sdkupdate", projection, selection, selectionArgs, null, null, sortOrder);
                break;
            case 3:
                String packageName = uri.getLastPathSegment();
                cursor = database.query("sdkupdate", projection, "package_name=?", new String[]{packageName}, null, null, sortOrder);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Ties the cursor to the exact URI queried, so a later notifyChange on that URI from
        // delete or update marks it stale.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int updateCount = 0;
        switch (URI_MATCHER.match(uri)) {
            case 2:
                long downloadId = ContentUris.parseId(uri);
                updateCount = database.update("sdkupdate", values, "_id=?", new String[]{String.valueOf(downloadId)});
                break;
            case 1:
                updateCount = database.update("sdkupdate", values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Notification happens only when rows changed, as in delete.
        if (updateCount > 0) {
            LogUtil.log("官方包内容提供者更新数据：" + uri);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return updateCount;
    }
}
