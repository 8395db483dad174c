/*
 * Shows one ask question in an X5 web view that loads a local HTML template, with a native bottom
 * bar for comment count, follow, font size, share and back. The question id comes from the
 * launching intent and is cut to its last underscore segment. Once the template finishes loading,
 * the detail is fetched through DDWebCache and injected with JSManager; that success then triggers
 * the hot-comment and related-question fetches. Page script calls AskDetailJsObject, which posts
 * work to a Handler to open related asks, like the question, share it, or praise a comment.
 * askDetailData and commentData are filled only by web-sourced results, and later clicks and
 * bridge calls read them.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.DetailMoreDialog;
import com.gartefen.activity.widget.OneTipOneButtonDialog;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.activity.widget.x5.SchemeWebViewClient;
import com.gartefen.activity.widget.x5.X5WebView;
import com.gartefen.base.App;
import com.gartefen.entry.AskDetailData;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentData;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Result;
import com.gartefen.entry.ShareEntry;
import com.gartefen.entry.result.AskDetailResult;
import com.gartefen.entry.result.AskRelativeQuestionResult;
import com.gartefen.entry.result.CommentResult;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.JSManager;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.ShareManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.praise.PraiseDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;
import com.tencent.smtt.sdk.WebView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskDetailActivity extends MActivity implements View.OnClickListener {
    private X5WebView webView = null;
    private ShareButton shareButton = null;
    private DetailMoreDialog moreDialog = null;
    private TextView follow = null;
    private TextView commentCount = null;
    /**
     * Holds the id after formatId has reduced it to its last underscore segment; an empty value
     * makes onCreate call finish().
     */
    private String askId = "";
    /**
     * Taken from the "intent_name" extra; back() compares it with "guide", "home" and "push" to
     * decide whether to start another screen first.
     */
    private String toActName = "";
    /**
     * The value "0" makes getBottomView hide the follow, comment-count and share controls.
     */
    private String askStatus = "";//问政的真实状态
    /**
     * Stays null until the first detail result whose source is WEB; onClick skips comment, follow
     * and font-size actions while it is null, and the related fetch, share and like callbacks read
     * it.
     */
    private AskDetailData askDetailData = null;
    /**
     * Set only by a web-sourced hot-comment result; the praise callback searches its comment list
     * to bump a like count.
     */
    private CommentData commentData = null;
    /**
     * Bridge methods do not touch views directly; they post Runnables here so the work runs on the
     * looper of the thread that created this Handler in onCreate.
     */
    private Handler jsInterfaceHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        toActName = getIntent().getExtras().getString("intent_name");
        askStatus = getIntent().getExtras().getString("ask_status");
        askId = getIntent().getStringExtra("articleid");
        // Example: an extra of "news_ask_123" becomes "123"; an id with no underscore stays as it
        // is.
        askId = formatId(askId);
        // finish() does not return from onCreate, so the steps below still run for an empty id.
        if (CheckUtils.isEmptyStr(askId)) {
            finish();
        }

        jsInterfaceHandler = new Handler();

        super.onCreate(savedInstanceState);

        hideTitleView();
        // Reused by the font-size button, which fills it with the web view and the stored font
        // size before showing it.
        moreDialog = new DetailMoreDialog(this, R.style.share_dialog);
    }

    /**
     * Called from getCenterView right after webView is looked up, so the null check only matters
     * if the layout has no such view.
     */
    private void initWebView() {
        if (webView != null) {
            StyleManager.getInstance().setBackgound(webView);

            webView.setHorizontalScrollBarEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Adds ";isNightMode" to the user agent so the page script can choose its night style;
            // in day mode the agent is left as it is.
            String ua = webView.getSettings().getUserAgentString();
            if (StyleManager.getInstance().isNightMode()) {
                webView.getSettings().setUserAgentString(ua + ";isNightMode");
            }

            webView.getSettings().setCacheMode(1);
            // Page script reaches the AskDetailJsObject methods under the name "jsObj".
            webView.addJavascriptInterface(new AskDetailJsObject(), "jsObj");

            // The detail fetch waits for onPageFinished so that JSManager has a loaded template to
            // inject into; starting it earlier could push data before the page script exists.
            webView.setWebViewClient(new SchemeWebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (webView == null) {
                        return;
                    }
                    fetchAskDetailData();
                }
            });

            String index = "file:///android_asset/new_detail/index.html";

            webView.loadUrl(index);
        }
    }

    /**
     * DDWebCache keys its cache file by askId; onFinish receives a source, and only results from
     * WEB are acted on, so a cached copy is never rendered here.
     */
    private void fetchAskDetailData() {
        showProgress();
        DDRequestConfig requestConfig = new DDRequestConfig();
        requestConfig.setUrl(MessageFormat.format("http://api.news.example/ask/detail?id={0}", askId));
        requestConfig.setNeedCache(true);
        DDWebCache<AskDetailData> ddWebCache = new DDWebCache<>();
        ddWebCache.getData(FileUtils.getAskDetailFilePath(askId), requestConfig, AskDetailResult.class, new DDWebCacheCallback<AskDetailData>() {
            @Override
            public void onStart(AskDetailData askDetailData, DDWebCacheCallback.Source source) {
            }

            @Override
            public void onLoading(AskDetailData askDetailData, DDWebCacheCallback.Source source) {
            }

            @Override
            public void onFinish(String jsonString, AskDetailData askDetailData, Result errorResult, DDWebCacheCallback.Source source) {
                // A result arriving after the activity started finishing is dropped.
                if (isFinishing() || webView == null) {
                    return;
                }
                if (DDWebCacheCallback.Source.WEB.equals(source)) {
                    hideProgress();
                    // A failed web fetch hides the progress, shows a toast, and starts neither the
                    // comment fetch nor the related fetch.
                    if (askDetailData == null) {
                        ToastUtils.show(App.getInstance(), "数据获取失败");
                    } else {
                        // Stored before the calls below because fetchAskRelatedData reads the
                        // title and status from it right away, and the comment callback passes it
                        // to JSManager again.
                        AskDetailActivity.this.askDetailData = askDetailData;
                        JSManager.init(webView, jsonString, AskManager.getInstance().getAskDetailJsData(askDetailData), 3, false);
                        bindShareData();
                        showCommentCount();
                        fetchAskCommentData();
                        fetchAskRelatedData();
                    }
                }
            }
        });

    }

    /**
     * Asks for the three hot comments; the article key is built as id + "_ask_" + id, so id "123"
     * gives "123_ask_123", the same key that praise sends later.
     */
    private void fetchAskCommentData() {
        DDRequestConfig requestConfig = new DDRequestConfig();
        requestConfig.setUrl("http://api.news.example:80/comments/hotcomments");
        HashMap<String, String> paramActual = new HashMap<>();
        paramActual.put("articleid", askId + "_ask_" + askId);
        paramActual.put("count", "3");
        requestConfig.setParams(paramActual);
        requestConfig.setNeedCache(true);
        DDWebCache<CommentData> ddWebCache = new DDWebCache<>();
        ddWebCache.getData(FileUtils.getAskCommentFilePath(askId), requestConfig, CommentResult.class, new DDWebCacheCallback<CommentData>() {
            @Override
            public void onStart(CommentData commentData, DDWebCacheCallback.Source source) {
            }

            @Override
            public void onLoading(CommentData commentData, DDWebCacheCallback.Source source) {
            }

            @Override
            public void onFinish(String jsonString, CommentData commentData, Result errorResult, DDWebCacheCallback.Source source) {
                // A null comment result is ignored whatever its source, so commentData keeps its
                // previous value.
                if (isFinishing() || webView == null || commentData == null) {
                    return;
                }
                if (DDWebCacheCallback.Source.WEB.equals(source)) {
                    AskDetailActivity.this.commentData = commentData;
                    JSManager.renderComment(webView, jsonString, AskManager.getInstance().getAskDetailJsData(askDetailData), false);
                }
            }
        });
    }

    /**
     * Must run only after askDetailData is set, because the POST parameters read its title and
     * status; fetchAskDetailData only calls it on a successful web result.
     */
    private void fetchAskRelatedData() {
        DDWebCache<ArrayList<AskListQuestion>> ddWebCache = new DDWebCache<>();
        DDRequestConfig ddRequestConfig = new DDRequestConfig();
        ddRequestConfig.setUrl("http://api.news.example/ask/related");
        ddRequestConfig.setNeedCache(true);
        HashMap<String, String> paramActual = new HashMap<>();
        paramActual.put("title", askDetailData.getTitle());
        paramActual.put("question_id", askId);
        paramActual.put("status", askDetailData.getStatus());
        ddRequestConfig.setHttpType("POST");
        ddRequestConfig.setParams(paramActual);
        ddWebCache.getData(FileUtils.getAskRelatedFilePath(askId), ddRequestConfig, AskRelativeQuestionResult.class, new DDWebCacheCallback<ArrayList<AskListQuestion>>() {
            @Override
            public void onStart(ArrayList<AskListQuestion> askListQuestionList, DDWebCacheCallback.Source source) {
            }

            @Override
            public void onLoading(ArrayList<AskListQuestion> askListQuestionList, DDWebCacheCallback.Source source) {
            }

            @Override
            public void onFinish(String jsonString, ArrayList<AskListQuestion> askListQuestionList, Result errorResult, DDWebCacheCallback.Source source) {
                // The parsed list only serves as a non-null check; what the page receives is the
                // raw "data" array taken from the JSON string.
                if (isFinishing() || webView == null || askListQuestionList == null) {
                    return;
                }
                if (DDWebCacheCallback.Source.WEB.equals(source)) {
                    try {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // If "data" is missing, optJSONArray returns null and toString() throws,
                        // which lands in the catch below, so nothing is rendered.
                        JSONArray jsonArray = jsonObject.optJSONArray("data");
                        JSManager.renderAskRelatedData(webView, jsonArray.toString(), "", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * The button stays disabled while a request is in flight, which blocks a second toggle. Every
     * callback enables it again, in both branches.
     */
    private void followAsk() {
        follow.setEnabled(false);
        // The branch follows the local follow state, so one button acts as a toggle;
        // showFollowText re-reads that state after success, so the label shows whatever AskManager
        // reports after the call.
        if (AskManager.getInstance().isAskFollow(askId)) {
            AskManager.getInstance().unFollowAsk(askId, this,
                    new NetCallBack() {

                        @Override
                        public void onSuccess(int taskId, Object data, Result datas) {
                            // When the activity is finishing the button is not enabled again,
                            // because the screen is going away.
                            if (isFinishing()) {
                                return;
                            }
                            showFollowText();
                            follow.setEnabled(true);
                            ToastUtils.show(App.getInstance(), "取消关注成功");
                        }

                        @Override
                        public void onFailure(int taskId, Throwable throwable, Result datas) {
                            follow.setEnabled(true);
                        }

                        @Override
                        public void onNetworkUnavailable(int taskId) {
                            follow.setEnabled(true);
                        }
                    });
        } else {
            AskManager.getInstance().followAsk(askId, this,
                    new NetCallBack() {

                        @Override
                        public void onSuccess(int taskId, Object data, Result datas) {
                            if (isFinishing()) {
                                return;
                            }
                            showFollowText();
                            // The "ask_has_fllowed" flag lives in non-clearing preferences, so the
                            // hint dialog appears on the first successful follow only, and every
                            // later follow shows a toast.
                            if (PreferenceNoClearUtils.getBoolPreference("ask_has_fllowed", false, App.getInstance())) {
                                ToastUtils.show(App.getInstance(), "关注成功");
                            } else {
                                PreferenceNoClearUtils.saveBoolPreference("ask_has_fllowed", true, App.getInstance());
                                showFirst("可以在\"我的提问\"页中持续追踪关注问题的发展进展和讨论情况哦", "知道了");
                            }
                            follow.setEnabled(true);
                        }

                        @Override
                        public void onFailure(int taskId, Throwable throwable, Result datas) {
                            follow.setEnabled(true);
                        }

                        @Override
                        public void onNetworkUnavailable(int taskId) {
                            follow.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Fills the share button from the detail; does nothing until askDetailData is loaded.
     */
    private void bindShareData() {
        if (askDetailData != null) {
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("id", askDetailData.getQuestion_id());
            data.put("share_title", askDetailData.getTitle());
            data.put("SHARE_DESC", askDetailData.getShare_slogan());
            data.put("share_img_url", askDetailData.getShare_logo());
            data.put("shareUrl", askDetailData.getShare_url());
            shareButton.setData(data);
        }
    }

    private void showCommentCount() {
        if (askDetailData != null && commentCount != null) {
            // Shows the count through CommonUtils.getNumberFormat followed by the "评" suffix.
            commentCount.setText(CommonUtils.getNumberFormat(askDetailData.getComment_num()) + "评");
        }
    }

    /**
     * Picks one of four text/stroke colour pairs from follow state and night mode; mutate() keeps
     * the stroke change from reaching other views that share the same background drawable.
     */
    private void showFollowText() {
        if (follow != null) {
            if (AskManager.getInstance().isAskFollow(askId)) {
                follow.setText("已关注");
                if (isNightMode) {
                    follow.setTextColor(Color.parseColor("#ea6969"));
                    ((GradientDrawable) follow.getBackground().mutate()).setStroke(
                            1, Color.parseColor("#ea6969"));
                } else {
                    follow.setTextColor(Color.parseColor("#4882ae"));
                    ((GradientDrawable) follow.getBackground().mutate()).setStroke(
                            1, Color.parseColor("#4882ae"));
                }
            } else {
                follow.setText("+关注");
                if (isNightMode) {
                    follow.setTextColor(Color.parseColor("#87a7b7"));
                    ((GradientDrawable) follow.getBackground().mutate()).setStroke(
                            1, Color.parseColor("#303d4c"));
                } else {
                    follow.setTextColor(Color.parseColor("#666666"));
                    ((GradientDrawable) follow.getBackground().mutate()).setStroke(
                            1, Color.parseColor("#999999"));
                }
            }
        }
    }

    /**
     * Keeps only the text after the last underscore: "a_b_42" gives "42". "_" splits into an empty
     * array and "abc_" into one element, so both come back unchanged.
     */
    private String formatId(String askid) {
        if (!CheckUtils.isEmptyStr(askid) && askid.contains("_")) {
            String[] sp = askid.split("_");
            if (sp.length > 1) {
                askid = sp[sp.length - 1];
            }
        }
        return askid;
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the NBS tracing agent before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // Comment, follow and font-size need the loaded detail and do nothing before it
            // arrives; back works at any time.
            case R.id.comment_count:
                if (askDetailData != null) {
                    Intent intent = new Intent(this, AskDiscussActivity.class);
                    intent.putExtra("ask_id", askId);
                    intent.putExtra("title", askDetailData.getTitle());
                    startActivity(intent);
                }
                break;
            case R.id.follow:
                if (askDetailData != null) {
                    followAsk();
                }
                break;
            case R.id.back:
                back();
                break;
            case R.id.font_size:
                if (askDetailData != null) {
                    int mTextSize = SettingManager.getFontSize(getApplicationContext());
                    moreDialog.setMoreInfo(webView, mTextSize);
                    moreDialog.show();
                }
                break;
            default:
                break;

        }
    }

    /**
     * For "guide" or "home" the named screen is started before closing; for "push" the home tab is
     * started only when SystemManager says the app is not running. Any other value, or none, just
     * closes.
     */
    @Override
    protected void back() {
        if (!TextUtils.isEmpty(toActName)) {
            if (toActName.equals("guide")) {
                Intent intent = new Intent(this, GuidePageActivity.class);
                startActivity(intent);
            } else if (toActName.equals("home")) {
                Intent intent = new Intent(this, HomeTabActivity.class);
                startActivity(intent);
            } else if (toActName.equals("push")) {
                if (!SystemManager.getInstance().isAppRunning()) {
                    Intent intent = new Intent(this, HomeTabActivity.class);
                    startActivity(intent);
                }
            }
        }
        super.back();
    }

    @Override
    protected void next() {
    }

    @Override
    protected View getCenterView() {
        // webView must be assigned before initWebView, which only configures and loads it when the
        // field is non-null.
        View centerView = getLayoutInflater().inflate(
                R.layout.activity_ask_detail, null);
        webView = (X5WebView) centerView.findViewById(R.id.content);
        initWebView();
        return centerView;
    }

    @Override
    protected View getBottomView() {
        // Assigns commentCount, follow and shareButton, which showCommentCount, showFollowText,
        // bindShareData and followAsk use later.
        View bottomView = getLayoutInflater().inflate(
                R.layout.layout_ask_detail_bottom, null);

        ImageView back = (ImageView) bottomView.findViewById(R.id.back);
        ImageView fontSize = (ImageView) bottomView
                .findViewById(R.id.font_size);
        commentCount = (TextView) bottomView.findViewById(R.id.comment_count);
        follow = (TextView) bottomView.findViewById(R.id.follow);
        shareButton = (ShareButton) bottomView.findViewById(R.id.share);

        commentCount.setOnClickListener(this);
        follow.setOnClickListener(this);
        back.setOnClickListener(this);
        fontSize.setOnClickListener(this);

        // Icons and the comment-count stroke switch with night mode; mutate() again keeps the
        // stroke change on this view only.
        if (isNightMode) {
            back.setImageResource(R.drawable.bottom_down_back_night);
            fontSize.setImageResource(R.drawable.bottom_down_size_night);
            ((GradientDrawable) commentCount.getBackground().mutate()).setStroke(
                    1, Color.parseColor("#303d4c"));
        } else {
            back.setImageResource(R.drawable.bottom_down_back);
            fontSize.setImageResource(R.drawable.bottom_down_size);
            ((GradientDrawable) commentCount.getBackground().mutate()).setStroke(
                    1, Color.parseColor("#999999"));
        }
        // A status of "0" makes the three controls invisible but keeps their space in the layout.
        if ("0".equals(askStatus)) {
            follow.setVisibility(View.INVISIBLE);
            commentCount.setVisibility(View.INVISIBLE);
            shareButton.setVisibility(View.INVISIBLE);
        }
        // Sets the first follow label from local state before any network result arrives.
        showFollowText();

        return bottomView;
    }

    /**
     * Shows a one-button dialog with the given message and button text; praise-free, used here
     * only for the first-follow hint.
     */
    private void showFirst(String msg, String ok) {
        OneTipOneButtonDialog dialog = new OneTipOneButtonDialog(this,
                R.style.dm_alert_dialog);

        dialog.getMessage().setText(msg);
        dialog.getOk().setText(ok);
        dialog.show();
    }

    /**
     * Each bridge method that does work posts it to jsInterfaceHandler instead of running it in
     * the call from the page.
     */
    class AskDetailJsObject {

        @JavascriptInterface
        public void relatedAsk(final String askId, final String title) {
            jsInterfaceHandler.post(new Runnable() {
                public void run() {
                    MLog.i("relatedAsk");
                    Intent intent = new Intent(AskDetailActivity.this, AskDetailActivity.class);
                    intent.putExtra("articleid", askId);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void praiseArticle(final String id, String extra) {
            MLog.i("ppppp id=" + id);
            jsInterfaceHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Sends a like for the question; failure and no-network callbacks do nothing,
                    // so the page gets no native signal in those cases.
                    AskManager.getInstance().supportAsk(id, AskDetailActivity.this, new NetCallBack() {

                        @Override
                        public void onSuccess(int taskId, Object data, Result datas) {
                            // On success the like count is raised by one from the detail's
                            // like_num, and the id is returned to the caller as a RESULT_OK
                            // result.
                            DataCountsUtils.getInstance().addCount(id, askDetailData.getLike_num(), DataCount.TYPE_LIKE, 1);
                            Intent intent = new Intent();
                            intent.putExtra("id", id);
                            setResult(RESULT_OK, intent);
                        }

                        @Override
                        public void onFailure(int taskId, Throwable throwable, Result datas) {
                        }

                        @Override
                        public void onNetworkUnavailable(int taskId) {
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void hideLoading() {

        }

        @JavascriptInterface
        public void share(final String type) {
            jsInterfaceHandler.post(new Runnable() {
                @Override
                public void run() {
                    ShareEntry shareEntry = new ShareEntry();
                    // All fields come from askDetailData, so this expects the detail to have
                    // loaded before the page offers sharing.
                    shareEntry.setId(askDetailData.getQuestion_id());
                    shareEntry.setTitle(askDetailData.getTitle());
                    shareEntry.setDesc(askDetailData.getShare_slogan());
                    shareEntry.setShare_url(askDetailData.getShare_url());
                    shareEntry.setShare_logo(askDetailData.getShare_logo());
                    // platform position expected by ShareManager
                    int pos = 0;
                    // Traced: "weibo" gives 6, "wxtimeline" gives 1, and "wxsession" or any other
                    // string keeps 0.
                    if ("weibo".equals(type)) {
                        pos = 6;
                    } else if ("wxsession".equals(type)) {
                        pos = 0;
                    } else if ("wxtimeline".equals(type)) {
                        pos = 1;
                    }
                    new ShareManager(mContext).doShare(pos, shareEntry, false);
                }
            });
        }

        @JavascriptInterface
        public void praise(final String cmtId, String extra) {
            jsInterfaceHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Uses the same composite key as the hot-comment fetch, id + "_ask_" + id,
                    // with the praised comment id as the last argument.
                    CommentDataUtils.getInstance(AskDetailActivity.this).supportComment(NetTask.TAG_SUPPORT_COMMENT, new NetCallBack() {

                        @Override
                        public void onSuccess(int taskId, Object data, Result datas) {
                            // Only a result with error code 0 updates anything; a null result or
                            // any other code returns before the local record is touched.
                            if (datas != null && datas.getErrorCode() == 0) {
                                // Finds the praised comment and raises its count: an empty
                                // like_num becomes "1", and "5" becomes "6". A value that does not
                                // parse as an integer throws, is caught, and leaves the count as
                                // it was.
                                for (CommentBlock cmt : commentData.getComments()) {
                                    if (cmt.getComment_id().equals(cmtId)) {
                                        try {
                                            if (TextUtils.isEmpty(cmt.getLike_num())) {
                                                PraiseDataUtils.savePraiseCommentId(cmt.getComment_id(), true, "1");
                                                cmt.setLike_num("1");
                                            } else {
                                                int likeNum = Integer.parseInt(cmt.getLike_num()) + 1;
                                                PraiseDataUtils.savePraiseCommentId(cmt.getComment_id(), true, likeNum + "");
                                                cmt.setLike_num(String.valueOf(likeNum));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    }
                                }
                            } else {
                                return;
                            }
                            // append the praised comment id to the local record of this ask
                            String praisePath = FileUtils.getFileUrl("praise_record", askId);
                            String praiseIdRecord = (String) FileUtils.unserializeObject(praisePath);
                            if (TextUtils.isEmpty(praiseIdRecord)) {
                                FileUtils.serializeObject(praisePath, cmtId);
                            } else {
                                StringBuffer sb = new StringBuffer(praiseIdRecord);
                                sb.append(",").append(cmtId);
                                FileUtils.serializeObject(praisePath, sb.toString());
                            }
                        }

                        @Override
                        public void onNetworkUnavailable(int taskId) {
                        }

                        @Override
                        public void onFailure(int taskId, Throwable throwable, Result datas) {
                        }
                    }, askId + "_ask_" + askId, cmtId);
                }

            });
        }

        @JavascriptInterface
        public void onRenderFinish() {
        }
    }
}
