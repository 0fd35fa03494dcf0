package cyvimex.zk.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import backend.BackendServer;
import cyvimex.zk.app.ui.activity.AppMainActivity;
import cyvimex.zk.app.utils.ConfUtils;

/** Starts the backend stand-in once, points ConfUtils at it as the start does and resets the app's static state. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static BackendServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** Tags of the app's events seen by this test. */
    protected final List<String> posted = new ArrayList<>();

    @Before
    public void pointAtBackend() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        StartApp.pointAt(server);
        ConfUtils.projectName = "成人高考";
        AppMainActivity.clickProject = false;
        EventBus.getDefault().register(this);
    }

    @After
    public void closeAll() {
        EventBus.getDefault().unregister(this);
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds, letting the HTTP answers in; fails after 10 s. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.call());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap as a person makes it: ButterKnife's listener takes one tap per looper turn. */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    /** The wave view has no getters: its shown title and level are read from its fields. */
    protected static Object wave(View waveView, String field) throws Exception {
        java.lang.reflect.Field f = waveView.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(waveView);
    }

    @Subscriber(tag = "updateStudy")
    void updateStudy(Object event) {
        posted.add("updateStudy");
    }

    @Subscriber(tag = "refreshdata")
    void refreshdata(Object event) {
        posted.add("refreshdata");
    }

    @Subscriber(tag = "openvip")
    void openvip(Object event) {
        posted.add("openvip");
    }

    @Subscriber(tag = "finishvip")
    void finishvip(Object event) {
        posted.add("finishvip");
    }
}
