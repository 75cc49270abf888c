package app.sdk.core.util;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

public class DialogUtil {

    /**
     * Called right after show(), once the window exists: keeps the game's full screen by hiding
     * the system bars behind the dialog's window too.
     */
    public static void afterShow(Dialog dialog) {
        Window window = dialog.getWindow();
        // With no window there is nothing to set, so the dialog is left as it is.
        if (window == null) {
            return;
        }
        // With IMMERSIVE_STICKY, a swipe shows the bars briefly and they hide again on their own.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
