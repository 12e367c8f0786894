/*
 * Stand-in for the UI helper library's toast helper, which no registry serves.
 */
package com.baidu.duer.libcore.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void toastWarnning(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toastSuccess(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
