package cyvimex.zk.app.common;

import android.app.Application;

import com.shixue.library.commonlib.AppUtils;

public class ZkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Hands the app's context to the maker's library (toasts, preferences, network state).
        AppUtils.init(this);
    }
}
