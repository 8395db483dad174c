/*
 * Report screen: it reads the reported item from the routed ActionBean, loads report categories
 * through ReportDataFetcher, lets the user tick categories and type a reason, then posts the
 * complaint and sends analytics. initData sets source, targetType and contentType, and
 * initViewModel needs that targetType to request the right category list. The fetcher's category
 * callback fills the list through initFlowLayout, whose selection listener keeps the chosen ids in
 * types. The submit click reads types and the bean picked by source to build the request, and a
 * successful post closes the screen. Lifecycle overrides wrap the base calls with
 * performance-instrumentation hooks.
 */
package com.ralrobex.common.report;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.live.ReportTypeBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.OssTokenBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.string.CommitButtonInputFilter;

import java.io.Serializable;
import java.util.List;

/**
 * 举报页面
 */
@Route(path = "/common/ReportActivity")
@NBSInstrumented
public class ReportActivity extends BaseActivity{

    private static final String TAG = "ReportActivity";
    private CustomTitleBar titleBar;
    private TextView submit;
    private EditText etContact;

    private TextView etNumber;
    private RecyclerView rlType;
    private NestedScrollView scrollView;

    private CommitButtonInputFilter nameLengthFilter;
    private ReportTypeListAdapter reportTypeListAdapter;
    /**
     * Comma-joined ids of the selected categories, rebuilt on every tap in initFlowLayout. While
     * it is null or empty, the submit click does not post.
     */
    private String types;
    private ShareBean shareBean;
    private TransparentBean transparentBean;
    private ConvertLiveBean convertLiveBean;
    private boolean isMasterType;
    /**
     * Analytics page name sent in onDestroy; initData switches it to reportContentPage whenever
     * targetType is not "0".
     */
    private String pageName = "reportCommentsPage";
    /**
     * Stays 2 for the live and share sources. The submit click sets it to 1 for the comment
     * source, which also makes postReport send commentId.
     */
    private int complaintTarget = 2;
    /**
     * These empty defaults matter because the live-source branch sets only targetId and
     * targetTitle, so targetRelId and targetRelType are posted as empty strings.
     */
    private String targetId = "";
    private String targetType;
    private String targetTitle = "";
    private String targetRelId = "";
    private String targetRelType = "";
    private String reportReason;
    private String source;
    private String contentType;
    private String commentId = "";

    /**
     * Built together with the activity so its callbacks can reach the views. A successful post
     * shows a toast and finishes the screen, and category results feed initFlowLayout. Any
     * failure, including a failed category load, shows the same fixed failure toast and ignores
     * errMsg.
     */
    ReportDataFetcher dataFetcher = new ReportDataFetcher(new IReportListener() {
        
        @Override
        public void onPostReportSuccess() {
            ToastUtils2.showToast("提交成功");
            ReportActivity.this.finish();
        }

        @Override
        public void onGetReportTypesSuccess(List<ReportTypeBean> data) {
            initFlowLayout(data);
        }

        @Override
        public void onGetSTSTokenSuccess(OssTokenBean tokenBean) {

        }

        @Override
        public void onGetFailed(String errMsg) {
            ToastUtils2.showToast("提交失败");
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        submit = findViewById(R.id.submit);
        etContact = (EditText) this.findViewById(R.id.et_content);
        etNumber = (TextView) this.findViewById(R.id.et_number);
        rlType = (RecyclerView) this.findViewById(R.id.rl_type);
        scrollView = (NestedScrollView) this.findViewById(R.id.scrollView);
        SetDecorView();
        initViewEvent();
    }
    /**
     * Keeps the scroll area above the soft keyboard. On every global layout it measures how much
     * of the root view lies below the visible window frame and uses that, minus 20 pixels, as the
     * bottom margin. Example: a root height of 2000 and a visible bottom of 1200 give a margin of
     * 780.
     */
    public void SetDecorView() {
        // The listener is only installed on API 19 and above, so no margin adjustment happens on
        // older devices.
        if (Build.VERSION.SDK_INT >= 19) {
            final View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    decorView.getWindowVisibleDisplayFrame(r);
                    //被遮挡的高度减去少量偏移，作为滚动区域的底部边距
                    int value = decorView.getRootView().getHeight() - r.bottom - 20;
                    // The cast requires the scroll view's parent to be a RelativeLayout;
                    // requestLayout then applies the new margin.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                    layoutParams.setMargins(0, 0, 0, value);
                    scrollView.requestLayout();
                }
            });
        }

    }
    private void initViewEvent() {
        // Caps the reason at 800 characters, the same threshold the counter below checks. The
        // commit-button callback is empty, so the filter's verdict never restyles the submit
        // button.
        nameLengthFilter = new CommitButtonInputFilter(800, ReportActivity.this, new CommitButtonInputFilter.CommitButtonListener() {
            @Override
            public void showCommitButton(boolean iSverify) {

            }
        });
        nameLengthFilter.setMinLength(1);
        etContact.setFilters(new InputFilter[]{nameLengthFilter});
        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Redraws the counter as the length followed by the counter suffix string. At 800 or
            // more the number gets its own color, at 0 it is plain text, and otherwise its color
            // follows the night-mode setting. Example: 12 characters in night mode show 12 in the
            // night-mode color.
            @Override
            public void afterTextChanged(Editable s) {
                if (etNumber != null) {
                    if (s.length() >= 800) {
                        etNumber.setText(Html.fromHtml("<font color=\"#ED2800\">" + s.length() + "</font>"+getResources().getString(R.string.report_content_counter)));
                    } else if(s.length() == 0){
                        etNumber.setText(s.length()+getResources().getString(R.string.report_content_counter));
                    }else {
                        if(AppConfigStore.isFollowSystemNightMode()){
                            etNumber.setText(Html.fromHtml("<font color=\"#DDDDDD\">" + s.length() + "</font>"+getResources().getString(R.string.report_content_counter)));
                        }else{
                            etNumber.setText(Html.fromHtml("<font color=\"#222222\">" + s.length() + "</font>"+getResources().getString(R.string.report_content_counter)));
                        }
                    }
                }
            }
        });

        submit.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Poster-type shares, flagged in initData, skip the network entirely: the screen
                // just shows the success toast and closes.
                if(isMasterType){
                    ToastUtils2.showToast("提交成功");
                    finish();
                }else if(!TextUtils.isEmpty(types)){
                    String content = etContact.getText().toString();
                    // Reads fields from the bean that initData parsed for this source. Any value
                    // other than "2" or "3" is the comment case and switches complaintTarget to 1.
                    // Null or empty bean values become empty strings, except commentId.
                    if (!"2".equals(source) && !"3".equals(source)) {
                        complaintTarget = 1;
                        targetId = TextUtils.isEmpty(transparentBean.getContentId()) ? "" : transparentBean.getContentId();
                        targetTitle = TextUtils.isEmpty(transparentBean.getContentTitle()) ? "" : transparentBean.getContentTitle();
                        targetRelId = TextUtils.isEmpty(transparentBean.getTargetRelId()) ? "" : transparentBean.getTargetRelId();
                        targetRelType = TextUtils.isEmpty(transparentBean.getTargetRelType()) ? "" : transparentBean.getTargetRelType();
                        commentId = transparentBean.getCommentId();
                    } else if ("2".equals(source)) {
                        targetId = convertLiveBean.getLiveId();
                        targetTitle = convertLiveBean.getTitle();
                    } else {
                        targetId = TextUtils.isEmpty(shareBean.getContentId()) ? "" : shareBean.getContentId();
                        targetTitle = TextUtils.isEmpty(shareBean.getTitle()) ? "" : shareBean.getTitle();
                        targetRelId = TextUtils.isEmpty(shareBean.getTargetRelId()) ? "" : shareBean.getTargetRelId();
                        targetRelType = TextUtils.isEmpty(shareBean.getTargetRelType()) ? "" : shareBean.getTargetRelType();
                    }
                    // Tracking below runs right after the request is issued, not inside the
                    // success callback, so it is recorded whatever the post's outcome.
                    dataFetcher.postReport(complaintTarget, targetId, targetType, types, content, targetTitle, targetRelId, targetRelType, commentId);
                    // targetType "0" is the comment case, which tracks only the category ids;
                    // other targets also send id, title and content type.
                    if ("0".equals(targetType)) {
                        GeneralTrack.getInstance().reportCommentsEventTrack(types);
                    } else {
                        GeneralTrack.getInstance().reportContentEventTrack(types, targetId, targetTitle, contentType);
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Missing extras or a payload that is not an ActionBean return early, leaving source,
        // targetType and all beans null.
        Bundle bundle = this.getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        Serializable serializableExtra = bundle.getSerializable("action_key");
        if (!(serializableExtra instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializableExtra;
        String strBeanParams = actionBean.paramBean.params;
        // objectSource decides which bean type objectBean holds; the params JSON is parsed again
        // for each read.
        source = FastJsonUtils.parseObject(strBeanParams).getString("objectSource");
        if ("3".equals(source)) {
            //分享
            shareBean = GsonUtils.fromJson(FastJsonUtils.parseObject(strBeanParams).getString("objectBean"), ShareBean.class);
            targetType = TextUtils.isEmpty(shareBean.getContentType()) ? "" : shareBean.getContentType();
            contentType = TextUtils.isEmpty(shareBean.getContentType()) ? "" : shareBean.getContentType();
            // A share whose poster type is 2 becomes a master-type report, which the submit click
            // closes without posting.
            isMasterType = 2 == shareBean.getShowPosterType();
        } else if ("2".equals(source)) {
            //直播转化
            convertLiveBean = GsonUtils.fromJson(FastJsonUtils.parseObject(strBeanParams).getString("objectBean"), ConvertLiveBean.class);
            targetType = "2";
            contentType = TextUtils.isEmpty(convertLiveBean.getContentType()) ? "" : convertLiveBean.getContentType();
        } else {
            //评论
            transparentBean = GsonUtils.fromJson(FastJsonUtils.parseObject(strBeanParams).getString("objectBean"), TransparentBean.class);
            // Comment reports fix targetType to "0". That value selects category set 1 in
            // ReportDataFetcher, the comments page name and the comment tracking event.
            targetType = "0";
            contentType = TextUtils.isEmpty(transparentBean.getContentType()) ? "" : transparentBean.getContentType();

        }
        if(!"0".equals(targetType)){
            pageName = "reportContentPage";
        }

    }

    @Override
    protected void initViewModel() {
        // Relies on targetType from initData. A null targetType is not "0", so it requests the
        // content category set.
        dataFetcher.getReportTypes(targetType);
    }


    /**
     * Builds a new adapter for each category response. The adapter shares the data list, so the
     * selection flags it toggles are the ones read back here.
     */
    private void initFlowLayout(List<ReportTypeBean> data) {
        reportTypeListAdapter = new ReportTypeListAdapter(this, data);
        rlType.setAdapter(reportTypeListAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(rlType.getContext(), RecyclerView.VERTICAL, false);
        rlType.setLayoutManager(linearLayoutManager);
        reportTypeListAdapter.setListener(new ReportTypeListAdapter.OnItemClickListenerForRecycler() {
            @Override
            public void getPositon(List<ReportTypeBean> datas) {
                // Recomputes both strings from scratch from every selected item. Each match is
                // prepended, so order is reversed: ids 3 then 7 in list order give "7,3," and,
                // once the trailing comma is cut, "7,3". reportReason is built the same way from
                // the category names.
                types = "";
                reportReason = "";
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isSelect()) {
                        types = datas.get(i).getId() + "," + types;
                        reportReason = datas.get(i).getClassifyName() + "," + reportReason;
                    }
                }
                // The guard is needed because substring on an empty string would fail with an end
                // index of -1.
                if (!TextUtils.isEmpty(types)) {
                    types = types.substring(0, types.length() - 1);
                    reportReason = reportReason.substring(0, reportReason.length() - 1);
                }
                confirmBtnStatic();
            }
        });
    }

    /**
     * 设置提交按钮的颜色
     */
    private void confirmBtnStatic() {
        // Only switches between active-looking and dimmed colors; the click handler checks types
        // itself.
        if (!TextUtils.isEmpty(types)) {
            submit.setTextColor(ContextCompat.getColor(this, R.color.res_color_common_C8_keep));
            submit.setBackground(getDrawable(R.drawable.shape_login_s));
        } else {
            submit.setBackground(getDrawable(R.drawable.shape_login_n));
            submit.setTextColor(ContextCompat.getColor(this, R.color.res_color_general_FFFFFF_25_keep));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports exposure once per destroy, using the page name set in initData and the inherited
        // duration value.
        TrackContentBean trackContentBean = new TrackContentBean();
        trackContentBean.setPage_name(pageName);
        trackContentBean.setPage_id(pageName);
        trackContentBean.setExposure(this.duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes each touch event to the gesture instrumentation hook before normal dispatch; the
        // return value comes from the base implementation.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the superclass call with instrumentation begin and end
        // markers; onStop only signals before it.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }


}
