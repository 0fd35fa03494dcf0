/*
 * Exercises the VIP purchase screen against the local backend: plan buttons, price and validity
 * lines, payment-method toggles, the confirm dialog, and the Alipay and WeChat result paths. Views
 * are read through the activity's fields, dialogs through ShadowDialog's latest dialog, and toasts
 * through ShadowToast. A paid Alipay result comes from a PayTask shadow. WeChat results are posted
 * on the event bus under "wechatpay" with codes -2, -1 and 0. Losing the network is simulated by
 * clearing the active NetworkInfo.
 */
package cyvimex.zk.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.shixue.library.commonlib.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import cyvimex.zk.app.AppTestBase;
import cyvimex.zk.app.R;

public class OpenVipActivityTest extends AppTestBase {
    private static final String SUCCESS = "购买VIP会员成功!";
    private NetworkInfo online;

    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public String pay(String orderInfo) {
            return "resultStatus={9000};memo={};result={ok}";
        }
    }

    @Test
    public void openingShowsTitlePlansPriceAndValidity() throws Exception {
        OpenVipActivity a = open();
        assertEquals("会员购买", text((TextView) a.topView.getChildAt(1)));
        assertEquals(Arrays.asList("一个月会员", "三个月会员", "六个月会员", "一年会员"), Arrays.asList(
                text(a.btnOnemonth), text(a.btnThreemonth), text(a.btnSixmonth), text(a.btnOneyear)));
        assertEquals("支付金额:30元", text(a.tvVipprice));
        // With nothing stored, the default one-month plan gives 30 days on both lines, each
        // starting today.
        assertEquals(line("原有效期:", 30), text(a.tvDate));
        assertEquals(line("现有效期:", 30), text(a.tvExpirydate));
        tap(a.topView.getChildAt(0));
        assertTrue(a.isFinishing());
    }

    @Test
    public void openingWithoutNetworkToasts() {
        network(false);
        launch(OpenVipActivity.class, null);
        assertEquals("请检查网络连接!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void choosingThreeMonthsFollowsThePlan() throws Exception {
        OpenVipActivity a = open();
        tap(a.btnThreemonth);
        // Each `getDrawable` call builds a new Drawable, so the backgrounds are compared by
        // constant state and not by identity.
        assertEquals(drawable(R.drawable.shape_vip_gray), a.btnThreemonth.getBackground().getConstantState());
        assertEquals(drawable(R.drawable.shape_gray), a.btnOnemonth.getBackground().getConstantState());
        assertEquals("支付金额:80元", text(a.tvVipprice));
        assertEquals(line("原有效期:", 90), text(a.tvDate));
        assertEquals(line("现有效期:", 90), text(a.tvExpirydate));
    }

    @Test
    public void storedVipdayKeepsOldLineAndAddsToNewOne() throws Exception {
        // With a stored "vipday" of 10, the old line keeps 10 days and the new one adds the
        // three-month plan's 90, giving 10 + 90 = 100.
        PreferenceHelper.write("vipday", 10);
        OpenVipActivity a = open();
        tap(a.btnThreemonth);
        assertEquals(line("原有效期:", 10), text(a.tvDate));
        assertEquals(line("现有效期:", 100), text(a.tvExpirydate));
    }

    @Test
    public void choosingWechatClearsAlipayAndSecondTapClearsIt() throws Exception {
        OpenVipActivity a = open();
        tap(a.linearWechatpay);
        assertTrue(a.imgWechatpay.isSelected());
        assertFalse(a.imgAlipay.isSelected());
        // A second tap clears WeChat, and Alipay stays cleared, so no payment method is chosen.
        tap(a.linearWechatpay);
        assertFalse(a.imgWechatpay.isSelected());
        assertFalse(a.imgAlipay.isSelected());
    }

    @Test
    public void alipayUnpaidShowsCancelled() throws Exception {
        OpenVipActivity a = open();
        tap(a.btnPay);
        assertEquals("是否确认购买?", title());
        press(cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The PaidPayTask shadow is not active here, and confirming still ends in the "支付取消"
        // dialog.
        buy(a, "支付取消");
    }

    @Test
    @Config(shadows = PaidPayTask.class)
    public void alipayPaidStoresVipPostsEventsAndCloses() throws Exception {
        OpenVipActivity a = open();
        buy(a, SUCCESS);
        press(cn.pedant.SweetAlert.R.id.confirm_button);
        // The one-month plan stores 30 days and sets the "vip" flag to 1.
        assertEquals(30, PreferenceHelper.readInt("vipday", 0));
        assertEquals(1, PreferenceHelper.readInt("vip", 0));
        assertTrue(posted.containsAll(Arrays.asList("updateStudy", "refreshdata", "openvip", "finishvip")));
        assertTrue(a.isFinishing());
    }

    @Test
    public void payRefusesWithoutNetworkOrAlipay() throws Exception {
        OpenVipActivity a = open();
        network(false);
        tap(a.btnPay);
        assertEquals("请检查网络连接!", ShadowToast.getTextOfLatestToast());
        network(true);
        // Alipay starts selected, since `buy` works without choosing it, so this tap clears it and
        // leaves no method chosen.
        tap(a.linearAlipay);
        tap(a.btnPay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatpayFailureAndCancel() throws Exception {
        open();
        EventBus.getDefault().post(-1, "wechatpay");
        idle();
        assertEquals("支付失败", title());
        EventBus.getDefault().post(-2, "wechatpay");
        idle();
        assertEquals("支付取消", title());
    }

    @Test
    public void wechatpayZeroConfirmsRecordedOrder() throws Exception {
        // `buy` first leads the backend to record the order, so the code-0 confirmation finds it.
        // The next test posts the same code with no recorded order and gets the retry dialog.
        buy(open(), "支付取消");
        EventBus.getDefault().post(0, "wechatpay");
        awaitTitle(SUCCESS);
    }

    @Test
    public void refusedBuyVipShowsRetryDialog() throws Exception {
        open();
        EventBus.getDefault().post(0, "wechatpay");
        // The backend answers code 1 for an order it never recorded.
        await(() -> title() != null && title().startsWith("付款成功，但服务器加载超时"));
    }

    @Test
    public void retryDialogCompletesPurchase() throws Exception {
        buy(open(), "支付取消");
        // The network is off, so the confirmation fails and the retry dialog appears. Turning the
        // network back on lets the retry succeed.
        network(false);
        EventBus.getDefault().post(0, "wechatpay");
        idle();
        assertTrue(title().startsWith("付款成功，但服务器加载超时"));
        network(true);
        press(cn.pedant.SweetAlert.R.id.confirm_button);
        // `idleFor` runs main-looper tasks that fall due within 3 seconds of simulated time, which
        // a plain `idle()` leaves queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        awaitTitle(SUCCESS);
    }

    private OpenVipActivity open() throws Exception {
        OpenVipActivity a = launch(OpenVipActivity.class, null);
        // The price text stays empty until the plan list arrives from the backend, so an empty
        // price means the screen is not ready.
        await(() -> a.tvVipprice.getText().length() > 0);
        return a;
    }

    private void buy(OpenVipActivity a, String result) throws Exception {
        tap(a.btnPay);
        assertEquals("是否确认购买?", title());
        press(cn.pedant.SweetAlert.R.id.confirm_button);
        awaitTitle(result);
    }

    private static String title() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Returns null unless the latest dialog is a SweetAlertDialog that is showing, so `await`
        // conditions can poll before any dialog exists.
        return d instanceof SweetAlertDialog && d.isShowing() ? ((SweetAlertDialog) d).getTitleText() : null;
    }

    private static void awaitTitle(String title) throws Exception {
        await(() -> title.equals(title()));
    }

    private static void press(int id) {
        // Presses a button on the most recent dialog only, then runs the looper so the click's
        // work completes.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saves the real NetworkInfo on the first call, so that `network(true)` can restore it
        // after `network(false)` set null.
        if (online == null) {
            online = cm.getActiveNetworkInfo();
        }
        shadowOf(cm).setActiveNetworkInfo(on ? online : null);
    }

    private static Object drawable(int id) {
        return RuntimeEnvironment.getApplication().getDrawable(id).getConstantState();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /**
     * Builds the expected validity text: prefix, today, " 至 ", the date `days` later, then "
     * 共<days>天". For `days` = 30 it ends " 共30天". Calendar carries month and year ends.
     */
    private static String line(String prefix, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = f.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, days);
        return prefix + today + " 至 " + f.format(c.getTime()) + " 共" + days + "天";
    }
}
