/*
 * Checks the home tab of the main screen: the header icon and texts drawn from
 * ConfUtils.projectName and stored preferences, the six-project grid and the switchproject intent
 * it starts, the ad bar's WeChat dialog, and redraws driven by the "adtitle" and "homeTop" events.
 * `home()` launches AppMainActivity and returns its frame_main view. The package-level helpers
 * `text`, `icon` and `wechatDialogShown` are reused by FlowFragmentTest.
 */
package cyvimex.zk.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shixue.library.commonlib.PreferenceHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import cyvimex.zk.app.AppTestBase;
import cyvimex.zk.app.R;
import cyvimex.zk.app.ui.activity.AppMainActivity;
import cyvimex.zk.app.ui.activity.FragmentToActivity;
import cyvimex.zk.app.utils.ConfUtils;

public class HomeFragmentTest extends AppTestBase {
    private AppMainActivity main;

    private View home() {
        main = launch(AppMainActivity.class, null);
        return main.findViewById(R.id.frame_main);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int icon(View root, int id) {
        // Returns the resource id the image's drawable was made from, so icons compare with
        // R.drawable ids.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void wechatDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content view is looked up from its window's decor view and must equal
        // ConfUtils.wechatContent.
        assertEquals(ConfUtils.wechatContent, text(dialog.getWindow().getDecorView(), R.id.tv_content));
    }

    @Test
    public void headerShowsProjectCityAndDirection() {
        PreferenceHelper.write("mine_city", "广东\t广州");
        PreferenceHelper.write("mine_direct", "高起本");
        View home = home();
        // The default project, 成人高考, uses the adultcert icon.
        assertEquals(R.drawable.adultcert, icon(home, R.id.img_switchproject));
        assertEquals("成人高考", text(home, R.id.tv_projectname));
        assertEquals("广东-广州", text(home, R.id.tv_city));
        assertEquals("成人高考-高起本", text(home, R.id.tv_project));
    }

    @Test
    public void openEducationShowsItsOwnIcon() {
        // Set before `home()` so the first draw of the header uses this project.
        ConfUtils.projectName = "开放教育(电大)";
        assertEquals(R.drawable.opencert, icon(home(), R.id.img_switchproject));
    }

    @Test
    public void gridShowsSixProjectsAndTapOpensSwitch() {
        RecyclerView grid = home().findViewById(R.id.recycler_projecthome);
        // Runs the looper so the grid lays out its items. `findViewHolderForAdapterPosition` gives
        // null for items not laid out.
        idle();
        assertEquals(6, grid.getAdapter().getItemCount());
        View item = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("开放教育(电大)", text(item, R.id.tv_item_project));
        assertEquals(R.drawable.opencert, icon(item, R.id.img_item_project));
        tap(item);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentToActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("switchproject", intent.getStringExtra("who"));
        assertEquals("开放教育(电大)", intent.getStringExtra("projectname"));
    }

    @Test
    public void adBarTapOpensWechatDialog() {
        tap(home().findViewById(R.id.linear_ad));
        wechatDialogShown();
    }

    @Test
    public void adtitleSetsTextAndOpensDialogUnlessProjectClicked() {
        View home = home();
        // While `clickProject` is true, "adtitle" only sets the text and shows no dialog, so the
        // latest dialog stays null.
        AppMainActivity.clickProject = true;
        EventBus.getDefault().post("新标题", "adtitle");
        assertEquals("新标题", text(home, R.id.tv_ad));
        assertNull(ShadowDialog.getLatestDialog());
        AppMainActivity.clickProject = false;
        EventBus.getDefault().post("新标题", "adtitle");
        wechatDialogShown();
    }

    @Test
    public void homeTopRedrawsHeader() {
        View home = home();
        ConfUtils.projectName = "自学考试";
        PreferenceHelper.write("mine_city", "浙江\t杭州");
        // Posting "homeTop" redraws the header at once from the changed project name and stored
        // city.
        EventBus.getDefault().post(true, "homeTop");
        assertEquals("浙江-杭州", text(home, R.id.tv_city));
        assertTrue(text(home, R.id.tv_project).startsWith("自学考试-"));
    }
}
