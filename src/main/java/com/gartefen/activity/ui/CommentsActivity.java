/*
 * Shows an article's comment list inside a WebView that loads a bundled HTML page, and bridges
 * that page to native comment, reply, praise, share and voice features. When the page finishes
 * loading, doGetCommentsListRequest fetches the first 20 comments, and the JSON is pushed into the
 * page through JSManager. Pull-down refresh refetches from the start. Load-more asks the page for
 * its last comment id, and the page answers through ForJsMethods.loadMore, which fetches the next
 * page and appends it. Bridge calls that must show UI, such as sharing, are posted to the
 * activity's Handler. Reply taps open the edit screen, and its result re-enables the edit bar.
 */
package com.gartefen.activity.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.activity.widget.pulltorefreshwebview.PullToRefreshLayout;
import com.gartefen.activity.widget.pulltorefreshwebview.PullableWebView;
import com.gartefen.base.App;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.JSManager;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.comment.OnSubmitCommentListener;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 */
public class CommentsActivity extends MActivity implements View.OnClickListener, OnSubmitCommentListener, VoiceUtils.VoiceCallBack {
    /**
     * Global name under which ForJsMethods is exposed to the page script, so the HTML must call
     * the bridge methods on this object.
     */
    private static final String jsObj = "jsObj";

    public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
    public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;

    /**
     * Message code handled by the Handler; its obj is the HashMap with "shareUrl" and "text" built
     * by ForJsMethods.shareComment.
     */
    public static final int DO_JS_COMMENT_SHARE = 1;
    //隐藏loading
    public static final int HIDE_LOADING_VIEW = 2;

    /**
     * Intent extra keys read with getStringExtra in getIntentData, so callers must put these
     * values as Strings or they read back as null.
     */
    public static final String NEWS_ID = "news_id";
    public static final String NEWS_TITLE = "news_title";
    public static final String NEWS_TIME = "news_time";
    public static final String NEWS_TAGID = "tagid";
    public static final String NEWS_TYPE = "news_type";
    public static final String NEWS_COMMENT_COUNT = "comment_count";

    private PullableWebView webView;
    private PullToRefreshLayout layout;
    private TextView tvTitle;
    private TextView tvEmptyTxt;
    private RelativeLayout editLayout;
    private ImageView btnBack;
    private ImageView commentView;
    /**
     * The article fields start as "" but are overwritten by getIntentData with whatever the Intent
     * holds, including null for a missing extra; only commentCount gets a fallback.
     */
    String articleId = "";
    String articleType = "";
    String title = "";
    String time = "";
    String tagid = "";
    String commentCount = "";
    private Handler handler;
    private ShareDialog shareDialog;

    private GuideHelper guideHelper;
    private RelativeLayout layout_footer;
    //手势检测器
    private GestureDetector gestureDetector;
    /**
     * loadMore fetches more comments only while this is 0, and nothing in this class changes it.
     */
    private int mCurrentTab = 0;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideTitleView();
        hideNextBtn();
        getIntentData();
        init();

        // JavascriptInterface methods run on a WebView background thread, so bridge calls that
        // touch dialogs post a Message here to run on the thread that created this Handler.
        this.handler = new Handler() {

            @SuppressWarnings("deprecation")
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DO_JS_COMMENT_SHARE:
                        HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                        // Ignoring a share request while the dialog is open keeps repeated taps in
                        // the page from re-filling or re-showing it.
                        if (!shareDialog.isShowing()) {
                            shareDialog.setCommentData("", title, map.get("text"), map.get("shareUrl"));
                            shareDialog.show();
                        }
                        break;
                }
            }
        };

        // The "voiceComment" key must match the one passed to startVoiceListen in onClick.
        createVoice(this, "voiceComment");
    }

    private void showRefreshData(int tag, String jsonStr, String praises) {
        // An empty response shows the empty-list text and also closes the pull-down refresh state.
        if (!TextUtils.isEmpty(jsonStr)) {
            tvEmptyTxt.setVisibility(View.GONE);
            // SUCCEED closes the pull layout's refresh header.
            layout.refreshFinish(PullToRefreshLayout.SUCCEED);
            // addData is fetched again on every refresh and passed with the JSON so the page
            // renders using the article's current extra data.
            String addData = NewsDetailManager.getInstance().getJSData(articleId, null);
            // Only the new-comment and hot-comment tags render; any other tag still hides the
            // empty text and closes the refresh header but leaves the page unchanged.
            switch (tag) {
                case NetTask.TAG_GET_COMMENT:
                    JSManager.renderNewComment(webView, jsonStr, addData);
                    break;
                case NetTask.TAG_GET_HOT_COMMENT:
                    JSManager.renderHotComment(webView, jsonStr, addData);
                    break;
            }
        } else {
            tvEmptyTxt.setVisibility(View.VISIBLE);
            layout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Only TAG_GET_COMMENT appends rows, but the scroll and loadmoreFinish below run for every tag
     * and for an empty response, so the load-more footer is always closed.
     */
    private void showLoadMoreData(int tag, String jsonStr, String praises) {
        if (!TextUtils.isEmpty(jsonStr)) {
            switch (tag) {
                case NetTask.TAG_GET_COMMENT:
                    String addData = NewsDetailManager.getInstance().getJSData(articleId, null);
                    JSManager.renderNewCommentAppend(webView, jsonStr, addData);
                    break;
            }
        }

        webView.scrollToPx();
        layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }


    @Override
    protected void next() {

    }

    /**
     * Inflates the night or day layout depending on isNightMode and keeps the matching footer in
     * layout_footer without attaching it. tvTitle, layout and webView are assigned here, and
     * getIntentData, init and initWebView dereference them, so this must run before them.
     */
    protected View getCenterView() {

        View view = null;
        if (isNightMode) {
            view = inflater.inflate(R.layout.comment_list_act_night, null);
            layout_footer = (RelativeLayout) inflater.inflate(R.layout.layout_mycomment_footer_night, null);

        } else {
            view = inflater.inflate(R.layout.comment_list_act, null);
            layout_footer = (RelativeLayout) inflater.inflate(R.layout.layout_mycomment_footer, null);
        }
        // findViewById
        tvTitle = (TextView) view.findViewById(R.id.comment_list_act_title);
        webView = (PullableWebView) view.findViewById(R.id.comment_list_act_webview);
        layout = (PullToRefreshLayout) view.findViewById(R.id.comment_list_act_pull_layout);
        tvEmptyTxt = (TextView) view.findViewById(R.id.comment_list_act_empty);

        // Created here so the Handler's share case always has a dialog to check and show.
        shareDialog = new ShareDialog(this, R.style.share_dialog);
        // 初始化WebView
        initWebView();
        return view;
    }

    /**
     * Registers this activity as the click listener for the back button, the edit bar and the
     * voice button, all dispatched by id in onClick.
     */
    protected View getBottomView() {
        View view = inflater.inflate(R.layout.comment_list_bottom, null);
        btnBack = (ImageView) view.findViewById(R.id.comment_list_bottom_back);
        btnBack.setOnClickListener(this);
        editLayout = (RelativeLayout) view.findViewById(R.id.comment_list_comment_edit_layout);
        editLayout.setOnClickListener(this);


        commentView = (ImageView) view.findViewById(R.id.commentView);
        commentView.setOnClickListener(this);

        return view;
    }

    /**
     * 获取传递的新闻id、标题、时间、tagid、类型和评论数
     */
    private void getIntentData() {
        articleId = getIntent().getStringExtra(NEWS_ID);
        title = getIntent().getStringExtra(NEWS_TITLE);
        time = getIntent().getStringExtra(NEWS_TIME);
        tagid = getIntent().getStringExtra(NEWS_TAGID);
        articleType = getIntent().getStringExtra(NEWS_TYPE);
        commentCount = getIntent().getStringExtra(NEWS_COMMENT_COUNT);
        // A missing or empty comment count becomes "0".
        if (CheckUtils.isEmptyStr(commentCount)) {
            commentCount = "0";
        }
        if (CheckUtils.isNoEmptyStr(title)) {
            // Turns HTML line breaks into real ones, e.g. "Line A<br>Line B" becomes two lines.
            // The title field keeps the replaced text, so the share dialog also gets it.
            title = title.replaceAll("<br>", "\n");
            tvTitle.setText(title);
        }
    }

    private void init() {

        // 新闻评论list初始化
        guideHelper = new GuideHelper();
        guideHelper.show(mContext, "guide_comment", "guide_voice_comment");
        // Pull-down refetches the first page by passing an empty lastId. Pull-up does not fetch
        // here: getNewCommentId asks the page for its last comment id, and the page replies
        // through ForJsMethods.loadMore.
        layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                doGetCommentsListRequest(articleId, NetTask.TAG_GET_COMMENT, "", tagid);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                JSManager.getNewCommentId(webView);
            }
        });
    }



    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // A transparent background lets the night or day layout behind the WebView show through.
        webView.setBackgroundColor(App.getInstance().getResources().getColor(R.color.transparent));
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setEnablePullDown(false);
        // JS
        WebSettings webSettings = webView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Appending ";isNightMode" to the user agent lets the page detect night mode before any
        // bridge call; ForJsMethods.isNightMode reports the same setting.
        String ua = webSettings.getUserAgentString();
        if (StyleManager.getInstance().isNightMode()) {
            webSettings.setUserAgentString(ua + ";isNightMode");
        }
        // 设置缓存模式
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 首次加载时阻塞网络图片，页面加载完成后还原
        webSettings.setBlockNetworkImage(true);
        // 注册JS接口
        webView.addJavascriptInterface(new ForJsMethods(), jsObj);

        if (StyleManager.getInstance().isNightMode()) {

            webView.loadUrl("file:///android_asset/new_detail/index.html");
        } else {

            webView.loadUrl("file:///android_asset/new_detail/index.html");
        }
        // 加载完成之后的回调
        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isShouldOverrideUrl = false;
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme != null && !TextUtils.isEmpty(uri.getQuery())
                            && !TextUtils.isEmpty(uri.getQueryParameter("news_link"))) {
                        String type = uri.getQueryParameter("type");
                        String news_link = uri.getQueryParameter("news_link");
                        String redirect_id = uri.getQueryParameter("redirect_id");
                        String category_id = uri.getQueryParameter("category_id");
                        String isGovDetail = uri.getQueryParameter("isGovDetail");
                        // Links whose news_link is 31 or 3 are opened in an external viewer
                        // instead of this WebView. Every other value is handled natively.
                        if(news_link.equals("31")||news_link.equals("3")){//31 3是外链
                            isShouldOverrideUrl = true;
                            try {
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                            } catch (ActivityNotFoundException e) {
                                // no app for this link: it is ignored
                            }
                        }else {
                                isShouldOverrideUrl = true;
                                HashMap<String, String> extension = new HashMap<>();
                                // Only the exact value "1" for isGovDetail adds the gov_detail
                                // marker to the jump extras.
                                if("1".equals(isGovDetail)){
                                    extension.put("gov_detail","gov_detail");
                                }
                                extension.put("id",redirect_id);
                                // The second argument joins the link type and target id with "|",
                                // so the example above passes "5|9".
                                DetailsDispatcher.doJump(view.getContext(), ""+category_id, news_link+"|"+redirect_id, type, "", extension);
                        }
                    } else {
                        isShouldOverrideUrl = false;
                        MLog.i("SchemeWebViewClient111 444 id=" + url);
                    }
                }
                return isShouldOverrideUrl;
            }

            // Re-enables network images that were blocked during the first load, then requests the
            // first page of comments. The request waits until the page exists so the JSManager
            // render calls have a target, and every page finish starts a new fetch.
            public void onPageFinished(WebView paramWebView, String paramString) {
                super.onPageFinished(paramWebView, paramString);
                paramWebView.getSettings().setBlockNetworkImage(false);//页面加载完成后还原
                MLog.i("onPageFinish url=" + paramString);
                NewsDetailManager.getInstance().getJSData(articleId, null);
                doGetCommentsListRequest(articleId, NetTask.TAG_GET_COMMENT, "", tagid);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the NBS instrumentation agent before it is handled.
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.commentView:
                startVoiceListen(this, "voiceComment");
                break;
            case R.id.comment_list_bottom_back:
                back();
                break;
            case R.id.comment_list_comment_edit_layout:  //回复楼主
                // Disabling the edit bar stops a double tap from opening two edit screens;
                // onActivityResult enables it again.
                editLayout.setEnabled(false);
                startActivityToEditComment(articleId, "", "", "", "", tagid, articleType, "");
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit bar is re-enabled for every request and result code, including a cancelled
        // edit.
        editLayout.setEnabled(true);
    }

    /**
     * 获取评论列表
     */
    private void doGetCommentsListRequest(final String newsId, final int tag, final String lastId, final String tagid) {
        // Requests 20 comments. An empty lastId marks a first-page load that replaces the list; a
        // non-empty one is the id the page reported for paging, and the result is appended.
        CommentDataUtils.getInstance(this).getCommentData(tag, newsId, lastId, 20, true, false, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object object, Result result) {
                if (object != null) {
                    String jsonStr = (String) object;
                    String maxid = lastId;
                    JSONObject obj = new JSONObject();
                    try {
                        // The ids this device has praised for the article are read from the
                        // per-article praise_record file into {"praise": ...}, which becomes the
                        // praises argument of the render methods.
                        String filePathNew = FileUtils.getFileUrl("praise_record", newsId);
                        String praise = (String) FileUtils.unserializeObject(filePathNew);
                        if (TextUtils.isEmpty(praise)) {
                            obj.put("praise", "");
                        } else {
                            obj.put("praise", praise);
                        }
                        //根据是否还有更多数据决定列表底部显示的提示
                        MLog.i("onSuccess isHasMoreData()=" + result.isHasMoreData());
                        // With more data, pull-up stays on and the page shows tip 0. Without it,
                        // pull-up is turned off and tip 1 is shown unless the error code is 1.
                        if (result.isHasMoreData()) {
                            webView.setEnablePullUp(true);
                            JSManager.commentTip(webView, 0);
                        } else {
                            webView.setEnablePullUp(false);
                            if (result.getErrorCode() != 1) {
                                JSManager.commentTip(webView, 1);
                            }

                        }

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // maxid is just lastId, so an empty value means a refresh and anything else
                    // means load-more.
                    if (TextUtils.isEmpty(maxid)) {
                        showRefreshData(tag, jsonStr, obj.toString());
                    } else {
                        showLoadMoreData(tag, jsonStr, obj.toString());
                    }
                }
            }

            @Override
            public void onNetworkUnavailable(int tag) {
                // Having no network is treated as a failure, so the header that is spinning still
                // gets closed.
                onFailure(tag, null, null);
            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                // Uses the same lastId test as onSuccess to choose which header to close. SUCCEED
                // only stops the spinner; no error is shown.
                if (TextUtils.isEmpty(lastId)) {
                    layout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }

    /**
     * Methods the page script calls through the jsObj global. They run off the UI thread, which is
     * why shareComment and hideLoading post to the Handler.
     */
    class ForJsMethods {


        @JavascriptInterface
        public void comment(String info1, String info2) {
            if (TextUtils.isEmpty(info2)) {
                commentMain(info1);
            } else {
                repley(info1, info2);
            }

        }

        @JavascriptInterface
        public void loadMore(String id) {
            if (mCurrentTab == 0) {
                doGetCommentsListRequest(articleId, NetTask.TAG_GET_COMMENT, id, tagid);
            }
        }


        /**
         * 本地控制界面的黑白夜间模式
         */
        @JavascriptInterface
        public boolean isNightMode() {
            return StyleManager.getInstance().isNightMode();
        }

        @JavascriptInterface
        public void praise(final String commentId, final String flag) {
            CommentDataUtils.getInstance(CommentsActivity.this).supportComment(NetTask.TAG_SUPPORT_COMMENT, new NetCallBack() {

                @Override
                public void onSuccess(int tag, Object obj, Result result) {
                    if (result != null && result.getErrorCode() == 0) {
                        if (("1").equals(flag)) {
                            String filePath = FileUtils.getFileUrl("praise_record", articleId);
                            String praises = (String) FileUtils.unserializeObject(filePath);
                            if (TextUtils.isEmpty(praises)) {
                                FileUtils.serializeObject(filePath, commentId);
                            } else {
                                FileUtils.serializeObject(filePath, new StringBuffer(praises).append(",").append(commentId).toString());
                            }
                        }
                    }
                }

                @Override
                public void onNetworkUnavailable(int tag) {

                }

                @Override
                public void onFailure(int tag, Throwable t, Result result) {

                }
            }, "", commentId);
        }

        @JavascriptInterface
        public void onRenderFinish() {
        }

        @JavascriptInterface
        public void showToast(String text) {
            ToastUtils.show(App.getInstance(), text);
        }


        @JavascriptInterface
        public void shareComment(String shareUrl, String text) {
            // Bridge calls arrive off the UI thread, so the dialog work is handed to the Handler's
            // DO_JS_COMMENT_SHARE case.
            Message msg = handler.obtainMessage(DO_JS_COMMENT_SHARE);
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("shareUrl", shareUrl);
            map.put("text", text);
            msg.obj = map;
            handler.sendMessage(msg);
        }

        // 隐藏加载界面
        @JavascriptInterface
        public void hideLoading() {
            Message msg = handler.obtainMessage(HIDE_LOADING_VIEW);
            handler.sendMessage(msg);
        }
    }

    /**
     * 回复楼主接口
     */
    public void commentMain(String info1) {
        // info1 must have at least three "|"-separated fields (comment id, user id, user name), or
        // the array access throws. For "101|7|nick" the edit screen opens with 101 as both the
        // main and the replied comment id, user 7, and an empty floor.
        String[] array_info = info1.split("\\|");
        String mainCommentId = array_info[0];
        String mainUserId = array_info[1];
        String mainUsername = array_info[2];
        MLog.i("commentMain info1=" + info1);
        MLog.i("commentMain mainCommentId=" + mainCommentId);
        MLog.i("commentMain mainUserId=" + mainUserId);
        MLog.i("commentMain mainUsername=" + mainUsername);
        startActivityToEditComment(articleId, mainCommentId, mainCommentId, mainUserId, mainUsername, tagid, articleType, "");
    }

    /**
     * 回复回复接口
     */
    public void repley(String info1, String info2) {
        MLog.i("repley info1=" + info1);
        MLog.i("repley info2=" + info2);
        // info1 needs four fields (replied comment id, user id, user name, floor), and info2's
        // first field is the top-level comment id. For info1 "205|9|nick|3" and info2 "101|7", the
        // edit screen gets main 101, reply 205, user 9 and floor 3.
        String[] array_info1 = info1.split("\\|");
        String[] array_info2 = info2.split("\\|");
        String repleyCommentId = array_info1[0];
        String replayUserId = array_info1[1];
        String replayUsername = array_info1[2];
        String floor = array_info1[3];

        String mainCommentId = array_info2[0];
        String mainUserId = array_info2[1];
        startActivityToEditComment(articleId, mainCommentId, repleyCommentId, replayUserId, replayUsername, tagid, articleType, floor);
    }

    @Override
    public void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid,
                                       String content, String replyuserid, String replyuserName,
                                       String categoryid, String articleType, String floor) {
        // Inserts the newly submitted comment into the page at once instead of refetching the
        // list.
        NewsDetailManager.getInstance().showCommentImmediately(this,
                webView, result, articleid, commentid,
                repcommentid, content, replyuserid, replyuserName,
                categoryid, articleType, floor);
    }


    @Override
    public void onClickConfirm(String result) {
        // The recognised voice text is passed as the extra last argument so the edit screen opens
        // pre-filled. The edit bar is disabled just as for a tap and is re-enabled in
        // onActivityResult.
        editLayout.setEnabled(false);
        //说点什么页面文本框跟语音的复用
        startActivityToEditComment(articleId, "", "", "", "", tagid, articleType, "", result);
    }

    @Override
    public void onCancelClick() {

    }
}
