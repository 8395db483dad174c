/*
 * A bottom action bar for a content page with back, comment input, comment button and count, like,
 * collect and share. Back, input, comment and share clicks go straight to a
 * CommentFunctionListener. Like and collect need a login; without one they report "-1" and open
 * the login screen. Network work runs on a HandlerThread owned by this view: message 0 queries
 * like and collect status, 1 sends a like and 2 toggles collect. setContentAndType must run first
 * because contentId and contentType gate every request, and cancelHandler stops the thread when
 * the bar is done.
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
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部分享收藏评论
 */
public class BottomCommentFunctionBar extends FrameLayout {
    /**
     * Created in initHandler; showLoading and dismissLoading touch it only through posts to the
     * main thread.
     */
    private Dialog mLoadingDialog;
    private ImageView backIv;
    private View inputView;
    private ImageView commentIv;
    private StrokeWidthTextView commentNumTv;
    private LinearLayout commentNumLayout;
    private AnimationView collectIv;
    private AnimationView likeIv;
    private LinearLayout likeNumLayout;
    private StrokeWidthTextView likeNumTv;
    private ImageView shareView;
    private View topLine;
    private FrameLayout flCollectIv;
    /**
     * Becomes null after cancelHandler, and every send checks for null, so like and collect clicks
     * after that update nothing on the network side.
     */
    private WorkThreadHandler mHandler;
    private String contentId;
    private String contentType;
    /**
     * The relation id, relation type and both status fields hold "0" or "1" strings, with "0"
     * meaning unliked or uncollected until a query or setter replaces them.
     */
    private String contentRelId = "0";
    private String relType = "0";
    private String likeStatus = "0";
    private String collectStatus = "0";
    private CommentFunctionListener commentFunctionListener;
    private AddFavoriteLabelCallback addFavoriteLabelCallback;
    /**
     * The last parsed or adjusted comment count, which setCommentNum's +1 and -1 modes build on.
     */
    private long interactCommentNum;
    private boolean isBlack;
    private int commentDisplay = 0;
    /**
     * Chooses the like icon set through ToolsUtil; the value 4 makes likeIcon hide the like
     * controls.
     */
    private int likesStyle = 0;
    private int rmhPlatform = 0;
    private String isDetail = "1";
    private String title = "";
    private String channelId = "";
    private int menuShow = 1;

    public BottomCommentFunctionBar(Context context) {
        super(context);
        init(context, null);
    }

    public BottomCommentFunctionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomCommentFunctionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Reads only the black_bar attribute, then inflates, binds views, attaches listeners and adds
     * the layout. The worker thread is started last.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.BottomCommentFunctionBar);
            isBlack = array.getBoolean(R.styleable.BottomCommentFunctionBar_black_bar, false);
            array.recycle();
        }
        // With a null parent the root's layout_ attributes are not applied, so addView gives the
        // root FrameLayout's default params.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_comment_input_bottom, null);
        initView(view);
        addListener();
        addView(view);
        initHandler(context);
    }

    private void initHandler(Context context) {
        // One loading dialog per bar instance, built from the same context as the view.
        mLoadingDialog = DialogUtils.createRequestDialog(context, true);
        // Each bar instance starts its own HandlerThread; cancelHandler drops the handler and its
        // queued messages and quits the thread's looper.
        HandlerThread thread = new HandlerThread("realLocService");
        // The thread must be started before getLooper, because getLooper returns null for a thread
        // that is not running.
        thread.start();
        mHandler = new WorkThreadHandler(thread.getLooper());
    }

    private void initView(View view) {
        topLine = view.findViewById(R.id.ci_top_line);
        backIv = view.findViewById(R.id.ci_iv_back);
        inputView = view.findViewById(R.id.ci_input_FL);
        commentIv = view.findViewById(R.id.ci_iv_comment);
        commentNumTv = view.findViewById(R.id.ci_tv_comment_num);
        commentNumLayout = view.findViewById(R.id.ll_comment_count);
        likeIv = view.findViewById(R.id.ci_iv_like);
        likeNumTv = view.findViewById(R.id.ci_tv_like_num);
        likeNumLayout = view.findViewById(R.id.ll_like_count);
        collectIv = view.findViewById(R.id.ci_iv_collect);
        flCollectIv = view.findViewById(R.id.fl_ci_iv_collect);
        shareView = view.findViewById(R.id.ci_iv_share);
        likeIv.setNeedLogin(true);
        collectIv.setNeedLogin(true);
        // Logged-out users see the unselected like icon from the start, in the current likesStyle,
        // which is still 0 here.
        if (!PDUtils.isLogin()) {
            likeIcon(false);
        }
    }

    private void addListener() {
        backIv.setOnClickListener(v ->
        {
            if (commentFunctionListener != null) {
                commentFunctionListener.backClick();
            }
        });

        inputView.setOnClickListener(v ->
        {
            if (commentFunctionListener != null) {
                commentFunctionListener.inputClick();
            }
        });

        commentIv.setOnClickListener(v ->
        {
            if (commentFunctionListener != null) {
                commentFunctionListener.commentClick();
            }
        });

        // Like updates the icon and count at once, before any request, and then asks the worker
        // thread to send the new status.
        likeIv.setOnClickListener(v ->
        {
            if (!PDUtils.isLogin()) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.likeClick("-1");
                }
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
            // Example: likeStatus "0" and likeCount 5 give a selected icon, status "1" and count
            // 6. Message 1 then sends likeStatus "1".
            if ("0".equals(likeStatus)) {
                likeIcon(true);
                likeStatus = "1";
                likeCount += 1;
            } else {
                likeIcon(false);
                likeStatus = "0";
                likeCount -= 1;
            }
            // setLikeNum clamps a count driven below zero back to 0 and hides the badge for it.
            setLikeNum(likeCount);
            if (commentFunctionListener != null) {
                commentFunctionListener.likeClick(likeStatus);
            }
            Message message = new Message();
            message.what = 1;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
        });

        // Collect changes nothing locally here. The icon and collectStatus change only in the
        // request's success callback.
        flCollectIv.setOnClickListener(v ->
        {
            if (!PDUtils.isLogin()) {
                if (commentFunctionListener != null) {
                    commentFunctionListener.collectClick("-1");
                }
                ProcessUtils.toOneKeyLoginActivity();
                return;
            }
            Message message = new Message();
            message.what = 2;
            if (mHandler != null) {
                mHandler.sendMessage(message);
            }
        });
        shareView.setOnClickListener(v ->
        {
            if (commentFunctionListener != null) {
                commentFunctionListener.shareClick();
            }
        });
    }

    /**
     * 隐藏返回键
     */
    public void hideBack() {
        backIv.setVisibility(GONE);
    }

    /**
     * 关闭点赞控件
     */
    public void closeLike() {
        likeIv.setVisibility(GONE);
        ViewUtils.setVisibility(likeNumLayout, GONE);
    }

    /**
     * 打开点赞控件
     */
    public void openLike() {
        likeIv.setVisibility(VISIBLE);
    }

    /**
     * 关闭收藏
     */
    public void closeCollect() {
        flCollectIv.setVisibility(GONE);
    }

    /**
     * 关闭分享
     */
    public void closeShare() {
        shareView.setVisibility(GONE);
    }

    /**
     * 设置分享是更多样式
     */
    public void setShareMoreIcon() {
        if (shareView != null) {
            shareView.setImageResource(R.mipmap.share_more_icon_40);
            shareView.setVisibility(VISIBLE);
        }
    }

    /**
     * 打开收藏
     */
    public void openCollect() {
        flCollectIv.setVisibility(VISIBLE);
    }

    /**
     * 打开分享
     */
    public void openShare() {
        shareView.setVisibility(VISIBLE);
    }

    /**
     * 关闭评论
     */
    public void closeComment() {
        // INVISIBLE keeps the input and button space in the layout, unlike the GONE used for like,
        // collect and share.
        inputView.setVisibility(INVISIBLE);
        commentIv.setVisibility(View.INVISIBLE);
        commentNumShow(false);
    }

    /**
     * 隐藏评论按钮
     */
    public void hideCommentBtn() {
        commentIv.setVisibility(View.INVISIBLE);
        commentNumShow(false);
    }

    /**
     * 打开评论按钮
     */
    public void openCommentBtn() {
        commentIv.setVisibility(View.VISIBLE);
        commentNumShow(true);
    }

    /**
     * 隐藏输入栏
     */
    public void hideInputView() {
        inputView.setVisibility(INVISIBLE);
    }

    /**
     * 打开输入栏
     */
    public void openInputView() {
        inputView.setVisibility(VISIBLE);
    }

    /**
     * 评论数字，设置评论成功必须设置
     *
     * @param commentNum 设置的数字
     * @param type       不传直接setText,或者是0---赋值，1+ -1-
     */
    public void setCommentNum(String commentNum, int... type) {
        // The optional type chooses the mode. Absent or 0 sets the given text, 1 adds one and -1
        // subtracts one with a floor at zero. Any other value does nothing.
        if (null == type || type.length == 0) {
            setInteractCommentNum(commentNum);
            try {
                // The text is shown before parsing, so a non-numeric string still appears while
                // interactCommentNum keeps its old value.
                interactCommentNum = Long.parseLong(commentNum);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (type[0] == 0) {
            setInteractCommentNum(commentNum);
            try {
                interactCommentNum = Long.parseLong(commentNum);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (type[0] == 1) {
            interactCommentNum = interactCommentNum + 1;
            setInteractCommentNum("" + interactCommentNum);
            return;
        }
        // Example: interactCommentNum 0 with type -1 gives -1, which is clamped to 0, formatted as
        // "0" and hidden.
        if (type[0] == -1) {
            interactCommentNum = interactCommentNum - 1;
            if (interactCommentNum < 0) {
                interactCommentNum = 0;
            }
            setInteractCommentNum("" + interactCommentNum);
        }
    }

    public void setInteractCommentNum(String commentNum) {
        // A formatted "0" is turned into an empty string so a zero count hides the badge instead
        // of showing it.
        commentNum = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(commentNum));
        if ("0".equals(commentNum)) {
            commentNum = "";
        }
        if (!TextUtils.isEmpty(commentNum)) {
            commentNumTv.setText(commentNum);
            // commentNumShow also needs the comment button visible, so the count can stay hidden
            // after this call.
            commentNumShow(true);
        }
        else {
            commentNumShow(false);
        }
    }

    public long getCommentNum() {
        return interactCommentNum;
    }

    /**
     * 点赞数字，设置成功点赞必须设置
     *
     * @param likeNum 设置的数字
     */
    public void setLikeNum(long likeNum) {
        // Storing the clamped value in likeCount makes later like clicks add or subtract from this
        // number.
        if (likeNum < 0) {
            likeNum = 0;
        }
        likeCount = likeNum;
        String likeStr = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(likeNum));
        if ("0".equals(likeStr)) {
            likeStr = "";
        }
        if (!TextUtils.isEmpty(likeStr)) {
            likeNumTv.setText("" + likeStr);
            likeNumShow(true);
        }
        else {
            likeNumShow(false);
        }
    }

    /**
     * 点赞小圆圈显示隐藏
     */
    public void likeNumShow(boolean show) {
        // The badge visibility changes only while the text is non-empty. setLikeNum never clears
        // the text, so an empty new value leaves old text there and hides the badge through it.
        if (likeNumTv != null && !TextUtils.isEmpty(likeNumTv.getText().toString())) {
            likeNumLayout.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * 收藏设置图标样式
     */
    public void collectIcon(boolean isCollect) {
        // Only the resource for the requested state is set before setSelected switches the view to
        // that state.
        if (collectIv != null) {
            if (isCollect) {
                collectIv.setSelectImageResId(ToolsUtil.getCollectStyle(0, true));
            }
            else {
                collectIv.setUnselectImageResId(ToolsUtil.getCollectStyle(0, false));
            }
            collectIv.setSelected(isCollect);
        }
    }

    /**
     * 点赞设置图标样式
     */
    public void likeIcon(boolean isLike) {
        if (likeIv != null) {
            // Both resources are looked up first so the style-4 check can hide the like controls
            // before any icon is applied.
            int unResId = ToolsUtil.getLikeStyle(likesStyle, 0, false);
            int selectResId = ToolsUtil.getLikeStyle(likesStyle, 0, true);
            // style 4 hides the like button entirely
            if (likesStyle == 4 || unResId == 4 || selectResId == 4) {
                closeLike();
                return;
            }
            if (isLike) {
                likeIv.setSelectImageResId(selectResId);
            }
            else {
                likeIv.setUnselectImageResId(unResId);
            }
            likeIv.setSelected(isLike);
        }
    }

    public void setCommentFunctionListener(CommentFunctionListener commentFunctionListener) {
        this.commentFunctionListener = commentFunctionListener;
    }

    public void setAddFavoriteLabelCallback(AddFavoriteLabelCallback addFavoriteLabelCallback) {
        this.addFavoriteLabelCallback = addFavoriteLabelCallback;
    }

    /**
     * A null bean leaves all earlier content fields unchanged and triggers no status query.
     */
    public void setContentAndType(TransparentBean transparentBean) {
        if (transparentBean == null) {
            return;
        }
        likesStyle = transparentBean.getLikesStyle();
        contentId = transparentBean.getContentId();
        contentType = transparentBean.getContentType();
        contentRelId = transparentBean.getTargetRelId();
        relType = transparentBean.getTargetRelType();
        commentDisplay = transparentBean.getCommentDisplay();
        isDetail = transparentBean.getIsDetail();
        rmhPlatform = transparentBean.getRmhPlatform();
        title = transparentBean.getContentTitle();
        channelId = transparentBean.getChannelId();
        menuShow = transparentBean.getMenuShow();
        // An empty JSON name leaves the like view's current animation file in place.
        String styleJson = ToolsUtil.getLikeStyleSelJson(likesStyle);
        if (!StringUtils2.isEmpty(styleJson)) {
            likeIv.setLottieFileName(styleJson);
        }

        // Posted to the main thread, so the login and id checks run after the current main-thread
        // work. Message 0 then queries status on the worker thread.
        ThreadPoolUtil.postToMainThread(() -> {
            if (!PDUtils.isLogin()) {
                return;
            }
            if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
                return;
            }
            Message msg = new Message();
            msg.what = 0;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends a one-item list for the current content, and only the first returned item is applied.
     * Loading is dismissed on both outcomes.
     */
    private void queryLikeAndCollectStatus() {
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        List<DisplayWorkInfoBean> list = new ArrayList<>();
        DisplayWorkInfoBean bean = new DisplayWorkInfoBean();
        bean.setContentId(contentId);
        bean.setContentSource(contentType);
        bean.setContentRelId(contentRelId);
        bean.setRelType(String.valueOf(relType));
        list.add(bean);
        QueryLikeStatusTools.getInstance()
                .queryLikeStatus(list, new QueryLikeStatusCallback() {
                    @Override
                    public void onSuccess(List<DisplayWorkInfoBean> beanList) {
                        dismissLoading();
                        if (beanList != null && beanList.size() > 0) {
                            setLikeAndCollect(beanList.get(0));
                        }
                    }

                    @Override
                    public void onFailed(String s) {
                        dismissLoading();
                    }
                });
    }

    /**
     * Fast repeated clicks are dropped here after the UI has already toggled. A success needs no
     * handling because the click applied the new state ahead of the request.
     */
    private void userClickLikeStatus() {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        LikeTools.getInstance()
                .userContentExecuteLike(contentId, contentType, contentRelId, relType, likeStatus, title, channelId, new LikeCallback() {
                    @Override
                    public void onSuccess(String likes, String newLikeStatus, String flag) {
                    }

                    @Override
                    public void onFailed(String s) {
                        dismissLoading();
                    }
                });
    }

    /**
     * The requested status is the opposite of the current one. Example: collectStatus "0" requests
     * "1".
     */
    private void userClickCollectStatus() {
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(contentType)) {
            return;
        }
        // collectStatus changes only in onSuccess, so after a failure the next click sends the
        // same requested status again, and getCollectStatus reports the confirmed value.
        final String newStatus = "0".equals(collectStatus) ? "1" : "0";
        AddDelCollectBean params = new AddDelCollectBean();
        params.setStatus(newStatus);
        List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
        AddDelCollectBean.ContentListBean bean = new AddDelCollectBean.ContentListBean();
        bean.setContentId(contentId);
        bean.setContentType(contentType);
        bean.setContentRelId(contentRelId);
        bean.setRelType(relType);
        contentList.add(bean);
        params.setContentList(contentList);
        CollectTools.getInstance()
                .addToDelCollect(getContext(), params, new CollectCallback() {
                    @Override
                    public void onSuccess(String data) {
                        dismissLoading();
                        // In onSuccess, collectStatus takes the requested value and the icon is
                        // set to match it.
                        collectIv.handleClick();
                        collectStatus = newStatus;
                        if (("0").equals(collectStatus)) {
                            collectIcon(false);
                        }
                        else {
                            collectIcon(true);
                        }
                    }

                    @Override
                    public void onFailed(String code) {
                        // A failure only dismisses loading and shows the network tip, so the icon
                        // and collectStatus keep their previous values.
                        dismissLoading();
                        ToastUtils2.show(ResUtils.getString5(R.string.tips_check_network));
                    }
                }, addFavoriteLabelCallback);
        // The listener hears the requested status as soon as the request is sent, before its
        // result.
        if (commentFunctionListener != null) {
            commentFunctionListener.collectClick(newStatus);
        }
    }

    /**
     * Clears queued messages, lets the looper finish the message it is handling and then stop, and
     * nulls the handler so later clicks send nothing.
     */
    public void cancelHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.getLooper().quitSafely();
            mHandler = null;
        }
        dismissLoading();
    }

    /**
     * Runs on the worker thread. Each case first requires a non-empty user token, and any
     * exception from the request code is caught and printed so the thread keeps running.
     */
    class WorkThreadHandler extends Handler {
        public WorkThreadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message what) {
            try {
                switch (what.what) {
                    case 0:
                        if (StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
                            return;
                        }
                        queryLikeAndCollectStatus();
                        return;
                    case 1:     //点赞
                        if (StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
                            return;
                        }
                        userClickLikeStatus();
                        return;
                    case 2:     //收藏
                        if (StringUtils2.isEmpty(AppConfigStore.getUserToken())) {
                            return;
                        }
                        userClickCollectStatus();
                        return;
                    default:
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An empty status field in the reply leaves the current status and icon as they were, so like
     * and collect are applied separately.
     */
    private void setLikeAndCollect(DisplayWorkInfoBean bean) {
        if (!StringUtils2.isEmpty(bean.getLikeStatus())) {
            this.likeStatus = bean.getLikeStatus();
            if ("0".equals(likeStatus)) {
                likeIcon(false);
            }
            else {
                likeIcon(true);
            }
        }

        if (!StringUtils2.isEmpty(bean.getCollectStatus())) {
            this.collectStatus = bean.getCollectStatus();
            if ("0".equals(collectStatus)) {
                collectIcon(false);
            }
            else {
                collectIcon(true);
            }
        }
    }

    /**
     * 设置点赞状态及图标
     *
     * @param emularClick 图标是否选中
     * @param highLight   点赞状态
     */
    public void setLikeStatusIcon(boolean emularClick, String highLight) {
        this.likeStatus = highLight;
        likeIcon(emularClick);
    }

    /**
     * Values other than "0" and "1" are stored as they are, but the icon is left unchanged.
     */
    public void setLikeStatusIcon(String highLight) {
        this.likeStatus = highLight;
        if (StringUtils2.isEqual("0", highLight)) {
            likeIcon(false);
        }
        else if (StringUtils2.isEqual("1", highLight)) {
            likeIcon(true);
        }
    }

    public void setCollectStatusIcon(String highLight) {
        this.collectStatus = highLight;
        if (StringUtils2.isEqual("0", highLight)) {
            collectIcon(false);
        }
        else if (StringUtils2.isEqual("1", highLight)) {
            collectIcon(true);
        }
    }

    /**
     * Posting lets worker-thread code call this. A dialog that is already showing is not shown
     * again.
     */
    public void showLoading() {
        ThreadPoolUtil.postToMainThread(() -> {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        });
    }

    /**
     * Safe to call repeatedly because dismiss on a dialog that is not showing has no effect.
     */
    public void dismissLoading() {
        ThreadPoolUtil.postToMainThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 单条内容查询点赞评论数
     */
    public void queryContentDyNumber() {
        IInteractDataListener iInteractDataListener = new IInteractDataListener() {
            @Override
            public void onInteractDataSuccess(List<InteractResponseDataBean> dataBeans) {
                // Without a first item nothing is updated.
                InteractResponseDataBean dataBean = CollectionUtils.getItem(dataBeans, 0);
                if (dataBean == null) {
                    return;
                }
                //评论显示数量
                String comNum = dataBean.getCommentNum();
                setCommentNum(comNum);
                //单条内容点赞数量
                long likenum = dataBean.getLikeNum();
                setLikeNum(likenum);
            }

            @Override
            public void onInteractDataError(String errorString) {

            }
        };
        InteractFetcher interactFetcher = new InteractFetcher(iInteractDataListener);
        // parseInt throws if contentType is null or not numeric, so this must follow a
        // setContentAndType that supplied a numeric type.
        int source = Integer.parseInt(contentType);
        interactFetcher.oneInteractData(contentId, source, isDetail, rmhPlatform);
    }

    /**
     * likeClick and collectClick receive "-1" when the user is not logged in. likeStateChange is
     * optional, with an empty default.
     */
    public abstract static class CommentFunctionListener {
        public abstract void backClick();

        public abstract void inputClick();

        public abstract void commentClick();

        public abstract void likeClick(String likeStatus);

        public abstract void collectClick(String collectStatus);

        public abstract void shareClick();

        public void likeStateChange(boolean isSuccess) {

        }
    }

    /**
     * 评论小圆圈显示隐藏
     */
    public void commentNumShow(boolean show) {
        // The badge shows only when asked to and when the comment button is visible and the count
        // text is non-empty. Otherwise it is GONE.
        if (commentNumLayout == null) {
            return;
        }
        if (show && commentIv.getVisibility() == VISIBLE && commentNumTv != null && !TextUtils.isEmpty(commentNumTv.getText()
                .toString())) {
            commentNumLayout.setVisibility(VISIBLE);
        }
        else {
            commentNumLayout.setVisibility(GONE);
        }
    }

    /**
     * Package-visible count written by setLikeNum and by like clicks, then read through
     * getLikeCount.
     */
    long likeCount = 0;

    public long getLikeCount() {
        return likeCount;
    }

    /**
     * Hides comment, like, collect and share together, but the back button stays as it is.
     */
    public void closeMenuShow() {
        closeComment();
        closeLike();
        closeCollect();
        closeShare();
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    /**
     * After a failed collect request this still holds the last confirmed status, not the requested
     * one.
     */
    public String getCollectStatus() {
        return collectStatus;
    }
}
