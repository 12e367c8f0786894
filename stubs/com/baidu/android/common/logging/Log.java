/*
 * Stand-in for the logging class of the device SDK's common library, which no registry serves:
 * it hands each line on to android.util.Log.
 */
package com.baidu.android.common.logging;

public class Log {

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}
