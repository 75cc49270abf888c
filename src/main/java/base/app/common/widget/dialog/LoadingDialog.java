package base.app.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

/** A spinner with a line of text, shown while a request is under way. */
public class LoadingDialog extends Dialog {
    public final String text;

    public LoadingDialog(Context context, String text) {
        super(context);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Back key and outside taps cannot close it, so whoever shows it must dismiss it.
        setCancelable(false);
        TextView textView = findViewById(R.id.tv_text);
        textView.setText(text);
    }
}
