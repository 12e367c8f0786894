/*
 * Stand-in for the UI helper library's click guard, which no registry serves: a tap within
 * 500 ms of the last one that went through counts as a double tap.
 */
package com.baidu.duer.libcore.util;

import android.os.SystemClock;

public class ClickUtil {

    private static final long MIN_INTERVAL = 500;

    private static long lastClickTime = -MIN_INTERVAL;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
