/*
 * Holds the provider authority and the content URI of its sdkupdate table.
 */
package base.app.common.provider;

import android.net.Uri;

public class ProviderUris {
    public static final String AUTHORITY = "com.telvafen.dabaoappplus.app.provider";
    public static final Uri SDK_UPDATE_URI = Uri.parse("content://" + AUTHORITY + "/sdkupdate");
}
