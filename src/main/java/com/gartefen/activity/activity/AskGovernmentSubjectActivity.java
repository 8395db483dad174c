/*
 * Shows one subject page. It loads the subject by the id passed in the intent, fills a header, a
 * question list and a short comment list, and lets the user like, bookmark, share, comment and
 * reply. Most network results return through onReceive, which dispatches on the action code; the
 * like and bookmark requests use their own listeners instead. The comment list is requested only
 * after the subject loads successfully. mData holds the loaded subject and stays null until then,
 * and tempObject holds the last tapped comment or reply, which later reply and like results act
 * on.
 */
package com.gartefen.activity.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.jingchen.pulltorefresh.PullableRecyclerView;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AskGovernmentCommentListAdapter;
import com.gartefen.activity.adapter.AskGovernmentSubjectQuestionAdapter;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.bean.AskGovernmentQuestionBean;
import com.gartefen.activity.bean.AskGovernmentSubjectBean;
import com.gartefen.activity.bean.NewCommentBean;
import com.gartefen.activity.bean.PraiseBean;
import com.gartefen.activity.constants.Urls;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.dialog.CommitCommentDialog;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.interfaces.IMakeSureListener;
import com.gartefen.activity.listener.interfaces.IRVItemClickListener;
import com.gartefen.activity.listener.interfaces.OnItemCustomClickListener;
import com.gartefen.activity.manager.DialogManager;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.date.BaseTimeUtil;
import com.gartefen.activity.utills.device.PermissionCheckUtil;
import com.gartefen.activity.utills.device.ip.IpUtill;
import com.gartefen.activity.utills.statistic.StastisticUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.InnerListView;
import com.gartefen.activity.view.widget.MyEmptyView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;

import java.util.List;

public class AskGovernmentSubjectActivity extends BaseSoundProgressActivity implements AdapterView.OnItemClickListener, IRVItemClickListener,
        OnItemCustomClickListener, MyEmptyView.OnEmptyListener {


    /**
     * 父activity传递的专题ID
     */
    public static final String EXTRA_SUBJECT_ID = "extra_subject_id";
    /**
     * Placeholder only; _initVariable always overwrites it with the id from the launching intent
     * before any request is built.
     */
    private String mArticleId = "5";
    private String mArticleTitle = "";
    private String mArticleCommentCount = "";
    /**
     * 父activity传递的专题标题
     */
    public static final String EXTRA_SUBJECT_TITLE = "extra_subject_title";
    /**
     * 父activity传递的专题评论数量
     */
    public static final String EXTRA_SUBJECT_COMMENT_COUNT = "extra_subject_comment_count";
    /**
     * 异步数据常量
     */
    public static final int TAG_ASK_GOVERNMENT_LOAD_DATA = 0x1125;
    /**
     * Action codes passed to the network helpers and matched in onReceive to route each response
     * to its handler; they must stay distinct from each other and from
     * TAG_ASK_GOVERNMENT_LOAD_DATA.
     */
    private static final int TAG_ASG_GOVERNMENT_GET_COMMENT_ACTION = 9011;
    private static final int COMMENT_ZAN_ACTION = 1002;
    private static final int REPLAY_ACTION = 1005;
    private static final int COMMIT_COMMENT_ACTION = 1004;
    private static final int REQUECT_CODE_SDCARD = 505;

    /**
     * Null until the subject load succeeds, so the share and bookmark click paths return early
     * while it is null.
     */
    private AskGovernmentSubjectBean.DataBean mData;

    private MyEmptyView emptyView;
    private LinearLayout webview_bottom_first_layout_text;
    private LinearLayout llTitleBarBack;
    private TextView tvTitleBarCenter;
    private TextView tvTitleBarRight;
    private TextView tvTitleBarSecondRight;
    private View viewTitleBarLine;

    private ImageView imgSubjectThumbnail;
    private TextView tvSubjectTitle;
    private TextView tvSubjectPraise;
    private TextView tvSubjectSummary;

    private View viewInputBottomLayout;
    private RelativeLayout rlInputSwitchLayout;
    private TextView tvInputCommentNum;
    private ImageView imgInputShare;
    private ImageView imgInputCollection;
    private ImageView imgInputVoice;


    private View viewHeadQuestion;
    private AskGovernmentSubjectQuestionAdapter mQuestionAdapter;
    private InnerListView lvQuestion;
    private TextView tvEmptyQuestion;


    private View viewHeadComment;
    private AskGovernmentCommentListAdapter mCommentAdapter;
    private PullableRecyclerView rvComment;
    private TextView tvEmptyComment;


    private CommitCommentDialog commitCommentDialog;
    /**
     * Name of the comment author being answered; onItemClick sets it before showCommentDialog(2)
     * uses it in the dialog hint.
     */
    String replayName = "";
    private String start_time;
    private String comment_status;
    private String comment_start;
    private String comment_end;
    /**
     * 1 means the dialog submits a new comment and 2 means it submits a reply; showCommentDialog
     * sets it and the submit button reads it.
     */
    private int currentCommnetType = 1;
    /**
     * Reset to 0 when voice input starts from the dialog; onSpeechResult opens a fresh comment
     * dialog only when this is 1.
     */
    private int tempSpechtag = 0;
    /**
     * Last comment or reply the user tapped. mreply, resultZan and replyResult read it later, so
     * it must not change between the tap and the response.
     */
    Object tempObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ask_government_subject);
        // Views are looked up and bound before loadData, because the response handlers write
        // straight into these fields.
        _init();
        loadData();
    }

    private void _init() {
        _initVariable();
        _initView();
        _bindView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_include_title_bar_left:
                finish();
                break;
            case R.id.tv_include_title_bar_right_second:
                // Sharing needs the share text, link and image from the loaded subject, so it does
                // nothing until the load has finished.
                if (mData == null) return;
                showShareDialog(mArticleId, mData.getShareMsg(), mData.getShareUrl(), mData.getShareImg(), mData.getShareTitle());
                break;
            case R.id.tv_act_ask_subject_praise:
                // A like is sent only when loaded data says the subject is not yet liked; before
                // data arrives, or once liked, the toast appears instead.
                if (mData != null && "0".equals(mData.getIs_like())) {
                    praiseSubject();
                } else {
                    showToast("已经赞过啦");
                }
                break;
            case R.id.tv_include_title_bar_right:
                if (mData == null) return;
                // checkLogin returns false when the user is not signed in, and then only an
                // analytics event is logged. When signed in, the current flag decides whether to
                // add or remove the bookmark.
                boolean isLogin = checkLogin("收藏", 17);
                if (isLogin) {
                    boolean isCollection = "1".equals(mData.getIs_collect());
                    switchCollectionToServer(isCollection);
                } else {
                    MobclickAgent.onEvent(this, "log_favoriate");
                }

                break;
            case R.id.webview_news_detail_layout:
                goCommentDetail();
                break;
            // The comment-count area, the voice icon and the count text all open the full comment
            // page.
            case R.id.imageView6:
                goCommentDetail();
                break;
            case R.id.tv_webview_comment:
                goCommentDetail();
                break;
            case R.id.iv_webview_share:
                if (mData == null) return;
                showShareDialog(mArticleId, mData.getShareMsg(), mData.getShareUrl(), mData.getShareImg(), mData.getShareTitle());
                break;
            case R.id.webview_bottom_first_collect:
                if (mData == null) return;
                boolean boolCommi = checkLogin("收藏", 17);
                if (boolCommi) {
                    boolean isCollection = "1".equals(mData.getIs_collect());
                    switchCollectionToServer(isCollection);
                } else {
                    MobclickAgent.onEvent(this, "log_favoriate");
                }

                break;
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The question list has a header view at position 0, so adapter index = position - 1; for
        // example, tapping position 3 opens item 2, and tapping the header gives -1 and is
        // ignored.
        int pos = position - 1;
        if (pos < 0) return;
        AskGovernmentQuestionBean bean = (AskGovernmentQuestionBean) mQuestionAdapter.getItem(pos);
        goDetailView(bean);
    }

    /**
     * 去往详情视图
     *
     * @param bean
     */
    private void goDetailView(AskGovernmentQuestionBean bean) {
        // Builds a detail target of type "ask" from the question's title and id; ViewTypes.goView
        // performs the navigation.
        ViewTypes.ViewDataObject object = new ViewTypes().new ViewDataObject(bean.getTitle(), bean.getId(), "ask", this);
        ViewTypes.goView(object);
    }

    @Override
    public void onItemCustomClick(int position, Object data) {
        // Called by the question adapter's custom click, the like action on a question row.
        listDataPraise(position, data);
    }

    private void _initVariable() {
        // When the screen was opened from a notification, the open is reported with the message id
        // before anything else.
        boolean isPush = getIntent().getBooleanExtra("isPush", false);
        if (isPush) {
            String msgId = getIntent().getStringExtra("msgId");
            JPushInterface.reportNotificationOpened(getApplicationContext(), msgId);
        }
        // getExtras() must not be null here: the launching intent has to carry at least the
        // subject id, title and comment count extras.
        mArticleId = getIntent().getExtras().getString(EXTRA_SUBJECT_ID);
        mArticleTitle = getIntent().getExtras().getString(EXTRA_SUBJECT_TITLE);
        mArticleCommentCount = getIntent().getExtras().getString(EXTRA_SUBJECT_COMMENT_COUNT);
        commitCommentDialog = new CommitCommentDialog(this);
        mQuestionAdapter = new AskGovernmentSubjectQuestionAdapter(this);
        mCommentAdapter = new AskGovernmentCommentListAdapter(this);
    }


    private void _initView() {
        webview_bottom_first_layout_text = getViewById(R.id.webview_bottom_first_layout_text);
        llTitleBarBack = getViewById(R.id.ll_include_title_bar_left);
        tvTitleBarCenter = getViewById(R.id.tv_include_title_bar_center);
        tvTitleBarSecondRight = getViewById(R.id.tv_include_title_bar_right_second);
        tvTitleBarRight = getViewById(R.id.tv_include_title_bar_right);
        viewTitleBarLine = getViewById(R.id.view_include_title_bar_line);

        emptyView = getViewById(R.id.empty_layout);

        imgSubjectThumbnail = getViewById(R.id.img_act_ask_subject_thumbnail);
        tvSubjectTitle = getViewById(R.id.tv_act_ask_subject_title);
        tvSubjectPraise = getViewById(R.id.tv_act_ask_subject_praise);
        tvSubjectSummary = getViewById(R.id.tv_act_ask_subject_summary);

        viewInputBottomLayout = getViewById(R.id.include_bottom_input_layout);
        rlInputSwitchLayout = getViewById(R.id.webview_news_detail_layout);
        tvInputCommentNum = getViewById(R.id.tv_webview_comment);
        imgInputShare = getViewById(R.id.iv_webview_share);
        imgInputShare.setVisibility(View.GONE);
        imgInputCollection = getViewById(R.id.webview_bottom_first_collect);
        imgInputVoice = getViewById(R.id.imageView6);
        // Header layouts are inflated without a parent and then attached to their lists in
        // _bindView.
        viewHeadQuestion = LayoutInflater.from(this).inflate(R.layout.item_ask_act_lv_question_head, null);
        lvQuestion = getViewById(R.id.lv_act_ask_subject_question);
        viewHeadComment = LayoutInflater.from(this).inflate(R.layout.item_ask_act_lv_comment_head, null);
        rvComment = getViewById(R.id.rv_act_ask_subject_comment);

        tvEmptyQuestion = getViewById(R.id.tv_act_ask_subject_empty_question);
        tvEmptyComment = getViewById(R.id.act_ask_subject_tv_empty_comment);
        findViewById(R.id.iv_webview_share).setVisibility(View.GONE);
    }

    private void _bindView() {

        tvTitleBarCenter.setText("专题");
        tvTitleBarRight.setVisibility(View.VISIBLE);
        // Blank placeholder that keeps the title bar slot sized until the load result replaces it
        // with the bookmark label.
        tvTitleBarRight.setText("　　");

        tvTitleBarSecondRight.setVisibility(View.VISIBLE);
        tvTitleBarSecondRight.setText("分享");

        viewTitleBarLine.setVisibility(View.GONE);

        tvTitleBarRight.setOnClickListener(this);
        tvTitleBarSecondRight.setOnClickListener(this);
        llTitleBarBack.setOnClickListener(this);
        emptyView.setOnEmptyListener(this);
        tvSubjectTitle.setText(mArticleTitle);
        tvSubjectPraise.setOnClickListener(this);

        mQuestionAdapter.setOnItemCustomClickListener(this);
        // The header must be added before setAdapter, which is why onItemClick shifts positions by
        // one.
        lvQuestion.addHeaderView(viewHeadQuestion);
        lvQuestion.setAdapter(mQuestionAdapter);
        lvQuestion.setOnItemClickListener(this);

        mCommentAdapter.setClassTypeIndicatorShow(false);
        mCommentAdapter.setOnItemClickListener(this);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so the comment list does not handle nested scroll events itself.
        rvComment.setNestedScrollingEnabled(false);
        rvComment.addHeaderView(viewHeadComment);
        rvComment.setAdapter(mCommentAdapter);

        rlInputSwitchLayout.setOnClickListener(this);
        imgInputCollection.setOnClickListener(this);
        imgInputShare.setOnClickListener(this);
        imgInputVoice.setOnClickListener(this);
        tvInputCommentNum.setOnClickListener(this);
        // The bottom bookmark icon stays hidden; bookmark state is shown by the title bar text,
        // although the icon's image is still updated on load.
        imgInputCollection.setVisibility(View.GONE);
        //设置点击监听
        commitCommentDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.dialog_comment_layout_voice:
                        // The start time is recorded when voice input begins, so the comment
                        // statistics span the whole editing session.
                        comment_start = "" + BaseTimeUtil.getCurrentTime();
                        tempSpechtag = 0;

                        // Runtime permissions exist only from API 23 on. Below that, the AppOps
                        // check decides whether recording is allowed; from API 23 on, MPermissions
                        // asks and answers through requestSdcardSuccess or requestSdcardFailed.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            // 27 为录音的 AppOps 操作码
                            boolean checkOp = PermissionCheckUtil.checkOp(AskGovernmentSubjectActivity.this, 27);
                            if (checkOp) {
                                showSpeechDialog();
                            } else {
                                checkRecordPermission();
                            }
                        } else {
                            MPermissions.requestPermissions(AskGovernmentSubjectActivity.this, REQUECT_CODE_SDCARD, Manifest.permission.RECORD_AUDIO);
                        }

                        break;
                    case R.id.dialog_btn_cancel:
                        commitCommentDialog.dismiss();
                        break;
                    case R.id.dialog_btn_comment:
                        // 提交评论

                        String comment = commitCommentDialog.getText();

                        // An empty input is rejected with a toast and the dialog stays open.
                        if (TextUtils.isEmpty(comment)) {
                            showToast("您还没有输入内容");
                            return;
                        }
                        // The text is submitted only when DialogManager.isillegle returns true,
                        // and only then is the dialog closed. Otherwise the dialog stays open with
                        // its text.
                        boolean boCheck = DialogManager.isillegle(comment, AskGovernmentSubjectActivity.this);
                        if (boCheck) {
                            if (currentCommnetType == 1) {
                                commitComment();
                            } else {
                                mreply();
                            }
                            commitCommentDialog.dismiss();
                        }


                        break;
                }
            }
        });
    }

    @PermissionGrant(REQUECT_CODE_SDCARD)
    public void requestSdcardSuccess() {
        showSpeechDialog();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD)
    public void requestSdcardFailed() {
        Toast.makeText(AskGovernmentSubjectActivity.this, "请您开启录音权限", Toast.LENGTH_SHORT).show();
        // After the denial toast, checkRecordPermission handles the record permission again.
        checkRecordPermission();
    }

    @Override
    public void onSpeechResult(String result) {
        super.onSpeechResult(result);
        // Recognized text is appended to the open dialog. With no dialog showing, text is used
        // only when tempSpechtag is 1; it opens a new-comment dialog first and then appends.
        if (commitCommentDialog.isShowing()) {
            commitCommentDialog.appandString(result);
        } else if (tempSpechtag == 1) {
            showCommentDialog(1);
            commitCommentDialog.appandString(result);
        }
    }

    private void loadData() {
        GetParamsUtill paramsUtill = new GetParamsUtill("AskApi/getAskSeminarList");
        // A logged-out user has a null id, which is sent as "0" so the server still returns the
        // subject.
        if (getSetting().getUserInfoBean().getUserId() != null){
            paramsUtill.add("user_id", getSetting().getUserInfoBean().getUserId());
        }else {
            paramsUtill.add("user_id", "0");
        }
        paramsUtill.add("ask_id", mArticleId);
        // The response comes back to onReceive with TAG_ASK_GOVERNMENT_LOAD_DATA, parsed as
        // AskGovernmentSubjectBean.
        netWorkUtill.netSimple(paramsUtill.getParams(), TAG_ASK_GOVERNMENT_LOAD_DATA, this, AskGovernmentSubjectBean.class);
    }

    private void loadSubjectComment() {
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/getComment");
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userId + "");
        paramsUtill.add("id", mArticleId);
        // max_id 0 with limit 3 asks for the first page of up to three comments of type 3 for this
        // subject; the list is read from the "comments" field of the response.
        paramsUtill.add("max_id", 0 + "");
        paramsUtill.add("limit", 3 + "");
        paramsUtill.add("type", 1 + "");
        paramsUtill.add("comment_type", "3");
        new NewNetWorkUtill().netList(paramsUtill.getParams(), TAG_ASG_GOVERNMENT_GET_COMMENT_ACTION
                , this, new TypeToken<List<NewCommentBean>>() {
                }, "comments");
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // Runs for every action code, so any response closes the progress dialog and clears the
        // empty or error state of the page.
        stopProgressDialog();
        emptyView.success();
        if (action == TAG_ASK_GOVERNMENT_LOAD_DATA) {
            this.handlerHttpResult(code, msg, data);
        } else if (action == TAG_ASG_GOVERNMENT_GET_COMMENT_ACTION) {
            this.handlerCommentData(code, msg, data);
        } else if (action == COMMENT_ZAN_ACTION) {
            this.resultZan(code, msg, data);
        } else if (action == REPLAY_ACTION) {
            this.replyResult(code, msg, data);
        } else if (action == COMMIT_COMMENT_ACTION) {
            this.commentResult(code, msg, data);
        }

    }



    @Override
    public void onFail(int action, Object data) {
        super.onFail(action, data);
        stopProgressDialog();
        // Any failed request, even a like or reply, replaces the page state with the failure text;
        // tapping it calls onErroClick, which reloads the subject.
        emptyView.empty(data.toString());
    }

    /**
     * 处理HttpResult结果
     *
     * @param code Code码
     * @param msg  消息
     * @param data 数据
     */
    private void handlerHttpResult(String code, String msg, Object data) {
        // Compares against OK, while the comment handlers compare against Ok; both are inherited
        // constants.
        if (code.equals(OK)) {
            AskGovernmentSubjectBean askGovernmentSubjectBean = (AskGovernmentSubjectBean) data;
            mData = askGovernmentSubjectBean.getData();
            ImageShowUtils.imageShow(mData.getPage_image(), imgSubjectThumbnail, 15);

            tvSubjectTitle.setText(mData.getName());
            mArticleTitle = mData.getName();
            tvSubjectSummary.setText(mData.getSummary());
            tvSubjectPraise.setVisibility(View.VISIBLE);
            // A missing like count is shown as "0".
            tvSubjectPraise.setText(TextUtils.isEmpty(mData.getLike_num()) ? "0" : mData.getLike_num());
            if ("0".equals(mData.getIs_like())) {
                tvSubjectPraise.setBackgroundResource(R.drawable.icon_ask_government_subject_unpraise);
            } else {
                tvSubjectPraise.setBackgroundResource(R.drawable.icon_ask_government_subject_praise);
                // When the subject is already liked but the count reads "0", "1" is shown so the
                // liked state and the count agree.
                if ("0".equals(tvSubjectPraise.getText())) {
                    tvSubjectPraise.setText("1");
                }
            }

            // Only the exact string "1" counts as bookmarked; any other value, including null,
            // shows the unbookmarked label and red color.
            boolean isCollection = "1".equals(mData.getIs_collect());

            tvTitleBarRight.setText(isCollection ? "已收藏" : "收藏");
            tvTitleBarRight.setTextColor(getResources().getColor(isCollection ? R.color.people_daily_9D9D9D_58554F
                    : R.color.people_daily_DF0A20_EA6D68));
            imgInputCollection.setImageResource(isCollection ? R.drawable.bottom_down_collected : R.drawable.bottom_down_collect);

            // A null or empty plate list shows the empty-questions text instead of the list.
            if (mData.getPlate() == null || mData.getPlate().isEmpty()) {
                tvEmptyQuestion.setVisibility(View.VISIBLE);
                lvQuestion.setVisibility(View.GONE);
            } else {
                tvEmptyQuestion.setVisibility(View.GONE);
                lvQuestion.setVisibility(View.VISIBLE);
                mQuestionAdapter.setData(mData.getPlate());
            }

            // Comments are requested only after the subject loaded successfully, so a failed
            // subject load also leaves the comment section as it was.
            loadSubjectComment();

        } else {
            showToast(msg);
        }
    }

    /**
     * 处理评论数据
     *
     * @param code
     * @param msg
     * @param data
     */
    private void handlerCommentData(String code, String msg, Object data) {

        if (code.equals(Ok)) {
            List<NewCommentBean> beanList = (List<NewCommentBean>) data;
            // With comments, the list and the count label are shown; the label uses the size of
            // this response, for example "3评论" for three items.
            if (beanList.size() > 0) {
                //有评论
                mCommentAdapter.setData(beanList);
                rvComment.getAdapter().notifyDataSetChanged();
                rvComment.setVisibility(View.VISIBLE);
                tvEmptyComment.setVisibility(View.GONE);
                webview_bottom_first_layout_text.setVisibility(View.VISIBLE);
                tvInputCommentNum.setVisibility(View.VISIBLE);

                String commentNum = beanList.size() + "评论";
                tvInputCommentNum.setText(commentNum);
            } else {
                //无评论
                rvComment.setVisibility(View.GONE);
                tvEmptyComment.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the count's space in the bottom bar while
                // hiding it.
                tvInputCommentNum.setVisibility(View.INVISIBLE);
                webview_bottom_first_layout_text.setVisibility(View.GONE);
            }

        } else {
            showToast(msg);
        }
    }

    /**
     * 点赞当前专题
     */
    private void praiseSubject() {
        startProgressDialog();
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/clickLike");
        String userId = "0";
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userId", userId);
        paramsUtill.add("askId", mArticleId);
        // Uses action 23 with its own listener, so the result never passes through onReceive. The
        // subject is marked liked and the caller gets result code 17.
        netWorkUtill.netSimple(paramsUtill.getParams(), 23, new MyReceiveDataListener() {
            @Override
            public void onReceive(int action, String code, String msg, Object data) {
                stopProgressDialog();
                PraiseBean bean = (PraiseBean) data;
                mData.setIs_like("1");//专题已点赞
                mData.setLike_num(StringUtill.formatPraiseCount(mData.getLike_num()));
                tvSubjectPraise.setBackgroundResource(R.drawable.icon_ask_government_subject_praise);
                tvSubjectPraise.setText(StringUtill.formatPraiseCount(mData.getLike_num()));
                mQuestionAdapter.notifyDataSetChanged();
                setResult(17);
            }

            @Override
            public void onFail(int action, Object data) {
                stopProgressDialog();
                showToast(data.toString());
            }
        }, PraiseBean.class);
    }

    /**
     * 点赞问答列表
     */
    private void listDataPraise(int position, Object obj) {
        // Questions already liked ("1") get a toast; otherwise the same like endpoint is called
        // with the question's id instead of the subject id.
        final AskGovernmentQuestionBean bean = (AskGovernmentQuestionBean) obj;
        if ("1".equals(bean.getIs_like())) {//问答已点赞
            showToast("已经赞过啦");
        } else {
            startProgressDialog();
            GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/clickLike");
            String userId = "0";
            if (getSetting().getUserInfoBean().getUserId() != null) {
                userId = getSetting().getUserInfoBean().getUserId();
            }
            paramsUtill.add("userId", userId);
            paramsUtill.add("askId", bean.getId());
            netWorkUtill.netSimple(paramsUtill.getParams(), 23, new MyReceiveDataListener() {
                @Override
                public void onReceive(int action, String code, String msg, Object data) {
                    stopProgressDialog();
                    PraiseBean praiseBean = (PraiseBean) data;
                    // bean is final so the listener can update this row's object in place;
                    // notifyDataSetChanged then redraws it.
                    bean.setIs_like("1");//问答已点赞
                    bean.setLove_num(StringUtill.formatPraiseCount(bean.getLove_num()));
                    mQuestionAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFail(int action, Object data) {
                    stopProgressDialog();
                    showToast(data.toString());
                }
            }, PraiseBean.class);
        }
    }

    /**
     * 向服务器端发送参数，使专题收藏或取消
     *
     * @param isCollection 是否已经收藏
     */
    private void switchCollectionToServer(final boolean isCollection) {
        startProgressDialog();
        // true removes the bookmark with type "5"; false adds it with type "4". The endpoint and
        // the type must change together.
        GetParamsUtill paramsUtill = new GetParamsUtill(isCollection ? "HomeApi/removeCollect" : "HomeApi/userCollect");
        String userId = "0";
        if (getSetting().getUserInfoBean().getUserId() != null) {
            userId = getSetting().getUserInfoBean().getUserId();
        }
        paramsUtill.add("userid", userId);
        paramsUtill.add("id", mArticleId);
        paramsUtill.add("type", isCollection ? "5" : "4");
        netWorkUtill.netMakeSure(paramsUtill.getParams(), new IMakeSureListener() {
            @Override
            public void onSuccess() {
                stopProgressDialog();
                String str;
                if (isCollection) {
                    str = "已取消收藏";
                    tvTitleBarRight.setText("收藏");
                    tvTitleBarRight.setTextColor(getResources().getColor(R.color.people_daily_DF0A20_EA6D68));
                    mData.setIs_collect("0");
                } else {
                    str = "已收藏";
                    tvTitleBarRight.setText("已收藏");
                    tvTitleBarRight.setTextColor(getResources().getColor(R.color.people_daily_9D9D9D_58554F));
                    mData.setIs_collect("1");
                }
                showToast(str);
                // Statistics are recorded for both adding and removing a bookmark.
                statCollect(mArticleId);
            }

            @Override
            public void onError(String error) {
                stopProgressDialog();
                showToast(error);
            }
        });
    }


    //跳转到评论详情页
    private void goCommentDetail() {
        Intent i = new Intent();
        i.setClass(this, CommentActivity.class);
        // The comment page is opened with the "gov" view type and tag "3" for this subject's id
        // and current title.
        i.putExtra("viewType", "gov");
        i.putExtra("title", mArticleTitle);
        i.putExtra("articleid", mArticleId);
        i.putExtra("articleid", mArticleId);
        i.putExtra("tag", "3");
        startActivity(i);
    }

    @Override
    public void onErroClick() {
        // Retry from the empty/error view reloads the whole subject, which then reloads the
        // comments too.
        loadData();
    }

    @Override
    public void onItemClick(View v, Object object) {
        // Stored before the switch so a reply dialog opened below, and its later response, know
        // which comment or reply they target.
        tempObject = object;
        switch (v.getId()) {
            case R.id.item_comment_layout_like:
                commentZan(object);
                break;
            case R.id.item_coment_layout_icon:
                goUserCommentView(object);
                break;
            case R.id.item_coment_layout_content:
                boolean state = checkLogin("评论", 17);
                if (state) {
                    // Replying to a top-level comment. The author name goes into the dialog hint,
                    // and tag 2 makes submission call mreply.
                    replayName = ((NewCommentBean) tempObject).getUser().getUser_name();
                    showCommentDialog(2);
                } else {
                    MobclickAgent.onEvent(this, "log_comment_comment");
                }

                break;
            case R.id.item_commnt_reply_zanIv:
                replyZan(object);
                break;
            case R.id.item_comment_reply_open_tv:
                open(object);
                break;
            case R.id.item_comment_reply_content:
                state = checkLogin("评论", 17);
                if (state) {
                    // Same as above for a reply item, cast to ReplyCommentBean.
                    replayName = ((NewCommentBean.ReplyCommentBean) tempObject).getUser().getUser_name();
                    showCommentDialog(2);
                } else {
                    MobclickAgent.onEvent(this, "log_reply_comment");
                }

                break;
        }
    }

    /**
     * 回复结果
     *
     * @param code
     * @param msg
     * @param data
     */
    private void replyResult(String code, String msg, Object data) {
        if (code.equals(Ok)) {
            showToast("回复成功!");
            final NewCommentBean.ReplyCommentBean replyCommentBean = (NewCommentBean.ReplyCommentBean) data;
            // A reply to a top-level comment is appended to that comment's reply list. A reply to
            // a reply is appended to the list of the reply's parent comment, so replies show only
            // one level deep.
            if (tempObject instanceof NewCommentBean) {
                ((NewCommentBean) tempObject).getReply_comment().add(replyCommentBean);
            } else if (tempObject instanceof NewCommentBean.ReplyCommentBean) {//一级回复的子回复
                ((NewCommentBean.ReplyCommentBean) tempObject).getCommentBean().getReply_comment().add(replyCommentBean);
            }
            rvComment.getAdapter().notifyDataSetChanged();

        } else {
            showToast(msg);
        }
    }

    /**
     * 评论结果
     *
     * @param code
     * @param msg
     * @param data
     */
    private void commentResult(String code, String msg, Object data) {
        if (code.equals(Ok)) {
            showToast("评论成功!");
            NewCommentBean commentBean = (NewCommentBean) data;
            mCommentAdapter.addData(commentBean);
            rvComment.getAdapter().notifyDataSetChanged();
        } else if ("10003".equals(code)) {
            DialogManager.showForbidCommentDialog(this);
        } else {
            showToast(getString(R.string.toast_msg_server_error));
        }
    }

    /**
     * 点赞的结果处理
     *
     * @param code
     * @param msg
     * @param data
     */
    private void resultZan(String code, String msg, Object data) {
        if (code.equals(OK)) {
            // Marks the tapped item liked and updates its count through
            // StringUtill.formatPraiseCount; tempObject must still be the item that zan sent.
            if (tempObject instanceof NewCommentBean) {
                ((NewCommentBean) tempObject).setIs_like("1");
                ((NewCommentBean) tempObject).setLike_num(StringUtill.formatPraiseCount(((NewCommentBean) tempObject).getLike_num()));
            } else if (tempObject instanceof NewCommentBean.ReplyCommentBean) {
                ((NewCommentBean.ReplyCommentBean) tempObject).setIs_like("1");
                ((NewCommentBean.ReplyCommentBean) tempObject).setLike_num(StringUtill.formatPraiseCount(((NewCommentBean.ReplyCommentBean) tempObject).getLike_num()));
            }
            rvComment.getAdapter().notifyDataSetChanged();
        } else {
            showToast(msg);
        }
    }

    public void showCommentDialog(int tag) {
        comment_start = "" + BaseTimeUtil.getCurrentTime();
        currentCommnetType = tag;
        // clear() runs before show() so text from an earlier comment or reply is never reused.
        commitCommentDialog.clear();
        commitCommentDialog.show();
        if (tag == 2) {
            commitCommentDialog.setHint("回复：" + replayName);
        } else {
            commitCommentDialog.setHint("");
        }
        showSoftBoard();
    }

    /**
     * 弹出软键盘
     */
    private void showSoftBoard() {
        // Posted 200 ms later on this thread's looper so the keyboard toggle runs after the dialog
        // has started showing rather than in the same step.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 200);
    }

    /**
     * 打开
     *
     * @param object
     */
    private void open(Object object) {
        ((NewCommentBean) object).isOpen = true;
        rvComment.getAdapter().notifyDataSetChanged();
    }

    /**
     * 回复回复
     *
     * @param object
     */
    private void replyReply(Object object) {

    }

    /**
     * 点赞回复
     *
     * @param object
     */
    private void replyZan(Object object) {
        zan(object);
    }

    public void mreply() {
        String commentId = "";
        String replayFloor = "";
        // The reply target comes from tempObject. If it is neither type, the comment id and floor
        // are sent empty.
        if (tempObject instanceof NewCommentBean) {
            commentId = ((NewCommentBean) tempObject).getId();
            replayFloor = ((NewCommentBean) tempObject).getReply_floor();
        } else if (tempObject instanceof NewCommentBean.ReplyCommentBean) {
            commentId = ((NewCommentBean.ReplyCommentBean) tempObject).getId();
            replayFloor = ((NewCommentBean.ReplyCommentBean) tempObject).getReply_floor();
        }
        String location = NewsApplication.getInstance().getLocationManager().getCity();
        // An empty city falls back to a default city name, which is also sent as the user's area.
        location = TextUtils.isEmpty(location) ? "北京市" : location;
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/subReplyComment");
        // This local variable shadows the replayName field. Logged-out users get "<city> 网友" as
        // the name, and the field used for the dialog hint is left unchanged.
        String replayName = (TextUtils.isEmpty(location) ? "北京市" : location) + " 网友";
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
            replayName = getUserBean().getUsername();
        }
        paramsUtill.add("user_id", userId);
        paramsUtill.add("id", mArticleId);
        paramsUtill.add("user_name", replayName);
        paramsUtill.add("title", mArticleTitle);
        paramsUtill.add("comment_content", commitCommentDialog.getText());
        paramsUtill.add("comment_id", commentId);
        paramsUtill.add("reply_floor", replayFloor);
        paramsUtill.add("usr_area", location);
        paramsUtill.add("ip_address", IpUtill.getLocalIpAddress());
        paramsUtill.add("comment_type", "3");
        // The response is parsed as ReplyCommentBean and handled in replyResult through
        // REPLAY_ACTION.
        newNetWorkUtill.netObject(paramsUtill.getParams(), REPLAY_ACTION, this, NewCommentBean.ReplyCommentBean.class);
    }

    /**
     * 点赞评论
     *
     * @param object
     */
    private void commentZan(Object object) {
        zan(object);
    }

    public void zan(Object data) {
        String commentId = "";
        // Comments and replies both use COMMENT_ZAN_ACTION, so resultZan tells them apart by
        // tempObject's type.
        int action = COMMENT_ZAN_ACTION;
        String isLick = "0";
        if (data instanceof NewCommentBean) {
            commentId = ((NewCommentBean) data).getId();
            isLick = ((NewCommentBean) data).getIs_like();
        } else if (data instanceof NewCommentBean.ReplyCommentBean) {
            commentId = ((NewCommentBean.ReplyCommentBean) data).getId();
            isLick = ((NewCommentBean.ReplyCommentBean) data).getIs_like();
        }

        // The statistics event is recorded before the already-liked check, so each tap is counted
        // even when no request is sent.
        statCommentZan(mArticleId, commentId);
        if (isLick.equals("1")) {//已经赞过
            return;
        }
        GetParamsUtill paramsUtill = new GetParamsUtill(Urls.PARISE_CLICK_CUSTOM);
        String userId = "0";
        if (getUserBean() != null) {
            userId = getUserBean().getUserId();
        }
        paramsUtill.add("user_id", userId);
        paramsUtill.add("comment_id", commentId);
        // No result class is passed; resultZan looks only at the code and updates tempObject.
        new NewNetWorkUtill().netObject(paramsUtill.getParams(), action, AskGovernmentSubjectActivity.this, null);
    }

    /**
     * 去往用户评论视图
     *
     * @param object
     */
    private void goUserCommentView(Object object) {
        // Only top-level comments have this click target, so the object is cast to NewCommentBean;
        // the user id is sent with view type "ask_seminar".
        NewCommentBean commentBean = (NewCommentBean) object;
        Intent intent = new Intent(this, UserCommentAct.class);
        intent.putExtra("view_type", "ask_seminar");
        intent.putExtra("id", commentBean.getUser().getUser_id());
        startActivity(intent);
    }

    /**
     * 评论操作
     */
    private void commitComment() {
        // comment_end has to be set before commentArticle, which records it together with
        // comment_start from when the dialog opened.
        comment_end = "" + BaseTimeUtil.getCurrentTime();
        commentArticle();
        GetParamsUtill paramsUtill = new GetParamsUtill("HomeApi/subComment");
        String location = NewsApplication.getInstance().getLocationManager().getCity();
        String userid = "0";
        // Logged-out users are sent as "<city> 网友" with an id of "0"; the city here has no
        // fallback, so it may be empty.
        String userName = (TextUtils.isEmpty(location) ? "北京市" : location) + " 网友";
        if (getUserBean() != null) {
            userid = getUserBean().getUserId();
            userName = getUserBean().getUsername();
        }
        paramsUtill.add("user_name", userName);
        paramsUtill.add("title", mArticleTitle);
        paramsUtill.add("id", mArticleId);
        paramsUtill.add("user_area", location);
        paramsUtill.add("comment_content", commitCommentDialog.getText().toString());
        paramsUtill.add("user_id", userid);
        paramsUtill.add("ip_address", IpUtill.getLocalIpAddress());
        paramsUtill.add("comment_type", "3");
        // The response comes back to onReceive as COMMIT_COMMENT_ACTION and is handled by
        // commentResult.
        netWorkUtill.coimmitJsComment(paramsUtill.getParams(), COMMIT_COMMENT_ACTION, this);
        startProgressDialog();
    }

    /**
     * 评论埋点信息的记录。。。。
     */
    private void commentArticle() {
        // Event type "9" records a comment with its start and end times, the subject id and the
        // text length; for example, a 12-character comment sends "12".
        StasticEntity bean = new StasticEntity();
        bean.setEvent_type("9");
        bean.setStart_time("" + comment_start);
        bean.setEnd_time(comment_end);
        bean.setArticle_id(mArticleId);
        bean.setComment_length("" + commitCommentDialog.getText().length());
        bean.setStatus(comment_status);
        StastisticUtill.onEvent(bean);
    }

    /**
     * 点赞评论或点赞回复
     *
     * @param articleId 专题ID
     * @param commentId 评论或回复的ID
     */
    private void statCommentZan(String articleId, String commentId) {
        StasticEntity bean = new StasticEntity();
        // Event type "10" records a like on a comment or reply, with the subject id and the
        // comment id as the second id.
        bean.setEvent_type("10");
        bean.setStart_time("" + BaseTimeUtil.getCurrentTime());
        bean.setArticle_id(articleId);
        bean.setSecond_id(commentId);
        StastisticUtill.onEvent(bean);
    }

}
