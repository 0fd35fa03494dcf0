/*
 * Serves as the main screen, with two tab fragments sharing one container, and holds static fields
 * that other screens read and set. HomeFragment is added during creation, while FlowFragment is
 * added only on the first tap of the flow tab; after that, taps just swap which fragment is shown
 * through showTab. The activity registers itself with ActivityManager on create and removes itself
 * on destroy.
 */
package cyvimex.zk.app.ui.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.shixue.library.commonlib.ActivityManager;

import cyvimex.zk.app.R;
import cyvimex.zk.app.common.BaseActivity;
import cyvimex.zk.app.ui.fragment.FlowFragment;
import cyvimex.zk.app.ui.fragment.HomeFragment;

/**
 * The launcher: HomeFragment and FlowFragment under a two-tab bar, each created once.
 */
public class AppMainActivity extends BaseActivity {
    public static String tips = "点击查看报考提醒";// FlowFragment's tip line
    /**
     * FragmentToActivity's switchproject branch sets this to true; nothing in this class resets
     * it.
     */
    public static boolean clickProject;// a project was picked in the home grid
    private HomeFragment homeFragment;
    private FlowFragment flowFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityManager.getInstance().pushActivity(this);
        homeFragment = new HomeFragment();
        getFragmentManager().beginTransaction().add(R.id.frame_main, homeFragment).commit();
        findViewById(R.id.tv_tab_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the flow tab has been opened, flowFragment is null and showTab skips the
                // hide.
                showTab(homeFragment, flowFragment);
            }
        });
        findViewById(R.id.tv_tab_flow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flowFragment == null) {
                    flowFragment = new FlowFragment();
                    // The first add also hides homeFragment in the same transaction, so the new
                    // fragment is not drawn over the home one.
                    getFragmentManager().beginTransaction().add(R.id.frame_main, flowFragment).hide(homeFragment).commit();
                } else {
                    showTab(flowFragment, homeFragment);
                }
            }
        });
    }

    // shows one tab's fragment and hides the other, if it was created
    private void showTab(Fragment show, Fragment hide) {
        FragmentTransaction ft = getFragmentManager().beginTransaction().show(show);
        if (hide != null) {
            ft.hide(hide);
        }
        ft.commit();
    }

    @Override
    protected void onDestroy() {
        // Taken off the stack before super.onDestroy, so currentActivity stops returning this
        // screen.
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
