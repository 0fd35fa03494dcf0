/*
 * Checks the flow tab of the main screen: header text from stored preferences, the tab indicator,
 * the rows built from the backend's flow answer for each tab, the intents that rows and tags
 * start, and the wave's percentage. `openFlow` launches the main activity, taps the flow tab and
 * waits for rows, so each test calls it before reading `main` or the fragment. Expected texts,
 * counts and percentages come from the backend data for the project AppTestBase sets, unless a
 * test changes ConfUtils.projectName first.
 */
package cyvimex.zk.app.ui.fragment;

import static cyvimex.zk.app.ui.fragment.HomeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.shixue.library.commonlib.PreferenceHelper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import cyvimex.zk.app.AppTestBase;
import cyvimex.zk.app.R;
import cyvimex.zk.app.ui.activity.AppMainActivity;
import cyvimex.zk.app.ui.activity.FragmentToActivity;
import cyvimex.zk.app.utils.ConfUtils;

public class FlowFragmentTest extends AppTestBase {
    private AppMainActivity main;

    private FlowFragment openFlow() throws Exception {
        main = launch(AppMainActivity.class, null);
        tap(main.findViewById(R.id.tv_tab_flow));
        // Takes the second fragment the activity's manager holds, which these tests expect to be
        // the flow fragment once its tab is tapped.
        final FlowFragment flow = (FlowFragment) main.getFragmentManager().getFragments().get(1);
        await(() -> flow.linearFlow.getChildCount() > 0);
        return flow;
    }

    private static int status(View row) {
        // Returns the resource id the status background was made from, so it can be compared with
        // R.drawable ids.
        return shadowOf(row.findViewById(R.id.iv_flowstatus).getBackground()).getCreatedFromResId();
    }

    /**
     * The shown text must be the tips plus one trailing space, and it must carry exactly one
     * ImageSpan.
     */
    private static void tipsShown(FlowFragment flow, String tips) {
        Spanned shown = (Spanned) flow.tvFlowtips.getText();
        assertEquals(tips + " ", shown.toString());
        assertEquals(1, shown.getSpans(0, shown.length(), ImageSpan.class).length);
    }

    /**
     * Takes extras as key, value pairs. For example ("who", "setsteps") checks that the "who"
     * extra equals "setsteps". `String.valueOf` lets an int extra such as status 1 match "1".
     */
    private void startedWith(String... extras) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FragmentToActivity.class.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i + 1], String.valueOf(intent.getExtras().get(extras[i])));
        }
    }

    private void highlighted(FlowFragment flow, int selected) {
        for (int i = 0; i < 3; i++) {
            // Child 0 of each tab is its label. The selected tab must be green and the other two
            // white.
            TextView tab = (TextView) ((ViewGroup) flow.linearTabindicator.getChildAt(i)).getChildAt(0);
            int colour = i == selected ? R.color.theme_color_green : R.color.theme_color_white;
            assertEquals(main.getResources().getColor(colour), tab.getCurrentTextColor());
        }
    }

    @Test
    public void headerShowsCityProjectTipsAndFlowtipsRedraws() throws Exception {
        // The city is stored with a tab between its two parts and is shown joined by "-".
        PreferenceHelper.write("mine_city", "广东\t广州");
        PreferenceHelper.write("mine_direct", "高起本");
        FlowFragment flow = openFlow();
        assertEquals("广东-广州", flow.tvCity.getText().toString());
        assertEquals("成人高考-高起本", flow.tvProject.getText().toString());
        tipsShown(flow, AppMainActivity.tips);
        String tips = AppMainActivity.tips;
        AppMainActivity.tips = "新提醒";
        EventBus.getDefault().post("", "flowtips");
        // The old tips are put back before the check, so the text can only pass if the fragment
        // redrew while the event was being posted. Other tests also see the original tips.
        AppMainActivity.tips = tips;
        tipsShown(flow, "新提醒");
    }

    @Test
    public void threeTabsAndTheTappedOneIsHighlighted() throws Exception {
        FlowFragment flow = openFlow();
        assertEquals(3, flow.linearTabindicator.getChildCount());
        assertEquals("重点院校", text(flow.linearTabindicator.getChildAt(2), R.id.tv_tab));
        highlighted(flow, 0);
        tap(flow.linearTabindicator.getChildAt(2));
        highlighted(flow, 2);
    }

    @Test
    public void stepsShowRowsStatusAndWave() throws Exception {
        FlowFragment flow = openFlow();
        assertEquals(4, flow.linearFlow.getChildCount());
        View row = flow.linearFlow.getChildAt(1);
        assertEquals("A2 现场确认", text(row, R.id.tv_flowtitle));
        assertEquals("到报名点核对信息并拍照", text(row, R.id.tv_flowcontent));
        assertEquals("9月中旬", text(row, R.id.tv_flowtime));
        // Row 1 carries the pass status and row 2 the warning one.
        assertEquals(R.drawable.pass, status(row));
        assertEquals(R.drawable.waring, status(flow.linearFlow.getChildAt(2)));
        assertEquals("20%", wave(flow.waveView, "centerTitle"));
        // `progress` is the wave's numeric field, and it matches the 20 in its title.
        assertEquals(20, wave(flow.waveView, "progress"));
    }

    @Test
    public void mandarinHasOneTabAndItsOwnSteps() throws Exception {
        // Set before `openFlow` so the first load already uses this project.
        ConfUtils.projectName = "普通话等级证书";
        FlowFragment flow = openFlow();
        assertEquals(1, flow.linearTabindicator.getChildCount());
        assertEquals(3, flow.linearFlow.getChildCount());
        View row = flow.linearFlow.getChildAt(1);
        assertEquals("A2 参加测试", text(row, R.id.tv_flowtitle));
        assertEquals("报名后两周内", text(row, R.id.tv_flowtime));
        assertEquals(R.drawable.waring, status(row));
        assertEquals("20%", wave(flow.waveView, "centerTitle"));
        // Tapping the only tab reloads the same steps and leaves the wave at 20%.
        tap(flow.linearTabindicator.getChildAt(0));
        assertEquals("A2 参加测试", text(flow.linearFlow.getChildAt(1), R.id.tv_flowtitle));
        assertEquals("20%", wave(flow.waveView, "centerTitle"));
    }

    @Test
    public void majorsTabShowsLabelsWithTagsAndTagOpensMajor() throws Exception {
        FlowFragment flow = openFlow();
        tap(flow.linearTabindicator.getChildAt(1));
        assertEquals(2, flow.linearFlow.getChildCount());
        // Row 0 of the majors tab holds three tags.
        assertEquals(3, ((ViewGroup) flow.linearFlow.getChildAt(0).findViewById(R.id.tagview)).getChildCount());
        View row = flow.linearFlow.getChildAt(1);
        assertEquals("教育文学", text(row, R.id.tv_item_majorname));
        assertEquals("教", text(row, R.id.tv_item_icon));
        ViewGroup tags = row.findViewById(R.id.tagview);
        assertEquals(2, tags.getChildCount());
        // Tapping the second tag of row 1 opens that major's page, 学前教育.
        tap(tags.getChildAt(1));
        startedWith("who", "setsteps", "type", "major", "title", "学前教育",
                "detailurl", ConfUtils.SERVER_DATAURL + "major/5.html");
    }

    @Test
    public void universitiesTabShowsRowsAndTapOpensUniversity() throws Exception {
        FlowFragment flow = openFlow();
        tap(flow.linearTabindicator.getChildAt(2));
        assertEquals(2, flow.linearFlow.getChildCount());
        View row = flow.linearFlow.getChildAt(1);
        assertEquals("南江财经大学", text(row, R.id.tv_item_university));
        assertEquals("财经类重点院校\n开设专业30余个", text(row, R.id.tv_item_universityintro));
        assertNotNull(((ImageView) row.findViewById(R.id.img_item_university)).getDrawable());
        tap(row);
        startedWith("who", "setsteps", "type", "university", "title", "南江财经大学",
                "detailurl", ConfUtils.SERVER_DATAURL + "university/2.html");
    }

    @Test
    public void stepTapOpensSetsteps() throws Exception {
        // The title extra lacks the row's "A2 " prefix, and the status and detail page belong to
        // the second step.
        tap(openFlow().linearFlow.getChildAt(1));
        startedWith("who", "setsteps", "type", "flow", "title", "现场确认", "status", "1",
                "detailurl", ConfUtils.SERVER_DATAURL + "flow/2.html");
    }

    @Test
    public void adBarTapOpensWechatDialog() throws Exception {
        tap(openFlow().linearAd);
        HomeFragmentTest.wechatDialogShown();
    }

    @Test
    public void refreshRedrawsHeaderReloadsAndPostsUpdateStudy() throws Exception {
        final FlowFragment flow = openFlow();
        PreferenceHelper.write("mine_city", "浙江\t杭州");
        EventBus.getDefault().post("", "refresh");
        assertEquals("浙江-杭州", flow.tvCity.getText().toString());
        // The list is empty straight after the post, which shows that the refresh clears the rows
        // before the reload fills them again.
        assertEquals(0, flow.linearFlow.getChildCount());
        await(() -> flow.linearFlow.getChildCount() == 4);
        // `updateStudy` is recorded by AppTestBase's subscriber.
        assertTrue(posted.contains("updateStudy"));
    }

    @Test
    public void waveRuleByProject() throws Exception {
        FlowFragment flow = openFlow();
        // `refreshWaveView` is private, so it is called by reflection after the project name and
        // `progress` are set directly.
        Method refresh = FlowFragment.class.getDeclaredMethod("refreshWaveView");
        refresh.setAccessible(true);
        // Each case gives a project, a progress count and the expected title. For example, 成人高考
        // with 3 gives "30%" and 自学考试 with 9 gives "99%".
        String[][] cases = {{"普通话等级证书", "5", "100%"}, {"自学考试", "9", "99%"}, {"成人高考", "3", "30%"},
                {"开放教育(电大)", "8", "100%"}, {"教师资格证", "4", "0%"}};
        for (String[] c : cases) {
            ConfUtils.projectName = c[0];
            flow.progress = Integer.parseInt(c[1]);
            refresh.invoke(flow);
            // The project name is the failure message, so a failing case names itself.
            assertEquals(c[0], c[2], wave(flow.waveView, "centerTitle"));
        }
    }
}
