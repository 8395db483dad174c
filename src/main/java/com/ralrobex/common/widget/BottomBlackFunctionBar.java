/*
 * A bottom bar view for one piece of content. It inflates back, comment input, comment, like,
 * collect and share controls and forwards taps to a CommentFunctionListener. setContentAndType
 * supplies the content identifiers and styles the like button, and for a logged-in user it queues
 * a status query. Query, like and collect requests are posted as message codes 0, 2 and 1 to a
 * WorkThreadHandler running on its own HandlerThread, which makes the request only when a user
 * token is present. likeStatus, collectStatus and likeCount are shared by the click handlers, the
 * request callbacks and the getters, and cancelHandler stops the worker thread.
 */
package com.ralrobex.common.widget;

import android.app.Dialog;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.DialogUtils;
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
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.string.NumberFormatter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 底部黑色功能栏
 */
@NBSInstrumented
public class BottomBlackFunctionBar extends FrameLayout {
    /**
     * Background container; setBgColor paints it together with topLine.
     */
    private ConstraintLayout clBg;

    private ImageView backIv;
    private View topLine;
    private View inputView;
    private ImageView commentIv;
    private LinearLayout commentNumLayout;
    private StrokeWidthTextView commentNumTv;
    private AnimationView likeIv;
    private LinearLayout likeNumLayout;
    private StrokeWidthTextView likeNumTv;
    private AnimationView collectIv;
    private ImageView shareView;

    /**
     * contentId and contentType must both be non-empty before the status query, like request or
     * collect request sends anything; only setContentAndType assigns them.
     */
    private String contentId;
    private String contentType;
    private String contentRelId = "0";//查询点赞和收藏状态、点赞的接口需要使用
    private String relType = "0";//查询点赞和收藏状态、点赞的接口需要使用
    /**
     * "1" means liked and "0" not liked; the click handler treats any value other than "0" as
     * liked when it toggles.
     */
    private String likeStatus = "0";
    /**
     * Same "0"/"1" convention as likeStatus; collectIcon always writes a normalized "0" or "1"
     * here.
     */
    private String collectStatus = "0";
    /**
     * Passed to ToolsUtil to pick the like icons; a value of 4, for the style or either resolved
     * icon, hides the like button entirely.
     */
    private int likeStyle;
    private String title = "";//点赞的接口需要使用
    private String channelId = "";//点赞的接口需要使用
    private int rmhPlatform = 0;//查询评论数量的接口需要使用
    /**
     * Kept in step by setLikeNum, which clamps it to zero or more; the like click handler adds or
     * subtracts 1 from it.
     */
    private long likeCount = 0;//当前的点赞数量

    private CommentFunctionListener commentFunctionListener;
    private AddFavoriteLabelCallback addFavoriteLabelCallback;
    /**
     * Becomes null after cancelHandler, so every sender checks it and later taps or queries send
     * nothing.
     */
    private WorkThreadHandler mHandler;
    /**
     * Created in initHandler and only shown or dismissed through posts to the main thread.
     */
    private Dialog mLoadingDialog;

    private boolean isBlack;
    /**
     * Read when the status query finishes, whether it succeeds or fails, and cleared again by
     * commentIconClick so the comment opens at most once per request.
     */
    private boolean needAutoOpenComment;

    /**
     * Every constructor goes through init, so views, listeners and the worker handler exist no
     * matter how the view is built.
     */
    public BottomBlackFunctionBar(Context context) {
        super(context);
        init(context, null);
    }

    public BottomBlackFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomBlackFunctionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Views must be found in initView before addListener attaches click handlers to them;
     * initHandler runs last, so mHandler is still null while listeners are being set up.
     */
    private void init(Context context, AttributeSet attrs) {
        //判断是否黑色样式
        if (attrs != null) {
            // Reads the black_bar attribute, defaulting to false; the TypedArray is recycled right
            // after the read.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCommentFunctionBar);
            isBlack = typedArray.getBoolean(R.styleable.BottomCommentFunctionBar_black_bar, false);
            typedArray.recycle();//回收typedArray
        }
        // Inflating with a null parent ignores the root element's layout params; addView below
        // then adds it with default FrameLayout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_black_comment_input_bottom, null);

        initView(rootView);
        addListener();
        //将根布局添加进来
        addView(rootView);
        initHandler(context);
    }

    /**
     * Creates the loading dialog and starts a dedicated HandlerThread; the thread is started
     * before getLooper, which waits until the thread's looper is ready.
     */
    private void initHandler(Context context) {
        mLoadingDialog = DialogUtils.createRequestDialog(context, true);
        HandlerThread mHandlerThread = new HandlerThread("realLocService");
        mHandlerThread.start();
        //子线程Looper
        mHandler = new WorkThreadHandler(mHandlerThread.getLooper());
    }

    private void initView(View rootView) {
        clBg = rootView.findViewById(R.id.cl_bg);
        topLine = rootView.findViewById(R.id.ci_top_line);
        backIv = rootView.findViewById(R.id.ci_iv_back);
        inputView = rootView.findViewById(R.id.ci_input_FL);
        commentIv = rootView.findViewById(R.id.ci_iv_comment);
        commentNumTv = rootView.findViewById(R.id.ci_tv_comment_num);
        commentNumLayout = rootView.findViewById(R.id.ll_comment_count);
        likeIv = rootView.findViewById(R.id.ci_iv_like);
        likeNumTv = rootView.findViewById(R.id.ci_tv_like_num);
        likeNumLayout = rootView.findViewById(R.id.ll_like_count);
        collectIv = rootView.findViewById(R.id.ci_iv_collect);
        shareView = rootView.findViewById(R.id.ci_iv_share);

        // When logged out, the comment and like icons are forced visible; when logged in, their
        // visibility is left as the layout defines it.
        if (!PDUtils.isLogin()) {
            commentIv.setVisibility(VISIBLE);
            likeIv.setVisibility(VISIBLE);
        }
        // Both AnimationViews are set up with setNeedLogin(true) and setSelfClick(false); the
        // listeners below check login themselves and call handleClick explicitly.
        likeIv.setNeedLogin(true);
        likeIv.setSelfClick(false);
        collectIv.setNeedLogin(true);
        collectIv.setSelfClick(false);
    }

    /**
     * Every listener brackets its work with the instrumentation enter/exit calls and click
     * tracking; the early-return branches repeat those calls so they stay paired.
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
            // A logged-out tap reports status "-1", opens one-key login and changes no state.
            if (!PDUtils.isLogin()) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.likeClick("-1");
                }
                ProcessUtils.toOneKeyLoginActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Updates the UI before the request: likeStatus "0" and count 12 become "1" and 13 and
            // are shown at once. Worker message 1 then reads the already-toggled likeStatus field
            // to build the request.
            likeIv.handleClick();
            if ("0".equals(likeStatus)) {
                likeStatus = "1";
                likeCount = likeCount + 1;
            } else {
                likeStatus = "0";
                likeCount = likeCount - 1;
            }
            setLikeNum(likeCount);
            if (commentFunctionListener != null) {
                commentFunctionListener.likeClick(likeStatus);
            }
            Message message = new Message();
            message.what = 1;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Unlike the like button, this handler changes no local state; the toggle happens inside
        // userClickCollectStatus on the worker thread.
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
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        shareView.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (commentFunctionListener != null) {
                commentFunctionListener.shareClick();
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * @desc 设置底部Bar的背景色
     */
    public void setBgColor(int color) {
        clBg.setBackgroundColor(color);
        topLine.setBackgroundColor(color);
    }

    public void hideBack() {
        backIv.setVisibility(GONE);
    }

    /**
     * Hiding the like button also makes likeNumShow keep the like count hidden on every later
     * update, because it checks likeIv visibility.
     */
    public void closeLike() {
        likeIv.setVisibility(GONE);
    }

    public void closeCollect() {
        collectIv.setVisibility(GONE);
    }

    public void closeShare() {
        shareView.setVisibility(GONE);
    }

    public void setShareMoreIcon(){
        // Null check only; the icon is swapped without any change to visibility.
        if (shareView != null){
            shareView.setImageResource(R.mipmap.share_more_icon_white_40);
        }
    }

    /**
     * @desc 关闭评论
     */
    public void closeComment() {
        // INVISIBLE keeps the space these views take in the layout, so the other controls do not
        // shift.
        inputView.setVisibility(INVISIBLE);
        commentIv.setVisibility(INVISIBLE);
        commentNumShow(false);
    }

    /**
     * @param need true 需要，页面数据请求完毕后，自动触发评论表态的点击
     *             false 不需要
     * @desc 设置是否自动打开评论, 自动触发评论表态的点击,
     */
    public void setNeedAutoOpenComment(boolean need) {
        this.needAutoOpenComment = need;
    }

    /**
     * @desc 调用评论点击
     */
    private void commentIconClick() {
        // performClick runs the comment listener, so commentClick reaches the listener exactly as
        // a user tap would, but only if the icon is visible.
        if (commentIv != null && commentIv.getVisibility() == VISIBLE) {
            commentIv.performClick();
        }
        //评论表态点击完毕后，把请求自动打开评论变为false
        needAutoOpenComment = false;
    }

    /**
     * @desc 只隐藏评论（仅隐藏评论表态和评论数量，输入入口不隐藏）
     */
    public void hideCommentBtn() {
        // The input entry stays visible; only the icon and its count are hidden.
        commentIv.setVisibility(INVISIBLE);
        commentNumShow(false);
    }

    /**
     * @desc 隐藏评论输入弹窗入口（仅隐藏评论入口，评论表态、评论数量文本不隐藏）
     */
    public void hideInputView() {
        inputView.setVisibility(INVISIBLE);
    }

    /**
     * @desc 开启评论输入弹窗入口（仅开启评论入口）
     */
    public void openInputView() {
        // Restores only the input entry; the comment icon keeps whatever visibility it has.
        inputView.setVisibility(VISIBLE);
    }

    /**
     * @param countNum 评论数
     * @desc 设置评论数
     */
    public void setCommentNum(String countNum) {
        //对评论数目转化处理
        countNum = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(countNum));

        // A formatted result of "0" is blanked, so a zero count hides the count layout instead of
        // showing 0.
        if ("0".equals(countNum)) {
            countNum = "";
        }
        if (!TextUtils.isEmpty(countNum)) {
            // Text must be set before commentNumShow(true), because that method shows the layout
            // only when the text is non-empty and commentIv is visible.
            commentNumTv.setText(countNum);
            commentNumShow(true);
        } else {
            commentNumShow(false);
        }
    }

    /**
     * @param likeNum 点赞数
     * @desc 设置点赞数
     */
    public void setLikeNum(long likeNum) {
        // Unliking at a count of 0 produces -1 in the click handler; it is stored here as 0.
        if (likeNum < 0) {
            likeNum = 0;
        }
        // likeCount is written here, so getLikeCount and the next click toggle start from the
        // clamped value.
        likeCount = likeNum;
        //对点赞数目转化处理
        String showLikeNum = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(likeNum));
        if ("0".equals(showLikeNum)) {
            showLikeNum = "";
        }
        if (!TextUtils.isEmpty(showLikeNum)) {
            likeNumTv.setText(showLikeNum);
            likeNumShow(true);
        } else {
            likeNumShow(false);
        }
    }

    /**
     * @param isSelect 当前是否为已选中的状态
     * @desc 设置收藏icon的状态
     */
    public void collectIcon(boolean isSelect) {
        // Only the drawable for the requested state is set, from collect style 1. collectStatus is
        // updated even when collectIv is null.
        if (collectIv != null) {
            if (isSelect) {
                collectIv.setSelectImageResId(ToolsUtil.getCollectStyle(1, true));
            } else {
                collectIv.setUnselectImageResId(ToolsUtil.getCollectStyle(1, false));
            }
            collectIv.setSelected(isSelect);
        }
        collectStatus = isSelect ? "1" : "0";
    }

    /**
     * @param isSelect 当前是否为已选中的状态
     * @desc 设置like的状态
     */
    public void likeIcon(boolean isSelect) {
        // Changes only the icon's selected state; likeStatus is not touched here.
        if (likeIv != null) {
            likeIv.setSelected(isSelect);
        }
    }

    public void setLikeStatus(String likeStatus) {
        // An empty status is ignored. Any non-empty value other than "1" is stored as given and
        // shows the unselected icon.
        if (StringUtils2.isEmpty(likeStatus)) {
            return;
        }
        this.likeStatus = likeStatus;
        if (StringUtils2.isEqual("1", likeStatus)) {
            likeIcon(true);
        } else {
            likeIcon(false);
        }
    }

    /**
     * @param commentFunctionListener 监听器
     */
    public void setCommentFunctionListener(CommentFunctionListener commentFunctionListener) {
        this.commentFunctionListener = commentFunctionListener;
    }

    public void setAddFavoriteLabelCallback(AddFavoriteLabelCallback callback) {
        this.addFavoriteLabelCallback = callback;
    }

    /**
     * 设置需要传递的参数
     *
     * @param transparentBean
     */
    public void setContentAndType(TransparentBean transparentBean) {
        // transparentBean is dereferenced directly, so it must be non-null.
        contentId = transparentBean.getContentId();
        contentType = transparentBean.getContentType();
        contentRelId = transparentBean.getContentRelId();
        relType = transparentBean.getRelType();
        likeStyle = transparentBean.getLikesStyle();
        rmhPlatform = transparentBean.getRmhPlatform();
        title = transparentBean.getContentTitle();
        channelId = transparentBean.getChannelId();

        //设置点赞按钮的样式
        int likeNorStyle = ToolsUtil.getLikeStyle(likeStyle, 1, false);
        int likeSelectStyle = ToolsUtil.getLikeStyle(likeStyle, 1, true);
        // When the like button is hidden through style 4, no status query is queued, so the
        // collect state is not queried either.
        if (likeStyle == 4 || (likeNorStyle == 4 || likeSelectStyle == 4)) {
            closeLike();
        } else {
            String likeSelectJson = ToolsUtil.getLikeStyleSelJson(likeStyle);
            if (!StringUtils2.isEmpty(likeSelectJson)) {
                likeIv.setLottieFileName(likeSelectJson);
            }
            likeIv.setSelectImageResId(likeSelectStyle);
            likeIv.setUnselectImageResId(likeNorStyle);

            //查询一次点赞和收藏的状态
            ThreadPoolUtil.postToMainThread(() -> {
                if (!PDUtils.isLogin()) {
                    likeIcon(false);
                    return;
                }
                if (!StringUtils2.isEmpty(contentId) && !StringUtils2.isEmpty(contentType)) {
                    Message message = new Message();
                    message.what = 0;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * @desc 查询点赞和收藏的状态
     */
    private void queryLikeAndCollectStatus() {
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        // The query carries one item, and only the first entry of the result list is applied.
        List<DisplayWorkInfoBean> payloads = new ArrayList<>();
        DisplayWorkInfoBean bean = new DisplayWorkInfoBean();
        bean.setContentId(contentId);
        bean.setContentSource(contentType);
        bean.setContentRelId(contentRelId);
        bean.setRelType(String.valueOf(relType));
        payloads.add(bean);
        QueryLikeStatusTools.getInstance().queryLikeStatus(payloads, new QueryLikeStatusCallback() {
            @Override
            public void onSuccess(List<DisplayWorkInfoBean> list) {
                dismissLoading();
                if (list != null && list.size() > 0) {
                    setLikeAndCollect(list.get(0));
                }
                //调用评论入口
                if (needAutoOpenComment) {
                    commentIconClick();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                //调用评论入口
                if (needAutoOpenComment) {
                    commentIconClick();
                }
            }
        });
    }

    /**
     * @desc 点赞点击
     */
    private void userClickLikeStatus() {
        // Sends the likeStatus already toggled by the click handler. Both callbacks are empty, so
        // the icon, count and likeStatus set by the click stay as they are whatever the result.
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        LikeTools.getInstance().userContentExecuteLike(contentId, contentType, contentRelId, relType, likeStatus, title, channelId, new LikeCallback() {
            @Override
            public void onSuccess(String locationId, String clickType, String thumpType) {

            }

            @Override
            public void onFailed(String locationId) {

            }
        });
    }

    /**
     * @desc 收藏点击
     */
    private void userClickCollectStatus() {
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        //收藏
        if ("0".equals(collectStatus)) {
            collectStatus = "1";
        } else {
            collectStatus = "0";
        }
        if (commentFunctionListener != null) {
            commentFunctionListener.collectClick(collectStatus);
        }
        AddDelCollectBean addDelCollectBean = new AddDelCollectBean();
        addDelCollectBean.setStatus(collectStatus);
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        AddDelCollectBean.ContentListBean bean = new AddDelCollectBean.ContentListBean();
        bean.setContentId(contentId);
        bean.setContentType(contentType);
        bean.setContentRelId(contentRelId);
        bean.setRelType(relType);
        contentList.add(bean);
        addDelCollectBean.setContentList(contentList);
        // Captured so each callback works from the value that was sent, not from whatever
        // collectStatus holds when the callback runs.
        final String requestStatus = collectStatus;
        CollectTools.getInstance().addToDelCollect(getContext(), addDelCollectBean, new CollectCallback() {
            @Override
            public void onSuccess(String actionType) {
                dismissLoading();
                // The icon animates only after the server confirms, unlike the like button, which
                // animates immediately on tap.
                collectIv.handleClick();
                collectStatus = requestStatus;
            }

            // The unconfirmed flip is undone, so the next tap sends the same action again.
            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                collectStatus = "0".equals(requestStatus) ? "1" : "0";
                if (StringUtils2.isNotEmpty(errorMsg)) {
                    ToastUtils2.showToast(errorMsg);
                }
            }
        }, addFavoriteLabelCallback);
    }

    /**
     * @desc 解绑流程
     */
    public void cancelHandler() {
        // Pending messages are removed and the handler is cleared, so later taps skip sending. The
        // HandlerThread's looper is quit here as well.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quit();
            mHandler = null;
        }
        // Posted to the main thread, so it can be called from any thread.
        dismissLoading();
    }

    /**
     * @param bean 点赞和收藏查询结果
     * @desc 根据查询结果设置点赞信息和收藏信息
     */
    private void setLikeAndCollect(DisplayWorkInfoBean bean) {
        // An empty field leaves the current state unchanged, and any value other than "0" counts
        // as set. For example, a collect status of "2" goes through collectIcon(true) and is
        // stored as "1".
        if (!StringUtils2.isEmpty(bean.getLikeStatus())) {
            likeStatus = bean.getLikeStatus();
            if ("0".equals(likeStatus)) {
                likeIcon(false);
            } else {
                likeIcon(true);
            }
        }
        if (!StringUtils2.isEmpty(bean.getCollectStatus())) {
            collectStatus = bean.getCollectStatus();
            if ("0".equals(collectStatus)) {
                collectIcon(false);
            } else {
                collectIcon(true);
            }
        }
    }

    /**
     * Both dialog methods post to the main thread because they are also called from request
     * callbacks; a null dialog is skipped.
     */
    public void showLoading() {
        ThreadPoolUtil.postToMainThread(() -> {
            if (mLoadingDialog == null) {
                return;
            }
            mLoadingDialog.show();
        });
    }

    public void dismissLoading() {
        ThreadPoolUtil.postToMainThread(() -> {
            if (mLoadingDialog == null) {
                return;
            }
            mLoadingDialog.dismiss();
        });
    }

    /**
     * @desc 查询评论数量
     */
    public void queryContentNumber() {
        InteractFetcher interactFetcher = new InteractFetcher(new IInteractDataListener() {
            @Override
            public void onInteractDataSuccess(List<InteractResponseDataBean> list) {
                // Takes only the first element; an empty or null result leaves the shown count
                // unchanged.
                InteractResponseDataBean itemBean = CollectionUtils.getElement(list, 0);
                if (itemBean == null) {
                    return;
                }
                String commentNum = itemBean.getCommentNum();
                // Empty or "0" counts are skipped, so an earlier non-zero count stays on screen
                // instead of being cleared.
                if (!TextUtils.isEmpty(commentNum) && !"0".equals(commentNum)) {
                    setCommentNum(commentNum);
                }
            }

            @Override
            public void onInteractDataError(String errorMsg) {

            }
        });
        // contentType must hold an integer string, so this method needs setContentAndType to have
        // run first; otherwise parseInt throws NumberFormatException.
        int newsType = Integer.parseInt(contentType);
        interactFetcher.oneInteractData(contentId,newsType,"1",rmhPlatform);
    }

    /**
     * @desc 评论数量的显示
     */
    public void commentNumShow(boolean isShow) {
        if (commentNumLayout == null) {
            return;
        }
        //评论入口没有显示的时候，评论数量也不能显示
        if (isShow && commentIv.getVisibility() == VISIBLE && commentNumTv != null && !TextUtils.isEmpty(commentNumTv.getText().toString())) {
            commentNumLayout.setVisibility(VISIBLE);
        } else {
            commentNumLayout.setVisibility(GONE);
        }
    }

    /**
     * @desc 点赞数量的显示
     */
    public void likeNumShow(boolean isShow) {
        if (likeNumLayout == null) {
            return;
        }
        //点赞按钮没有显示的时候点赞数量也不能显示
        if (isShow && likeIv.getVisibility() == VISIBLE && likeNumTv != null && !TextUtils.isEmpty(likeNumTv.getText().toString())) {
            likeNumLayout.setVisibility(VISIBLE);
        } else {
            likeNumLayout.setVisibility(GONE);
        }
    }

    /**
     * 获取当前点赞的状态
     */
    public String getLikeStatus() {
        // Reflects the value set optimistically by the latest tap, whether or not the request has
        // completed.
        return likeStatus;
    }

    /**
     * 获取当前点赞的数量
     */
    public long getLikeCount() {
        // Includes the optimistic +1 or -1 from the latest like tap, clamped at zero.
        return likeCount;
    }

    /**
     * 获取当前收藏的状态
     */
    public String getCollectStatus() {
        // After a tap this already holds the toggled value while the request is still pending; a
        // failed request later restores the previous value.
        return collectStatus;
    }

    /**
     * 子线程Handler
     */
    @NBSInstrumented
    class WorkThreadHandler extends Handler {
        public transient NBSRunnableInspect nbsHandler;

        public WorkThreadHandler(Looper loop) {
            super(loop);
            nbsHandler = new NBSRunnableInspect();
        }

        @Override
        public void handleMessage(Message msg) {
            NBSRunnableInstrumentation.preRunMethod(this);
            try {
                // Codes 0, 1 and 2 run the status query, like request and collect request, and
                // only when a user token is stored; any other code is ignored.
                switch (msg.what) {
                    case 0:
                        //点赞、收藏状态查询
                        if (!StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
                            queryLikeAndCollectStatus();
                        }
                        break;
                    case 1:
                        //用户点赞
                        if (!StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
                            userClickLikeStatus();
                        }
                        break;
                    case 2:
                        //用户收藏
                        if (!StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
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
     * @desc 监听器
     */
    public interface CommentFunctionListener {
        /**
         * 返回按钮的点击
         */
        void backClick();

        /**
         * 评论输入框的点击
         */
        void inputClick();

        /**
         * 评论按钮的点击
         */
        void commentClick();

        /**
         * 点赞按钮的点击
         */
        void likeClick(String status);

        /**
         * 收藏按钮的点击
         */
        void collectClick(String status);

        /**
         * 分享按钮的点击
         */
        void shareClick();

    }
}
