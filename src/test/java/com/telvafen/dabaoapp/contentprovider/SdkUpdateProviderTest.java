/*
 * Exercises the SDK-update content provider only through the app's ContentResolver. Rows can be
 * addressed three ways: the table uri, the table uri with a numeric id, and the table uri with a
 * package name. The first test runs insert, query, update and delete across these forms; the
 * second checks the MIME type of each form and that an unknown path is rejected.
 */
package com.telvafen.dabaoapp.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import base.app.common.provider.ProviderUris;

@RunWith(RobolectricTestRunner.class)
public class SdkUpdateProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insert(String packageName) {
        ContentValues values = new ContentValues();
        values.put("package_name", packageName);
        values.put("sdkVersionCode", 1);
        values.put("sdkMaxVersionCode", 2);
        // Returns the new row's uri, which the test then uses as the id form.
        return resolver.insert(ProviderUris.SDK_UPDATE_URI, values);
    }

    private int count(Uri uri, String selection, String... args) {
        // try-with-resources closes each cursor once it is counted.
        try (Cursor c = resolver.query(uri, null, selection, args, null)) {
            return c.getCount();
        }
    }

    @Test
    public void insertQueryUpdateDeleteThroughTheResolver() {
        Uri first = insert("com.game.alpha");
        insert("com.game.beta");
        // Two inserts give a count of 2 only if the provider starts each test empty.
        assertEquals(2, count(ProviderUris.SDK_UPDATE_URI, null));
        assertEquals(1, count(first, null));
        assertEquals(1, count(Uri.withAppendedPath(ProviderUris.SDK_UPDATE_URI, "com.game.alpha"), null));
        // The package-name form matches whole names: "com.game" finds neither row.
        assertEquals(0, count(Uri.withAppendedPath(ProviderUris.SDK_UPDATE_URI, "com.game"), null));

        ContentValues status = new ContentValues();
        status.put("updateStatus", 2);
        // An update by id uri needs no selection; the second update reaches beta through
        // package_name=?.
        assertEquals(1, resolver.update(first, status, null, null));
        assertEquals(1, resolver.update(ProviderUris.SDK_UPDATE_URI, status, "package_name=?", new String[]{"com.game.beta"}));
        assertEquals(2, count(ProviderUris.SDK_UPDATE_URI, "updateStatus=?", "2"));

        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(1, resolver.delete(ProviderUris.SDK_UPDATE_URI, "package_name=?", new String[]{"com.game.beta"}));
        assertEquals(0, count(ProviderUris.SDK_UPDATE_URI, null));
    }

    @Test
    public void typesOfTheThreeUriFormsAndUnknownUris() {
        Uri one = ContentUris.withAppendedId(ProviderUris.SDK_UPDATE_URI, 5);
        // The table uri gets a dir type; the id and package-name forms get item types.
        assertEquals("vnd.android.cursor.dir/vnd.com.telvafen.dabaoappplus.sdk.provider.sdkupdate", resolver.getType(ProviderUris.SDK_UPDATE_URI));
        assertEquals("vnd.android.cursor.item/vnd.com.telvafen.dabaoappplus.sdk.provider.sdkupdate", resolver.getType(one));
        assertEquals("vnd.android.cursor.item/vnd.com.telvafen.dabaoappplus.sdk.provider.sdkupdate",
                resolver.getType(Uri.withAppendedPath(ProviderUris.SDK_UPDATE_URI, "com.game")));

        Uri unknown = Uri.parse("content://" + ProviderUris.AUTHORITY + "/other");
        // Each of query, update and delete throws IllegalArgumentException for the unknown path.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }
}
