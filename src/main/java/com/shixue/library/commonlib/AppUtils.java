// The maker's library com.shixue.library, written in the project from its callers.
package com.shixue.library.commonlib;

import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import java.util.Date;
import java.util.TimeZone;

public class AppUtils {
    // The app's context, handed over by the Application class; PreferenceHelper and NetworkUtils use it too.
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    public static String getMobileMode() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    // Whole days from d2 to d1 (negative when d1 is earlier), counted on the local calendar.
    public static int getIntervalDays(Date d1, Date d2) {
        TimeZone tz = TimeZone.getDefault();
        long t1 = d1.getTime() + tz.getOffset(d1.getTime());
        long t2 = d2.getTime() + tz.getOffset(d2.getTime());
        return (int) ((t1 - t2) / (24L * 60 * 60 * 1000));
    }
}
