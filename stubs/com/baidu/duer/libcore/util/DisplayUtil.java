/*
 * Stand-in for the UI helper library's size helper, which no registry serves.
 */
package com.baidu.duer.libcore.util;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
