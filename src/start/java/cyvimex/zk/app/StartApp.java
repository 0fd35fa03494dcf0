package cyvimex.zk.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import cyvimex.zk.app.ui.activity.AppMainActivity;
import cyvimex.zk.app.ui.activity.OpenVipActivity;
import cyvimex.zk.app.utils.ConfUtils;

/**
 * The start command: the backend stand-in on a free port, then the app under Robolectric:
 * the home tab, the flow tab and the VIP screen, printing the texts each shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        pointAt(server);
        try {
            Activity main = Robolectric.buildActivity(AppMainActivity.class).setup().get();
            idle(20);
            print("首页", main.getWindow().getDecorView());

            main.findViewById(R.id.tv_tab_flow).performClick();
            LinearLayout flow = null;
            for (int i = 0; i < 300 && (flow == null || flow.getChildCount() == 0); i++) {
                idle(1);
                flow = (LinearLayout) main.findViewById(R.id.linear_flow);
            }
            print("流程", main.getWindow().getDecorView());

            Activity vip = Robolectric.buildActivity(OpenVipActivity.class).setup().get();
            TextView expiry = (TextView) vip.findViewById(R.id.tv_expirydate);
            for (int i = 0; i < 300 && !expiry.getText().toString().startsWith("现有效期"); i++) {
                idle(1);
            }
            print("会员购买", vip.getWindow().getDecorView());
        } finally {
            server.stop();
        }
    }

    // points the app's server URLs at the backend stand-in, as ConfUtils derives them from SERVER_URL
    static void pointAt(BackendServer server) {
        ConfUtils.SERVER_URL = "http://127.0.0.1:" + server.getPort();
        ConfUtils.SERVER_PERSONAL = ConfUtils.SERVER_URL + "/personal/";
        ConfUtils.SERVER_USEINFO = ConfUtils.SERVER_URL + "/userInfo/";
        ConfUtils.SERVER_DATAURL = ConfUtils.SERVER_URL + "/data/";
    }

    // runs the main looper's tasks n times, letting the HTTP answers in between
    private static void idle(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void print(String screen, View root) {
        System.out.println("== " + screen + " ==");
        walk(root);
    }

    // prints the text of each shown TextView (Buttons included), depth first
    private static void walk(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
