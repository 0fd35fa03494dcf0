/*
 * Sells VIP membership plans: it loads up to four plans from the server, shows the old and new
 * expiry dates counted from the server's date, takes payment through Alipay or WeChat, and then
 * confirms the purchase with the server. Loading runs getVipContent, then showVipView fills
 * buttons, prices and dayarr, then getCurrentDate sets serverDate and selects the first plan.
 * Paying runs getCurrentTime to build orderNum, then payVipRequest with status 0 registers the
 * order; its success starts Alipay or WechatPay. The payment result returns through handler for
 * Alipay or the "wechatpay" EventBus subscriber for WeChat, and both call payVipRequest with
 * status 1, whose success stores the new day count, posts events and pops the activity. The
 * selected plan lives in ordeName, days, vipPrice and vipdate, which every later step reads.
 */
package cyvimex.zk.app.ui.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.zk.app.Model.VipModel;
import cyvimex.zk.app.R;
import cyvimex.zk.app.common.BaseActivity;
import cyvimex.zk.app.utils.ConfUtils;
import cyvimex.zk.app.utils.HttpUtils;
import cyvimex.zk.app.utils.MD5Utils;
import cyvimex.zk.app.utils.PayResult;
import cyvimex.zk.app.utils.SignUtils;
import cyvimex.zk.app.utils.WeChatUtils;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.shixue.library.commonlib.ActivityManager;
import com.shixue.library.commonlib.AppUtils;
import com.shixue.library.commonlib.LoggerUtils;
import com.shixue.library.commonlib.NetworkUtils;
import com.shixue.library.commonlib.PreferenceHelper;
import com.shixue.library.viewlib.TopView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xmlpull.v1.XmlPullParser;

public class OpenVipActivity extends BaseActivity {
    @Bind(R.id.topview_vippay)
    TopView topView;
    @Bind(R.id.btn_onemonth)
    Button btnOnemonth;
    @Bind(R.id.btn_threemonth)
    Button btnThreemonth;
    @Bind(R.id.btn_sixmonth)
    Button btnSixmonth;
    @Bind(R.id.btn_oneyear)
    Button btnOneyear;
    @Bind(R.id.img_alipay)
    ImageView imgAlipay;
    @Bind(R.id.img_wechatpay)
    ImageView imgWechatpay;
    @Bind(R.id.linear_pay)
    LinearLayout linearPay;
    @Bind(R.id.tv_expirydate)
    TextView tvExpirydate;
    @Bind(R.id.tv_vipprice)
    TextView tvVipprice;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.linear_alipay)
    LinearLayout linearAlipay;
    @Bind(R.id.linear_wechatpay)
    LinearLayout linearWechatpay;
    @Bind(R.id.tv_date)
    TextView tvDate;
    /**
     * Built by getCurrentTime as the stored user id followed by SignUtils.getOutTradeNo of the
     * server time. Both payment paths and every payVipRequest call reuse it, so it must be set
     * before payVipRequest runs with status 0.
     */
    private String orderNum;
    /**
     * Server date in yyyy-MM-dd form. Until getCurrentDate fills it, parsing the empty string
     * throws ParseException in expiryOldDate and expiryDate; the exception is caught, so no dates
     * are shown.
     */
    private String serverDate="";
    /**
     * Total days of the new membership: the chosen plan's days plus any stored "vipday". After a
     * confirmed purchase this value is written back to "vipday".
     */
    private int days;
    /**
     * Price of the selected plan, copied from prices. payVipRequest sends it to the server, and
     * both payment paths charge it.
     */
    private float vipPrice;
    /**
     * prices and dayarr hold, for each index 0 to 3, the money and day count of the plan whose
     * button has the same index in buttons.
     */
    int[] prices;
    int[] dayarr;
    Button[] buttons;
    String ordeName;
    /**
     * New expiry date string. expiryDate writes it last, and payVipRequest sends it as vipDate.
     */
    private String vipdate;

    IWXAPI mApi;
    PayReq req;
    /**
     * Tags of the unified order reply decoded by decodeXml; genPayReq reads "prepay_id" from this
     * map.
     */
    Map<String, String> resultunifiedorder;
    /**
     * Holds only the most recent alert; each new alert replaces the reference.
     */
    SweetAlertDialog sweetDialog;

    /**
     * The handler is created with the activity on the main thread, so the Alipay worker thread can
     * post its result here and the dialogs below open on the UI thread. Message 1 is the only one
     * handled.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        LoggerUtils.logE("支付成功", "!!!!");
                        // The payment succeeded, so this confirms it with the server using payType
                        // 0 and payStatus 1. The progress dialog stays up until that request
                        // finishes.
                        payVipRequest(0, 1);
                    } else if(TextUtils.equals(resultStatus, "8000")){
                        // A pending result is only logged, and the progress dialog stays shown.
                        LoggerUtils.logE("支付结果确认中", "!!!!");
                    }else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        LoggerUtils.logE("支付失败", "!!!!");
                        // Closes the progress dialog so that the cancel alert replaces it.
                        dialog.dismiss();
                        sweetDialog = new SweetAlertDialog(OpenVipActivity.this,
                                SweetAlertDialog.ERROR_TYPE).setTitleText("支付取消").setConfirmText("确定")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                });
                        sweetDialog.setCancelable(false);
                        sweetDialog.setCanceledOnTouchOutside(false);
                        sweetDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vippay);
        // The views must be bound before any line below touches them.
        ButterKnife.bind(this);
        ActivityManager.getInstance().pushActivity(this);
        // Highlights the one-month button to match the first plan, which getCurrentDate selects
        // later.
        changeView(true,false,false,false);

        // Registration lets wechatPay receive the "wechatpay" result; onDestroy unregisters.
        EventBus.getDefault().register(this);
        topView.setrightButtonVisibile(false);
        topView.setTitleText("会员购买");
        topView.setTopViewOnclickListener(new TopView.topViewOnclickListener() {
            @Override
            public void leftOnclick() {
                onBackPressed();
            }

            @Override
            public void rightOnclick() {

            }
        });

        // buttons, prices and dayarr must exist before getVipContent runs, because its
        // asynchronous reply fills them by index.
        buttons = new Button[]{btnOnemonth,btnThreemonth,btnSixmonth,btnOneyear};
        prices = new int[4];
        dayarr = new int[4];
        getVipContent();
        ordeName = "一个月会员";
        // Alipay starts selected. The pay button goes ahead only while imgAlipay is selected.
        imgAlipay.setSelected(true);// 默认选择支付方式

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(OpenVipActivity.this, "YOUR_WECHAT_APP_ID");
        // 将该app注册到tencent
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Fetches the server time, builds orderNum from it, and registers the order through
     * payVipRequest with status 0 for whichever payment image is selected when the reply arrives.
     * An HTTP failure makes it call itself again at once, with no limit. A non-zero code or bad
     * JSON leaves the progress dialog shown.
     */
    private void getCurrentTime() {
        String url = ConfUtils.SERVER_PERSONAL + "currentTime";
        HttpUtils.post(this, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("获取当前时间失败", "" + responseString);
                getCurrentTime();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("获取当前时间成功", "" + responseString);

                try {
                    JSONObject object = new JSONObject(responseString).getJSONObject("data");
                    if (object.getInt("code") == 0) {
                        // For example, a stored user id of 42 gives an orderNum that starts with
                        // "42", followed by the trade number derived from the server time string.
                        orderNum = PreferenceHelper.readLong("userid") + SignUtils.getOutTradeNo(object.getString("data"));
                        LoggerUtils.logE("订单号",orderNum);
                        // If neither image is selected, no request is sent.
                        if (imgAlipay.isSelected()) {
                            payVipRequest(0, 0);
                        }else if(imgWechatpay.isSelected()){
                            payVipRequest(1,0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the server date into serverDate and makes the first plan the default selection, doing
     * the same steps as the btn_onemonth case of onClick. When offline it dismisses the progress
     * dialog and shows a toast. An HTTP failure makes it retry at once, with no limit.
     */
    private void getCurrentDate(){
        String url = ConfUtils.SERVER_PERSONAL + "currentDate";
        if (NetworkUtils.isConnected()) {
            HttpUtils.post(this, url, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    getCurrentDate();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    if (statusCode == 200) {
                        // The dialog shown by getVipContent closes on any 200 reply, even when the
                        // code is not 0.
                        dialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(responseString).getJSONObject("data");
                            if (object.getInt("code") == 0) {
                                serverDate = object.getString("data");
                                tvVipprice.setText("支付金额:"+prices[0]+"元");
                                // Example: a stored vipday of 0 with dayarr[0] of 30 gives days 30
                                // and an old range of 30 days. A stored vipday of 10 gives days
                                // 40, with the old range showing 10 days.
                                if(PreferenceHelper.readInt("vipday", 0) == 0) {
                                    days = dayarr[0];
                                    expiryOldDate(days);
                                }else{
                                    days = dayarr[0] + PreferenceHelper.readInt("vipday", 0);
                                    expiryOldDate(PreferenceHelper.readInt("vipday", 0));
                                }
                                expiryDate(days);
                                vipPrice = prices[0];
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }else{
            dialog.dismiss();
            AppUtils.showToast("请检查网络连接!");
        }
    }

    /**
     * Posts the user id to vipContent2. When the code is 0, it maps the data array into VipModel
     * objects, fills the plan buttons, shows the progress dialog and chains to getCurrentDate,
     * which dismisses that dialog. When offline it only shows a toast and does not retry; an HTTP
     * failure makes it retry at once, with no limit.
     */
    private void getVipContent() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));

        String url = ConfUtils.SERVER_PERSONAL + "vipContent2";
        if (!NetworkUtils.isConnected()){
            AppUtils.showToast("请检查网络连接!");
        }else{
            HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LoggerUtils.logE("vip内容失败", "" + responseString);
                    getVipContent();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LoggerUtils.logE("vip内容成功", "" + responseString);
                    if (statusCode == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                                List<VipModel> datas = new Gson().fromJson(jsonObject.getJSONObject("data").getJSONArray("data").toString(),
                                        new TypeToken<List<VipModel>>() {
                                        }.getType());
                                showVipView(datas);
                                dialog.show();
                                getCurrentDate();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    /**
     * Plans map by index to the buttons, in the one-month to one-year order that onClick's
     * ordeName values use. The list must hold at most four entries, since i indexes buttons,
     * prices and dayarr. With fewer entries, the remaining buttons keep prices and days of 0.
     */
    private void showVipView(List<VipModel> data) {
        for (int i = 0; i < data.size(); i++) {
            buttons[i].setText(data.get(i).getContent());
            prices[i] = data.get(i).getMoney();
            dayarr[i] = data.get(i).getDay();
        }
    }

    /**
     * ButterKnife routes these seven ids here through the generated binder: the four plan buttons,
     * the pay button and the two payment rows.
     */
    @OnClick({R.id.btn_pay, R.id.btn_onemonth,R.id.btn_threemonth,R.id.btn_sixmonth,R.id.btn_oneyear,R.id
            .linear_alipay,R.id.linear_wechatpay})
    public void onClick(View view){
        switch (view.getId()){
            // Each plan case does the same steps with its own index: highlight, name, days, both
            // date lines and price. expiryOldDate must run before expiryDate, because both write
            // vipdate and the later call leaves the new expiry in it.
            case R.id.btn_onemonth:
                changeView(true,false,false,false);
                ordeName = "一个月会员";
                if(PreferenceHelper.readInt("vipday", 0) == 0) {
                    days = dayarr[0];
                    expiryOldDate(days);
                }else{
                    days = dayarr[0] + PreferenceHelper.readInt("vipday", 0);
                    expiryOldDate(PreferenceHelper.readInt("vipday", 0));
                }
                expiryDate(days);
                tvVipprice.setText("支付金额:"+prices[0]+"元");
                vipPrice = prices[0];
                break;
            case R.id.btn_threemonth:
                changeView(false,true,false,false);
                ordeName = "三个月会员";
                if(PreferenceHelper.readInt("vipday", 0) == 0) {
                    days = dayarr[1];
                    expiryOldDate(days);
                }else{
                    days = dayarr[1] + PreferenceHelper.readInt("vipday", 0);
                    expiryOldDate(PreferenceHelper.readInt("vipday", 0));
                }
                expiryDate(days);
                tvVipprice.setText("支付金额:"+prices[1]+"元");
                vipPrice = prices[1];
                break;
            case R.id.btn_sixmonth:
                ordeName = "六个月会员";
                if(PreferenceHelper.readInt("vipday", 0) == 0) {
                    days = dayarr[2];
                    expiryOldDate(days);
                }else{
                    days = dayarr[2] + PreferenceHelper.readInt("vipday", 0);
                    expiryOldDate(PreferenceHelper.readInt("vipday", 0));
                }
                expiryDate(days);
                changeView(false,false,true,false);
                tvVipprice.setText("支付金额:"+prices[2]+"元");
                vipPrice = prices[2];
                break;
            case R.id.btn_oneyear:
                ordeName = "一年会员";
                changeView(false,false,false,true);
                if(PreferenceHelper.readInt("vipday", 0) == 0) {
                    days = dayarr[3];
                    expiryOldDate(days);
                }else{
                    days = dayarr[3] + PreferenceHelper.readInt("vipday", 0);
                    expiryOldDate(PreferenceHelper.readInt("vipday", 0));
                }
                expiryDate(days);
                tvVipprice.setText("支付金额:"+prices[3]+"元");
                vipPrice = prices[3];
                break;
            // Paying needs a connection and a selected imgAlipay; any other selection gets the
            // choose-method toast.
            case R.id.btn_pay:
                if(!NetworkUtils.isConnected()){
                    AppUtils.showToast("请检查网络连接!");
                }else{
                    if(!imgAlipay.isSelected()){
                        AppUtils.showToast("请选择支付方式");
                    }else {
                        sweetDialog = new SweetAlertDialog(OpenVipActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否确认购买?")
                                .setCancelText("取消")
                                .setConfirmText("购买")
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // The progress dialog is made non-cancelable so the user
                                        // cannot dismiss it while the order and payment requests
                                        // run.
                                        dialog.setCancelable(false);
                                        dialog.setCanceledOnTouchOutside(false);
                                        dialog.setTitleText("正在支付...");
                                        dialog.show();

                                        // Both branches make the same call; getCurrentTime chooses
                                        // the payment path from the selection when its reply
                                        // arrives.
                                        if (imgAlipay.isSelected()) {
                                            getCurrentTime();
                                        } else if (imgWechatpay.isSelected()) {
                                            getCurrentTime();
                                        }
                                    }

                                });
                        sweetDialog.setCancelable(false);
                        sweetDialog.setCanceledOnTouchOutside(false);
                        sweetDialog.show();

                    }
                }

                break;
            // The two rows work as a toggle pair: tapping one flips it and clears the other, so at
            // most one method is selected, and having none selected is possible.
            case R.id.linear_alipay:
                if(imgAlipay.isSelected()) {
                    imgAlipay.setSelected(false);
                }else{
                    imgAlipay.setSelected(true);
                }
                imgWechatpay.setSelected(false);
                break;
            case R.id.linear_wechatpay:
                if(imgWechatpay.isSelected()){
                    imgWechatpay.setSelected(false);
                }else{
                    imgWechatpay.setSelected(true);
                }
                imgAlipay.setSelected(false);
                break;
        }
    }

    /**
     * Gives each button whose flag is true the shape_vip_gray background and the others
     * shape_gray. Every caller here passes exactly one true, in button order from one month to one
     * year.
     */
    private void changeView(boolean one,boolean three,boolean six,boolean oneyear){
        if(one){
            btnOnemonth.setBackgroundResource(R.drawable.shape_vip_gray);
        }else{
            btnOnemonth.setBackgroundResource(R.drawable.shape_gray);
        }
        if(three){
            btnThreemonth.setBackgroundResource(R.drawable.shape_vip_gray);
        }else{
            btnThreemonth.setBackgroundResource(R.drawable.shape_gray);
        }
        if(six){
            btnSixmonth.setBackgroundResource(R.drawable.shape_vip_gray);
        }else{
            btnSixmonth.setBackgroundResource(R.drawable.shape_gray);
        }
        if(oneyear){
            btnOneyear.setBackgroundResource(R.drawable.shape_vip_gray);
        }else{
            btnOneyear.setBackgroundResource(R.drawable.shape_gray);
        }
    }

    /**
     * Builds the signed order string from ordeName, the price and orderNum, then runs the blocking
     * PayTask.pay on a new thread and hands the raw result to handler as message 1.
     * String.valueOf(double) formats the amount, so a price of 30 becomes "30.0".
     */
    private void Alipay(double payment) {
        String price = String.valueOf(payment);
        final String orderInfo = SignUtils.getOrderInfo(ordeName, ordeName, price, orderNum);// 订单信息
        String sign = sign(orderInfo);
        try {
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, the sign is used unencoded.
            e.printStackTrace();
        }
        /** 完整的符合支付宝参数规范的订单信息 */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + SignUtils.getSignType();
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(OpenVipActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo);

                // The result must go back to the main thread because handler opens dialogs.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Signs the order string with ConfUtils.APPKEY through SignUtils; only Alipay calls it here.
     */
    public String sign(String content) {
        return SignUtils.sign(content, ConfUtils.APPKEY);
    }

    /**
     * Returns midnight of initDate's calendar day plus day days, dropping the time of day.
     * GregorianCalendar is lenient, so an overflowing day of month rolls into the next month or
     * year. For example, the 25th plus 10 is day 35, which becomes the 4th of the next month after
     * a 31-day month or the 5th after a 30-day month.
     */
    public Date formatDate(Date initDate, int day) {
        Date formatDate = null;
        Calendar strCal = new GregorianCalendar();
        strCal.setTime(initDate);
        Calendar endCal = new GregorianCalendar(strCal.get(Calendar.YEAR),
                strCal.get(Calendar.MONTH), strCal.get(Calendar.DAY_OF_MONTH) + day);
        if (endCal != null) {
            formatDate = endCal.getTime();
        }
        return formatDate;
    }

    /**
     * Shows the previous period on tvDate, from serverDate to serverDate plus days. It also writes
     * vipdate, which expiryDate overwrites when called after it.
     */
    private void expiryOldDate(int days){
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date currentDate = sDateFormat.parse(serverDate);
            Date vipDate = formatDate(currentDate, days);
            vipdate = sDateFormat.format(vipDate);
            tvDate.setText("原有效期:"+sDateFormat.format(currentDate)+" 至 "+sDateFormat.format(vipDate)+" 共"+days+"天");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the new period on tvExpirydate and keeps its end date in vipdate, which payVipRequest
     * sends. A ParseException, such as while serverDate is still empty, is logged and leaves the
     * text view and vipdate unchanged.
     */
    private void expiryDate(int days) {

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date currentDate = sDateFormat.parse(serverDate);
            Date vipDate = formatDate(currentDate, days);
            vipdate = sDateFormat.format(vipDate);
            tvExpirydate.setText("现有效期:"+sDateFormat.format(currentDate)+" 至 "+sDateFormat.format(vipDate)
                    +" 共"+days+"天");
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    // -------------------------微信支付----------------------------------------------

    @SuppressWarnings("unchecked")
    private void WechatPay() {
        // Starts the prepay request off the main thread; GetPrepayIdTask continues to genPayReq
        // when it finishes.
        GetPrepayIdTask getPrepayId = new GetPrepayIdTask();
        getPrepayId.execute();
    }

    /**
     * doInBackground posts the unified order XML and decodes the XML reply into a map.
     * onPostExecute then runs on the main thread, stores that map in resultunifiedorder and builds
     * the pay request. Inside this class, its own dialog field hides the activity's dialog.
     */
    private class GetPrepayIdTask extends AsyncTask<Void, Void, Map<String, String>> {

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(OpenVipActivity.this, "提示", AppUtils.getString(R.string.str_pay_wechat_getprepayid));
        }

        @Override
        protected void onPostExecute(Map<String, String> result) {
            if (dialog != null) {
                dialog.dismiss();
            }
            resultunifiedorder = result;
            LoggerUtils.logE("resultunifiedorder.prepay_id==", resultunifiedorder.get
                    ("prepay_id") + "");
            genPayReq();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Map<String, String> doInBackground(Void... params) {
            String url = "https://api.mch.weixin.qq.com/pay/unifiedorder";
            String entity = genProductArgs();
            LoggerUtils.logE("entity----", entity);

            byte[] buf = WeChatUtils.httpPost(url, entity);
            // The reply bytes are decoded with the platform's default charset.
            String content = new String(buf);
            LoggerUtils.logE("content----", content);
            // decodeXml returns null when parsing fails.
            Map<String, String> xml = decodeXml(content);
            return xml;
        }
    }

    /**
     * Builds the signed unified order body: collects the parameters, signs them with
     * WeChatUtils.genPackageSign, then turns them into XML with WeChatUtils.toXml. If anything
     * throws, it logs the message and returns null.
     */
    private String genProductArgs() {
        StringBuffer xml = new StringBuffer();

        try {
            String nonceStr = genNonceStr();
            // The cast applies before the multiplication, so only the whole part of vipPrice is
            // scaled: 30.0 gives "3000" and 29.9 would give "2900". vipPrice is always copied from
            // the int prices, so it has no fraction here.
            String total_fee = String.valueOf((int)vipPrice*100);
            xml.append("</xml>");
            // Keys are added in ascending order. sign is added only after signing, so it is not
            // part of the signed set.
            List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
            packageParams.add(new BasicNameValuePair("appid", "YOUR_WECHAT_APP_ID"));
            packageParams.add(new BasicNameValuePair("body", ordeName));
            packageParams.add(new BasicNameValuePair("mch_id", "YOUR_WECHAT_MCH_ID"));
            packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
            packageParams.add(new BasicNameValuePair("notify_url", ConfUtils.SERVER_DATAURL));
            packageParams.add(new BasicNameValuePair("out_trade_no", orderNum));//orderNum
            packageParams.add(new BasicNameValuePair("spbill_create_ip","192.168.0.3"));
            packageParams.add(new BasicNameValuePair("total_fee", total_fee));//total_fee
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));

            String sign = WeChatUtils.genPackageSign(packageParams);
            packageParams.add(new BasicNameValuePair("sign", sign));

            String xmlstring = WeChatUtils.toXml(packageParams);
            // Reads the default-charset bytes of the XML back as ISO-8859-1, so every byte,
            // including the multibyte body text, becomes exactly one char.
            String result = new String(xmlstring.getBytes(), "ISO8859-1");
            return result;
        } catch (Exception e) {
            LoggerUtils.logE("genProductArgs fail, ex = ", e.getMessage() + "");
            return null;
        }

    }

    /**
     * Flattens the reply into pairs of tag name and text for every element except the root "xml";
     * a repeated tag keeps its last text. nextText expects a text-only element, so a nested
     * element throws. That error, like any other, is logged and gives null.
     */
    public Map<String, String> decodeXml(String content) {
        try {
            Map<String, String> xml = new HashMap<String, String>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(content));
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (!"xml".equals(nodeName)) {
                            xml.put(nodeName, parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
            return xml;
        } catch (Exception e) {
            LoggerUtils.logE("Exception---", "" + e.toString());
        }
        return null;

    }

    /**
     * Turns a random number from 0 to 9999 into decimal text and hashes it with
     * MD5Utils.getMessageDigest.
     */
    private String genNonceStr() {
        Random random = new Random();
        return MD5Utils.getMessageDigest(String.valueOf(random.nextInt(10000)).getBytes());
    }

    /**
     * Current time in whole seconds since the epoch.
     */
    private long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds the client pay request from the prepay id and signs six of its fields with
     * WeChatUtils.genAppSign. It closes the progress dialog after 300 ms and passes the request to
     * mApi through sendPayReq. The outcome comes back through the "wechatpay" event.
     */
    private void genPayReq() {
        req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_WECHAT_MCH_ID";
        req.prepayId = resultunifiedorder.get("prepay_id");
        req.packageValue = "Sign=WXPay";
        req.nonceStr = genNonceStr();
        req.timeStamp = String.valueOf(genTimeStamp());

        // The signed keys are lowercase names, not the PayReq field names, and they are added in
        // ascending order.
        List<NameValuePair> signParams = new LinkedList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = WeChatUtils.genAppSign(signParams);
        LoggerUtils.logE("signParams----", signParams.toString() + "");
        // postDelayed on a view runs the dismiss on the UI thread.
        imgWechatpay.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 300);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
        sendPayReq();
    }

    // 发起微信支付请求
    private void sendPayReq() {
        mApi.sendReq(req);
    }

    /**
     * 微信支付是否成功
     * @param result 0:成功 -1:失败 其他:取消
     */
    @Subscriber(tag = "wechatpay")
    void wechatPay(int result) {
        if (result == 0) {
            if (!NetworkUtils.isConnected()) {
                showErrorDialog(1);
            }else{
                payVipRequest(1,1);
            }
        } else{
            String content;
            if(result == -1){
                content = "支付失败";
            }else{
                content = "支付取消";
            }
            sweetDialog = new SweetAlertDialog(OpenVipActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(content)
                    .setConfirmText("确定")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    });
            sweetDialog.setCancelable(false);
            sweetDialog.setCanceledOnTouchOutside(false);
            sweetDialog.show();
        }
    }

    /**
     * paystatus 0 registers the order before payment and, on code 0, starts Alipay for paytype 0
     * or WechatPay otherwise. paystatus 1 confirms a finished payment and completes the purchase.
     * Failures split the same way: status 0 offers a dialog that repeats this same call, while
     * status 1 goes to showErrorDialog, which retries with status 1.
     */
    private void payVipRequest(final int paytype, final int paystatus){
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        params.put("vipPrice",vipPrice);
        // vipdate is the new expiry written by expiryDate, so it already counts any stored vipday.
        params.put("vipDate",vipdate);
        params.put("payType",paytype);//购买方式，0：支付宝 1：微信
        params.put("orderNumber",orderNum);
        params.put("payStatus",paystatus);
        LoggerUtils.logE("购买接口参数",params.toString());

        String url = ConfUtils.SERVER_PERSONAL + "buyVip3";
        // The connection checks run before posting, so no request goes out while offline.
        if(paystatus == 0 && !NetworkUtils.isConnected()){
            sweetDialog = new SweetAlertDialog(OpenVipActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("处理失败")
                    .setConfirmText("请重新购买")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            payVipRequest(paytype, paystatus);
                        }
                    });
            sweetDialog.setCanceledOnTouchOutside(false);
            sweetDialog.setCancelable(false);
            sweetDialog.show();
        }else if(paystatus == 1 && !NetworkUtils.isConnected()){
            showErrorDialog(paytype);
        }else{
            HttpUtils.post(this, url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    LoggerUtils.logE("购买vip失败", "" + responseString);
                    // The progress dialog closes on every HTTP failure before any alert opens.
                    dialog.dismiss();
                    if (paystatus == 0) {
                        sweetDialog = new SweetAlertDialog(OpenVipActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("处理失败")
                                .setConfirmText("请重新购买")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        payVipRequest(paytype, paystatus);
                                    }
                                });
                        sweetDialog.setCancelable(false);
                        sweetDialog.setCanceledOnTouchOutside(false);
                        sweetDialog.show();
                    }else{
                        showErrorDialog(paytype);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    LoggerUtils.logE("购买vip成功", "" + responseString);
                    if (statusCode == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.getJSONObject("data").getInt("code") == 0) {
                                if (paystatus == 0) {
                                    if(paytype == 0){
                                        Alipay(vipPrice);
                                    }else{
                                        WechatPay();
                                    }
                                }else{
                                    dialog.dismiss();
                                    // The server's date string is kept in ConfUtils.vipDate and
                                    // posted with "openvip" below.
                                    ConfUtils.vipDate = jsonObject.getJSONObject("data").getString("data");
                                    sweetDialog = new SweetAlertDialog(OpenVipActivity.this, SweetAlertDialog
                                            .SUCCESS_TYPE)
                                            .setTitleText("购买VIP会员成功!")
                                            .setConfirmText("确定")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismiss();
                                                    // days already includes the old vipday, so storing
                                                    // it replaces the count; for example, an old 10 plus
                                                    // a 30-day plan stores 40.
                                                    PreferenceHelper.write("vipday",days);
                                                    EventBus.getDefault().post("", "updateStudy");
                                                    EventBus.getDefault().post("", "refreshdata");
                                                    EventBus.getDefault().post(ConfUtils.vipDate, "openvip");
                                                    PreferenceHelper.write("vip",1);
                                                    EventBus.getDefault().post(true, "finishvip");
                                                    ActivityManager.getInstance().popActivity(OpenVipActivity.this);
                                                }
                                            });
                                    sweetDialog.setCancelable(false);
                                    sweetDialog.setCanceledOnTouchOutside(false);
                                    sweetDialog.show();
                                }
                            }else{
                                // Any non-zero code, for either status, opens showErrorDialog.
                                showErrorDialog(paytype);
                            }
                        } catch (JSONException e) {
                            // Bad JSON is only logged, and the progress dialog stays shown.
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    /**
     * Opens a non-cancelable alert whose button shows the progress dialog again and, after 3000
     * ms, retries payVipRequest with payStatus 1 for the given paytype. Each further failure
     * reaches this dialog again, so the loop repeats until the server accepts.
     */
    private void showErrorDialog(final int paytype) {
        sweetDialog = new SweetAlertDialog(OpenVipActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText
                        ("付款成功，但服务器加载超时，\n                请检查网络！")
                .setConfirmText("重新加载服务器完成购买")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        dialog.show();
                        // The click runs on the main thread, so this Handler posts the retry
                        // there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                payVipRequest(paytype, 1);
                            }
                        }, 3000);
                    }
                });
        sweetDialog.setCancelable(false);
        sweetDialog.setCanceledOnTouchOutside(false);
        sweetDialog.show();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }
}
