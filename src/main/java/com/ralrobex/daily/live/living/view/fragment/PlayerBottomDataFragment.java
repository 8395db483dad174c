/*
 * Runs the panel beneath a live player: it joins the room's chat room, builds a tabbed pager of
 * introduction, text-live and warm-up chat pages, and shows a bottom bar with collect, share and
 * like buttons plus a comment entry. Data comes from a ConvertLiveBean handed in through
 * setLiveData, which must run before initView because the tab and bottom-bar setup read it
 * unguarded. Incoming IM text messages are parsed as JSON. Control messages update liveBean and
 * post events on LiveDataBus, while chat messages go to the news or hot page and to a queued
 * danmaku overlay on the PlayFragment given via setPlayFragment. The IM listener is registered in
 * perCreate and removed, along with the observers and the chat room, in onDestroyView.
 */
package com.ralrobex.daily.live.living.view.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.baseim.common.ChatRoomAction;
import com.example.baseim.cache.ImCacheManager;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralrobex.comment.dialog.CommentCommitDialog;
import com.ralrobex.comment.listener.CommitDialogListener;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.base.BaseFragmentAdapter;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.listener.AddFavoriteLabelCallback;
import com.ralrobex.common.listener.IUploadImgListener;
import com.ralrobex.common.util.FileCheckSizeUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.util.VibrateUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.adapter.LiveBottomViewAdapter;
import com.ralrobex.daily.live.adapter.NewsLiveMultiViewAdapter;
import com.ralrobex.daily.live.common.LiveRoomHotItem;
import com.ralrobex.daily.live.common.LiveRoomNewsItem;
import com.ralrobex.daily.live.common.heartview.FlyHeartView;
import com.ralrobex.daily.live.living.view.LiveDetailActivityHorizontal;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.live.LiveDataBean;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveItemBottomBean;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.ImageCoverBean;
import com.ralrobex.entity.response.LiveBroadcastGasketBean;
import com.ralrobex.entity.response.LiveCommentBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.player.control.LiveControlView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.LivePlayerView;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

import io.rong.common.RLog;
import io.rong.imlib.IRongCoreEnum;
import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.chatroom.base.RongChatRoomClient;
import io.rong.imlib.listener.OnReceiveMessageWrapperListener;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.ReceivedProfile;
import io.rong.message.TextMessage;

import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Built on BaseFragment, whose perCreate, getLayout, initView and getLogTag hooks are overridden
 * here and whose activity field is read by setupBottomBar and updateCommentVisibility.
 */
public class PlayerBottomDataFragment extends BaseFragment {


    /**
     * Labels each tab with the tabTitles entry at the same position, so tabTitles must be filled
     * in step with fragments; setupTabs later puts a custom view on each tab that shows the same
     * title.
     */
    TabLayoutMediator.TabConfigurationStrategy tabConfigurationStrategy = new TabLayoutMediator.TabConfigurationStrategy() {
        @Override
        public void onConfigureTab(TabLayout.Tab tab, int position) {
            tab.setText(tabTitles.get(position));
        }
    };

    private RecyclerView bottomRecycler;
    private LiveBottomViewAdapter bottomAdapter;
    private ImageView arrowButton;
    private String liveId;
    /**
     * sourceType 2 adds the introduction tab and, together with a GENERAL landscape value, selects
     * the keyboard-first comment dialog. landscapeMode starts at 1 but is overwritten by
     * readArguments whenever arguments exist.
     */
    private int sourceType, landscapeMode = 1;
    /**
     * Second live id, sent next to liveId with every comment request.
     */
    private String mLiveId;
    private String liveTitle;
    private String liveDescription;
    /**
     * Expand state of the middle arrow. toggleExpand posts the value held before flipping it.
     */
    private boolean expanded = false;
    private AnimationView collectView;
    private String roomId;
    private FlyHeartView flyHeartView;
    private ShareDialog shareHelper;

    /**
     * Child pages for the pager, rebuilt by setupFragments and kept index-aligned with tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private BaseFragmentAdapter fragmentAdapter;
    /**
     * One entry per tab. Its size (1 to 3) decides which tab the comment click switches to and the
     * pager's offscreen limit.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private LiveIntroductionFragment introductionFragment;
    private LiveNewsFragment newsFragment;
    private LiveHotFragment hotFragment;
    private PlayFragment playFragment;
    private RelativeLayout inputLayout;
    private TextView bottomEditText;
    private CommentCommitDialog commentDialog;
    protected int pageNumber = 1;
    private ShareInfoBean shareInfo;
    protected int pageSize = 20;
    private NewsLiveMultiViewAdapter multiViewAdapter;
    /**
     * Channel list from liveBean for the multi-channel strip. Each item carries a selected flag
     * that selectLiveChannel rewrites.
     */
    private List<VliveBean> liveSourceList;
    private FrameLayout multiPlayerContainer;
    private int selectedPosition;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * Set from the background upload thread in uploadCommentImage. publish refuses to send while a
     * preview URL exists and this is still false.
     */
    private boolean imageUploaded = false;
    private boolean multiPlayerEnabled = false;
    private TabHolder tabHolder;
    private ConvertLiveBean liveBean;
    /**
     * Preview URL from the image upload response. A non-empty value routes publish to the
     * image-comment request, and it is cleared once that request is issued.
     */
    private String previewImageUrl;
    /**
     * Holds what ImageLoader.getImageSize returns for the compressed image; it is passed with
     * image comments.
     */
    private String uploadedFilePath;
    private ImageView backButton;
    /**
     * Type and business values sent with the upload-target request in uploadCommentImage.
     */
    private String imageType = "png";
    private String bizType = "comment";

    /**
     * Member-change callback that only logs through onChatRoomMembersChanged; it is nulled in
     * onDestroyView.
     */
    RongChatRoomClient.ChatRoomMemberActionListener chatRoomMemberActionListener = (list, s) -> onChatRoomMembersChanged(list, s);


    /**
     * Registers the IM receive listener when the fragment is created, before any view exists, so
     * room messages are handled from the start. registerMessageListener removes the same listener
     * first, so repeated calls do not stack it.
     */
    @Override
    protected void perCreate() {
        super.perCreate();
        registerMessageListener();
    }

    /**
     * Packs the launch values into the argument bundle; readArguments reads them back under the
     * same keys, so the key strings in both places must stay identical.
     */
    public static PlayerBottomDataFragment newInstance(String liveId, int sourceType, String title, String description, String roomId, String mLiveId, int landscapeMode, ShareInfoBean shareInfo, String newIntroduction) {
        PlayerBottomDataFragment fragment = new PlayerBottomDataFragment();
        Bundle arg = new Bundle();
        arg.putString("live_id", liveId);
        arg.putInt("source_type", sourceType);
        arg.putString("title", title);
        arg.putString("description", description);
        arg.putString("roomId", roomId);
        arg.putString("m_live_id", mLiveId);
        arg.putInt("landscape", landscapeMode);
        arg.putSerializable("share_info", shareInfo);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_bottom_data;
    }

    /**
     * The order matters. Arguments are read before the chat-room join so that roomId is set.
     * setupFragments needs liveBean from setLiveData. The multi-channel strip is shown here when
     * setLiveData ran before the view existed, since that call skips it while the container is
     * null. The bottom bar is built before loadCollectStatus and loadLikeAndComments, whose
     * callbacks write into bottomAdapter. sendIntroMessage comes last because it needs
     * newsFragment.
     */
    @Override
    protected void initView(View view) {
        tabLayout = (TabLayout) ViewUtils.findViewById(view, R.id.mTabLayout);
        viewPager = (ViewPager2) ViewUtils.findViewById(view, R.id.mViewPager);
        multiPlayerContainer = (FrameLayout) ViewUtils.findViewById(view, R.id.fl_player_multiple);
        inputLayout = (RelativeLayout) ViewUtils.findViewById(view, R.id.rlinput);
        bottomEditText = (TextView) ViewUtils.findViewById(view, R.id.room_main_bottom_edt);
        bottomRecycler = (RecyclerView) ViewUtils.findViewById(view, R.id.rv_bootom);
        flyHeartView = (FlyHeartView) ViewUtils.findViewById(view, R.id.heart_layout);
        backButton = (ImageView) ViewUtils.findViewById(view, R.id.iv_back);
        arrowButton = (ImageView) ViewUtils.findViewById(view, R.id.img_act_live_detail_indicator_anim_video_arrow);//中间箭头

        // Must run after the pager is found; the pager's first child is its internal RecyclerView.
        disableOverScroll();
        readArguments();
        initChatRoomAndListeners();
        setupFragments();
        if (multiPlayerEnabled) {
            if (CommonUtils2.isNotEmpty(liveSourceList) && multiPlayerContainer != null) {
                showMultiLiveList(liveSourceList);
            }
        }
        setupBottomBar();
        loadCollectStatus();
        loadLikeAndComments();
        sendIntroMessage();
    }

    public void setPlayFragment(PlayFragment playFragment) {
        this.playFragment = playFragment;
    }

    /**
     * Joins the chat room named by roomId and wires the arrow, back, comment-entry and LiveDataBus
     * observers. The LiveData observers are bound to this fragment as lifecycle owner, and
     * onDestroyView removes some of them explicitly.
     */
    private void initChatRoomAndListeners() {
        RongIMClient.getInstance().joinChatRoom(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RLog.e(getLogTag(), "成功加入聊天室");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e(getLogTag(), "" + errorCode.getMessage());
            }
        });
        // Chat-room status changes are only logged. An ERROR with the kicked-from-chatroom code is
        // deliberately left without action, and every action also logs its status on the final
        // line.
        ImCacheManager.getInstance().getChatRoomActions().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                handleChatRoomAction((ChatRoomAction) o);
            }

            public void handleChatRoomAction(ChatRoomAction chatRoomAction) {
                if (chatRoomAction.status == ChatRoomAction.Status.ERROR) {
                    if (chatRoomAction.errorCode == IRongCoreEnum.CoreErrorCode.KICKED_FROM_CHATROOM) {
                        // 被踢出聊天室时不做处理
                    }
                } else {
                    RLog.e(getTag(),
                            "ChatRoom action, status: "
                                    + chatRoomAction.status.name()
                                    + " - ChatRoom id:"
                                    + chatRoomAction.chatRoomId
                                    + " - liveId:"
                                    + PlayerBottomDataFragment.this.liveId);
                }
                RLog.e(getTag(), "获取聊天室状态" + chatRoomAction.status.name());

            }
        });

        // The arrow click flips the panel's expanded state through toggleExpand.
        arrowButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                PlayerBottomDataFragment.this.toggleExpand();
            }
        });

        backButton.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                getActivity().finish();
            }
        });

        bottomEditText.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                //判断是否登录 未登录点击登录  已登录根据修改状态逻辑判断是否禁言
                if (!PDUtils.isLogin()&&liveBean.getVisitorComment()==0) {
                  ProcessUtils.toOneKeyLoginActivity();
                } else {
                    // Before opening the dialog, the pager jumps to the last tab: index 1 with two
                    // tabs, index 2 with three. With one tab it stays put.
                    if (liveBean.unBarrageAndCanComment()) {
                        if (tabTitles.size() == 2) {
                            viewPager.setCurrentItem(1);//评论
                        }
                        if (tabTitles.size() == 3) {
                            viewPager.setCurrentItem(2);//评论
                        }
                        showCommentDialog();
                    } else {
                        ToastUtils2.show(GlobalContext.getContext().getString(R.string.res_unable_to_comment_temporarilyk));
                    }
                }
            }
        });

        // Channel index posted by other screens. selectLiveChannel ignores an index equal to the
        // current one, so echoes of this fragment's own click post do nothing.
        LiveDataBus.getInstance().getLiveData("vertical_screen_multi_player_bottom", int.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                selectLiveChannel(integer);
            }
        });

        // After a danmaku send succeeds elsewhere, the pre-display result is mirrored into
        // liveBean's pre-comment flag. handleChatMessage reads that flag to drop the server echo
        // of the user's own comment, which is added to the hot list here when preDisplay is true.
        LiveDataBus.getInstance().getLiveData("seed_danmaku_success", LiveCommentBean.class).observe(this, new Observer<LiveCommentBean>() {
            @Override
            public void onChanged(LiveCommentBean liveCommentBean) {
                boolean preDisplay = liveCommentBean.getPreDisplay();
                if (liveBean != null && preDisplay) {
                    //已经屏蔽预审核评论
                    liveBean.setPreCommentFlag(1);
                } else if (liveBean != null) {
                    liveBean.setPreCommentFlag(0);
                }
                if (hotFragment != null && liveCommentBean != null && preDisplay) {
                    hotFragment.addTextMessage(liveCommentBean.getText());
                }
            }
        });
    }

    /**
     * Trace: expanded false, so false is posted on "click_to_expand", expanded becomes true and
     * the icon switches to res_7icon_232. The next click posts true and restores res_7icon_233.
     */
    public void toggleExpand() {
        LiveDataBus.getInstance().getLiveData("click_to_expand", Boolean.class).postValue(expanded);
        expanded = !expanded;

        arrowButton.setImageResource(expanded ? R.mipmap.res_7icon_232 : R.mipmap.res_7icon_233);
    }

    /**
     * Turns off the overscroll glow on the pager's inner RecyclerView. It returns quietly when the
     * pager has no child yet or the child is another view type.
     */
    private void disableOverScroll() {
        View child = viewPager.getChildAt(0);
        if (child == null) {
            return;
        }

        if (child instanceof RecyclerView) {
            child.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    /**
     * Makes the container visible and adds a new horizontal RecyclerView to it for the channel
     * list. A click posts the position on "vertical_screen_multi_channel_live_click" for other
     * listeners, then updates the selection flags here.
     */
    private void showMultiLiveList(List<VliveBean> liveSourceList) {
        multiPlayerContainer.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = new RecyclerView(getContext());
        multiPlayerContainer.addView(recyclerView);
        multiViewAdapter = new NewsLiveMultiViewAdapter(R.layout.multi_view_item, getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(multiViewAdapter);
        multiViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            //横竖屏底部推荐列表切换直播
            LiveDataBus.getInstance().getLiveData("vertical_screen_multi_channel_live_click", int.class).postValue(position);
            //推荐列表切换直播
            selectLiveChannel(position);

            // Assigned only when the position changes; selectLiveChannel keeps its own
            // selectedIndex.
            if (selectedPosition != position) {
                selectedPosition = position;
            }
        });
        multiViewAdapter.addData(liveSourceList);
    }

    /**
     * With no bundle, every field keeps its default: landscapeMode 1, sourceType 0 and the ids
     * null. Bundle.getInt returns 0 for a missing key.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        liveId = args.getString("live_id");
        sourceType = args.getInt("source_type");
        liveTitle = args.getString("title");
        liveDescription = args.getString("description");
        roomId = args.getString("roomId");
        mLiveId = args.getString("m_live_id");
        landscapeMode = args.getInt("landscape");
        shareInfo = (ShareInfoBean) args.getSerializable("share_info");

    }

    /**
     * Tears down in this order: the chat-room action observer, the IM receive listener and the
     * LiveDataBus observers owned by this fragment, then the global chat-room member listener is
     * cleared. After super, the multi-channel adapter's context and the comment dialog are
     * released, and the chat room is left asynchronously with only logging on either result.
     */
    @Override
    public void onDestroyView() {
        ImCacheManager.getInstance().getChatRoomActions().removeObservers(this);
        unregisterMessageListener();
        LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).removeObservers(this);
        LiveDataBus.getInstance().getLiveData("vertical_screen_multi_player_bottom", int.class).removeObservers(this);
        if (chatRoomMemberActionListener != null) {
            chatRoomMemberActionListener = null;
            RongChatRoomClient.setChatRoomMemberListener(null);
        }
        super.onDestroyView();
        if (multiViewAdapter != null) multiViewAdapter.releaseContext();
        if (commentDialog != null) {
            commentDialog.recycler();
        }
        RongIMClient.getInstance().quitChatRoom(roomId, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                RLog.e(getLogTag(), "成功退出聊天室");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                RLog.e(getLogTag(), "失败退出聊天室" + errorCode.getMessage());
            }
        });
    }

    /**
     * Tab layout by case. sourceType 2 puts the introduction first. Live style 1 adds only the hot
     * page, style 2 only the news page, and any other style adds news then hot. Example:
     * sourceType 2 with style 3 gives [intro, news, hot], three tabs. sourceType 1 with style 1
     * gives one tab. The style branch adds a page in every case, so at least one tab exists.
     */
    private void setupFragments() {
        if (fragments != null) fragments.clear();
        if (sourceType == 2) {
            introductionFragment = LiveIntroductionFragment.newInstance(liveBean);
            fragments.add(introductionFragment);
            tabTitles.add("");
        }
        // liveBean is dereferenced without a check, which is why setLiveData must precede
        // initView.
        if (liveBean.getLiveStyle() == 1) {
            //热场
            hotFragment = LiveHotFragment.newInstance(1, liveBean.getLiveId(), liveBean.getMliveId());
            fragments.add(hotFragment);
            tabTitles.add("");
        } else if (liveBean.getLiveStyle() == 2) {
            //文字直播
            newsFragment = LiveNewsFragment.newInstance(2, liveBean.getLiveId(), liveBean.getNotice(), liveBean.getMliveId());
            fragments.add(newsFragment);
            tabTitles.add("");
        } else {
            newsFragment = LiveNewsFragment.newInstance(2, liveBean.getLiveId(), liveBean.getNotice(), liveBean.getMliveId());
            fragments.add(newsFragment);
            tabTitles.add("");

            hotFragment = LiveHotFragment.newInstance(1, liveBean.getLiveId(), liveBean.getMliveId());
            fragments.add(hotFragment);
            tabTitles.add("");

        }

        final int tab = 0;
        setupViewPager(tab);
    }

    /**
     * The first call creates the adapter and attaches the TabLayoutMediator, which builds the tabs
     * through tabConfigurationStrategy. Later calls only swap the fragment list. setupTabs must
     * follow because it styles tabs the mediator created.
     */
    private void setupViewPager(int tab) {
        if (fragmentAdapter == null) {
            fragmentAdapter = new BaseFragmentAdapter(getActivity(), fragments);
            viewPager.setAdapter(fragmentAdapter);
            new TabLayoutMediator(tabLayout, viewPager, tabConfigurationStrategy).attach();
        } else {
            fragmentAdapter.setFragments(fragments);
        }

        setupTabs();
        // The limit equals the tab count, which is at least 1, so every child page is kept built
        // and the news and hot pages exist before their tab is opened. ViewPager2 rejects limits
        // below 1 other than its default constant.
        viewPager.setOffscreenPageLimit(tabTitles.size());
        viewPager.setCurrentItem(tab);
    }

    /**
     * Puts the custom tab view on each tab. Tab 0 starts bold with its underline visible and the
     * others start regular without it, matching the current item 0 set afterwards. Titles of
     * length 2 or 3 get fixed widths of 56 or 72 dp, and other lengths keep the layout width.
     * Long-press is disabled, and on API 26+ the tooltip is cleared as well, since setTooltipText
     * exists only from that level.
     */
    private void setupTabs() {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            tab.view.setLongClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab.view.setTooltipText(null);
            }
            tab.setCustomView(R.layout.item_play_bottom_tab);

            // tabHolder is overwritten per tab and per selection event, so it only refers to the
            // most recent tab's views.
            tabHolder = new TabHolder(tab.getCustomView());
            tabHolder.tabName.setText(tabTitles.get(i));
            if (i == 0) {
                tabHolder.tabName.setSelected(true);
                tabHolder.tabName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Bold.ttf"));
                tabHolder.tabLine.setVisibility(View.VISIBLE);
            } else {
                tabHolder.tabName.setSelected(false);
                tabHolder.tabName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));
                tabHolder.tabLine.setVisibility(View.GONE);
            }
            if (tabTitles.get(i).length() == 2) {
                ViewGroup.LayoutParams layoutParams = tabHolder.tabRoot.getLayoutParams();
                layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.rmrb_dp56);
                tabHolder.tabRoot.setLayoutParams(layoutParams);
            } else if (tabTitles.get(i).length() == 3) {
                ViewGroup.LayoutParams layoutParams = tabHolder.tabRoot.getLayoutParams();
                layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.rmrb_dp72);
                tabHolder.tabRoot.setLayoutParams(layoutParams);
            }
        }

        // Restyles custom views on selection changes and moves the pager to the selected tab. Tabs
        // without a custom view skip the restyle. Both exits of onTabSelected call the Sensors
        // auto-track hook, so the tab switch is reported either way.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
                    return;
                }
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.tabName.setSelected(true);
                tabHolder.tabName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Bold.ttf"));
                tabHolder.tabLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(tab.getPosition());
                //底部tab切换埋点
                TrackContentBean trackContentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                trackContentBean.setPage_name("liveDetailPage");
                trackContentBean.setPage_id("liveDetailPage");
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    return;
                }
                tabHolder = new TabHolder(tab.getCustomView());
                tabHolder.tabName.setSelected(false);
                tabHolder.tabName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "ttf/DroidSerif-Regular.ttf"));
                tabHolder.tabLine.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Releases the news page's adapter; it does nothing when the layout has no news tab.
     */
    public void refreshNews() {
        if (newsFragment != null) newsFragment.releaseAdapter();
    }

    /**
     * Index of the channel last marked selected. Starting at 0 means a first request for channel 0
     * returns early without touching the flags.
     */
    private int selectedIndex = 0;

    /**
     * Marks exactly one channel selected and refreshes the whole strip. Example: three sources and
     * position 2 gives flags false, false, true and selectedIndex 2. liveSourceList and
     * multiViewAdapter must already be set, as there is no null check.
     */
    public void selectLiveChannel(int position) {
        if (position == selectedIndex) {
            return;
        }

        int total = liveSourceList.size();
        for (int i = 0; i < total; i++) {
            if (i == position) {
                liveSourceList.get(position).setmSelect(true);
            } else {
                liveSourceList.get(i).setmSelect(false);
            }
        }
        selectedIndex = position;
        multiViewAdapter.notifyDataSetChanged();

    }

    public FrameLayout getMultiPlayerContainer() {
        return multiPlayerContainer;
    }

    /**
     * Stores the live data that initView depends on. The channel strip is built here only if the
     * view already exists; otherwise initView builds it with the same checks.
     */
    public void setLiveData(ConvertLiveBean mLiveBean, boolean multiPlayerEnabled) {
        this.liveBean = mLiveBean;
        this.multiPlayerEnabled = multiPlayerEnabled;
        liveSourceList = liveBean.getLiveSourceList();
        if (multiPlayerEnabled) {
            if (CommonUtils2.isNotEmpty(liveSourceList) && multiPlayerContainer != null) {
                showMultiLiveList(liveSourceList);
            }
        }
    }

    /**
     * Builds the bar's items in a fixed order. Collect is at index 0 in a hollow style, and share
     * is at index 1 with its icon chosen by shareOpen "1". Like is added at index 2 only when
     * likes are enabled and the style is not "empty". The recycler width grows by 48 dp per item:
     * two items give 96 dp, three give 144 dp.
     */
    public void setupBottomBar() {
        bottomAdapter = new LiveBottomViewAdapter(R.layout.live_bottom_news_item, getContext());
        bottomRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        bottomRecycler.setAdapter(bottomAdapter);
        List<LiveItemBottomBean> bottomItems = new ArrayList<>();
        //默认图标是空心样式收藏
        bottomItems.add(new LiveItemBottomBean("", ToolsUtil.getCollectStyle(0, false)));
        if (shareInfo != null && "1".equals(shareInfo.getShareOpen())) {
            bottomItems.add(new LiveItemBottomBean("", R.mipmap.icon_share_line_black_40));
        } else {
            bottomItems.add(new LiveItemBottomBean("", R.mipmap.share_more_icon_40));
        }
        if (liveBean.getLikeEnable() == 1 && !"empty".equals(liveBean.getLikesStyle()))
            bottomItems.add(new LiveItemBottomBean("", ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), false, 1, AppConfigStore.isFollowSystemNightMode()), "0", false));

        int size = bottomItems.size();
        if (size == 1) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomRecycler.getLayoutParams();
            linearParams.width = (int) this.activity.getResources().getDimension(R.dimen.rmrb_dp48);
            bottomRecycler.setLayoutParams(linearParams);
        } else if (size == 2) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomRecycler.getLayoutParams();
            linearParams.width = (int) this.activity.getResources().getDimension(R.dimen.rmrb_dp96);
            bottomRecycler.setLayoutParams(linearParams);
        } else if (size == 3) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) bottomRecycler.getLayoutParams();
            linearParams.width = (int) this.activity.getResources().getDimension(R.dimen.rmrb_dp144);
            bottomRecycler.setLayoutParams(linearParams);
        }
        bottomAdapter.addData(bottomItems);
        // The clicked item is read from the local bottomItems list, which keeps the original
        // entries. The collect state is read from the adapter's list, because loadCollectStatus,
        // toggleCollect and the share callback write their replacement entries there through
        // setData.
        bottomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                LiveItemBottomBean item = bottomItems.get(position);
                if (item == null) {
                    return;
                }
                String title = item.getName();

                //未登录的情况下点击收藏和评论登陆后转发
                if (!PDUtils.isLogin() && !"".equals(title)) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }

                // Collect toggle. If already collected, a removal request is sent with status "0".
                // Otherwise the AnimationView plays and an add request is sent with status "1".
                // The icon changes only when toggleCollect's request succeeds. The track value is
                // "1" when the item was collected before the click, and empty otherwise.
                if ("".equals(title)) {
                    collectView = view.findViewById(R.id.av_collect);
                    //点击收藏，判断当前是否已经收藏，如果已经收藏取消收藏
                    List<LiveItemBottomBean> data = bottomAdapter.getData();
                    LiveItemBottomBean collectItem = CollectionUtils.getItem(data, 0);//假定收藏按钮恒定第一个
                    boolean status = false;
                    if (collectItem != null) {
                        status = collectItem.isCollectStatus();
                    }
                    if (status) {
                        //已收藏，取消收藏
                        PlayerBottomDataFragment.this.toggleCollect("0");
                    } else {//添加收藏
                        collectView.handleClick();
                        PlayerBottomDataFragment.this.toggleCollect("1");
                    }
                    //收藏点击埋点
                    TrackContentBean contentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                    contentBean.setBhv_value("collect");
                    CommonTrack.getInstance().collectClickTrack(contentBean, status ? "1" : "");
                    return;
                }

                if ("".equals(title)) {
                    //显示分享弹窗
                    showShareDialog();
                    return;
                }

                // The feedback depends on the like style. "love", "thumb" and any unrecognized
                // style fly a heart and vibrate, while "pray" and "buddha" only vibrate. In every
                // case true is then set synchronously on "live_like", which is valid because click
                // handlers run on the main thread, and a like event is tracked.
                if ("".equals(title) && PlayerBottomDataFragment.this.flyHeartView != null) {//图标可能是红心或者拜佛，祈福
                    if ("love".equals(liveBean.getLikesStyle()) || "thumb".equals(liveBean.getLikesStyle())) {
                        flyHeartView.fly();
                        new VibrateUtil(getContext()).startVibrate();
                    } else if ("pray".equals(liveBean.getLikesStyle())) {
                        //震动
                        new VibrateUtil(getContext()).startVibrate();
                    } else if ("buddha".equals(liveBean.getLikesStyle())) {
                        //震动
                        new VibrateUtil(getContext()).startVibrate();
                    } else {
                        flyHeartView.fly();
                        new VibrateUtil(getContext()).startVibrate();
                    }

                    LiveDataBus.getInstance().getLiveData("live_like", Boolean.class).setValue(true);
                    //点赞埋点
                    TrackContentBean contentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                    contentBean.likeAction(true);
                    CommonTrack.getInstance().contentLikeTrack(contentBean, true);
                }
            }
        });
    }

    /**
     * Replaces the like entry at the last index (1 for two items, 2 for three) with the given
     * count text. The liked state is ORed with the entry's current state, so a count refresh
     * cannot clear a like. Example: entry liked, call with false and "120" gives liked with 120.
     */
    public void updateLikeStatus(String text, boolean isLikeByMine) {
        if (CommonUtils2.isNotEmpty(bottomAdapter.getData())) {
            if (bottomAdapter.getData().size() == 2) {
                bottomAdapter.setData(1, new LiveItemBottomBean("", ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), isLikeByMine || bottomAdapter.getData().get(1).getLikeStatus(), 1, AppConfigStore.isFollowSystemNightMode()), text, (isLikeByMine || bottomAdapter.getData().get(1).getLikeStatus())));
            } else if (bottomAdapter.getData().size() == 3) {
                bottomAdapter.setData(2, new LiveItemBottomBean("", ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), isLikeByMine || bottomAdapter.getData().get(2).getLikeStatus(), 1, AppConfigStore.isFollowSystemNightMode()), text, (isLikeByMine || bottomAdapter.getData().get(2).getLikeStatus())));
            }
        }
    }

    /**
     * The counterpart of updateLikeStatus: it keeps the entry's existing count text and sets the
     * liked state exactly as given, so it can also clear it.
     */
    public void updateLikeCount(boolean isLikeByMine) {
        String text;
        if (CommonUtils2.isNotEmpty(bottomAdapter.getData())) {
            if (bottomAdapter.getData().size() == 2) {
                text = bottomAdapter.getData().get(1).getNumber();
                bottomAdapter.setData(1, new LiveItemBottomBean("", ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), isLikeByMine, 1, AppConfigStore.isFollowSystemNightMode()), text, isLikeByMine));
            } else if (bottomAdapter.getData().size() == 3) {
                text = bottomAdapter.getData().get(2).getNumber();
                bottomAdapter.setData(2, new LiveItemBottomBean("", ToolsUtil.dealLiveRoomLikeStyle(liveBean.getLikesStyle(), isLikeByMine, 1, AppConfigStore.isFollowSystemNightMode()), text, isLikeByMine));
            }
        }
    }

    /**
     * Sends a one-item status request for this live and, on success, rebuilds entry 0 with the
     * returned collect state. An empty response or an empty bar leaves the default hollow icon.
     */
    public void loadCollectStatus() {
        List<DisplayWorkInfoBean> ids = new ArrayList<>();
        DisplayWorkInfoBean bean = new DisplayWorkInfoBean();
        bean.setContentId(liveBean.getLiveId());
        bean.setContentRelId(liveBean.getContentRelId());
        bean.setRelType(liveBean.getRelType());
        bean.setContentSource(liveBean.getContentType());
        ids.add(bean);
        CommonNetUtils.getInstance().sendLiveCollectiontStatusRequest(ids, new BaseObserver() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            protected void onSuccess(Object o) {//判断文章是否已经收藏
                List<DisplayWorkInfoBean> collectionStatus = (List<DisplayWorkInfoBean>) o;
                handleCollectStatus(collectionStatus);
            }

            protected void handleCollectStatus(List<DisplayWorkInfoBean> collectionStatus) {
                if (CommonUtils2.isNotEmpty(bottomAdapter.getData()) && CommonUtils2.isNotEmpty(collectionStatus)) {
                    boolean collectStatus = collectionStatus.get(0).isCollectStatus();
                    bottomAdapter.setData(0, new LiveItemBottomBean("", ToolsUtil.getCollectStyle(0, collectStatus), collectStatus, true));
                }
            }
        });
    }

    /**
     * status is "1" to add and "0" to remove, as sent by the collect click. On success the
     * adapter's current state at index 0 is flipped rather than set from status, so the request
     * and the icon change together. Failures show the server message, and the label callback only
     * tracks the chosen label.
     */
    public void toggleCollect(String status) {
        if (liveBean == null) {
            return;
        }

        AddDelCollectBean map = new AddDelCollectBean();
        map.localShowAddCollectLabel = 1;
        map.setStatus(status);

        List<AddDelCollectBean.ContentListBean> collectionWorkInfoList = new ArrayList<>();
        AddDelCollectBean.ContentListBean workInfoBean = new AddDelCollectBean.ContentListBean();
        workInfoBean.setContentId(liveBean.getLiveId());
        workInfoBean.setContentType(liveBean.getContentType());
        workInfoBean.setContentRelId(liveBean.getContentRelId());
        workInfoBean.setRelType(liveBean.getRelType());
        collectionWorkInfoList.add(workInfoBean);

        map.setContentList(collectionWorkInfoList);

        CollectTools.getInstance().addToDelCollect(getContext(), map, new CollectCallback() {
            @Override
            public void onSuccess(String message) {
                boolean status = !bottomAdapter.getData().get(0).isCollectStatus();
                bottomAdapter.setData(0, new LiveItemBottomBean("", ToolsUtil.getCollectStyle(0, status),
                        status, false));
            }

            @Override
            public void onFailed(String message) {
                ToastUtils2.show(message);
            }

        }, new AddFavoriteLabelCallback() {
            @Override
            public void onAddFavoriteLabel(String labelName) {
                if (liveBean == null) {
                    return;
                }
                TrackContentBean contentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(contentBean, labelName);
            }
        });

    }

    /**
     * Two independent like requests run when likes are enabled, and either may return first.
     * liveIsLike sets the liked state but keeps the count, while getRoomData sets the count but
     * keeps any like, so neither overwrites the other. getRoomData also stores the RoomDataBean
     * that later room-count messages compare against.
     */
    private void loadLikeAndComments() {
        if (liveBean.getLikeEnable() == 1 && !"empty".equals(liveBean.getLikesStyle())) {
            CommonNetUtils.getInstance().liveIsLike(liveId + "", new BaseObserver<Object>() {
                @Override
                protected void dealSpecialCode(int code, String msg) {

                }

                @Override
                protected void onSuccess(Object data) {
                    boolean isLikeByMine = (boolean) data;
                    PlayerBottomDataFragment.this.updateLikeCount(isLikeByMine);
                }
            });
            CommonNetUtils.getInstance().getRoomData(liveId, new BaseObserver() {
                @Override
                protected void dealSpecialCode(int code, String msg) {

                }

                @Override
                protected void onSuccess(Object o) {
                    RoomDataBean roomData = (RoomDataBean) o;
                    handleRoomData(roomData);
                }

                protected void handleRoomData(RoomDataBean roomData) {
                    if (roomData != null) {
                        liveBean.setRoomDataBean(roomData);
                        if (!TextUtils.isEmpty(roomData.getLikeNum())) {
                            PlayerBottomDataFragment.this.updateLikeStatus(roomData.getLikeNum(), false);
                        }
                        LiveDataBus.getInstance().getLiveData("zh_room_number_event", RoomDataBean.class).postValue(roomData);
                    }
                }
            });
        }

        //是直播并且可以评论
        if (1 == liveBean.getOpenComment() && PDUtils.isLogin()) {
            CommonNetUtils.getInstance().userisMte(liveBean.getMliveId() + "", new BaseObserver<Object>() {
                @Override
                protected void dealSpecialCode(int code, String msg) {
                    PlayerBottomDataFragment.this.updateCommentVisibility();
                }

                @Override
                protected void onSuccess(Object data) {
                    boolean isMte = (boolean) data;
                    liveBean.barrageEnable = isMte;
                    PlayerBottomDataFragment.this.updateCommentVisibility();
                }
            });
        } else {
            this.updateCommentVisibility();
        }
    }

    /**
     * Needs both the news detail and shareInfo, otherwise a missing-data toast is shown. The
     * collect entry at index 0 decides whether the sheet shows the item as collected, and
     * fillShareFromNews then adds the news-detail fields.
     */
    private void showShareDialog() {
        if (liveBean.getNewsDetailBean() == null || shareInfo == null) {
            ToastUtils2.show(R.string.share_miss_data);
            return;
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setContentType("3");

        shareBean.setTitle(shareInfo.shareTitle);
        shareBean.setDescription(shareInfo.shareSummary);
        shareBean.setImageUrl(shareInfo.shareCoverUrl);
        shareBean.setShareUrl(shareInfo.shareUrl);
        if (bottomAdapter.getData().get(0) != null && bottomAdapter.getData().get(0).isCollectStatus()) {//已收藏
            shareBean.setShowCollect(1);
        } else {//未收藏
            shareBean.setShowCollect(0);
        }

        shareBean.localShowAddCollectLabel = 1;
        ShareUtils.fillShareFromNews(shareBean, liveBean.getNewsDetailBean());

        shareHelper = new ShareDialog(getContext(), true);
        shareHelper.showShare(shareBean, new ShareListener() {
            @Override
            public void onComplete(String action, String channel) {
                if (bottomAdapter == null) {
                    return;
                }

                // Action "9" reports a collect change made in the sheet: channel "1" means
                // collected. Entry 0 is rebuilt to match, and the track value is the opposite, "0"
                // when collected and "1" when not. Action "19" carries a chosen favorite label in
                // channel, which is only tracked.
                if ("9".equals(action)) {
                    //收藏
                    if (StringUtils2.isEqual("1", channel)) {
                        bottomAdapter.setData(0, new LiveItemBottomBean("", ToolsUtil.getCollectStyle(0, true), true, false));
                    } else {
                        bottomAdapter.setData(0, new LiveItemBottomBean("", ToolsUtil.getCollectStyle(0, false), false, false));
                    }
                    //收藏点击埋点
                    TrackContentBean contentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                    contentBean.setBhv_value("collect");
                    CommonTrack.getInstance().collectClickTrack(contentBean, StringUtils2.isEqual("1", channel) ? "0" : "1");

                } else if ("19".equals(action)) {
                    //添加收藏标签
                    if (liveBean == null) {
                        return;
                    }
                    TrackContentBean contentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(contentBean, channel);

                }
            }

            @Override
            public void onShareClick(String action, String channel) {
                //分享渠道点击埋点
                TrackContentBean contentBean = new TrackContentBean(PlayerBottomDataFragment.this.liveBean);
                contentBean.setShare_type(action);
                contentBean.shareAction();
                CommonTrack.getInstance().shareTypeClickTrack(contentBean);
            }

            @Override
            public void onCancel(String action, String channel) {
            }

            @Override
            public void onError(String action, String channel) {
            }

            @Override
            public void onCommonClick(String action, String channel) {
                if ("rotate".equals(action)) {
                    GeneralTrack.getInstance().commonBtnClickTrack("suspendedWindow", "liveDetailPage", "liveDetailPage");
                } else if (action.equals("collection") && "-1".equals(channel)) {
                }

            }
        });
    }

    /**
     * The dialog is created once and reused, and its listener and tracking bean are replaced on
     * every show. The constructor casts the context to LiveDetailActivityHorizontal, so the
     * fragment must be hosted by that activity.
     */
    private void showCommentDialog() {
        if (this.commentDialog == null) {
            commentDialog = new CommentCommitDialog((LiveDetailActivityHorizontal) getContext(), true);
        }

        TrackContentBean contentBean = new TrackContentBean(this.liveBean);
        contentBean.setPage_name("liveDetailPage");
        contentBean.setPage_id("liveDetailPage");
        commentDialog.setTrackContentBean(contentBean);
        commentDialog.setCommitDialogListener(new CommitDialogListener() {
            @Override
            //点提交按钮
            public void publish(String comment, String imagePath) {
                // An image is pending while previewImageUrl is set but imageUploaded is still
                // false, so sending is refused with a tip until the background upload reports
                // success.
                if (!imageUploaded && !TextUtils.isEmpty(previewImageUrl)) {
                    ToastUtils2.showAlert(R.string.uploadimg_tips);
                    return;
                }

                commentDialog.dismiss();
                String trimmedComment = comment.trim();

                // Text-only path: there is neither a preview URL nor a local image path. On
                // success the dialog is cleared and the pre-comment flag is updated. When the
                // server pre-displays the comment, the untrimmed text is added to the hot list and
                // sent to the danmaku overlay.
                if (TextUtils.isEmpty(previewImageUrl) && TextUtils.isEmpty(imagePath)) {
                    //发送直播评论内容,无图片
                    CommonNetUtils.getInstance().sendMessageTalkToEveryone(trimmedComment, liveId, mLiveId, roomId, liveTitle, "0", new BaseObserver() {

                        @Override
                        protected void onSuccess(Object o) {
                            LiveCommentBean commentBean = (LiveCommentBean) o;
                            handleComment(commentBean);
                        }

                        protected void handleComment(LiveCommentBean commentBean) {
                        }

                        @Override
                        protected void onSuccess(Object o, MetaBean metaBean, String msg, int code) {
                            LiveCommentBean commentBean = (LiveCommentBean) o;
                            handleCommentWithMeta(commentBean, metaBean, msg, code);
                        }

                        @Override
                        protected void dealSpecialCode(int code, String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.show(msg);
                            }
                        }

                        protected void handleCommentWithMeta(LiveCommentBean commentBean, MetaBean metaBean, String msg, int code) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.show(msg);
                            }
                            if (commentDialog != null) {
                                commentDialog.clear();
                            }
                            boolean preDisplay = commentBean.getPreDisplay();
                            if (liveBean != null && preDisplay) {
                                //已经屏蔽预审核评论
                                liveBean.setPreCommentFlag(1);
                            } else if (liveBean != null) {
                                liveBean.setPreCommentFlag(0);
                            }

                            if (hotFragment != null && commentBean != null && preDisplay) {
                                hotFragment.addTextMessage(comment);
                            }
                            PlayerBottomDataFragment.this.showDanmaku(comment);
                        }
                    });
                } else {

                    // Image path. The upload flag is reset for the next image. The preview URL is
                    // captured before the field is cleared below, so the callback still uses the
                    // value sent. The dialog's own imagePath is used when no preview URL exists.
                    // The last argument is "1" when the dialog supplied a non-empty imagePath.
                    imageUploaded = false;
                    String currentPreviewImageUrl;
                    if (StringUtils2.isNotEmpty(previewImageUrl)) {
                        currentPreviewImageUrl = previewImageUrl;
                    } else {
                        currentPreviewImageUrl = imagePath;
                    }

                    //发送直播评论内容
                    CommonNetUtils.getInstance().sendMessageTalkToEveryone(trimmedComment, liveId, mLiveId, roomId, liveTitle, currentPreviewImageUrl, uploadedFilePath, StringUtils2.isNotEmpty(imagePath) ? "1" : "0", new BaseObserver() {
                        @Override
                        protected void dealSpecialCode(int code, String msg) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.show(msg);
                            }
                        }

                        @Override
                        protected void onSuccess(Object o) {

                            LiveCommentBean commentBean = (LiveCommentBean) o;
                            handleComment(commentBean);
                        }

                        protected void handleComment(LiveCommentBean commentBean) {
                        }

                        @Override
                        protected void onSuccess(Object o, MetaBean metaBean, String msg, int code) {
                            LiveCommentBean commentBean = (LiveCommentBean) o;
                            handleCommentWithMeta(commentBean, metaBean, msg, code);
                        }

                        @Override
                        protected void _onError(String message) {
                        }

                        protected void handleCommentWithMeta(LiveCommentBean mCommentBean, MetaBean metaBean, String msg, int code) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils2.show(msg);
                            }
                            boolean preDisplay = mCommentBean.getPreDisplay();
                            if (liveBean != null && preDisplay) {
                                //已经屏蔽预审核评论
                                liveBean.setPreCommentFlag(1);
                            } else if (liveBean != null) {
                                liveBean.setPreCommentFlag(0);
                            }
                            // When pre-displayed, the comment is added to the hot list with its
                            // image and the same "1"/"0" marker; this path does not send a
                            // danmaku.
                            if (hotFragment != null && mCommentBean != null && preDisplay) {
                                hotFragment.addMessageWithExtra(currentPreviewImageUrl, comment, StringUtils2.isNotEmpty(imagePath) ? "1" : "0");
                            }
                        }
                    });
                    previewImageUrl = null;
                }
            }

            @Override
            public void getUnloadImg(ArrayList<String> unloadImg) {
                // Each picked file is uploaded on a background thread. These uploads set
                // previewImageUrl and imageUploaded, which publish checks.
                for (String filePath: unloadImg) {
                    ThreadUtils.runInBackground(() -> uploadImage(filePath));
                }
            }

            private void uploadImage(String path) {
                uploadCommentImage(path);
            }
        });

        // Horizontal video lives with a GENERAL landscape value open straight into the keyboard
        // with the GIF button hidden; everything else shows the add button.
        if (sourceType == 2 && Constants.GENERAL.equalsIgnoreCase(liveBean.getLiveLandScape())) {
            //横屏视频直播，弹出键盘
            commentDialog.showWithSoftBoard();
            commentDialog.hideWithGifBtn();
        } else {
            commentDialog.showWithAddBtn();
        }

        // The hint setting defaults to 2 and is replaced by the news detail's getBestNoticer()
        // when that detail exists.
        int peopleNoticer = 2;
        if (liveBean != null && liveBean.getNewsDetailBean() != null) {
            peopleNoticer = liveBean.getNewsDetailBean().getBestNoticer();
        }
        commentDialog.showDefaultHint(peopleNoticer);
    }

    /**
     * Uploading takes three steps. First an upload target for type "png" and business "comment" is
     * requested. On its response the file is checked and the step stops when checkFileMaxSize
     * returns true. Otherwise the preview URL is stored at once, which makes publish wait, the
     * file is compressed with Luban, and the compressed file is pushed on a new thread when a
     * callback address is present.
     */
    private void uploadCommentImage(String filePath) {
        CommonNetUtils.getInstance().sendImageCover(imageType, bizType, new BaseObserver() {
            @Override
            protected void onSuccess(Object o) {
                ImageCoverBean bean = (ImageCoverBean) o;
                handleImageCover(bean);
            }

            protected void handleImageCover(ImageCoverBean bean) {
                //处理图片超范围问题
                if (FileCheckSizeUtil.getInstance().checkFileMaxSize(filePath, "")) {
                    return;
                }

                previewImageUrl = bean.getPreviewUrl();

                //实现图片压缩效果
                FileCheckSizeUtil.getInstance().compressLuban(filePath, new OnCompressListener() {
                    @Override
                    public void onStart() {
                        //压缩过程中的loading
                        startLoading();
                    }

                    @Override
                    public void onSuccess(File file) {
                        stopLoading();
                        uploadedFilePath = ImageLoader.getImageSize(file);

                        if (!TextUtils.isEmpty(bean.getCallback())) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    CommonNetUtils.getInstance().uploadImageTry(bean.getUrl(), bean.getCallback(), file.getPath(), new IUploadImgListener() {
                                        @Override
                                        public void onSuccess(String imagePathStr) {
                                            // This flag opens publish; a failed push leaves it
                                            // false, so the pending comment stays blocked.
                                            imageUploaded = true;
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            imageUploaded = false;
                                        }
                                    });
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
            }
        });
    }


    /**
     * Holds the three views of one item_play_bottom_tab custom view: title, underline and root.
     * The root's width is adjusted by title length.
     */
    static class TabHolder {

        RegularTextView tabName;
        View tabLine;
        ConstraintLayout tabRoot;

        TabHolder(View itemView) {
            tabName = itemView.findViewById(R.id.tv_tab_name);
            tabLine = itemView.findViewById(R.id.iv_tab_line);
            tabRoot = itemView.findViewById(R.id.cl_root);
        }
    }

    /**
     * Adds a host notice with the live's introduction text at the top of the news page. It runs
     * only when a news page exists, the live status is not "wait" and no old news id is present.
     * The sender's user id comes from rmhInfo when available and is empty otherwise, and the
     * images come from the text-live cover.
     */
    private void sendIntroMessage() {
        if (CommonUtils2.isNotEmpty(fragments) && newsFragment != null) {
            if (!"wait".equals(liveBean.getStatus())) {
                //直播不处于等待状态且没有oldNewsId时才给一条简介消息
                if (TextUtils.isEmpty(liveBean.getOldNewsId())) {
                    LiveRoomNewsItem newsItem = new LiveRoomNewsItem();
                    if (liveBean.getRmhInfo() != null) {
                        newsItem.setSender(new LiveRoomNewsItem.Sender("", liveBean.getRmhInfo().getUserId(), "星河新闻主持人"));
                        newsItem.setItemType(1003);
                        newsItem.setText(liveBean.newIntroduction);
                    } else {
                        newsItem.setSender(new LiveRoomNewsItem.Sender("", "", "星河新闻主持人"));
                        newsItem.setItemType(1003);
                        newsItem.setText(liveBean.newIntroduction);
                    }
                    newsItem.setTime("");
                    newsItem.buildImages(null, liveBean.getTextLiveCover());
                    newsFragment.setNoticeItem(newsItem);
                }
            }

        }

    }


    public void unregisterMessageListener() {
        //注销
        RongCoreClient.removeOnReceiveMessageListener(messageListener);
    }

    /**
     * Removing first means a second registration of the same listener instance replaces the first
     * instead of adding a duplicate.
     */
    public void registerMessageListener() {
        // 先注销 listener 再重新注册
        unregisterMessageListener();
        RongCoreClient.addOnReceiveMessageListener(messageListener);
    }

    /**
     * IM callbacks are moved onto the main thread because handlers below touch views and
     * fragments. Only text messages whose object name is "RC:TxtMsg" are read, and their content
     * is parsed as a JSON object. Content without an optionType, or with an unrecognized one, is
     * treated as chat. The outer catch logs and drops any content that fails to parse or cast.
     */
    OnReceiveMessageWrapperListener messageListener = new OnReceiveMessageWrapperListener() {
        @Override
        public void onReceivedMessage(Message message, ReceivedProfile profile) {
            ThreadPoolUtil.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    RLog.e(getLogTag(), "" + message.toString());
                    try {
                        MessageContent messageContent = message.getContent();
                        if (messageContent == null) return;
                        String realObjectName = message.getObjectName();
                        if (StringUtils2.isEmpty(realObjectName)) return;
                        if ("RC:TxtMsg".equals(realObjectName)) {
                            //图文消息和直播状态
                            TextMessage textMessage = (TextMessage) messageContent;
                            String textContent = textMessage.getContent();
                            if (StringUtils2.isEmpty(textContent)) return;
                            JSONObject jsonObject = (JSONObject) JSON.parse(textContent);
                            boolean isOpType = true;
                            if (jsonObject.containsKey("optionType")) {
                                String optionType = jsonObject.getString("optionType");
                                // Stop and offline messages both post on
                                // "received_live_finish_event"; stop also posts "video_end_pybk",
                                // and offline also posts "offline_live_finish_event". isOpType
                                // false keeps control messages out of the chat path.
                                if ("ZH_STOP_LIVE".equals(optionType)) {
                                    //直播结束
                                    RLog.e(getLogTag(), "");
                                    LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).postValue(true);
                                    //发送直播结束的事件
                                    LiveDataBus.getInstance().getLiveData("video_end_pybk", Boolean.class).postValue(true);
                                    isOpType = false;
                                } else if ("".equals(optionType)) {
                                    //直播垫片
                                    LiveDataBean liveDataBean = GsonUtils.fromJson(textContent, LiveDataBean.class);
                                    LiveBroadcastGasketBean data = GsonUtils.fromJson(liveDataBean.getData(), LiveBroadcastGasketBean.class);
                                    if (data != null) {
                                        LiveDataBus.getInstance().getLiveData("received_live_shim_event", LiveBroadcastGasketBean.class).postValue(data);
                                    }
                                    isOpType = false;
                                } else if ("ZH_OFFLINE_LIVE".equals(optionType)) {
                                    //直播离线
                                    LiveDataBus.getInstance().getLiveData("received_live_finish_event", Boolean.class).postValue(true);
                                    LiveDataBus.getInstance().getLiveData("offline_live_finish_event", Boolean.class).postValue(true);
                                    isOpType = false;
                                } else if ("ZH_BARRAGE_SWITCH_MSG".equals(optionType)) {
                                    //评论开关是否开启，不开启直接不可以评论，开启判断个人禁言，
                                    //评论区域开启评论，同时修改直播间评论允许弹幕标记，修改评论文字显示
                                    ReceiveImageTextSentMessagesBean switchMessageBean = GsonUtils.fromJson(textContent, ReceiveImageTextSentMessagesBean.class);
                                    // Data "1" opens comments, and any other value closes them.
                                    // updateCommentVisibility then shows or hides the input from
                                    // the new openComment together with the mute flag.
                                    boolean status = "1".equals(switchMessageBean.getData());//true to open,false to close
                                    PlayerBottomDataFragment.this.liveBean.setOpenComment(status ? 1 : 0);
                                    //刷新评论显示状态
                                    PlayerBottomDataFragment.this.updateCommentVisibility();
                                    isOpType = false;

                                } else if ("ZH_BARRAGE_BAN_MESSAGE".equals(optionType)) {
                                    //禁言修改直播间评论允许弹幕标记，修改评论文字显示
                                    PlayerBottomDataFragment.this.liveBean.barrageEnable = true;
                                    //刷新评论显示状态
                                    PlayerBottomDataFragment.this.updateCommentVisibility();
                                    isOpType = false;
                                } else if ("ZH_BARRAGE_UNBAN_MESSAGE".equals(optionType)) {
                                    //解除禁言修改为可以评论
                                    PlayerBottomDataFragment.this.liveBean.barrageEnable = false;
                                    //刷新评论显示状态
                                    PlayerBottomDataFragment.this.updateCommentVisibility();
                                    isOpType = false;
                                } else if ("ZH_ROOM_NUMBER_MSG".equals(optionType)) {
                                    //喜欢类型直播间中点赞消息数推送
                                    RoomDataBean roomDataBean = GsonUtils.fromJson(textContent, RoomDataBean.class);
                                    try {
                                        // Only a larger count is accepted, because these pushes
                                        // can arrive out of order. Example: stored 120 and pushed
                                        // 118 is ignored, while pushed 125 stores a copy and posts
                                        // it on "zh_room_number_event". A missing room bean or a
                                        // non-numeric count throws and is caught here, so the
                                        // message is skipped.
                                        long msgLikesNum = Long.parseLong(roomDataBean.getLikeNum());
                                        long netLikesNum = Long.parseLong(liveBean.getRoomDataBean().getLikeNum());
                                        if (netLikesNum < msgLikesNum) {
                                            //当前点赞比本地消息列表新可以刷新
                                            liveBean.setRoomDataBean(new RoomDataBean(roomDataBean));
                                            LiveDataBus.getInstance().getLiveData("zh_room_number_event",
                                                            RoomDataBean.class)
                                                    .postValue(roomDataBean);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    isOpType = false;
                                } else if ("ZH_PERSON_COME_MSG".equals(optionType)) {
                                    //用户进入消息推送
                                    ReceiveImageTextSentMessagesBean tipsMessageBean = GsonUtils.fromJson(textContent, ReceiveImageTextSentMessagesBean.class);
                                    // Entry notices are parsed but produce no visible change.
                                    String senderUserName = tipsMessageBean.getSenderUserName();
                                    if (senderUserName != null) {

                                    }
                                    isOpType = false;
                                } else if ("ZH_START_LIVE".equals(optionType)) {
                                    //直播开始
                                    LiveDataBus.getInstance().getLiveData("received_live_start_event", Boolean.class).postValue(true);
                                    isOpType = false;
                                } else {
                                    // Unrecognized option types are logged and, with isOpType
                                    // still true, fall through to chat handling.
                                    RLog.e(getLogTag(), "");
                                }
                            }
                            //否则直接作为聊天类型的消息
                            if (isOpType) {
                                handleChatMessage(textContent, textMessage);
                            }
                        }
                    } catch (Exception e) {
                        RLog.e(getLogTag(), "直播发送消息接受有问题" + e.getMessage());
                    }
                }
            });

        }

    };

    /**
     * "ZH_VIDEO" messages go to the news page, and "ZH_CHAT" messages go to the hot page and the
     * danmaku overlay. Other rooms are ignored. A chat message sent from this device is dropped
     * while the pre-comment flag is 1, because publish already added it locally when the server
     * pre-displayed it.
     */
    private void handleChatMessage(String content, TextMessage textMessage) {
        JSONObject jsonObject = (JSONObject) JSON.parse(content);
        if (jsonObject.containsKey("messageRoom")) {
            String messageRoom = jsonObject.getString("messageRoom");
            if (messageRoom.equals("ZH_VIDEO")) {
                //文字直播
                LiveRoomNewsItem newsItem = new LiveRoomNewsItem(textMessage);
                newsFragment.onMessage(newsItem);
                return;
            }
            if (messageRoom.equals("ZH_CHAT")) {
                //热场直播
                LiveRoomHotItem messageFactory = new LiveRoomHotItem(textMessage);
                //判断消息来源，如果是当前自己，且该评论为预审核状态，则不显示
                String deviceId = messageFactory.getDeviceId();
                if (!TextUtils.isEmpty(deviceId) && ScreenUtils2.getDeviceId().equals(deviceId) && liveBean.getPreCommentFlag() == 1) {

                } else {
                    hotFragment.addMessageObject(messageFactory);
                    showDanmaku(textMessage);
                }
                return;
            }
        }

    }

    /**
     * Accepts either a String, the user's own comment, or a TextMessage whose JSON content carries
     * the text in its text field. A danmaku is shown only while the live is "running", the live
     * allows barrage display, the player is in full-screen mode and the user's danmaku setting is
     * on.
     */
    private void showDanmaku(Object content) {
        if (playFragment == null) {
            return;
        }
        LivePlayerView playerView = playFragment.getPlayerView();
        if (playerView == null) {
            return;
        }

        String message = null;
        if (content instanceof String) {
            message = (String) content;
        }

        if (content instanceof TextMessage) {
            message = ((TextMessage) content).getContent();
            ReceiveImageTextSentMessagesBean sentMessagesBean = GsonUtils.fromJson(message, ReceiveImageTextSentMessagesBean.class);
            if (sentMessagesBean != null) message = sentMessagesBean.getText();
        }

        if (StringUtils2.isEmpty(message)) {
            return;
        }

        LiveControlView controlView = playerView.getControlView();
        if (controlView != null && "running".equals(liveBean.getStatus()) && liveBean.getMliveBean().getBarrageShowEnable()) {
            if (playFragment != null && playFragment.getPlayerView() != null && playFragment.getPlayerView().screenMode == AliyunScreenMode.Full && AppConfigStore.isDanmakuOn()) {
                showBarrageQueued(message, controlView);
            }
        }
    }

    /**
     * Pending danmaku texts. The head entry stays in the list while shown and is removed by the
     * timer. New texts are accepted while the size is at most 30, so the queue holds up to 31.
     */
    private final List<String> barrageQueue = new ArrayList<>();
    private boolean barrageBusy = false;

    /**
     * One danmaku is shown every 700 ms. A call adds the text and, unless one is already on
     * screen, shows the head and sets barrageBusy. The timer removes the head, clears the flag and
     * calls again with "", which adds nothing and shows the next entry, so the chain ends when the
     * list is empty. barrageBusy ensures only one timer is pending at a time, and the chain keeps
     * using the control view from the call that started it.
     */
    private void showBarrageQueued(String message, LiveControlView controlView) {
        if (StringUtils2.isNotEmpty(message) && barrageQueue.size() <= 30) barrageQueue.add(message);

        if (barrageQueue.size() == 0) return;

        if (barrageBusy) return;

        controlView.showDanmaku(barrageQueue.get(0), 2);
        barrageBusy = true;

        ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Iterator<String> strings = barrageQueue.iterator();
                if (strings.hasNext()) {
                    strings.next();
                    strings.remove();
                    barrageBusy = false;
                    showBarrageQueued("", controlView);
                }
            }
        }, 700L);
    }

    /**
     * Network callbacks and IM messages can arrive after the view or activity is gone, so nothing
     * happens without the views, the bean or a live activity. INVISIBLE hides the input but keeps
     * its layout space.
     */
    public void updateCommentVisibility() {
        if (bottomEditText != null && liveBean != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            //评论开关是否开启，不开启直接不可以评论，开启判断个人禁言
            if (liveBean.unBarrageAndCanComment()) {
                bottomEditText.setText(getString(R.string.comment_let_me_talk));
                inputLayout.setVisibility(View.VISIBLE);
            } else {
                inputLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Dismisses the share sheet and the comment dialog when either has been created; dialogs that
     * were never opened are skipped.
     */
    public void closeDialogs() {
        if (shareHelper != null)
            shareHelper.dismissAsync();
        if (commentDialog != null)
            commentDialog.closeDialog();
    }

    @Override
    protected String getLogTag() {
        return "PlayerBottomDataFragment";
    }

    /**
     * Only logs the chat-room id; the member list is not read.
     */
    private void onChatRoomMembersChanged(List list, String chatRoomId) {
        //聊天室成员变化
        RLog.e(getLogTag(), "聊天室成员更改" + chatRoomId);
    }

}
