/*
 * Drives a live-room screen: the caller passes in the room data with setLiveBean, then init stores
 * the context and root layout, gets the view holder from the subclass's createViewHolder, fills in
 * room info, wires the clicks and builds the chat and danmaku managers. startIM joins the chat
 * room and release tears everything down. The room-data request ends in onRoomDataLoaded, which
 * publishes the audience count and then queries interactive components. A running vote component
 * inflates a poll entry with a one-second countdown timer, and its click or expiry opens the vote
 * dialog. liveBean, isOwner, commentDialog, pollView and timer are shared by all these paths, so
 * setLiveBean must run before init.
 */
package com.ralrobex.daily.live.common;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.clearscreen.ClearScreenLayout;
import com.ralrobex.daily.live.common.diaog.InteractivePollDialog;
import com.ralrobex.daily.live.common.enums.LiveStreamTypeEnum;
import com.ralrobex.daily.live.common.model.ChatMessage;
import com.ralrobex.daily.live.living.view.LiveDetailActivityVertical;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.vote.InteractiveComponentBean;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.LiveCommentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply only the layout-specific PageConfigBuilder; every view access below goes
 * through that holder.
 */
public abstract class LiveRoomBase {
    protected LifecycleOwner lifecycleOwner;
    /**
     * Created in initIMList; the message methods return early while it is still null, so messages
     * that arrive before init are dropped.
     */
    private LiveChatManager danmakuManager;
    /**
     * Also created in initIMList; startIM and release check it for null so they are harmless
     * before init.
     */
    private LiveChatRoomManager imManager;
    /**
     * Assigned in init from createViewHolder and exposed through getViewHolder, which returns null
     * until init has run.
     */
    private PageConfigBuilder liveViewHolder;

    private Context context;
    private ClearScreenLayout clearScreenLayout;//清屏布局，所有控件根布局
    private ConvertLiveBean liveBean;//当前直播间数据

    //是否是主播
    private boolean isOwner = false;

    protected LiveRoomBase() {
    }

    public ConvertLiveBean getLiveBean() {
        return liveBean;
    }

    /**
     * 设置直播间数据
     *
     * @param convertLiveBean
     */
    public void setLiveBean(ConvertLiveBean convertLiveBean) {
        // The bean must be non-null because getRmhInfo is called on it right away. isOwner is only
        // ever set to true here, never back to false, and is later handed to the vote dialog.
        this.liveBean = convertLiveBean;
        //判断是否是主播
        if (convertLiveBean.getRmhInfo() != null) {
            String rhmUserId = convertLiveBean.getRmhInfo().getUserId();
            if (!TextUtils.isEmpty(rhmUserId)) {
                String userId = AppConfigStore.getUserId();
                // An empty host user id skips the check, so a room without a host id never marks
                // the viewer as owner.
                if (rhmUserId.equals(userId)) {
                    isOwner = true;
                }
            }
        }
    }

    /**
     * 初始化直播间
     *
     * @param mContext         上下文
     * @param clearScreenLayout 默认清屏布局
     */
    public void init(Context mContext, ClearScreenLayout clearScreenLayout) {
        // Context and layout are stored first because initIMList and the poll inflation read them
        // later.
        this.context = mContext;
        this.clearScreenLayout = clearScreenLayout;
        // The holder must exist before loadRoomInfo, which binds data into it straight away.
        liveViewHolder = createViewHolder();
        liveViewHolder.setClearScreenHidden(false);
        // loadRoomInfo reads liveBean without a null check, so setLiveBean has to be called before
        // init.
        loadRoomInfo();
        initClickListeners();
        initIMList();
    }


    /**
     * 加载直播间信息，有横屏布局、直播间是否已结束ui变化
     */
    public void loadRoomInfo() {
        //初始化直播间信息
        liveViewHolder.setLiveBean(liveBean);
        //直播间人数
        CommonNetUtils.getInstance().getRoomData(getLiveBean().getLiveId(), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                // The response is cast to RoomDataBean; the count arrives asynchronously, after
                // the rest of loadRoomInfo has bound the static info.
                onRoomData(((RoomDataBean) bean));
            }

            // Special codes and errors both call onRoomDataLoaded(null), so room info is still
            // bound and interactive components are still queried when the count request fails.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                onRoomDataLoaded(null);
            }

            // The bean is stored on liveBean first because bindRoomInfo reads getRoomDataBean from
            // liveBean, not from its argument.
            protected void onRoomData(RoomDataBean bean) {
                getLiveBean().setRoomDataBean(bean);
                onRoomDataLoaded(bean);
            }

            @Override
            protected void _onError(String errorMsg) {
                onRoomDataLoaded(null);
            }
        });
        // 设置直播状态
        liveViewHolder.setLiveStatus(liveBean.getStatus());

        //加载头部数据 - 背景封面
        liveViewHolder.loadBackground(getLiveBean().background);
        // Background and basic info are bound before the count returns; only the count-related
        // parts wait for the callback.
        liveViewHolder.bindLiveInfo(getLiveBean());
        //横屏直播流
        if (LiveStreamTypeEnum.LANDSCAPE.getType().equals(getLiveBean().getLiveSourceList().get(0).getLiveStreamType())) {
            //设置为横屏
            liveViewHolder.updateLayoutMargins();
        }

        // 加载号主信息
        if (getLiveBean().getRmhInfo() != null) {
            //加载号主信息 - 是否需要关注
            String rhmUserId = getLiveBean().getRmhInfo().getUserId();
            // Logged-out users have an empty id and always take the follow-status branch.
            String userId = AppConfigStore.getUserId();
            // userId is the receiver of equals, so a null host id simply counts as a different
            // user and the follow status is loaded.
            if (!TextUtils.isEmpty(userId) && userId.equals(rhmUserId)) {
                //自己不能关注自己
                liveViewHolder.getMasterCare().setVisibility(View.GONE);
            } else {
                //不是自己需要根据当前用户是否关注该号主显示是否隐藏关注按钮
                liveViewHolder.loadFollowStatus(getLiveBean().getRmhInfo().getRmhId());
            }
        }

        // 开启点赞且 likesStyle 不为 "empty" 时，查询点赞状态
        if (liveBean.getLikeEnable() == 1 && !"empty".equals(liveBean.getLikesStyle())) {
            // Failures fall into the empty dealSpecialCode, leaving the like view in whatever
            // state the holder set by default.
            CommonNetUtils.getInstance().liveIsLike(liveBean.getLiveId() + "", new BaseObserver<Object>() {
                @Override
                protected void onSuccess(Object bean) {
                    // On success the response is treated as a Boolean like flag and passed with
                    // the room to the holder.
                    boolean liked = (Boolean) bean;
                    getViewHolder().setLikeState(liveBean, liked);
                }

                @Override
                protected void dealSpecialCode(int code, String msg) {
                }
            });
        }
    }

    /**
     * 直播间人数数据加载完成
     *
     * @param roomDataBean
     */
    private void onRoomDataLoaded(RoomDataBean roomDataBean) {
        // Because the data comes from liveBean, a failed request still binds any room data stored
        // earlier, while null is posted on the bus below.
        liveViewHolder.bindRoomInfo(getLiveBean().getTitle(), getLiveBean().getRmhInfo(), getLiveBean().getRoomDataBean(), getLiveBean().getShareInfo(), getLiveBean().getLiveId(), getLiveBean());
        //设置直播间人数控件
        LiveDataBus.getInstance().getLiveData("zh_room_number_event", RoomDataBean.class).postValue(roomDataBean);
        //直播间数据加载完成后再查询互动组件
        queryInteractiveComponents();
    }


    /**
     * 初始化弹幕和聊天列表
     */
    public void initIMList() {
        Log.d("zsztest", "initIMList");
        // The same message view is passed twice, as the first and the fourth argument of attach.
        danmakuManager = new LiveChatManager(context);
        // attach receives the chat list, unread counter, chat host layout, context, danmaku view
        // and its context, and the holder itself.
        danmakuManager.attach(liveViewHolder.getChatRecyclerView(),
            liveViewHolder.getUnreadText(),
            liveViewHolder.getChatHostLayout(),
            liveViewHolder.getChatRecyclerView(),
            context,
                liveViewHolder.getDanmakuView(),
                liveViewHolder.getDanmakuContext(), liveViewHolder);
        //初始化IMWebSocket对象
        imManager = new LiveChatRoomManager(getLiveBean().getRoomId(), context, getLiveBean(), danmakuManager);
        // The entrance notice is the current user name followed by a fixed suffix, posted once per
        // initIMList on "zh_person_come_event".
        String personComeText = AppConfigStore.getUserName() + ": 来了";
        LiveDataBus.getInstance().getLiveData("zh_person_come_event", String.class).postValue(personComeText);
    }

    /**
     * 聊天记录加入列表
     *
     * @param inComeWebSocketMsgBean 消息内容
     */
    public void appendHistoryMessages(int type, LiveBroadcastRoomMessageListIndexBean inComeWebSocketMsgBean) {
        // History batches of type 1 are ignored. The batch is also dropped before initIMList, when
        // the bean is null or when its list is empty.
        if (type == 1) {
            // type 为 1 时不处理
            return;
        }

        if (danmakuManager == null) {
            return;
        }

        if (inComeWebSocketMsgBean == null) {
            return;
        }
        List<LiveRoomNewsItem> list = inComeWebSocketMsgBean.getList();

        if (ArrayUtil.isEmpty(list)) {
            return;
        }

        List<ChatMessage> chatMessageList = new ArrayList<>();

        // Each item is mapped to a chat-type ChatMessage with sender id, name, trimmed text and
        // role; items need a non-null sender.
        for (LiveRoomNewsItem item : list) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setUserId(item.getSender().getUserId());
            chatMessage.setType(ChatMessage.Companion.getChatType());
            chatMessage.setContent(item.getTrimmedText());

            chatMessage.setName(item.getSender().getUserName() );
            chatMessage.setRole(item.getRole());
            chatMessageList.add(chatMessage);
        }
        // History is handed over in one pushMessages call, unlike live messages, which are pushed
        // one at a time.
        danmakuManager.pushMessages(chatMessageList);
    }

    /**
     * 新的消息
     *
     * @param message
     */
    public void addNewMessages(LiveBroadcastRoomMessageListIndexBean message) {
        // Unlike appendHistoryMessages there is no null or empty check on the batch, so message
        // and its list must be non-null.
        if (danmakuManager == null) {
            return;
        }
        List<LiveRoomNewsItem> list = message.getList();

        for (LiveRoomNewsItem item : list) {
            ChatMessage chatMessage = new ChatMessage();
            chatMessage.setUserId(item.getSender().getUserId());
            chatMessage.setType(ChatMessage.Companion.getChatType());
            chatMessage.setContent(item.getTrimmedText());
            chatMessage.setName(item.getSender().getUserName());
            chatMessage.setRole(item.getRole());
            // Each live item is pushed as soon as it is mapped, so messages appear in list order.
            danmakuManager.pushMessage(chatMessage);
        }
    }

    public void addMessage(ChatMessage message) {
        if (danmakuManager == null) {
            return;
        }

        // 号主发的消息使用 11，其余使用 1
        if (getLiveBean().getRmhInfo() != null && getLiveBean().getRmhInfo().getUserId().equals(message.getUserId())) {
            // The host check calls equals on the host's user id, so that id must be non-null
            // whenever host info is present. For example, with host id "A", a message from "A"
            // gets index 11 and one from "B" gets 1.
            message.setIndex(11);
        } else {
            message.setIndex(1);
        }

        danmakuManager.pushMessage(message);
    }


    /**
     * 所有控件点击注册
     */
    //按钮点击监听
    protected void initClickListeners() {
        //点击输入框
        View inputTV = getViewHolder().getCommentInput();
        // Each of the three views is optional in the holder; a layout without it simply gets no
        // listener.
        if (inputTV != null) {
            inputTV.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // A visitor is sent to login only when the room forbids visitor comments. With
                    // visitorComment 1 a logged-out user goes on to the next check.
                    if (!PDUtils.isLogin() && liveBean.getVisitorComment() == 0) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    // The dialog opens only when the room allows comments and the channel is not
                    // "1"; every other case shows the unable-to-comment toast.
                    if (getLiveBean().unBarrageAndCanComment() && !"1".equals(AppConfig.channel)) {
                        showCommentDialog();
                    } else {
                        ToastUtils2.show(GlobalContext.getContext().getString(R.string.res_unable_to_comment_temporarilyk));
                    }
                }
            });
        }

        //点击关注
        View followBtn = getViewHolder().getMasterCare();
        // Following requires login; onFollowClick then decides between follow and unfollow from
        // the button text.
        if (followBtn != null) {
            followBtn.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!PDUtils.isLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    onFollowClick();
                }
            });
        }

        //点击号主昵称
        View rhmUserNameTV = getViewHolder().getMasterIcon();
        // The host icon opens the host's personal center, also only after login.
        if (rhmUserNameTV != null) {
            rhmUserNameTV.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (!PDUtils.isLogin()) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    openPersonalCenter();
                }
            });
        }

        //观察弹幕
        LiveDataBus.getInstance().getLiveData("seed_danmaku_success", LiveCommentBean.class).observe(lifecycleOwner, this::onCommentReceived);
    }

    /**
     * 清屏评论观察，接收评论，进行回显
     *
     * @param liveCommentBean
     */
    private void onCommentReceived(LiveCommentBean liveCommentBean) {
        // getPreDisplay is read before the null check further down, so the bus must never deliver
        // a null bean here.
        boolean isPreDisplay = liveCommentBean.getPreDisplay();
        if (liveBean != null && isPreDisplay) {
            // preCommentFlag records whether the last comment was shown before review: 1 when
            // pre-displayed, else 0.
            liveBean.setPreCommentFlag(1);
        } else {
            if (liveBean != null) {
                liveBean.setPreCommentFlag(0);
            }
        }
        // 如果是免审，就先回显
        if (liveCommentBean != null && liveCommentBean.getPreDisplay()) {
            // Only pre-displayed comments are echoed locally; others are left to arrive through
            // the chat room.
            ChatMessage chatMessage = new ChatMessage();
            if (PDUtils.isLogin()) {
                // User id and name are set from getUserId() and getUserName() respectively. This
                // must stay in step with the same block in handleCommentResult.
                chatMessage.setUserId(AppConfigStore.getUserId());
                chatMessage.setName(AppConfigStore.getUserName());
            } else {
                // Visitors are echoed with their tourist nickname as user id and an empty display
                // name.
                chatMessage.setUserId(AppConfigStore.getTouristNickName());
                chatMessage.setName("");
            }

            chatMessage.setType(ChatMessage.Companion.getChatType());
            chatMessage.setContent(liveCommentBean.getText());
            // Going through addMessage sets the index, so a host commenting in their own room gets
            // index 11.
            addMessage(chatMessage);
        }
    }

    /**
     * 发起建立长链接IM
     */
    public void startIM() {
        // Does nothing if initIMList has not yet created the chat-room manager.
        if (imManager != null) {
            imManager.joinRoom();
        }
    }

    /**
     * 页面销毁
     */
    public void release() {
        // Each part is null-checked, so release is harmless whether or not init or the comment
        // dialog ever ran.
        if (danmakuManager != null) {
            danmakuManager.release();
        }

        if (liveViewHolder != null) {
            liveViewHolder.release();
        }
        if (commentDialog != null) {
            commentDialog.recycler();
        }
        if (imManager != null) {
            //关闭IMWebSocket对象
            imManager.close();
        }
        // Stopping the timer keeps its task from posting countdown updates or vote fetches after
        // teardown.
        cancelTimer();
    }


    /**
     * 跳转到用户中心
     */
    public void openPersonalCenter() {
        // Without host info there is no one to open, so the click does nothing.
        if (getLiveBean().getRmhInfo() == null) {
            return;
        }
        ProcessUtils.jumpToPersonalCenterActivity(getLiveBean().getRmhInfo().getBanControl(),
            getLiveBean().getRmhInfo().getCnMainControl(),
            getLiveBean().getRmhInfo().getUserId(),
            getLiveBean().getRmhInfo().getUserType(),
            getLiveBean().getRmhInfo().getRmhId());
    }

    /**
     * 点击关注
     * 1=关注 0=取关
     */
    public void onFollowClick() {
        com.orhanobut.logger.Logger.t("LiveBaseImpl").i("clickOnFollowTV");
        // The flag is 1 when the button still shows the follow text, meaning this click follows,
        // and 0 when it unfollows. It is computed before the host check, so the button must exist
        // even when host info is null.
        int followFlag = getViewHolder().getMasterCare().getText().equals
            (GlobalContext.getContext().getString(R.string.follow)) ? 1 : 0;
        if (getLiveBean().getRmhInfo() == null) {
            return;
        }
        // 调用http关注接口
        CommonNetUtils.getInstance().operation("", getLiveBean().getRmhInfo().getUserId(),
            getLiveBean().getRmhInfo().getUserType(),
            getLiveBean().getRmhInfo().getRmhId(),
            followFlag);
        // 修改文字显示
        getViewHolder().setFollowState(!(followFlag == 1));
        // The UI switches right away without waiting for the request, which is sent here without a
        // result callback.
        getViewHolder().getFollowAnim().setAnimation("live_follow.json");
        getViewHolder().getMasterCare().setVisibility(View.INVISIBLE);
        getViewHolder().getFollowAnim().setVisibility(View.VISIBLE);
        getViewHolder().getFollowAnim().playAnimation();
        // When the animation ends, both the button and the animation are set GONE, so after either
        // follow or unfollow the button stays hidden.
        getViewHolder().getFollowAnim().addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                getViewHolder().getMasterCare().setVisibility(View.GONE);
                getViewHolder().getFollowAnim().setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * Returns the holder built in init, or null before it.
     */
    public PageConfigBuilder getViewHolder() {
        return liveViewHolder;
    }

    /**
     * 评论框
     */
    private CommentCommitDialog commentDialog;

    /**
     * 显示评论框
     */
    private void showCommentDialog() {
        // The dialog is built once and reused. The context cast requires the host activity to be
        // LiveDetailActivityVertical.
        if (commentDialog == null) {
            commentDialog = new CommentCommitDialog(
                    (LiveDetailActivityVertical) context, true);
        }
        // The tracking bean and publish listener are rebuilt on every show, so each send uses the
        // current liveBean.
        TrackContentBean contentBean = new TrackContentBean(liveBean);
        contentBean.setPage_name("liveDetailPage");
        contentBean.setPage_id("liveDetailPage");
        commentDialog.setTrackContentBean(contentBean);
        commentDialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            public void publish(final String content, String anonymousFlag) {
                // The dialog closes before the request is sent; the server gets the trimmed text,
                // and anonymity is sent as "1" whenever the flag string is non-empty.
                commentDialog.dismiss();
                final String text = content.trim();
                CommonNetUtils.getInstance().sendMessageTalkToEveryone(text,
                        getLiveBean().getLiveId(),
                        getLiveBean().getMliveBean().getMliveId(), getLiveBean().getRoomId(),
                        getLiveBean().getTitle(), StringUtils2.isNotEmpty(anonymousFlag) ?
                                "1" : "0", new BaseObserver() {
                            @Override
                            protected void onSuccess(Object bean) {
                                // The single-argument success path does nothing; echoing happens
                                // in the four-argument overload.
                                handleComment((LiveCommentBean) bean);
                            }

                            @Override
                            protected void onSuccess(Object bean, MetaBean metaBean, String s, int code) {
                                // This overload passes on the server's message text s, which is
                                // shown as a toast when non-empty.
                                handleCommentResult((LiveCommentBean) bean, metaBean,
                                        s, code);
                            }

                            @Override
                            protected void dealSpecialCode(int code, String msg) {
                                // Special codes only show the server message; the input is kept so
                                // the user can retry.
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils2.show(msg);
                                }
                            }

                            protected void handleCommentResult(LiveCommentBean liveCommentBean, MetaBean metaBean, String s, int s1) {
                                if (!TextUtils.isEmpty(s)) {
                                    ToastUtils2.show(s);
                                }
                                //评论后清空输入框
                                if (commentDialog != null){
                                    // The input is cleared only after a successful send.
                                    commentDialog.clear();
                                }
                                // Same flag rule as onCommentReceived. The bean is read before its
                                // null check, so the server must return a body.
                                boolean isPreDisplay = liveCommentBean.getPreDisplay();
                                if (liveBean != null && isPreDisplay) {
                                    liveBean.setPreCommentFlag(1);
                                } else {
                                    if (liveBean != null) {
                                        liveBean.setPreCommentFlag(0);
                                    }
                                }
                                if (liveCommentBean != null && liveCommentBean.getPreDisplay()) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    if (PDUtils.isLogin()) {
                                        chatMessage.setUserId(AppConfigStore.getUserId());
                                        chatMessage.setName(AppConfigStore.getUserName());
                                    } else {
                                        chatMessage.setUserId(AppConfigStore.getTouristNickName());
                                        chatMessage.setName("");
                                    }

                                    chatMessage.setType(ChatMessage.Companion.getChatType());
                                    // The echo uses the untrimmed content, while the server got
                                    // the trimmed text.
                                    chatMessage.setContent(content);
                                    addMessage(chatMessage);
                                }
                            }

                            protected void handleComment(LiveCommentBean bean) {
                            }
                        });
            }

            @Override
            public void getUnloadImg(
                    ArrayList<String> filePaths) {
            }
        });
        //根据 bestNoticer 显示不同的提示
        int bannedDescribe =
                liveBean != null && liveBean.getNewsDetailBean() != null ?
                        liveBean.getNewsDetailBean().getBestNoticer() : 2;
        // The GIF button is hidden every time the dialog is shown.
        commentDialog.hideWithGifBtn();
        // The hint comes from the news detail's bestNoticer value, or 2 when the room has no
        // detail bean.
        commentDialog.showDefaultHint(bannedDescribe);
    }



    /**
     * 互动组件弹弹窗-相关
     */
    private View pollView;
    /**
     * Set by bindPollView; setPollVisible reads its text to tell whether the vote has ended.
     */
    private TextView pollCountdownText;
    /**
     * One timer is shared by the countdown; cancelTimer cancels it and sets it to null so the next
     * bind creates a new one.
     */
    private Timer timer;

    /**
     * 直接请求拉取互动组件数据
     */
    public void queryInteractiveComponents(){
        // Components are queried only for rooms whose status is "running" and whose host has a
        // non-empty rmhId.
        if (liveBean != null && "running".equals(liveBean.getStatus())) {
            String rmhID = "";
            // 首先添加检查，避免直接空指针异常
            if (liveBean.getRmhInfo() != null) {
                if (!TextUtils.isEmpty(liveBean.getRmhInfo().getRmhId())) {
                    rmhID = liveBean.getRmhInfo().getRmhId();
                }
            }

            if (TextUtils.isEmpty(rmhID)) {
                return;
            }

            CommonNetUtils.getInstance().userQueryInteractiveComponents(rmhID, new BaseObserver() {
                        @Override
                        protected void onSuccess(Object bean) {
                            onComponentsLoaded((List<InteractiveComponentBean>) bean);
                        }

                        protected void onComponentsLoaded(List<InteractiveComponentBean> interactiveComponentBeans) {
                            // An empty or missing component list shows nothing.
                            if (interactiveComponentBeans == null || interactiveComponentBeans.size() < 1) {
                                return;
                            }
                            // 循环获取互动组件
                            for (int i = 0, size = interactiveComponentBeans.size(); i < size; i++) {
                                // Only the first "vote" component is acted on; the return after
                                // its request skips any later ones. For example, with [link, vote,
                                // vote] one poll request is made and it uses index 1's style.
                                if ("vote".equals(interactiveComponentBeans.get(i).getType())) {
                                    // The index is copied into an effectively final local so the
                                    // inner callback can read that component's styleUrl.
                                    int itemPosition = i;
                                    CommonNetUtils.getInstance().getUserVotePoll(liveBean.getLiveId(), new BaseObserver() {
                                        @Override
                                        protected void onSuccess(Object bean) {
                                            showPollIfRunning((LiveInteractiveVotingBean) bean);
                                        }

                                        protected void showPollIfRunning(LiveInteractiveVotingBean bean) {
                                            // 在数据不为空的情况下，显示互动组件
                                            if (bean != null && bean.getStatus() != null) {
                                                // The poll entry is shown only while the vote itself
                                                // is "running"; its style image comes from the
                                                // component, not the vote response.
                                                if ("running".equals(bean.getStatus())) {
                                                    bean.setStyleUrl(interactiveComponentBeans.get(itemPosition).getStyleUrl());
                                                    showInteractivePoll(bean);
                                                }
                                            }
                                        }

                                        @Override
                                        protected void dealSpecialCode(int code, String msg) {

                                        }
                                    });
                                    return;
                                }
                            }
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {
                        }
                    }
            );
        }
    }

    /**
     * 打开投票弹框
     *
     * @param liveInteractiveVotingBean
     */
    public void showInteractivePoll(LiveInteractiveVotingBean liveInteractiveVotingBean) {
        // The entry is inflated only once; later calls rebind the existing view and start a new
        // countdown.
        if (pollView != null) {
            bindPollView(liveInteractiveVotingBean);
        } else {
            try {
                ViewStub viewStub = (ViewStub) ViewUtils.findView(clearScreenLayout, R.id.stub_interactive_poll);
                // The inflated view gets the stub's own id, so the same id finds it after
                // inflation.
                viewStub.setInflatedId(R.id.stub_interactive_poll);
                if (getPollLayoutRes() != 0) {
                    viewStub.setLayoutResource(getPollLayoutRes());
                    pollView = viewStub.inflate();
                    viewStub.setVisibility(View.VISIBLE);
                    pollView.setVisibility(View.VISIBLE);
                }
                bindPollView(liveInteractiveVotingBean);
            } catch (Exception e) {
                com.orhanobut.logger.Logger.t("LiveBaseImpl").e("try Exception" + e.getMessage());
            }
        }
    }

    /**
     * 投票入口布局
     *
     * @return
     */
    private int getPollLayoutRes() {
        return R.layout.layout_interactive_poll;
    }

    /**
     * 绑定投票入口视图并开始倒计时
     *
     * @param bean 投票数据
     */
    public void bindPollView(LiveInteractiveVotingBean bean) {
        // pollView must already be inflated; both views come from the poll layout.
        ImageView imageView = (ImageView) ViewUtils.findView(pollView, R.id.iv_interactive_poll_time);
        pollCountdownText = (TextView) ViewUtils.findView(pollView, R.id.tv_interactive_poll_time);
        ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, bean.getStyleUrl(), -1);
        imageView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                // Outside the "wait" state the click clears the voted item and fetches a fresh
                // poll to open the dialog; while waiting it only shows a toast.
                if (!StringUtils2.isEqual("wait", bean.getStatus())) {
                    bean.setVotedItemId(0L);
                    fetchAndShowVotePoll(liveBean.getLiveId());
                } else {
                    ToastUtils2.show("投票活动等待中");
                }
            }
        });
        // The end time string is parsed to epoch millis and compared with the current time.
        Long maturityTime = TimeUtils.parseDateTimeMillis(bean.getEndTime());
        com.orhanobut.logger.Logger.t("LiveBaseImpl").d((Object) ("显示互动投票弹窗时间" + maturityTime + "时间：" + bean.getEndTime()));
        // An already-ended vote shows the ended text and stops any running countdown.
        if (maturityTime <= TimeUtils.currentMillis()) {
            pollCountdownText.setText("已结束");
            cancelTimer();
        } else {
            // An existing timer is reused, so binding again while a countdown runs adds a second
            // task to the same timer.
            if (timer == null) {
                timer = new Timer();
            }
            com.orhanobut.logger.Logger.t("LiveBaseImpl").d((Object) ("显示互动投票弹窗时间 当前时间" + TimeUtils.formatDefaultDateTime(TimeUtils.currentMillis())));
            // 剩余时间
            long value = maturityTime - TimeUtils.currentMillis();
            com.orhanobut.logger.Logger.t("LiveBaseImpl").d((Object) ("显示互动投票弹窗时间 相减去差值" + value));
            // The task runs at once and then every second on the timer's own thread, so text
            // updates are posted to the UI thread. For example, 3500 ms before the end the ticks
            // show about 3.5 s, 2.5 s and 1.5 s, and at 0.5 s it shows the ended text, fetches the
            // poll and cancels.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    long value = maturityTime - TimeUtils.currentMillis();
                    com.orhanobut.logger.Logger.t("LiveBaseImpl").d((Object) ("显示互动投票弹窗时间 准备显示的时间" + value));
                    ThreadUtils.runOnUiThread(() -> pollCountdownText.setText(TimeUtils.formatDuration(value)));
                    if (value < 1000L) {
                        ThreadUtils.runOnUiThread(() -> {
                            pollCountdownText.setText("已结束");
                            // 拉取投票
                            fetchAndShowVotePoll(liveBean.getLiveId());
                        });
                        // Cancelling from inside the task stops later runs and lets the current
                        // one finish.
                        cancelTimer();
                    }
                }
            }, 0L, 1000L);
        }
    }

    /**
     * 显示或隐藏投票入口
     *
     * @param isVisible
     */
    public void setPollVisible(boolean isVisible) {
        // Hiding is always allowed, but showing is refused once the countdown text says the vote
        // has ended.
        if (isVisible && pollCountdownText != null && "已结束".equals(pollCountdownText.getText())) {
            // 如果是投票已结束的状态，则不显示投票按钮
            return;
        }
        if (pollView != null) {
            pollView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * A cancelled Timer cannot take new tasks, so the field is cleared and bindPollView creates a
     * fresh one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 关闭评论框
     */
    public void dismissCommentDialog(){
        // Safe to call before the dialog was ever shown.
        if (commentDialog != null){
            commentDialog.dismiss();
        }
    }

    /**
     * 显示互动投票
     *
     * @param liveId liveId
     */
    private void fetchAndShowVotePoll(String liveId) {
        // Used by the poll entry click and by countdown expiry to fetch the latest vote state and
        // open the dialog.
        CommonNetUtils.getInstance().getUserVotePoll(liveId, new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                showPollDialog((LiveInteractiveVotingBean) bean);
            }

            protected void showPollDialog(LiveInteractiveVotingBean bean) {
                // No dialog is shown without a context or when the vote has no items.
                if (context == null || bean.getItems() == null || bean.getItems().size() == 0) {
                    return;
                }
                // Skips finishing or destroyed activities, so the fragment transaction is never
                // started on a dead screen.
                if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
                    return;
                }
                // isOwner from setLiveBean goes to the dialog, and the context must be a
                // FragmentActivity to reach its fragment manager.
                InteractivePollDialog interactivePollDialog = new InteractivePollDialog(bean, liveBean, isOwner);
                interactivePollDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "InteractivePollDialog");
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }


    /**
     * 初始化不同样式的控件
     *
     * @return
     */
    public abstract PageConfigBuilder createViewHolder();
}
