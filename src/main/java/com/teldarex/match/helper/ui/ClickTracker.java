package com.teldarex.match.helper.ui;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small loading dialog over its screen while a tap's ad decision waits.
 */
public class ClickTracker {

    Context context;
    Dialog dialog;

    /** With no screen (a null context) it shows nothing. */
    public ClickTracker(Context context) {
        this.context = context;
    }

    public void show() {
        if (context == null) {
            return;
        }
        // Built once and reused, so repeated show() calls never stack dialogs. Calling dismiss()
        // before show() does nothing.
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(new ProgressBar(context));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
