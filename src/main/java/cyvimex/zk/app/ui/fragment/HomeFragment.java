/*
 * Shows the home tab: a header with the current project, city and direction, an ad row, and a
 * two-column grid of six exam projects. Tapping a project opens a switch screen. initView fills
 * the header from ConfUtils and stored preferences, then builds the grid with its spacing
 * decoration and adapter. The fragment is registered with EventBus from onCreate to onDestroy, and
 * during that time the adtitle and homeTop events update the ad text and the header. Other helpers
 * request a WeChat reminder and show its dialog. A stored-login replay writes the profile into
 * ConfUtils and preferences, which initView and refreshTop later read.
 */
package cyvimex.zk.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.zk.app.Model.LoginModel;
import cyvimex.zk.app.R;
import cyvimex.zk.app.common.BaseFragment;
import cyvimex.zk.app.ui.activity.AppMainActivity;
import cyvimex.zk.app.ui.activity.ChooseDirectDegreeAcitivty;
import cyvimex.zk.app.ui.activity.FragmentToActivity;
import cyvimex.zk.app.ui.activity.LoginActivity;
import cyvimex.zk.app.utils.ConfUtils;
import cyvimex.zk.app.utils.DialogUtils;
import cyvimex.zk.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.shixue.library.commonlib.ActivityManager;
import com.shixue.library.commonlib.AppUtils;
import com.shixue.library.commonlib.LoggerUtils;
import com.shixue.library.commonlib.PreferenceHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.byteam.superadapter.recycler.BaseViewHolder;
import org.byteam.superadapter.recycler.OnItemClickListener;
import org.byteam.superadapter.recycler.SuperAdapter;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment {
    @Bind(R.id.recycler_projecthome)
    RecyclerView recyclerProjecthome;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.img_switchproject)
    ImageView imgSwitchproject;
    @Bind(R.id.tv_projectname)
    TextView tvProjectname;
    @Bind(R.id.linear_ad)
    LinearLayout linearAd;
    @Bind(R.id.tv_ad)
    TextView tvAd;

    /**
     * The adapter indexes this array by item position, so it must keep the same length and order
     * as projectitem; a seventh list item would index past the end.
     */
    int imgResId[] = {R.drawable.adultcert, R.drawable.selfcert, R.drawable.netcert,
            R.drawable.opencert, R.drawable.teachercert, R.drawable.mandarincert};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the two tagged subscriber methods below only
        // receive events between these two calls.
        EventBus.getDefault().register(this);
    }


    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initView() {
        // Any projectName that matches none of the five listed names, including null, falls
        // through to the last icon.
        if (TextUtils.equals(ConfUtils.projectName, "成人高考")) {
            imgSwitchproject.setImageResource(R.drawable.adultcert);
        } else if (TextUtils.equals(ConfUtils.projectName, "自学考试")) {
            imgSwitchproject.setImageResource(R.drawable.selfcert);
        } else if (TextUtils.equals(ConfUtils.projectName, "网络教育")) {
            imgSwitchproject.setImageResource(R.drawable.netcert);
        } else if (TextUtils.equals(ConfUtils.projectName, "开放教育(电大)")) {
            imgSwitchproject.setImageResource(R.drawable.opencert);
        } else if (TextUtils.equals(ConfUtils.projectName, "教师资格证")) {
            imgSwitchproject.setImageResource(R.drawable.teachercert);
        } else {
            imgSwitchproject.setImageResource(R.drawable.mandarincert);
        }
        tvProjectname.setText(ConfUtils.projectName);
        // LoginRequset stores mine_city as province, a tab, then city, so "A\tB" is shown as
        // "A-B"; a missing key gives the empty default and an empty label.
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        // refreshTop rebuilds this same text, so a format change must be made in both places.
        tvProject.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct"));

        //瀑布流item
        recyclerProjecthome.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Two columns with 20 px spacing and includeEdge false: gaps appear only between cells,
        // not along the grid's outer edges.
        recyclerProjecthome.addItemDecoration(new GridSpacingItemDecoration(2, 20, false));
        recyclerProjecthome.setLayoutManager(gridLayoutManager);

        // The clicked position indexes straight into this list, so the tapped name is passed on
        // unchanged as the projectname extra.
        final List<String> projectitem = Arrays.asList("成人高考", "自学考试", "网络教育", "开放教育(电大)", "教师资格证", "普通话等级证书");

        final ProjectHomeAdapter projectHomeAdapter = new ProjectHomeAdapter(getActivity(), projectitem, R.layout.recycler_item_projecthome);
        recyclerProjecthome.setAdapter(projectHomeAdapter);
        projectHomeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                Intent intent = new Intent(getActivity(), FragmentToActivity.class);
                intent.putExtra("who", "switchproject");
                intent.putExtra("projectname", projectitem.get(position));
                startActivity(intent);
            }
        });


    }

    /**
     * Posts the stored user id to the wechat endpoint. When the reply carries both a reminder text
     * and a WeChat id, it caches the text in ConfUtils.wechatContent and opens the add dialog.
     */
    private void wechatRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        String url = ConfUtils.SERVER_USEINFO + "wechat";
        HttpUtils.post(getActivity(), url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("微信公众号失败", "" + responseString);
                // Each failure immediately starts a new request, so this keeps retrying until a
                // response succeeds.
                wechatRequest();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                LoggerUtils.logE("微信公众号成功", "" + responseString);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The reply nests a data object that holds code and a second data object.
                        // Only code 0 is read further. A missing key throws JSONException, which
                        // is printed and then dropped.
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            JSONObject object = jsonObject.getJSONObject("data").getJSONObject("data");
                            // Both keys must be present and non-null; if either is missing, no
                            // dialog appears and wechatContent keeps its old value.
                            if (!object.isNull("remindContent") && !object.isNull("wechatId")) {
                                String remindContent = object.getString("remindContent");
                                ConfUtils.wechatContent = remindContent;
                                final String wechatId = object.getString("wechatId");
                                showDialog(remindContent, wechatId);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Builds a rounded dialog showing the reminder text. The close button is hidden, so only open,
     * cancel or a touch outside dismiss it.
     */
    private void showDialog(String remindContent, final String wechatId) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RoundDialog);
        dialog.setContentView(R.layout.dialog_wechatadd);
        dialog.setCanceledOnTouchOutside(true);
        TextView content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView open = (TextView) dialog.findViewById(R.id.tv_open);
        TextView close = (TextView) dialog.findViewById(R.id.tv_close);
        close.setVisibility(View.GONE);
        TextView cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        content.setText(remindContent);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then copies the WeChat id to the clipboard so it can be pasted,
                // then launches the WeChat app through its SDK.
                dialog.dismiss();
                ClipboardManager copy = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("text", wechatId);
                copy.setPrimaryClip(myClip);
                IWXAPI mApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
                mApi.registerApp("YOUR_WECHAT_APP_ID");
                mApi.openWXApp();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    //定义瀑布流间距
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Number of columns; it is the divisor that shares the spacing between neighbouring cells.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        /**
         * Splits the spacing so every column ends up with the same total horizontal inset. With
         * spanCount 2, spacing 20 and no edges, column 0 gets left 0 and right 20-20/2=10, and
         * column 1 gets left 20/2=10 and right 20-40/2=0; the two 10s meet as a 20 px gap. With
         * edges, column 0 gets left 20 and right 10, and column 1 gets left 10 and right 20.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // With edges, only the first row gets a top inset, while every item gets a bottom
                // inset, so rows are separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Without edges, only rows after the first get a top gap, so the first row sits
                // flush with the top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }


    /**
     * Binds each project name to the item's text and the icon at the same index of imgResId, which
     * relies on the list order matching the array order.
     */
    class ProjectHomeAdapter extends SuperAdapter<String> {
        public ProjectHomeAdapter(Context context, List<String> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(int viewType, BaseViewHolder holder, int position, String item) {
            holder.setText(R.id.tv_item_project, item);
            holder.setImageResource(R.id.img_item_project, imgResId[position]);
        }
    }


    /**
     * Reached through the binder's debouncing listener on the ad row; it shows the shared WeChat
     * ad dialog.
     */
    @OnClick({R.id.linear_ad})
    public void onClick() {
        DialogUtils.wechatAdDialog(getActivity());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows a toast, then pops whatever activity is currently on top of the app's ActivityManager
     * stack.
     */
    void switchProject(boolean isSwitch) {
        AppUtils.showToast("切换了");
        Activity topActivity = ActivityManager.getInstance().currentActivity();
        LoggerUtils.logE("当前activity", "" + topActivity);
        ActivityManager.getInstance().popActivity(topActivity);
    }


    /**
     * Replays the login with the stored mobile and password, then routes on the returned profile.
     * No city clears mine_city and mine_direct and goes back to login. No exam type opens the
     * direction chooser. Otherwise the profile is copied into ConfUtils and preferences.
     */
    private void LoginRequset() {
        RequestParams params = new RequestParams();
        String url = ConfUtils.SERVER_URL + "/userInfo/newLogin3";

        params.put("password", PreferenceHelper.readString("pwd", ""));
        params.put("mobile", PreferenceHelper.readString("mobile", ""));
        params.put("equipmentType", 0);
        params.put("equipmentModel", AppUtils.getMobileMode());
        params.put("systemVersion", AppUtils.getSystemVersion());
        params.put("softVersion", "2.0");


        HttpUtils.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.e("登录json失败", "statusCode" + statusCode + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        int code = jsonObject.getJSONObject("data").getInt("code");
                        if (code == 0) {
                            // A code of 0 with a null data object does nothing, so the screen
                            // stays as it is.
                            if (!jsonObject.getJSONObject("data").isNull("data")) {
                                JSONObject jsondata = jsonObject.getJSONObject("data").getJSONObject("data");
                                LoginModel loginModel = new Gson().fromJson(jsondata.toString(), LoginModel.class);
                                LoggerUtils.logE("用户id", "" + loginModel.getId());
                                // The city is checked before the exam type, so a profile missing
                                // both is sent to login rather than to the direction chooser.
                                if (loginModel.getCityName() == null || loginModel.getCityName().equals("")) {
                                    PreferenceHelper.remove("mine_city");
                                    PreferenceHelper.remove("mine_direct");
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                } else if (loginModel.getExamTypeName() == null || loginModel.getExamTypeName().equals("")) {
                                    Intent intent = new Intent(getActivity(), ChooseDirectDegreeAcitivty.class);
                                    intent.putExtra("islogin", true);
                                    intent.putExtra("type", "direct");
                                    startActivity(intent);
                                } else {
                                    ConfUtils.UserId = loginModel.getId();
                                    PreferenceHelper.write("userid", loginModel.getId());
                                    if (loginModel.getUserName() != null && !loginModel.getUserName().equals("")) {
                                        ConfUtils.username = loginModel.getUserName();
                                    } else {
                                        ConfUtils.username = "";
                                    }
                                    ConfUtils.SERVER_DATAURL = loginModel.getAccessUrl();
                                    ConfUtils.sex = loginModel.getSex();
                                    if (loginModel.getExamDirection() != null && !loginModel.getExamDirection().equals("")) {
                                        // mine_direct holds the exam type name, followed by a tab
                                        // and the direction when a direction exists.
                                        PreferenceHelper.write("mine_direct", loginModel.getExamTypeName() + "\t"
                                                + loginModel.getExamDirection());
                                    } else {
                                        PreferenceHelper.write("mine_direct", loginModel.getExamTypeName());
                                    }
                                    // Stored tab-joined as province and city; initView and
                                    // refreshTop show it with the tab replaced by a dash.
                                    PreferenceHelper.write("mine_city", loginModel.getProvinceName() + "\t" + loginModel
                                            .getCityName());
                                    String education;
                                    // userType 0 gives the first label and any other value the
                                    // second; mine_degree is written only when an education value
                                    // exists, so an old value otherwise stays.
                                    if (loginModel.getUserType() == 0) {
                                        education = "在校生";
                                    } else {
                                        education = "毕业生";
                                    }
                                    if (loginModel.getEducation() != null && !loginModel.getEducation().equals("")) {
                                        PreferenceHelper.write("mine_degree", loginModel.getEducation() + "\t" + education);
                                    }
                                    if (loginModel.getOpenSmsRemind() == 0) {
                                        ConfUtils.openSmsRemind = false;
                                    } else {
                                        ConfUtils.openSmsRemind = true;
                                    }
                                    ConfUtils.vipDate = loginModel.getVipDate();
                                    if (loginModel.getVipDate() == null) {
                                        PreferenceHelper.write("vip", 0);
                                        PreferenceHelper.write("vipday", 0);
                                    } else {
                                        // Days default to 0, so if either date fails to parse the
                                        // user is written as vip 1 with 0 days. A negative
                                        // interval writes vip 2 and vipday 0. Zero or more writes
                                        // vip 1 with the day count. A null vipDate writes 0 and 0.
                                        int highfeehavedays = 0;
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                                        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                                        try {
                                            Date d1 = sdf1.parse(loginModel.getVipDate());
                                            Date d2 = sdf2.parse(loginModel.getCurrentDate());
                                            highfeehavedays = AppUtils.getIntervalDays(d1, d2);
                                        }catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        LoggerUtils.logE("days天数",""+highfeehavedays);
                                        if (highfeehavedays < 0) {
                                            PreferenceHelper.write("vip", 2);
                                            PreferenceHelper.write("vipday", 0);
                                        } else {
                                            PreferenceHelper.write("vip", 1);
                                            PreferenceHelper.write("vipday", highfeehavedays);
                                        }
                                    }
                                    ConfUtils.vip = loginModel.getVipFee();
                                    ConfUtils.examTypeId = loginModel.getExamTypeId();
                                    // projectName is set last. initView and refreshTop read it, so
                                    // the header only shows the new value the next time one of
                                    // them runs.
                                    ConfUtils.projectName = loginModel.getProjectName();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Receives the ad title posted under adtitle. The ad dialog also pops up, but only while
     * AppMainActivity.clickProject is false.
     */
    @Subscriber(tag = "adtitle")
    private void showAd(String title) {
        tvAd.setText(title);
        if (!AppMainActivity.clickProject) {
            DialogUtils.wechatAdDialog(getActivity());
        }

    }


    /**
     * Re-reads the same city and direction preferences as initView, whatever boolean is posted
     * with the event.
     */
    @Subscriber(tag = "homeTop")
    private void refreshTop(boolean isrefresh) {
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        tvProject.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct"));
    }
}
