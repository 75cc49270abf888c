package com.telvafen.dabaoapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/** A dialog that knows its level in the stack of dialogs the app shows. */
public class HierarchyDialog extends Dialog {
    /**
     * Starts at 0; nothing in this class sets or reads it.
     */
    public int level;

    public HierarchyDialog(Context context) {
        super(context);
    }

    public HierarchyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
