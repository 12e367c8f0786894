/*
 * Stand-in for the UI helper library's logger, which no registry serves: writes to android.util.Log
 * under the class's simple name.
 */
package com.baidu.duer.libcore.util;

import android.util.Log;

public class ConsoleLogger {

    public static void printDebugInfo(Class<?> cls, String msg) {
        Log.d(cls.getSimpleName(), msg);
    }

    public static void printException(Class<?> cls, Exception e) {
        Log.e(cls.getSimpleName(), e.toString(), e);
    }
}
