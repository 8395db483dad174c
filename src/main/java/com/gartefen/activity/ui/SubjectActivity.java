/*
 * Shows a topic page as a pull-to-refresh list built from a file cache and two network requests.
 * getFileData draws the cached topic first, then reFreshData asks for the topic and its hot
 * comments. Each reply arrives in onSuccess, onFailure or onNetworkUnavailable, and all three call
 * setData to rebuild the list. The topic, comment blocks and comment count are shared fields that
 * these separate callbacks fill in any order. setData therefore redraws only once a topic with a
 * focus exists, and keeps a hot comments title row and footer only while comments exist. The
 * bottom bar opens the comment editor, the comment list, voice comment input and back navigation.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.zenmero.baserecyclerview.view.PDRecyclerView;
import com.zenmero.baserecyclerview.wrapper.EmptyWrapper;
import com.zenmero.baserecyclerview.wrapper.HeaderAndFooterWrapper;
import com.zenmero.baserecyclerview.wrapper.LoadMoreWrapper;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.NewsSingleItemAdapter;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.Comment.CommentView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.base.App;
import com.gartefen.entry.Button;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentData;
import com.gartefen.entry.Focus;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.entry.TopicObject;
import com.gartefen.entry.TopicResult;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.MediaProgressManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.parser.json.TopicJsonParser;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.test.helper.CustomLayoutManager;
import com.gartefen.test.helper.FloatingRecyclerViewHelper;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;
import com.gartefen.video.OnChangeScreenListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity implements the click, network, voice and refresh callbacks itself, so it passes
 * itself as the listener to NetTask, CommentDataUtils, the voice helpers and the PDRecyclerView.
 */
public class SubjectActivity extends MActivity implements View.OnClickListener, NetCallBack, VoiceUtils.VoiceCallBack, PDRecyclerView.OnRefreshListener {

    private RelativeLayout editLayout;
    private TextView tvGoodNum;
    private ShareButton btnShare;
    private ImageView btnBack;
    private CollectView collectView;
    private ImageView voiceCommentView;
    private GuideHelper guideHelper;

    private String articleId;
    private String articleType;

    private String repcommentid;
    private String replyToName;

    /**
     * Set true after the cache read and after any subject request callback; setData draws nothing
     * while it is false.
     */
    private boolean isGetDetail = false;
    /**
     * Set true whenever the hot comment request completes, whatever the outcome.
     */
    private boolean isGetCommen = false;
    private Result resultObj;
    /**
     * Comment count as a string from the server. showCommentNum parses a missing or non-numeric
     * value as 0, and the comments screen is sent "0" when it is null or empty.
     */
    private String count;
    private ShareDialog shareDialog;
    private String categoryid;
    /**
     * The one hot comments title row, created in bindViews; setData removes it and adds it back so
     * the groups hold it at most once.
     */
    private NewsGroup titleNewsGroup;
    /**
     * Hot comment blocks from the latest comment response; null until a response carrying data
     * arrives.
     */
    private ArrayList<CommentBlock> commentBlocks;
    private String content;
    TopicObject topicobject;

    private PDRecyclerView mPDRecyclerView;
    private RecyclerView mRecyclerView;
    private View mRl_video_container;
    private TextView footer_layout_text;
    private TextView loading_text;
    private View footer_layout;
    private View loadMoreView;
    private ImageView mEmptyImage;
    private View mEmptyView;
    private FloatingRecyclerViewHelper floatingViewHelper;
    private TopicResult topicResult;
    private View headView;
    private WebView footView;
    /**
     * File path of this article's serialized TopicResult, set by getFileData and reused when
     * onSuccess saves a newer copy.
     */
    private String path = "";
    /**
     * Response timestamp of the cached topic; onSuccess compares it with each network timestamp to
     * skip saving and redrawing an unchanged topic.
     */
    private String cacheTimeStamp = "";
    private String webTimeStamp;
    /**
     * Footer that lists hot comments, created on demand by getFootView.
     */
    private CommentView commentView;
    private EmptyWrapper mEmptyWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Innermost adapter; the RecyclerView holds the header/footer wrapper around it, which must be
     * notified for wrapper rows to update.
     */
    private NewsSingleItemAdapter adapter2;
    private CustomLayoutManager mLayoutManager;
    private String toActName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent supplies the ids used by every request; intent_name later decides
        // where back navigation goes.
        categoryid = getIntent().getExtras().getString("categoryid");
        articleId = getIntent().getExtras().getString("articleid");
        articleType = getIntent().getExtras().getString("articletype");
        toActName = getIntent().getExtras().getString("intent_name");
        // Views and adapters must exist before getFileData, because it calls setData, which
        // touches adapter2, mRecyclerView and the bottom bar views.
        bindViews();
        // The cached topic is drawn first, then the network refresh may replace it.
        getFileData();
        reFreshData();
        // Registers voice input under the same "voiceComment" key that onClick passes to
        // startVoiceListen.
        createVoice(this, "voiceComment");
        guideHelper = new GuideHelper();
        guideHelper.show(mContext, "guide_voice_comment");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the comment box that jumpToCommentEditActivity disabled before opening the
        // editor.
        editLayout.setEnabled(true);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Requests fresh counts for the articles near the top of the visible list each time the
        // screen is left.
        getNormalDataCount();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void back() {
        // Routes through forward, which may open another screen before calling MActivity's back.
        forward();
    }

    @Override
    protected void next() {

    }

    @Override
    protected View getCenterView() {
        return inflater.inflate(R.layout.activity_subject_test, null);
    }

    @Override
    protected View getBottomView() {
        View bottomView;
        // Day and night use separate layouts, so both must contain every id looked up below.
        if (isNightMode) {
            bottomView = inflater.inflate(R.layout.news_detail_normal_bottom_night, null);
        } else {
            bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
        }
        editLayout = (RelativeLayout) bottomView.findViewById(R.id.comment_edit_layout);
        tvGoodNum = (TextView) bottomView.findViewById(R.id.good_num);
        btnShare = (ShareButton) bottomView.findViewById(R.id.text_comment_share);
        btnBack = (ImageView) bottomView.findViewById(R.id.text_detail_back);
        collectView = (CollectView) bottomView.findViewById(R.id.iv_collect);
        voiceCommentView = (ImageView) bottomView.findViewById(R.id.commentView);
        voiceCommentView.setOnClickListener(this);

        btnBack.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        tvGoodNum.setOnClickListener(this);
        return bottomView;
    }

    @Override
    public void onActivityResultForEditComment(String articleid, String commentid, String repcommentid, String content,
                                               String repuserid, String repusername, String categoryid,
                                               String pic_path, String articleType, String floor) {
        super.onActivityResultForEditComment(articleid, commentid, repcommentid, content,
                repuserid, repusername, categoryid, pic_path, articleType, floor);
        // The editor has returned, so the comment box is usable again.
        editLayout.setEnabled(true);
    }

    @Override
    public void onSubmitCommentSuccess(Result result, String articleid, String commentid, String repcommentid, String content,
                                       String replyuserid, String replyuserName, String categoryid, String articleType, String floor) {
        super.onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content, replyuserid, replyuserName, categoryid, articleType, floor);
        // Only a non-empty comment id is added to an existing footer view, and the inner adapter
        // is refreshed so the new comment appears.
        if (commentView != null && CheckUtils.isNoEmptyStr(commentid)) {
            commentView.addComment(commentid, content);
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.commentView:
                startVoiceListen(this, "voiceComment");
                break;
            case R.id.text_comment_share:
                doShare();
                break;
            case R.id.comment_edit_layout:
                // Empty ids and content open the editor for a new top-level comment rather than a
                // reply.
                jumpToCommentEditActivity("", "", "", "", "");
                break;
            case R.id.collect:
                doCollect();
                break;
            case R.id.text_detail_back:
                back();
                break;
            case R.id.good_num:
                jumpToCommentsActivity();
                break;
            default:
                break;
        }
    }

    private void getFileData() {
        // Reads the serialized TopicResult for this article. On a miss, an empty TopicResult is
        // kept so onSuccess can fill and save it.
        path = FileUtils.getSubjectFilePath(articleId);
        topicResult = (TopicResult) FileUtils.unserializeObject(path);

        if (topicResult != null) {
            cacheTimeStamp = topicResult.getResult().getResponseTimestamp();
            topicobject = topicResult.getData();
        } else {
            topicResult = new TopicResult();

        }
        // Marked ready even without a cache; setData still draws nothing while topicobject is
        // null.
        isGetDetail = true;
        setData();
    }

    private void reFreshData() {
        // Both requests are sent together and their callbacks may arrive in either order; setData
        // handles every order.
        getWebDataByNetTask();
        getHotCommentData(false);
    }

    private void getWebDataByNetTask() {
        new NetTask(NetTask.TAG_GET_SUBJECT, mContext, this).execute(articleId, categoryid);
    }

    private void getHotCommentData(boolean isCache) {
        // The reply arrives in this activity's callbacks under TAG_GET_HOT_COMMENT.
        CommentDataUtils.getInstance(mContext).getCommentData(NetTask.TAG_GET_HOT_COMMENT, articleId, "", 5, false, isCache, this);
    }

    private void setData() {
        // setData runs after the cache load and after every network callback, so it must give the
        // same list when repeated.
        if (isGetDetail && topicobject != null && topicobject.getFocus() != null) {
            bindShareData();
            bindCollectData();
            // 热门评论标签
            topicobject.getNewsGroups().remove(titleNewsGroup);
            if (CheckUtils.isNoEmptyList(commentBlocks)) {
                topicobject.getNewsGroups().add(titleNewsGroup);
            }
            showCommentNum(count);
            // The footer view is added to the wrapper only on the first pass that has comments;
            // later passes just hand the existing view the new blocks.
            if (CheckUtils.isNoEmptyList(commentBlocks)) {
                MLog.s("subject:commBlocks");
                if (commentView != null) {
                    commentView.setCommentBlocks(commentBlocks);

                } else {
                    mHeaderAndFooterWrapper.addFootView(getFootView());
                }
            }
            adapter2.setNewsGroups(topicobject.getNewsGroups());
            // The outer wrapper is notified so the empty view and footer positions are recomputed
            // along with the items.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 绑定分享数据
     */
    private void bindShareData() {
        // Builds the map handed to the share button from the focus and topic share fields; setData
        // calls this only when focus is non-null.
        if (topicobject != null) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("id", articleId);
            hashMap.put("share_title", topicobject.getFocus().getTitle());
            hashMap.put("SHARE_DESC", topicobject.getFocus().getDescription());
            hashMap.put("shareUrl", topicobject.getShare_url());
            hashMap.put("share_logo", topicobject.getShare_logo());
            btnShare.setData(hashMap);
        }
    }

    /**
     * 绑定收藏数据
     */
    private void bindCollectData() {
        GroupData data = new GroupData();
        // The topic is identified for collecting by its article id and category, with type
        // "topic".
        data.setNews_link("5|" + articleId);
        data.setShort_title(topicobject.getFocus().getTitle());
        data.setCategory_id(categoryid);
        data.setId(articleId);
        data.setType("topic");
        collectView.setData(data);
    }

    private void doShare() {
    }

    private void doCollect() {
    }


    private void jumpToCommentEditActivity(String commentId, String repcommentid, String repuserid, String repusername, String content) {
        // Does nothing until a topic is loaded. The comment box is disabled so a second tap cannot
        // open a second editor before onResume or the edit result enables it again.
        if (topicobject != null) {
            editLayout.setEnabled(false);
            startActivityToEditComment(articleId, commentId, repcommentid, repuserid, repusername, categoryid, articleType, "", content);

        }
    }

    protected void jumpToCommentsActivity() {
        // Opens the full comment list only once a topic exists; a missing focus sends an empty
        // title.
        if (topicobject != null) {
            Intent intent2 = new Intent(getApplicationContext(), CommentsActivity.class);
            intent2.putExtra("news_id", articleId);
            intent2.putExtra("news_title", topicobject.getFocus() == null ? "" : topicobject.getFocus().getTitle());
            intent2.putExtra("tagid", categoryid);
            intent2.putExtra("news_type", articleType);
            if (TextUtils.isEmpty(count)) {
                intent2.putExtra("comment_count", "0");
            } else {
                intent2.putExtra("comment_count", count);
            }
            MLog.i("jumpToCommentAct tagId=" + categoryid);
            startActivity(intent2);
            overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
        }
    }


    private void bindViews() {
        hideTitleView();
        mPDRecyclerView = (PDRecyclerView) findViewById(R.id.pd_recycler_view);
        mLayoutManager = new CustomLayoutManager(mContext);


        // PDRecyclerView wraps an inner RecyclerView, which receives the layout manager, adapter
        // and scroll listener.
        mRecyclerView = mPDRecyclerView.getRecyclerView();
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRl_video_container = findViewById(R.id.rl_video_container);
        footer_layout = LayoutInflater.from(mContext).inflate(R.layout.footer_news_list, null);
        loadMoreView = LayoutInflater.from(mContext).inflate(R.layout.default_loading, null);

        footer_layout_text = (TextView) footer_layout.findViewById(R.id.footer_layout_text);
        loading_text = (TextView) loadMoreView.findViewById(R.id.loading_text);


        adapter2 = new NewsSingleItemAdapter(mContext);

        // The adapter chain is NewsSingleItemAdapter inside EmptyWrapper inside
        // HeaderAndFooterWrapper. Only the outermost is set on the RecyclerView and handed to the
        // floating helper.
        mEmptyWrapper = new EmptyWrapper<>(adapter2);

        if (isNightMode) {
            mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout_night, mRecyclerView, false);
        } else {
            mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, mRecyclerView, false);
        }
        mEmptyWrapper.setEmptyView(mEmptyView);
        mEmptyImage = (ImageView) mEmptyView.findViewById(R.id.empty_layout_image);

        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mEmptyWrapper);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);

        mPDRecyclerView.setOnRefreshListener(this);

        if (isNightMode) {
            mRecyclerView.setBackgroundColor(Color.parseColor("#465568"));
        } else {
            mRecyclerView.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
        mPDRecyclerView.setStyle(StyleManager.getInstance().isNightMode());
        shareDialog = new ShareDialog(mContext, R.style.share_dialog);
        //添加热点评论
        titleNewsGroup = TopicJsonParser.titleToNewsGroup("热门评论", "1", "comment", "", "", false);
        mPDRecyclerView.setStyle(StyleManager.getInstance().isNightMode());

        //floatView
        floatingViewHelper = new FloatingRecyclerViewHelper();
        // The floating helper aligns to the list and pins the video container; the adapter gets
        // the helper so its items can use it.
        floatingViewHelper.setAlignmentView(mPDRecyclerView);
        floatingViewHelper.setStickView(mRl_video_container);
        adapter2.setFloatingViewHelper(floatingViewHelper);
        floatingViewHelper.setOnChangeScreenListener(new OnChangeScreenListener() {//竖屏的时候显示

            @Override
            public void onChangeSreen(int mode) {
                // Mode 2 hides the bottom bar; any other mode shows it.
                if (mode == 2) {
                    hideBottomView();
                } else {
                    showBottomView();
                }

            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every list scroll lets the floating helper reposition the pinned video container
                // against the current wrapper rows.
                floatingViewHelper.onListViewScroll(mRecyclerView, mHeaderAndFooterWrapper);
            }
        });
        mPDRecyclerView.setOnPDViewScrollerListener(new PDRecyclerView.OnPDViewScrollerListener() {
            @Override
            public void onScroller() {
                // Scrolls of the pull-to-refresh container also update the floating helper, so the
                // pinned view follows both scroll paths.
                floatingViewHelper.onListViewScroll(mRecyclerView, mHeaderAndFooterWrapper);
            }
        });

    }

    public View getHeadView(Focus focus, ArrayList<Button> buttons) {
        // The header is inflated once and reused. Each call restyles it, refills title,
        // description and cover, and rebuilds the button row.
        if (headView == null) {
            headView = LayoutInflater.from(this)
                    .inflate(R.layout.subjecthead, null);
        }
        StyleManager.getInstance().setItemBackground(headView);
        ImageView mImg = (ImageView) headView.findViewById(R.id.img);
        TextView mTitle = (TextView) headView.findViewById(R.id.title);
        TextView mDes = (TextView) headView.findViewById(R.id.des);
        headView.findViewById(R.id.topic_title_bg);
        LinearLayout btn_lay = (LinearLayout) headView.findViewById(R.id.btn_lay);
        View mLine = headView.findViewById(R.id.line);
        StyleManager.getInstance().setItemDividLine(mLine);
        if(isNightMode){
            mDes.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_news_bg));
            btn_lay.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
        }else{
            mDes.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
            btn_lay.setBackgroundColor(Color.parseColor("#f9f9f9"));
        }
        if (focus != null) {
            mTitle.setText(focus.getTitle());
            if (!CheckUtils.isEmptyStr(focus.getDescription())) {
                // The description is shown only when non-empty, passed to AdapterUtils with the
                // "摘要" label.
                AdapterUtils.setDifText(mDes, focus.getDescription(), "摘要");
            }
            ImageUtils.loadBitmapOnlyWifi(focus.getCover(), mImg, App.isOnlyWifiForList, R.drawable.pic_default_new);
        }
        // Cleared first so repeated calls replace the buttons instead of stacking them.
        btn_lay.removeAllViews();
        if (CheckUtils.isNoEmptyList(buttons)) {
            for (int j = 0; j < buttons.size(); j++) {
                Button button = buttons.get(j);
                View btn = LayoutInflater.from(mContext).inflate(R.layout.topic_subject_btn, null);
                TextView tvleft = (TextView) btn.findViewById(R.id.tv_left);
                ImageView img = (ImageView) btn.findViewById(R.id.img);
                tvleft.setText(button.getTitle());
                ImageUtils.loadBitmapOnlyWifi(button.getImage(), img, false, 0);
                StyleManager.getInstance().setItemTitleTextColor(tvleft);
                // Zero width with weight 1 gives every button an equal share of the row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                btn.setOnClickListener(new NewsListItemClickListener(mContext, btnToGroupData(button)));
                btn_lay.addView(btn, params);

                // A 1-pixel divider goes between buttons but not after the last; for example,
                // three buttons get two dividers.
                if (j != buttons.size() - 1) {
                    View line;
                    line = new View(mContext);
                    StyleManager.getInstance().setItemDividLine(line);
                    LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(1,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    btn_lay.addView(line, lineparams);

                }
            }
        }
        return headView;
    }


    private void doshare(String title, String description, String imgurl, String share_url) {
        // Fills the dialog with the topic's focus title, the given description and share URL, then
        // shows it unless it is already showing.
        shareDialog.setCommentData(articleId, topicobject.getFocus().getTitle(), description, share_url);
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    public CommentView getFootView() {
        // The comment footer is created once. Its share callback goes to doshare and its reply
        // callback opens the editor with the reply ids.
        if (commentView == null) {
            commentView = new CommentView(mContext, new CommentView.CommentCallback() {
                @Override
                public void share(String articleid, String commentid, String content, String name, String share_url) {
                    doshare(topicobject.getFocus().getTitle(), content, "", share_url);
                }

                @Override
                public void replyComments(String articleid, String commentid, String repcommentid, String repuserid, String repusername) {
                    jumpToCommentEditActivity(commentid, repcommentid, repuserid, repusername, "");
                }
            }, articleId);
        }
        // The current blocks are applied on every call, including the first.
        commentView.setCommentBlocks(commentBlocks);
        return commentView;
    }

    @Override
    protected void onDestroy() {
        mHeaderAndFooterWrapper.removeFootView(footView);
        if (footView != null)
            footView.destroy();
        super.onDestroy();
    }


    protected void forward() {
        // "guide" opens GuidePageActivity and "home" opens HomeTabActivity. "push" opens
        // HomeTabActivity only when the app is not already running. MActivity's back is then
        // called in every case.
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


    public GroupData btnToGroupData(Button button) {
        // Only the link and type of the button are copied, which is all the click listener
        // receives.
        GroupData data = new GroupData();
        data.setNews_link(button.getNews_link());
        data.setType(button.getType());
        return data;
    }

    @Override
    public void onSuccess(int tag, Object object, Result r) {
        // The refresh spinner is cleared for both request tags.
        mPDRecyclerView.setRefreshing(false);
        if (tag == NetTask.TAG_GET_SUBJECT) {
            topicobject = (TopicObject) object;
            isGetDetail = true;
            webTimeStamp = r.getResponseTimestamp();

            // An unchanged timestamp skips saving and redrawing. For example, cache "A" and
            // response "A" leave the list as drawn from the cache.
            if (!cacheTimeStamp.equals(webTimeStamp)) {
                cacheTimeStamp = webTimeStamp;
                // The cache is written before the list is rebuilt, so the cached topic never holds
                // the hot comments title row that setData adds.
                topicResult.setData(topicobject);
                topicResult.setResult(r);
                FileUtils.serializeObject(path, topicResult);
                setData();
            }


        } else if (tag == NetTask.TAG_GET_HOT_COMMENT) {
            isGetCommen = true;
            CommentData commentData = (CommentData) object;
            // A null reply keeps the earlier blocks and count, and setData still runs.
            if (commentData != null) {
                commentBlocks = commentData.getComments();
                count = commentData.getCount();
            }
            setData();
        }

    }

    @Override
    public void onFailure(int tag, Throwable t, Result r) {
        // On failure the list is still rebuilt, so the cache or the other request's data stays
        // shown; the spinner is cleared only for the subject request.
        if (tag == NetTask.TAG_GET_SUBJECT) {
            mPDRecyclerView.setRefreshing(false);
            isGetDetail = true;
            setData();

        } else if (tag == NetTask.TAG_GET_HOT_COMMENT) {
            isGetCommen = true;
            setData();
        }
    }

    @Override
    public void onNetworkUnavailable(int tag) {
        // 没网络
        if (tag == NetTask.TAG_GET_SUBJECT) {
            mPDRecyclerView.setRefreshing(false);
            isGetDetail = true;
            setData();
            toast("无网络连接");

        } else if (tag == NetTask.TAG_GET_HOT_COMMENT) {
            isGetCommen = true;
            setData();
        }
    }


    private void showCommentNum(String count) {
        // The count is the larger of the locally tracked count and the server count. For example,
        // server "12" and local 15 show "15评", and 0 and 0 show blank text.
        int dataCount = DataCountsUtils.getInstance().getCommentCount(articleId);
        int intCount = 0;
        try {
            // A null or non-numeric count throws here, is caught, and leaves 0.
            intCount = Integer.valueOf(count);
        } catch (Exception e) {
        }
        if (intCount == 0 && dataCount == 0) {
            tvGoodNum.setText("");
        } else {
            int maxCount = Math.max(dataCount, intCount);
            tvGoodNum.setText(maxCount + "评");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void getNormalDataCount() {
        // Collects article ids from the list groups, starting at the first visible row, and asks
        // DataCountsUtils to fetch their counts from the web.
        if (adapter2 != null) {
            List<String> articleIdsWithType = EnityUtils.formatArticleIds(adapter2.getNewsGroups(), mLayoutManager.findFirstVisibleItemPosition(), 9);
            DataCountsUtils.getInstance().startFromWeb(articleIdsWithType);

        }
    }

    @Override
    public void onClickConfirm(String key) {
        // The recognized voice text becomes the prefilled content of a new comment.
        jumpToCommentEditActivity("", "", "", "", key);
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void onRefresh() {

        //停止视频播放
        if (mPDRecyclerView.isRefreshing()) {
            MediaProgressManager.getInstance().stopVideo();
        }
        // When offline, it shows a toast, clears the spinner after 200 ms and sends no requests.
        if (!CommonUtils.isNetworkConnected(App.getInstance())) {
            ToastUtils.show(App.getInstance(), getString(R.string.error_web_notify_text));
            mPDRecyclerView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPDRecyclerView.setRefreshing(false);
                }
            }, 200);

            return;

        }
        MLog.i("AAA 下拉刷新");
        reFreshData();
    }
}
