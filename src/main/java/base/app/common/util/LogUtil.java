/*
 * Writes debug messages to the Android log under one shared tag.
 */
package base.app.common.util;

import android.util.Log;

public class LogUtil {
    public static final String TAG = "dabaoapp";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
