/*
 * Stand-in for the UI helper library's progress dialog, which no registry serves: a dialog
 * holding a spinning progress bar.
 */
package com.baidu.duer.libcore.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
