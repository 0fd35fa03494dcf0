// The maker's library com.shixue.library, written in the project from its callers.
package com.shixue.library.commonlib;

import android.util.Log;

public class LoggerUtils {
    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }
}
