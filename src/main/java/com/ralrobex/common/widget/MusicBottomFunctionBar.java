/*
 * Bottom action bar for a music content page that inflates one layout with back, comment input,
 * comment count, like, collect and share controls, and forwards taps to a CommentFunctionListener.
 * Logged-in like and collect taps, and the status query started by setContentAndType, are posted
 * as message codes 1, 2 and 0 to a handler on the bar's own HandlerThread, which runs the matching
 * routine only while a user id is stored. Those routines flip likeStatus or collectStatus, report
 * the new value through the listener and the network helpers, and their callbacks redraw icons and
 * counts. cancelHandler stops the thread when the bar is discarded; after it, taps and queries are
 * dropped without effect.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.interacts.callback.IInteractDataListener;
import com.ralrobex.common.interact.interacts.fetcher.InteractFetcher;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.QueryLikeStatusTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interact.like.callback.QueryLikeStatusCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.string.NumberFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MusicBottomFunctionBar extends FrameLayout {


    private ConstraintLayout clBg;
    private View topLine;
    private ImageView backIv;
    private TextView commentNumTv;
    private LinearLayout commentNumLayout;
    private TextView ciTvLikeNum;
    private LinearLayout likeNumLayout;
    private ImageView shareView;
    private View inputView;
    private ImageView commentIv;
    private AnimationView likeIv;
    private AnimationView collectIv;
    /**
     * Read from the black_bar styleable attribute in init; stays false when the bar is built
     * without attributes.
     */
    private boolean isBlack;

    /**
     * Null after cancelHandler, so every sender must check it.
     */
    private WorkThreadHandler mHandler;
    /**
     * Raw count strings as last stored; the getters return "0" while they are null or empty.
     * updateLikeNum parses likeNum as an integer to add or subtract one.
     */
    private String commentNum;
    private String likeNum;
    /**
     * Set by closeComment; while true, commentNumShow keeps the count layout hidden whatever
     * status it is given.
     */
    private boolean mCloseComment;
    private CommentFunctionListener commentFunctionListener;
    /**
     * Both contentId and contentType must be non-empty for the status query, like and collect
     * routines to do anything.
     */
    private String contentId;
    private String contentType;
    private String likeStatus;//1:点赞 0:未点赞  传给评论bar,传递实时的内容点赞状态
    public String collectStatus;//1:收藏  0:未收藏
    private String contentRelId;
    private String relType;
    /**
     * Passed to ToolsUtil.getLikeStyle; when it, or either id looked up with it, equals 4,
     * likeIcon hides the like count instead of drawing an icon.
     */
    private int likesStyle = 1;
    /**
     * Set by closeLikes; while true, likeNumShow keeps the like count hidden.
     */
    private boolean closeLikesIcon;
    private int openLikes = 0;
    /**
     * Forwarded to the interaction fetcher in queryContentNumber.
     */
    private int rmhPlatform = 0;
    /**
     * Title and channel id are sent with every like request.
     */
    private String title = "";
    private String channelId = "";
    //数字背景左右两端图标
    private ImageView ivlikeleft;
    private ImageView ivlikeright;
    private ImageView ivcommentleft;
    private ImageView ivcommentright;

    public MusicBottomFunctionBar(Context context) {
        super(context);
        init(context, null);
        // Relation id, relation type and both statuses start at "0", so a like or collect tap made
        // before any status query flips them to "1".
        contentRelId = "0";
        relType = "0";
        likeStatus = "0";
        collectStatus = "0";

    }

    public MusicBottomFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        contentRelId = "0";
        relType = "0";
        likeStatus = "0";
        collectStatus = "0";


    }


    public MusicBottomFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
        contentRelId = "0";
        relType = "0";
        likeStatus = "0";
        collectStatus = "0";

    }

    /**
     * Returns "0" rather than null or empty before a count has been set, for example before
     * queryContentNumber has answered.
     */
    public String getCommentNum() {
        if (TextUtils.isEmpty(commentNum)) {
            return "0";
        }
        return commentNum;
    }

    public String getLikeNum() {
        if (TextUtils.isEmpty(likeNum)) {
            return "0";
        }
        return likeNum;
    }

    /**
     * Attributes are read only when present, the layout is inflated, wired and added as the only
     * child, and the worker thread is started last.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCommentFunctionBar);
            isBlack = ta.getBoolean(R.styleable.BottomCommentFunctionBar_black_bar, false);
            ta.recycle();
        }


        // Inflated with no parent, so the root's layout_ attributes are dropped and addView gives
        // it FrameLayout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_black_comment_input_bottom, null);
        initView(view);
        addListener();
        addView(view);
        // Each instance starts its own HandlerThread; cancelHandler quits its looper.
        initHandler(context);
    }

    //初始化handler(子线程)
    private void initHandler(Context context) {
        // The thread is started before getLooper so that call returns its running looper; it keeps
        // running until cancelHandler quits that looper.
        HandlerThread handlerThread = new HandlerThread("realLocService");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mHandler = new WorkThreadHandler(looper);
    }

    private void initView(View view) {

        clBg = view.findViewById(R.id.cl_bg);
        topLine = view.findViewById(R.id.ci_top_line);
        backIv = view.findViewById(R.id.ci_iv_back);
        inputView = view.findViewById(R.id.ci_input_FL);
        commentIv = view.findViewById(R.id.ci_iv_comment);
        commentNumTv = view.findViewById(R.id.ci_tv_comment_num);
        commentNumLayout = view.findViewById(R.id.ll_comment_count);
        likeIv = view.findViewById(R.id.ci_iv_like);
        collectIv = view.findViewById(R.id.ci_iv_collect);
        shareView = view.findViewById(R.id.ci_iv_share);
        likeNumLayout = view.findViewById(R.id.ll_like_count);
        ciTvLikeNum = view.findViewById(R.id.ci_tv_like_num);

        // Each count text sits between a start and an end image, with the middle image as the
        // text's own background, so the three form the count background.
        ivlikeleft = view.findViewById(R.id.ivlikeleft);
        ivlikeleft.setImageResource(R.mipmap.icon_num_music_bg_start);
        ciTvLikeNum.setBackgroundResource(R.mipmap.icon_num_music_bg_middle);
        ivlikeright = view.findViewById(R.id.ivlikeright);
        ivlikeright.setImageResource(R.mipmap.icon_num_music_bg_end);
        ivcommentleft = view.findViewById(R.id.ivcommentleft);
        ivcommentleft.setImageResource(R.mipmap.icon_num_music_bg_start);
        commentNumTv.setBackgroundResource(R.mipmap.icon_num_music_bg_middle);
        ivcommentright = view.findViewById(R.id.ivcommentright);
        ivcommentright.setImageResource(R.mipmap.icon_num_music_bg_end);
        likeIv.setNeedLogin(true);
        collectIv.setNeedLogin(true);
    }

    /**
     * Back, input, comment and share taps go straight to the listener when one is set; like and
     * collect taps pass a login check and then the worker handler. Each path calls the exit hooks
     * before returning, including the early logged-out return.
     */
    private void addListener() {
        backIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (commentFunctionListener != null) {
                commentFunctionListener.backClick();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        inputView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (commentFunctionListener != null) {
                commentFunctionListener.inputClick();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        });
        commentIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (commentFunctionListener != null) {
                commentFunctionListener.commentClick();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        likeIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // Logged out: the listener gets "-1" instead of a status, the login screen opens, and
            // no message is posted, so likeStatus stays as it was.
            if (!PDUtils.isLogin()) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.likeClick("-1");
                }
                ProcessUtils.toOneKeyLoginActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Code 1 makes the worker run userClickLikeStatus; with the handler already cancelled
            // the tap is dropped.
            Message message = new Message();
            message.what = 1;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 收藏
        collectIv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (!PDUtils.isLogin()) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.collectClick("-1");
                }
                ProcessUtils.toOneKeyLoginActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Message message = new Message();
            // Code 2 makes the worker run userClickCollectStatus.
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 分享
        shareView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (commentFunctionListener != null) {
                commentFunctionListener.shareClick();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setBgColor(int color) {
        clBg.setBackgroundColor(color);
        topLine.setBackgroundColor(color);
    }

    public void hideBack() {
        backIv.setVisibility(GONE);
    }

    /**
     * Hides the count layout directly and through likeNumShow; the like icon itself stays visible,
     * unlike closeLikes(true).
     */
    public void closeLike() {
        likeNumLayout.setVisibility(GONE);
        likeNumShow(false);
    }

    public void closeCollect() {
        collectIv.setVisibility(GONE);
    }

    public void closeShare() {
        shareView.setVisibility(GONE);
    }

    public void setShareMoreIcon() {
        if (null != shareView) {
            shareView.setImageResource(R.mipmap.share_more_icon_white_40);
        }
    }

    public void showShare() {
        shareView.setVisibility(VISIBLE);
    }

    /**
     * Closing makes the input invisible, so it keeps its space, while the count and comment icon
     * are removed from layout. Reopening shows the input and icon and replaces the stored count
     * with an empty string through setCommentNum.
     */
    public void closeComment(boolean closeComment) {
        if (closeComment) {
            mCloseComment = true;
            inputView.setVisibility(INVISIBLE);
            commentNumLayout.setVisibility(GONE);
            commentIv.setVisibility(GONE);
            commentNumShow(false);
        } else {
            mCloseComment = false;
            inputView.setVisibility(VISIBLE);
            commentIv.setVisibility(VISIBLE);
            setCommentNum("");
        }
    }

    public void hideInputView() {
        inputView.setVisibility(GONE);
    }

    /**
     * A formatted "0" is treated like an empty result, so zero comments hide the count layout
     * instead of showing 0.
     */
    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
        String str = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(commentNum));
        if ("0".equals(str)) {
            str = "";
        }

        // The text is set before commentNumShow because that method only changes visibility when
        // the text view already has text.
        if (!TextUtils.isEmpty(str)) {
            commentNumTv.setText(str);
            commentNumShow(true);
        } else {
            commentNumShow(false);
        }

    }

    /**
     * Adjusts the cached count by one in the direction of the new status instead of querying
     * again: likeNum "12" becomes "13" for status "1" and "11" for any other status. With no
     * cached count it becomes "1" or "0". It also stores the status and the icon's selection.
     */
    public void updateLikeNum(String likeStatus) {
        this.likeStatus = likeStatus;
        if ("1".equals(likeStatus)) {
            if (TextUtils.isEmpty(likeNum)) {
                likeNum = "1";
            } else {
                likeNum = String.valueOf((Integer.parseInt(likeNum) + 1));
            }
            likeIv.setSelected(true);
        } else {
            if (TextUtils.isEmpty(likeNum)) {
                likeNum = "0";
            } else {
                likeNum = String.valueOf((Integer.parseInt(likeNum) - 1));
            }
            likeIv.setSelected(false);
        }
        // The same zero-hiding rule as setCommentNum applies to the adjusted count.
        String str = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(likeNum));
        if ("0".equals(str)) {
            str = "";
        }

        if (!TextUtils.isEmpty(str)) {
            ciTvLikeNum.setText(str);
            likeNumShow(true);
        } else {
            likeNumShow(false);
        }
    }

    /**
     * Stores the count as given and shows it with the same rule as setCommentNum: zero or empty
     * hides the layout.
     */
    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
        String str = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(likeNum));
        if ("0".equals(str)) {
            str = "";
        }

        if (!TextUtils.isEmpty(str)) {
            ciTvLikeNum.setText(str);
            likeNumShow(true);
        } else {
            likeNumShow(false);
        }
    }

    /**
     * Only 1 counts as collected; any other value draws the uncollected state.
     */
    public void collectIcon(int isCollect) {
        collectIcon(isCollect == 1);
    }

    /**
     * Only the image for the state being entered is set before the selection changes.
     */
    public void collectIcon(boolean isCollect) {
        if (collectIv != null) {
            if (isCollect) {
                collectIv.setSelectImageResId(ToolsUtil.getCollectStyle(1, true));
            } else {
                collectIv.setUnselectImageResId(ToolsUtil.getCollectStyle(1, false));
            }
            collectIv.setSelected(isCollect);
        }
    }

    /**
     * Both style ids are looked up for likesStyle. If likesStyle or either id equals 4, the like
     * count is hidden through closeLike and the icon is left unchanged; otherwise only the image
     * for the requested state is set before selecting.
     */
    public void likeIcon(boolean isPraise) {
        if (likeIv != null) {
            int unselectStyles = ToolsUtil.getLikeStyle(likesStyle, 1, false);
            int selectStyles = ToolsUtil.getLikeStyle(likesStyle, 1, true);

            if (likesStyle == 4) {
                closeLike();
            } else if (unselectStyles == 4) {
                closeLike();
            } else if (selectStyles == 4) {
                closeLike();
            } else {

                if (isPraise) {
                    likeIv.setSelectImageResId(selectStyles);
                } else {
                    likeIv.setUnselectImageResId(unselectStyles);
                }
                likeIv.setSelected(isPraise);
            }


        }
    }

    public void setCommentFunctionListener(CommentFunctionListener commentFunctionListener) {
        this.commentFunctionListener = commentFunctionListener;
    }

    /**
     * The flag also drives likeNumShow, so hiding the icon keeps the count hidden on later
     * updates; passing false shows the icon but does not show the count again by itself.
     */
    public void closeLikes(boolean open) {
        closeLikesIcon = open;
        if (open) {
            likeIv.setVisibility(GONE);
        } else {
            likeIv.setVisibility(VISIBLE);
        }
    }

    //传入内容信息，登录后查询点赞、收藏状态
    public void setContentAndType(TransparentBean contentInfo) {
        // All content fields are copied before any message is posted, so the worker's query reads
        // the new values.
        likesStyle = contentInfo.getLikesStyle();
        openLikes = contentInfo.getOpenLikes();
        this.contentId = contentInfo.getContentId();
        this.contentType = contentInfo.getContentType();
        this.contentRelId = contentInfo.getContentRelId();
        this.relType = contentInfo.getRelType();
        rmhPlatform = contentInfo.getRmhPlatform();
        title = contentInfo.getContentTitle();
        channelId = contentInfo.getChannelId();
        // Logged out: only the unliked icon is drawn. Logged in with both id and type present:
        // code 0 queries the like and collect status.
        if (!PDUtils.isLogin()) {
            likeIcon(false);
        } else {
            if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
                return;
            }
            Message message = new Message();
            message.what = 0;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
        }
    }

    //处理消息（子线程执行）
    @NBSInstrumented
    class WorkThreadHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        /**
         * Bound to the looper from initHandler, so handleMessage runs on that background thread,
         * one message at a time in posting order.
         */
        public WorkThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                // Each code checks again for a stored user id, so a message posted while logged in
                // is ignored if the id is gone when it runs. Other codes do nothing, and an
                // exception is printed instead of ending the thread.
                switch (msg.what) {
                    case 0:
                        if (!StringUtils2.isEmpty(AppConfigStore.getUserId())) {
                            queryLikeAndCollectStatus();
                        }
                        break;
                    case 1:
                        if (!StringUtils2.isEmpty(AppConfigStore.getUserId())) {
                            userClickLikeStatus();
                        }
                        break;
                    case 2:
                        if (!StringUtils2.isEmpty(AppConfigStore.getUserId())) {
                            userClickCollectStatus();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);

        }
    }

    /**
     * 批量查询内容收藏、点赞状态
     * 有结果时根据状态展示点赞或收藏的icon
     */
    public void queryLikeAndCollectStatus() {
        // One request is sent for this content; only the first result is applied, and an empty or
        // failed answer leaves icons and statuses as they are.
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        final List<DisplayWorkInfoBean> workList = new ArrayList<>();
        final DisplayWorkInfoBean bean = new DisplayWorkInfoBean();
        bean.setContentId(contentId);
        bean.setContentSource(contentType);
        bean.setContentRelId(contentRelId);
        bean.setRelType(String.valueOf(relType));
        workList.add(bean);
        QueryLikeStatusTools.getInstance().queryLikeStatus(workList, new QueryLikeStatusCallback() {

            @Override
            public void onSuccess(List<DisplayWorkInfoBean> workList) {
                if (workList == null || workList.size() <= 0) {
                    return;
                }
                setLikeAndCollect(workList.get(0));
            }

            @Override
            public void onFailed(String message) {
            }
        });
    }

    private void userClickLikeStatus() {
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }

        // Flipped before the request: "0" becomes "1" and any other value becomes "0", so the
        // listener hears the intended state at once.
        if ("0".equals(likeStatus)) {
            likeStatus = "1";
        } else {
            likeStatus = "0";
        }
        // The callbacks use this copy because the field may be flipped again by another tap before
        // they run.
        final String clickLikeStatus = likeStatus;
        if (commentFunctionListener != null) {
            commentFunctionListener.likeClick(clickLikeStatus);
        }

        //上报数据  "0":未点赞 "1":已点赞
        LikeTools.getInstance().userContentExecuteLike(contentId, contentType, contentRelId, relType, clickLikeStatus, title,channelId, new LikeCallback() {
            @Override
            public void onSuccess(String likeNum, String status, String contentId) {
                // Uses the status sent with this request, so a later tap does not change it.
                if ("0".equals(clickLikeStatus)) {
                    MusicBottomFunctionBar.this.likeIcon(false);
                } else {
                    MusicBottomFunctionBar.this.likeIcon(true);
                }
                updateLikeNum(clickLikeStatus);
            }

            @Override
            public void onFailed(String message) {

            }

        });
    }


    /**
     * 收藏点击
     */
    private void userClickCollectStatus() {
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }

        // Flipped the same way as the like status; the listener gets the new value now and again
        // once the server confirms it.
        if ("0".equals(collectStatus)) {
            collectStatus = "1";
        } else {
            collectStatus = "0";
        }
        final String clickCollectStatus = collectStatus;
        if (commentFunctionListener != null) {
            commentFunctionListener.collectClick(collectStatus);
        }
        // The request carries the target status and a one-item list identifying this content.
        final AddDelCollectBean bean = new AddDelCollectBean();
        bean.setStatus(collectStatus);
        final List<AddDelCollectBean.ContentListBean> workList = new ArrayList<>();
        final AddDelCollectBean.ContentListBean work = new AddDelCollectBean.ContentListBean();
        work.setContentId(contentId);
        work.setContentType(contentType);
        work.setContentRelId(contentRelId);
        work.setRelType(relType);
        workList.add(work);
        bean.setContentList(workList);
        CollectTools.getInstance().addToDelCollect(getContext(), bean, new CollectCallback() {

            @Override
            public void onSuccess(String message) {
                if ("0".equals(clickCollectStatus)) {
                    MusicBottomFunctionBar.this.collectIcon(false);
                } else {
                    MusicBottomFunctionBar.this.collectIcon(true);
                }
                if (commentFunctionListener != null) {
                    commentFunctionListener.collectClick(clickCollectStatus);
                }
            }

            // The unconfirmed flip is undone, so the next tap sends the same action again.
            @Override
            public void onFailed(String message) {
                collectStatus = "0".equals(clickCollectStatus) ? "1" : "0";
            }
        },
                new AddFavoriteLabelCallback() {
                    @Override
                    public void onAddFavoriteLabel(String message) {
                        if (null != commentFunctionListener) {
                            commentFunctionListener.addCollectLabel(message);
                        }
                    }
                }
        );
    }


    /**
     * 取消异步handler监听
     */
    public void cancelHandler() {
        if (mHandler != null) {
            // Clears pending work and quits the thread's looper.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
            // With the field null, the tap and query paths skip posting, and a second
            // cancelHandler call does nothing.
            mHandler = null;
        }
    }

    /**
     * Each status is applied only when present: "0" draws the unset icon and any other non-empty
     * value the set icon. The counts are left unchanged.
     */
    private void setLikeAndCollect(DisplayWorkInfoBean info) {
        if (!StringUtils2.isEmpty(info.getLikeStatus())) {
            likeStatus = info.getLikeStatus();
            if ("0".equals(likeStatus)) {
                MusicBottomFunctionBar.this.likeIcon(false);
            } else {
                MusicBottomFunctionBar.this.likeIcon(true);
            }
        }

        if (!StringUtils2.isEmpty(info.getCollectStatus())) {
            collectStatus = info.getCollectStatus();
            if ("0".equals(collectStatus)) {
                MusicBottomFunctionBar.this.collectIcon(false);
            } else {
                MusicBottomFunctionBar.this.collectIcon(true);
            }
        }
    }

    //获取文章点赞数和评论数

    public void queryContentNumber() {
        // Requests the like and comment counts for this content and applies only the first entry,
        // passing both through the setters that hide a zero count.
        InteractFetcher myInteractDataFetcher = new InteractFetcher(new IInteractDataListener() {
            @Override
            public void onInteractDataSuccess(List<InteractResponseDataBean> interactDataBeans) {
                final InteractResponseDataBean interactData = CollectionUtils.get(interactDataBeans, 0);
                if (interactData == null) {
                    return;
                }
                // Concatenation with "" turns the like count into text before it is stored and
                // shown.
                likeNum = "" + interactData.getLikeNum();
                if (!TextUtils.isEmpty(likeNum)) {
                    setLikeNum(likeNum);
                }
                final String str = interactData.getCommentNum();
                if (!TextUtils.isEmpty(str)) {
                    setCommentNum(str);

                }


            }

            @Override
            public void onInteractDataError(String message) {

            }
        });
        // contentType must be present and non-empty; it is parsed as an integer for the request,
        // and otherwise a toast is shown and nothing is requested.
        if(this.contentType!=null){
            if(!TextUtils.isEmpty(this.contentType)){
                int contentTypeInt = Integer.parseInt(contentType);

                myInteractDataFetcher.oneInteractData(contentId, contentTypeInt, "1", rmhPlatform);
            }else {
                ToastUtils2.showToast("\u5185\u5bb9\u7c7b\u578b\u6709\u95ee\u9898\u8bf7\u68c0\u67e5");
            }
        }else {
            ToastUtils2.showToast("\u5185\u5bb9\u7c7b\u578b\u6709\u95ee\u9898\u8bf7\u68c0\u67e5");
        }


    }

    /**
     * Closed comments force the count hidden. Otherwise visibility changes only when the text view
     * has text; with empty text the layout keeps whatever visibility it had.
     */
    public void commentNumShow(boolean status) {
        if (mCloseComment) {
            commentNumLayout.setVisibility(GONE);
        } else {
            if (commentNumTv != null) {
                if (!TextUtils.isEmpty(commentNumTv.getText().toString())) {
                    commentNumLayout.setVisibility(status ? VISIBLE : GONE);
                }
            }
        }

    }

    /**
     * Same rule as commentNumShow, with closeLikesIcon forcing the like count hidden.
     */
    public void likeNumShow(boolean status) {
        if (closeLikesIcon) {
            likeNumLayout.setVisibility(GONE);
        } else {
            if (ciTvLikeNum != null) {
                if (!TextUtils.isEmpty(ciTvLikeNum.getText().toString())) {
                    likeNumLayout.setVisibility(status ? VISIBLE : GONE);
                }
            }
        }

    }

    /**
     * 评论功能的监听（回调方法）
     */

    public interface CommentFunctionListener {

        void backClick();

        void inputClick();

        void commentClick();

        void shareClick();

        /**
         * Receives "1" or "0" for a logged-in tap, or "-1" when the user was logged out and sent
         * to login.
         */
        void likeClick(String like);

        /**
         * Called with the new status on a logged-in tap and again with the same value after the
         * server confirms; "-1" when logged out.
         */
        void collectClick(String collect);


        /**
         * Receives the message from the favorite-label callback of a collect request.
         */
        void addCollectLabel(String message);
    }


}
