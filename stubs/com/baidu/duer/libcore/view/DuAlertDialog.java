/*
 * Stand-in for the UI helper library's alert dialog, which no registry serves: hands out a plain
 * AlertDialog builder.
 */
package com.baidu.duer.libcore.view;

import android.app.AlertDialog;
import android.content.Context;

public class DuAlertDialog {

    public Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
