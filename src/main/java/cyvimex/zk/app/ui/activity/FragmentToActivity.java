/*
 * One activity serves two intents, chosen by the "who" extra. The setsteps path reads the title
 * and detailurl extras into a title bar and a WebView. The switchproject path writes shared static
 * state, posts EventBus events under the tags homeTop and refresh, then finishes without showing
 * anything.
 */
package cyvimex.zk.app.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.shixue.library.commonlib.ActivityManager;
import com.shixue.library.viewlib.TopView;

import org.simple.eventbus.EventBus;

import cyvimex.zk.app.R;
import cyvimex.zk.app.common.BaseActivity;
import cyvimex.zk.app.utils.ConfUtils;

/**
 * Opened by the fragments' taps. who=setsteps: a title bar over a WebView of "detailurl";
 * who=switchproject: switches ConfUtils.projectName, tells the fragments and closes.
 */
public class FragmentToActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().pushActivity(this);
        String who = getIntent().getStringExtra("who");
        // Calling equals on the constant keeps a missing "who" extra from throwing.
        if ("setsteps".equals(who)) {
            setContentView(R.layout.activity_fragmenttoactivity);
            TopView topView = (TopView) findViewById(R.id.topview);
            topView.setTitleText(getIntent().getStringExtra("title"));
            // The bar has no right action on this screen, which is why rightOnclick below is
            // empty.
            topView.setrightButtonVisibile(false);
            topView.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
                @Override
                public void leftOnclick() {
                    // The back button behaves like the system back key, finishing the screen.
                    onBackPressed();
                }

                @Override
                public void rightOnclick() {

                }
            });
            WebView webView = (WebView) findViewById(R.id.webview);
            webView.setWebViewClient(new WebViewClient());// stay in the app
            webView.loadUrl(getIntent().getStringExtra("detailurl"));
        } else if ("switchproject".equals(who)) {
            // The new project name and the flag are set before the events go out, so subscribers
            // that read them on receipt see the new values.
            ConfUtils.projectName = getIntent().getStringExtra("projectname");
            AppMainActivity.clickProject = true;
            EventBus.getDefault().post(true, "homeTop");
            EventBus.getDefault().post("", "refresh");
            // Finishing straight away means this path never shows a screen; onDestroy still pops
            // the activity from ActivityManager.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
