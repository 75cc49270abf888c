/*
 * Shows a confirm/cancel prompt whose message and button labels are given at construction, along
 * with a level stored on the parent dialog type. onCreate inflates the layout, replaces only the
 * texts that are non-empty and wires both buttons. Each button dismisses the dialog and then
 * reports to the optional listener. show defers to the parent and then to DialogUtil.afterShow.
 */
package com.telvafen.dabaoapp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvafen.dabaoapp.R;

import app.sdk.core.util.DialogUtil;
import app.sdk.core.util.StringUtil;

public class PermissionsDialog extends HierarchyDialog{

    public TextView tv_content,tv_confirm,tv_cancel;
    public String message,confirmText,cancelText;

    public PermissionsListener listener;

    /**
     * Only stores the values; the views do not exist until onCreate, so the texts are applied
     * there.
     */
    public PermissionsDialog(Context context, int level, String message, String confirmText, String cancelText , PermissionsListener listener) {
        super(context);
        this.level = level;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_my);
        tv_content = findViewById(R.id.tv_content);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel = findViewById(R.id.tv_cancel);
        // An empty string keeps the label defined in the layout rather than blanking it.
        if (!StringUtil.isEmpty(message)) {
            tv_content.setText(message);
        }
        if (!StringUtil.isEmpty(confirmText)) {
            tv_confirm.setText(confirmText);
        }
        if (!StringUtil.isEmpty(cancelText)) {
            tv_cancel.setText(cancelText);
        }

        tv_cancel.setOnClickListener(this::onCloseClick);
        tv_confirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Dismisses first, so the dialog is already closing when the callback runs; with no listener
     * the button simply closes the dialog.
     */
    private void onCloseClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onClose();
        }
    }

    private void onConfirmClick(View view) {
        dismiss();
        if (listener != null) {
            listener.onConfirm();
        }
    }

    @Override
    public void show() {
        super.show();
        DialogUtil.afterShow(this);
    }

    /**
     * Callbacks for the two buttons; each click calls one of them after the dialog has been
     * dismissed.
     */
    public interface PermissionsListener{

        void onConfirm();

        void onClose();

    }
}
