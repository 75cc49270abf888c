/*
 * Shows a toast with the given text, short by default or for the duration the caller names.
 */
package base.app.common.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String msg) {
        showWithDuration(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
