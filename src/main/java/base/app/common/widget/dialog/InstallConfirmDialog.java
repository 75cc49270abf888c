/*
 * Reuses the app's permissions dialog as an install prompt, mapping its confirm and close to the
 * Callback's onConfirm and onCancel. It sizes its window by the screen's width when it is created
 * and whenever it is told the orientation changed.
 */
package base.app.common.widget.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.telvafen.dabaoapp.ui.dialog.PermissionsDialog;

/** Asks whether to install a downloaded game: the app's confirm/cancel dialog, fitted to the orientation. */
public class InstallConfirmDialog extends PermissionsDialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public InstallConfirmDialog(Context context, String title, final Callback callback) {
        super(context, 0, title, null, null, new PermissionsListener() {
            @Override
            public void onConfirm() {
                callback.onConfirm();
            }

            @Override
            public void onClose() {
                callback.onCancel();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the content is set, so the width applies to the built
        // window.
        onOrientationChanged(getContext().getResources().getConfiguration().orientation);
    }

    /** Half the screen's width in landscape, most of it in portrait. */
    public void onOrientationChanged(int orientation) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // E.g. a 2400-pixel-wide landscape screen gives 1200, and a 1080-pixel portrait screen
        // gives 918, since 1080 * 85 / 100 is computed in integer math.
        int width = orientation == Configuration.ORIENTATION_LANDSCAPE ? screenWidth / 2 : screenWidth * 85 / 100;
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
