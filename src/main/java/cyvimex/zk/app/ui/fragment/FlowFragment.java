/*
 * Shows the user's exam progress screen: a header with city, project and a tips line ending in an
 * icon, a row of one or three tabs, and a panel filled from one server response. initView builds
 * the tabs, highlights the first and sends the request. The response fills four cached lists, and
 * the tab stored in index decides which list is drawn into linearFlow. Tab clicks redraw from
 * those cached lists without a new request, while a "refresh" event rereads preferences and
 * requests again. Step lists also count passed steps into progress, which refreshWaveView turns
 * into the wave view's percentage.
 */
package cyvimex.zk.app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cyvimex.zk.app.Model.CourseModel;
import cyvimex.zk.app.R;
import cyvimex.zk.app.common.BaseFragment;
import cyvimex.zk.app.ui.activity.AppMainActivity;
import cyvimex.zk.app.ui.activity.FragmentToActivity;
import cyvimex.zk.app.utils.ConfUtils;
import cyvimex.zk.app.utils.DialogUtils;
import cyvimex.zk.app.utils.HttpUtils;

import butterknife.Bind;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.shixue.library.commonlib.AppUtils;
import com.shixue.library.commonlib.LoggerUtils;
import com.shixue.library.commonlib.PreferenceHelper;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FlowFragment extends BaseFragment {
    @Bind(R.id.iv_warn)
    ImageView ivWarn;
    @Bind(R.id.tv_flowtips)
    TextView tvFlowtips;
    @Bind(R.id.linear_tabindicator)
    LinearLayout linearTabindicator;
    @Bind(R.id.linear_flow)
    LinearLayout linearFlow;
    @Bind(R.id.waveview)
    WaveLoadingView waveView;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.tv_project)
    TextView tvProject;
    @Bind(R.id.linear_ad)
    LinearLayout linearAd;
 
    /**
     * tabs and liuchengs are parallel lists, where entry i of each labels tab i. Both are rebuilt
     * by initTabs and must keep the same length.
     */
    List<String> tabs = new ArrayList<>();
    /**
     * Scratch list reused for each label's tag texts while showLinearProject builds the major
     * list.
     */
    List<String> tagName=new ArrayList<>();
    List<String> liuchengs = new ArrayList<>();
    /**
     * Tab containers in tab order, so an index here equals the tab position used by resetView,
     * hightLightView and tabOnClick.
     */
    List<LinearLayout> linearLayouts;
    /**
     * Position of the selected tab, 0 by default. It is read when a response arrives to decide
     * which list to draw.
     */
    int index;
    /**
     * Count of passed steps in the step list drawn last. It is reset to 0 at the start of each
     * step-list draw.
     */
    int progress=0;
    /**
     * These four lists are replaced on each successful response and stay null until the first one.
     * Every show method draws nothing while its list is null.
     */
    List<CourseModel.DataEntity.MandarinStepsEntity> mandarinSteps;//普通话证书的流程
    List<CourseModel.DataEntity.ProjectStepsEntity> projectSteps;//不同项目报考流程接口
    List<CourseModel.DataEntity.LabelAndMajorsEntity> labelAndMajors;//重点专业的接口
    List<CourseModel.DataEntity.UniversitiesEntity> univerSities;//重点学校的接口

    /**
     * Written when a row or tag is clicked, just before the detail screen starts. Being static,
     * they are shared by every instance and readable without a fragment reference.
     */
    public static long projectStepId;//步骤ID
    public static int projectMajorId;//专业ID
    public static int universityId;
    public static long mandarinStepId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. Between the two calls, the
        // @Subscriber methods receive posts tagged "refresh" and "flowtips".
        EventBus.getDefault().register(this);
    }

    @Override
    protected View CreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so container only supplies layout params and the caller attaches
        // the view.
        return inflater.inflate(R.layout.fragment_flow, container, false);
    }

    @Override
    protected void initView() {
        // Reads the saved city, or "" if absent, and replaces tab characters with "-", so "A\tB"
        // shows as "A-B".
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        tvProject.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct"));
        // A space is appended and the image span covers only that last character, so the icon
        // appears after the tips text. For example, 4 chars of tips become a 5-char string with
        // the span on 4..5.
        ImageSpan span = new ImageSpan(getActivity(), R.drawable.icon_admore);
        SpannableString spanStr = new SpannableString(AppMainActivity.tips + " ");
        spanStr.setSpan(span, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFlowtips.setText(spanStr);
        // Order matters here. initTabs creates linearLayouts, which resetView and hightLightView
        // index. Highlighting tab 0 matches index's default of 0, so the response draws the tab
        // that looks selected.
        initTabs();
        resetView();
        hightLightView(0);
        flowRequest();
    }

    private void initTabs() {
        linearLayouts = new ArrayList<>();
        tabs.clear();
        liuchengs.clear();
        // The project name picks the tab set: that literal gets one tab, and any other name gets
        // three, lettered A, B and C.
        if (ConfUtils.projectName.equals("普通话等级证书")) {
            tabs.add("报考流程");
            liuchengs.add("A");
        } else {
            tabs.add("报考流程");
            tabs.add("热门专业");
            tabs.add("重点院校");
            liuchengs.add("A");
            liuchengs.add("B");
            liuchengs.add("C");
        }

        for (int i = 0; i < tabs.size(); i++) {
            // Inflated with a null parent, so the layout's own root params are dropped and lp
            // below supplies them instead.
            LinearLayout container = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
            // Width 0 with weight 1 shares the indicator's width equally, so each of three tabs
            // takes a third.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            TextView tab = (TextView) container.findViewById(R.id.tv_tab);
            TextView liucheng = (TextView) container.findViewById(R.id.tv_liucheng);
            ImageView img_flow = (ImageView) container.findViewById(R.id.img_flow);
            tab.setText(tabs.get(i));
            img_flow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            liucheng.setText(liuchengs.get(i));
            // Each listener captures its own position, so clicks do not depend on the loop
            // variable later.
            container.setOnClickListener(new tabOnClick(i));
            linearLayouts.add(container);
            // Added at position i so the indicator's order matches linearLayouts.
            linearTabindicator.addView(container, i, lp);

        }

    }

    /**
     * Puts every tab back in the unselected look: dark green background, white texts and the
     * flow_normal image.
     */
    void resetView() {
        for (int i = 0; i < tabs.size(); i++) {
            linearLayouts.get(i).setBackgroundColor(AppUtils.getColor(R.color.theme_color_darkgreen));
            // Relies on the tab_item children being in the order title, image, letter. The type
            // checks skip a child of another type rather than fail.
            int childCount = linearLayouts.get(i).getChildCount();
            if (childCount > 0) {
                View tabView = linearLayouts.get(i).getChildAt(0);
                if (tabView instanceof TextView) {
                    ((TextView) tabView).setText(tabs.get(i));
                    ((TextView) tabView).setTextColor(getResources().getColor(R.color.theme_color_white));
                }
                View imageView = linearLayouts.get(i).getChildAt(1);
                if (imageView instanceof ImageView) {
                    ((ImageView) imageView).setBackgroundResource(R.drawable.flow_normal);
                }
                View liuchengView = linearLayouts.get(i).getChildAt(2);
                if (liuchengView instanceof TextView) {
                    ((TextView) liuchengView).setText(liuchengs.get(i));
                    ((TextView) liuchengView).setTextColor(getResources().getColor(R.color.theme_color_white));
                }

            }
        }
    }

    /**
     * The single-tab counterpart of resetView, giving a white background, green texts and the
     * flow_selected image. pos must lie in [0, tabs.size()) or get throws. It is called after
     * resetView, so only one tab looks selected.
     */
    private void hightLightView(int pos) {
        linearLayouts.get(pos).setBackgroundColor(getResources().getColor(R.color.theme_color_white));
        int childCount = linearLayouts.get(pos).getChildCount();
        if (childCount > 0) {
            View tabView = linearLayouts.get(pos).getChildAt(0);
            if (tabView instanceof TextView) {
                ((TextView) tabView).setText(tabs.get(pos));
                ((TextView) tabView).setTextColor(getResources().getColor(R.color.theme_color_green));
            }
            View imageView = linearLayouts.get(pos).getChildAt(1);
            if (imageView instanceof ImageView) {
                ((ImageView) imageView).setBackgroundResource(R.drawable.flow_selected);
            }
            View liuchengView = linearLayouts.get(pos).getChildAt(2);
            if (liuchengView instanceof TextView) {
                ((TextView) liuchengView).setText(liuchengs.get(pos));
                ((TextView) liuchengView).setTextColor(getResources().getColor(R.color.theme_color_green));
            }

        }
    }


    @OnClick(R.id.linear_ad)
    public void onClick() {
        // Reached both through @OnClick and through the listener the binder sets on linear_ad.
        DialogUtils.wechatAdDialog(getActivity());
    }

    //请求数据接口
    private void flowRequest() {
        RequestParams params = new RequestParams();
        params.put("userId", PreferenceHelper.readLong("userid"));
        // The failure callback only logs, so the cached lists and the panel stay as they were.
        HttpUtils.post(getActivity(), ConfUtils.SERVER_USEINFO + "userExamFlow2", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LoggerUtils.logE("成人高考流程数据失败", responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // A success callback with any status other than 200 does nothing.
                if (statusCode == 200) {
                    LoggerUtils.logE("成人高考流程数据", responseString);
                    try {
                        JSONObject object = new JSONObject(responseString);
                        // The response is read as {"data": {"code": ..., ...}}, where code 0 means
                        // success. That same inner object is parsed by Gson into CourseModel,
                        // whose own getData() holds the four lists. Any other code leaves the
                        // cached lists unchanged.
                        if (object.getJSONObject("data").getInt("code") == 0) {
                            CourseModel model = new Gson().fromJson(object.getJSONObject("data").toString(), CourseModel.class);
                            // All four lists are replaced together, so later tab clicks draw from
                            // this response.
                            mandarinSteps = model.getData().getMandarinSteps();
                            projectSteps = model.getData().getProjectSteps();
                            labelAndMajors = model.getData().getLabelAndMajors();
                            univerSities = model.getData().getUniversities();
                            // For the mandarin project the step list is always drawn. Otherwise
                            // the tab stored in index is drawn, so a response arriving after tab 2
                            // was picked draws universities.
                            if (ConfUtils.projectName.equals("普通话等级证书")) {
                                showmandarinFlow();
                            } else {
                                switch (index) {
                                    case 0://报考流程
                                        showLinearFlow();
                                        break;
                                    case 1://热门专业
                                        showLinearProject();
                                        break;
                                    case 2://重点院校
                                        showLinearUniversity();
                                        break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or missing "data" or "code" keys end here, and nothing is
                        // drawn.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 普通话证书的流程绑定
     */
    private void showmandarinFlow() {
        // The panel is cleared before the null check, so with no data it ends up empty.
        linearFlow.removeAllViews();
        if (mandarinSteps != null) {
            // progress and the wave restart at 0, so a redraw does not add to the previous count.
            progress = 0;
            waveView.setProgressValue(0);
            waveView.setCenterTitle("0%");
            for (int i = 0; i < mandarinSteps.size(); i++) {
                final CourseModel.DataEntity.MandarinStepsEntity steps = mandarinSteps.get(i);
                LinearLayout flow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_flow, null);
                ImageView ivFlowstatus = (ImageView) flow.findViewById(R.id.iv_flowstatus);
                TextView tvFlowtitle = (TextView) flow.findViewById(R.id.tv_flowtitle);
                TextView tvFlowcontent = (TextView) flow.findViewById(R.id.tv_flowcontent);
                TextView tvFlowtime = (TextView) flow.findViewById(R.id.tv_flowtime);
                // Titles are numbered from 1 with an "A" prefix, so the third step reads "A3 "
                // plus its name.
                tvFlowtitle.setText("A" + (i + 1) + " " + steps.getStepName());
                tvFlowcontent.setText(steps.getOneWord());
                tvFlowtime.setText(steps.getInactiveDesc());
                // Status 0 shows the waring icon. Any other value counts as passed and adds one to
                // progress, so statuses 1, 0, 2 give progress 2.
                if (steps.getStepStatus() == 0) {
                    ivFlowstatus.setBackgroundResource(R.drawable.waring);
                } else {
                    ivFlowstatus.setBackgroundResource(R.drawable.pass);
                    progress+=1;
                }
                flow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id goes into the static field before the activity starts. The extras
                        // carry the detail URL, built from SERVER_DATAURL plus the step's path,
                        // type "mandarin", the title and the status.
                        mandarinStepId=steps.getMandarinStepId();
                        Intent intent = new Intent(getActivity(), FragmentToActivity.class);
                        intent.putExtra("who", "setsteps");
                        intent.putExtra("detailurl", ConfUtils.SERVER_DATAURL + steps.getHowdoUrl());
                        intent.putExtra("type", "mandarin");
                        intent.putExtra("title", steps.getStepName());
                        intent.putExtra("status",steps.getStepStatus());
                        startActivity(intent);
                    }
                });
                linearFlow.addView(flow);
            }
            // Called after the loop, so the percentage uses the final count.
            refreshWaveView();
        }
    }

    /**
     * 报考流程的绑定数据
     */
    private void showLinearFlow() {
        // Works like showmandarinFlow but over projectSteps, and likewise leaves the wave
        // untouched when the list is null.
        linearFlow.removeAllViews();
        if (projectSteps != null) {
            progress =0;
            waveView.setProgressValue(progress);
            waveView.setCenterTitle("0%");
            for (int i = 0; i < projectSteps.size(); i++) {
                final CourseModel.DataEntity.ProjectStepsEntity steps = projectSteps.get(i);
                LinearLayout flow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_flow, null);
                ImageView ivFlowstatus = (ImageView) flow.findViewById(R.id.iv_flowstatus);
                TextView tvFlowtitle = (TextView) flow.findViewById(R.id.tv_flowtitle);
                TextView tvFlowcontent = (TextView) flow.findViewById(R.id.tv_flowcontent);
                TextView tvFlowtime = (TextView) flow.findViewById(R.id.tv_flowtime);
                tvFlowtitle.setText("A" + (i + 1) + " " + steps.getStepName());
                tvFlowcontent.setText(steps.getOneWord());
                // The time column here shows getTimeOneword, where the mandarin list shows
                // getInactiveDesc.
                tvFlowtime.setText(steps.getTimeOneword());
                if (steps.getStepStatus() == 0) {
                    ivFlowstatus.setBackgroundResource(R.drawable.waring);
                } else {
                    ivFlowstatus.setBackgroundResource(R.drawable.pass);
                    progress+=1;
                }
                flow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These rows store projectStepId and send type "flow", which sets their
                        // extras apart from the "mandarin" rows.
                        projectStepId = steps.getProjectStepId();
                        Intent intent = new Intent(getActivity(), FragmentToActivity.class);
                        intent.putExtra("who", "setsteps");
                        intent.putExtra("detailurl", ConfUtils.SERVER_DATAURL + steps.getHowdoUrl());
                        intent.putExtra("type", "flow");
                        intent.putExtra("title", steps.getStepName());
                        intent.putExtra("status",steps.getStepStatus());
                        startActivity(intent);
                    }
                });
                linearFlow.addView(flow);
            }
            refreshWaveView();
        }
    }

    /**
     * 热门专业的绑定
     */
    private void showLinearProject() {
        // The major list leaves progress and the wave alone, so the wave keeps the percentage of
        // the step list drawn last.
        linearFlow.removeAllViews();
        if (labelAndMajors != null) {
            for (int i = 0; i < labelAndMajors.size(); i++) {
                // Cleared for each label, so each label's tags hold only its own majors.
                tagName.clear();
                LinearLayout major = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_major, null);
                final TagContainerLayout tagContainerLayout = (TagContainerLayout) major.findViewById(R.id.tagview);
                final TextView tag = (TextView) major.findViewById(R.id.tv_item_majorname);
                TextView icon = (TextView) major.findViewById(R.id.tv_item_icon);
                tag.setText(labelAndMajors.get(i).getLabelName());
                // The first character of the label becomes the icon text, so the label name must
                // be non-empty or substring throws.
                icon.setText(labelAndMajors.get(i).getLabelName().substring(0, 1));
                final List<CourseModel.DataEntity.LabelAndMajorsEntity.ProjectMajorsEntity> projectMajors = labelAndMajors.get(i).getProjectMajors();
                // Tags follow the order of projectMajors, which lets onTagClick use its position
                // directly as an index into that list.
                for (CourseModel.DataEntity.LabelAndMajorsEntity.ProjectMajorsEntity subname : projectMajors) {
                    tagName.add(subname.getSubjectName());
                }
                tagContainerLayout.setHorizontalInterval(3);
                tagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        // The position indexes projectMajors. The extras carry type "major", the
                        // tag text as title, and the major's registration time.
                        projectMajorId=projectMajors.get(position).getProjectMajorId();
                        Intent intent = new Intent(getActivity(), FragmentToActivity.class);
                        intent.putExtra("who", "setsteps");
                        intent.putExtra("detailurl", ConfUtils.SERVER_DATAURL + projectMajors.get(position).getDetailUrl());
                        intent.putExtra("type", "major");
                        intent.putExtra("title", text);
                        intent.putExtra("time",projectMajors.get(position).getMregisterTime());
                        startActivity(intent);
                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }
                });
                // Tags are set after the listener is attached, and the text size of 10 is applied
                // after them.
                tagContainerLayout.setTags(tagName);
                tagContainerLayout.setTagTextSize(10.0f);

                linearFlow.addView(major);
            }


        }
    }

    /**
     * 重点院校的绑定数据
     */
    private void showLinearUniversity() {
        // Like the major list, this leaves progress and the wave unchanged.
        linearFlow.removeAllViews();
        if (univerSities != null) {
            for (final CourseModel.DataEntity.UniversitiesEntity universities : univerSities) {
                LinearLayout us = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_university, null);
                TextView university = (TextView) us.findViewById(R.id.tv_item_university);
                TextView intro = (TextView) us.findViewById(R.id.tv_item_universityintro);
                ImageView imageView = (ImageView) us.findViewById(R.id.img_item_university);
                // Loads SERVER_DATAURL plus the picture path, showing collegelogo until the image
                // arrives. DiskCacheStrategy.ALL keeps both the source and the resized image on
                // disk.
                Glide.with(getActivity()).load(ConfUtils.SERVER_DATAURL + universities.getUniversityPic()).placeholder(R.drawable.collegelogo).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                university.setText(universities.getUniversityName());
                // The two intro fields are shown on separate lines.
                intro.setText(universities.getUniversityOne() + "\n" + universities.getUniversityTwo());
                us.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the university id, then sends type "university" with the name as
                        // title and the registration time.
                        universityId = universities.getProjectUniversityId();
                        Intent intent = new Intent(getActivity(), FragmentToActivity.class);
                        intent.putExtra("who", "setsteps");
                        intent.putExtra("detailurl", ConfUtils.SERVER_DATAURL + universities.getDetailUrl());
                        intent.putExtra("type", "university");
                        intent.putExtra("title", universities.getUniversityName());
                        intent.putExtra("time", universities.getUregisterTime());
                        startActivity(intent);
                    }
                });
                linearFlow.addView(us);
            }

        }
    }

    /**
     * 刷新进度
     */
    private void refreshWaveView() {
        // Percent per passed step depends on the project name. "普通话等级证书" uses 20 (5 steps give
        // 100) and "成人高考" uses 10. "自学考试"/"网络教育" use 11.11: 3 steps give 33.33, and 9 give 99.99,
        // shown as 99 because the int cast drops the decimals left by the 2-place rounding.
        // "开放教育(电大)" uses 12.5, so 8 steps give 100. Any other name shows 0%.
        int prs = 0;

        if (ConfUtils.projectName.equals("普通话等级证书")) {
            prs = progress * 20;
        } else if (ConfUtils.projectName.equals("自学考试") || ConfUtils.projectName.equals("网络教育")) {
            double f = progress * 11.11;
            BigDecimal b = new BigDecimal(f);
            double f1 = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
            prs = (int) f1;
        } else if (ConfUtils.projectName.equals("成人高考")) {
            prs = progress * 10;
        } else if (ConfUtils.projectName.equals("开放教育(电大)")){
            double f = progress * 12.5;
            BigDecimal b = new BigDecimal(f);
            double f1 = b.setScale(2, RoundingMode.HALF_UP).doubleValue();
            prs = (int) f1;
        }
        // The title and the wave level take the same integer, so 33 shows "33%" with a matching
        // fill.
        waveView.setCenterTitle(prs + "%");
        waveView.setProgressValue(prs);
    }

    /**
     * 解除绑定
     */
    @Override
    public void onDestroy() {
        // Unregistering drops the bus's reference to this fragment, so no "refresh" or "flowtips"
        // post reaches it after destroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On a "refresh" post, this clears the panel, rereads the header and requests again, and the
     * response redraws the tab in index. It then posts an empty string tagged "updateStudy" for
     * other subscribers. The status argument is not read.
     */
    @Subscriber(tag="refresh")
    public void refreshRequst(String status) {
        linearFlow.removeAllViews();
        tvCity.setText(PreferenceHelper.readString("mine_city", "").replace("\t", "-"));
        tvProject.setText(ConfUtils.projectName + "-" + PreferenceHelper.readString("mine_direct"));
        flowRequest();
        EventBus.getDefault().post("","updateStudy");
    }
    @Subscriber(tag="flowtips")
    void refreshflowTips(String tips){
        ImageSpan span = new ImageSpan(getActivity(), R.drawable.icon_admore);
        SpannableString spanStr = new SpannableString(AppMainActivity.tips + " ");
        spanStr.setSpan(span, spanStr.length() - 1, spanStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFlowtips.setText(spanStr);
    }

    /**
     * One instance per tab, each holding the position it was created with.
     */
    class tabOnClick implements View.OnClickListener {
        int pos;

        public tabOnClick(int i) {
            pos = i;
        }

        @Override
        public void onClick(View v) {
            // Every tab is reset before pos is highlighted, and index is updated so a later
            // response draws this tab.
            resetView();
            hightLightView(pos);
            index = pos;
            // Draws from the cached lists without a request. Before the first response the lists
            // are null, so the panel is just cleared.
            switch (pos) {
                case 0://报考流程
                    // Tab 0 draws mandarin steps or project steps depending on the project name.
                    // The mandarin project only has this tab.
                    if (ConfUtils.projectName.equals("普通话等级证书")) {
                        showmandarinFlow();
                    } else {
                        showLinearFlow();
                    }
                    break;
                case 1://热门专业
                    showLinearProject();
                    break;
                case 2://重点院校
                    showLinearUniversity();
                    break;

            }
        }
    }


}
