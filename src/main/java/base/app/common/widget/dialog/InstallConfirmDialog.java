package base.app.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

/** Asks whether to install a downloaded game. */
public class InstallConfirmDialog extends Dialog {

    public interface Callback {
        void onConfirm();

        void onCancel();
    }

    public final String title;
    public final Callback callback;

    public InstallConfirmDialog(Context context, String title, Callback callback) {
        super(context);
        this.title = title;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        ((TextView) findViewById(R.id.tv_content)).setText(title);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onCancel();
            }
        });
        onOrientationChanged(getContext().getResources().getConfiguration().orientation);
    }

    /** Half the screen's width in landscape, most of it in portrait. */
    public void onOrientationChanged(int orientation) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int width = orientation == Configuration.ORIENTATION_LANDSCAPE ? screenWidth / 2 : screenWidth * 85 / 100;
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
