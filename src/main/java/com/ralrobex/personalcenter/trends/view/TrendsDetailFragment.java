/*
 * Shows the detail page of one post: the author header, body text, a photo or video child
 * fragment, an activity banner, and the like and share controls. newInstance stores the post and
 * trace beans as arguments, and initView reads them back through loadData, which fills every
 * section in turn. Like status and like count come from network requests; a like tap updates the
 * icon and count at once while the request is sent. Follow state comes from a status request and
 * from LiveDataBus events keyed by creator id, which also end the follow button's loading view.
 * initFollowViewModel must run before loadData, because setupAuthor reaches checkFollowStatus,
 * which uses followViewModel.
 */
package com.ralrobex.personalcenter.trends.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.ralrobex.comment.fragment.CommentFragment;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.follow.vm.FollowViewModel;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.common.widget.progress.ButtonLoadingView;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.PeopleUserInforBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.ActivityInfo;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareController;
import com.ralrobex.umeng.utils.ShareUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.Logger2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情页
 */
public class TrendsDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Passed as both page arguments when initTrackBean builds the tracking bean.
     */
    private final String pageTag = "dynamicDetailPage";
    private ConstraintLayout topLayout;//顶部作者布局
    private CircleImageView avatarView;//头像
    private ImageView avatarFrame;//头像挂件
    private RoundImageView vipIcon;//加V认证
    private TextView nameView;//名称
    private TextView desView;//描述
    private FrameLayout followLayout;//关注
    private ImageView followIcon;//关注图标
    private StrokeWidthTextView followText;//关注
    private TextView contentView;//内容
    private FrameLayout mediaArea;//媒体布局
    private LinearLayout likeLayout;//点赞区域
    private AnimationView likeAnim;//点赞按钮
    private TextView likeCountView;//点赞数量

    private RelativeLayout shareLayout;//分享区域
    private View shareFriendView;//分享好友
    private View shareMomentView;//分享朋友圈
    private View shareWeiboView;//分享微博
    private LinearLayout activityLayout;//活动区域
    private TextView statementView;//免责声明
    /**
     * Set from the arguments in loadData; stays null when the arguments are missing, and most
     * later steps then never run.
     */
    private NewsDetailBean newsDetail;

    private String userId;//作者id
    private String userType;//作者类型
    /**
     * Id that follow events and the follow status request are matched against; see
     * updateFollowState.
     */
    private String rmhId;//作者id
    private String cnMainControl;//账号主页分栏控制
    /**
     * Read from the author bean and handed unchanged to the personal-center jump on an avatar tap.
     */
    private int banControl; //点击头像是否禁用

    private String channelId;//频道id
    private String newsId;
    private String relId;
    private String relType;

    private int newsType;

    private TraceBean traceBean;
    /**
     * Set to true when a logged-in user taps the follow button.
     */
    private boolean followClicked;//是否点击关注
    /**
     * Drives the follow button style in refreshFollowView and chooses follow (1) or unfollow (0)
     * when the button is tapped.
     */
    private boolean isFollowed;
    /**
     * Local like state; doLike flips it before the server answers, and loadLikeStatus overwrites
     * it from the server.
     */
    private boolean isLiked = false;
    /**
     * Raw number behind likeCountView, kept because the formatted text cannot be counted up or
     * down reliably.
     */
    private long likeCount;//点赞数（原始数值）

    /**
     * Receives the comment count parsed in loadLikeCount; stays null until setCommentListener is
     * called.
     */
    private CommentFragment.CommentFragmentListener commentListener;//评论接口回调

    /**
     * Created only for video posts (type 15) and added into mediaArea.
     */
    private TrendsPlayFragment playFragment;

    private LinearLayout followLoadingLayout;
    private ButtonLoadingView followLoading;

    private FollowViewModel followViewModel;

    private String newsTitle;

    /**
     * The two argument keys must match those read in loadData, or the page shows nothing.
     */
    public static TrendsDetailFragment newInstance(NewsDetailBean newsDetail, TraceBean traceBean) {
        TrendsDetailFragment fragment = new TrendsDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("content_detail_obj", newsDetail);
        args.putSerializable("content_trace_obj", traceBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor, which the fragment framework needs to re-create the fragment; data
     * arrives only through newInstance arguments.
     */
    public TrendsDetailFragment() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_trends_detail;
    }

    @Override
    protected String getLogTag() {

        return "TrendsDetailFragment";
    }

    @Override
    protected void initView(View view) {
        topLayout = ViewUtils.findView(view, R.id.cl_top);
        likeAnim = ViewUtils.findView(view, R.id.ci_iv_like);
        likeLayout = ViewUtils.findView(view, R.id.layout_like);
        avatarView = ViewUtils.findView(view, R.id.iv_header_image);
        nameView = ViewUtils.findView(view, R.id.tv_name);
        desView = ViewUtils.findView(view, R.id.tv_des);
        followLayout = ViewUtils.findView(view, R.id.layout_follow);
        followIcon = ViewUtils.findView(view, R.id.icon_follow);
        followText = ViewUtils.findView(view, R.id.tv_follow);

        contentView = ViewUtils.findView(view, R.id.tv_content);
        mediaArea = ViewUtils.findView(view, R.id.fl_media_area);

        likeCountView = ViewUtils.findView(view,R.id.tv_number);
        shareLayout = ViewUtils.findView(view, R.id.ll_share);
        shareFriendView = ViewUtils.findView(view, R.id.iv_share_friend);
        shareMomentView = ViewUtils.findView(view, R.id.iv_share_moment);
        shareWeiboView = ViewUtils.findView(view, R.id.iv_share_weibo);
        activityLayout = ViewUtils.findView(view, R.id.ll_activity);
        statementView = ViewUtils.findView(view, R.id.tv_statement);


        // vipIcon and avatarFrame are looked up inside the top author layout rather than the root
        // view.
        vipIcon = topLayout.findViewById(R.id.ivvip);
        avatarFrame = topLayout.findViewById(R.id.imgavatarframe);

        followLoadingLayout = (LinearLayout) ViewUtils.findView(view, R.id.ll_follow_view);
        followLoading = (ButtonLoadingView) ViewUtils.findView(view, R.id.follow_button_loading);

        // Order matters: the view model must exist before loadData checks follow status, and views
        // must be bound before loadData writes to them.
        initFollowViewModel();
        loadData();
        bindClickListeners();
        observeEvents();
    }

    /**
     * Each observer uses this fragment as lifecycle owner, so the events stop arriving when the
     * fragment's lifecycle ends.
     */
    private void observeEvents() {

        LiveDataBus.getInstance().getLiveData("follow_creator_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                onEvent(eventMessage);
            }

            public void onEvent(EventMessage event) {
                if (event == null) {
                    return;
                }
                // Null events are dropped; others update the button only when their creator id
                // matches rmhId.
                updateFollowState(event);
            }
        });
        LiveDataBus.getInstance().getLiveData("follow_creator_error_event", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                onEvent(eventMessage);
            }

            public void onEvent(EventMessage event) {
                // Follow request failed: stop the loading animation, show the button content
                // again, and show the network tip.
                if (followLoading != null) {
                    followLoading.stopLoading();
                }
                followLoadingLayout.setVisibility(View.VISIBLE);
                ToastUtils2.showToast(ResUtils.getString5(R.string.tips_check_network));
            }
        });

        LiveDataBus.getInstance().getLiveData("FRESH_FOLLOW_CREATOR_SPECIAL_CODE_EVENT", EventMessage.class).observe(this, new Observer<EventMessage>() {
            @Override
            public void onChanged(EventMessage eventMessage) {
                onEvent(eventMessage);
            }

            public void onEvent(EventMessage event) {
                // Same restore as the error event but with no toast.
                if (followLoading != null) {
                    followLoading.stopLoading();
                }
                followLoadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initFollowViewModel() {
        followViewModel = new FollowViewModel();
        // Every listener method is empty, so follow results reach the UI only through the
        // LiveDataBus events and the status callback in checkFollowStatus.
        followViewModel.observeFollowListListener(this, new FollowDataListener() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }

            @Override
            public void onGetDateSuccess(FollowListIndexBean message) {

            }

            @Override
            public void oneKeySuccess() {

            }

            @Override
            public void onOperationFailed(String errorMessage) {

            }

            @Override
            public void onOperationSuccess() {

            }

        });
    }

    /**
     * Fills the page from the arguments; returns early when either the bundle or the detail bean
     * is missing, leaving the layout as inflated.
     */
    private void loadData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        newsDetail = (NewsDetailBean) bundle.getSerializable("content_detail_obj");
        traceBean = (TraceBean) bundle.getSerializable("content_trace_obj");
        if (newsDetail == null) {
            return;
        }

        // Replaces the default trackContent so later like, follow and share tracking carries this
        // post's data.
        initTrackBean();

        checkShareOpen();
        newsId = newsDetail.getNewsId();
        newsTitle= newsDetail.getNewsTitle();
        // relId, relType and channelId stay null when the post has no rel info, and are sent as
        // null in the like and status requests.
        RelInfoBean relInfoBean = newsDetail.getReLInfo();
        if (relInfoBean != null) {
            relId = relInfoBean.getRelId();
            relType = relInfoBean.getRelType();
            channelId = relInfoBean.getChannelId();
        }
        setContentText();

        setupAuthor(newsDetail.getPublishTime());

        // newsType must be parsed before loadLikeStatus, which sends it as the content source.
        newsType = parseNewsType();
        // 14 为图片动态，15 为视频动态
        if (14 == newsType) {
            List<PhotoBean> photoBeans = newsDetail.getPhotoList();
            if (!CommonUtils2.isEmpty(photoBeans)) {
                showPhotoFragment(photoBeans);
            } else {
                // A photo post with no photos hides the media area; a type other than 14 or 15
                // leaves it as inflated.
                mediaArea.setVisibility(View.GONE);
            }
        } else if (15 == newsType) {
            List<VideoInfo> videoInfos = newsDetail.getVideoInfo();
            if (!CommonUtils2.isEmpty(videoInfos)) {
                // Only the first video is used, and the post's first-frame image is copied onto
                // it.
                VideoInfo videoInfo = videoInfos.get(0);
                videoInfo.setFirstFrameImageUri(newsDetail.getFirstFrameImageUri());
                showVideoFragment(videoInfo, newsDetail.getNewsSummary());
            } else {
                mediaArea.setVisibility(View.GONE);
            }
        }
        loadLikeStatus();
        loadLikeCount();

        //活动
        initActivityInfo();

        // Checked last, so it hides the like area even if initActivityInfo left it visible.
        if (newsDetail.getOpenLikes() == 0) {
            //互动开关：1开 0关
            likeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 活动
     */
    private void initActivityInfo() {
        // Shows only the first activity; a null, empty or null-first list leaves the activity
        // layout as inflated.
        if (newsDetail == null) {
            return;
        }
        List<ActivityInfo> activityInfos = newsDetail.getActivityInfos();
        if (CollectionUtils.isEmpty(activityInfos)) {
            return;
        }
        ActivityInfo activityInfo = activityInfos.get(0);
        if (activityInfo == null) {
            return;
        }

        activityLayout.setVisibility(View.VISIBLE);
        TextView tvActivity = (TextView) ViewUtils.findView(activityLayout, R.id.tv_activity_name);
        ImageView ivCover = (ImageView) ViewUtils.findView(activityLayout, R.id.iv_activity_cover);

        // Text is the activity title prefixed by a fixed Chinese label, for example "活动 | "
        // followed by the title.
        tvActivity.setText("活动 | " + activityInfo.getTitle());

        ImageLoader.getInstance().loadImage(ivCover, activityInfo.getCoverUrl());
        activityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the activity link as an H5 page by wrapping it in a ContentBean with
                // link type "1".
                ContentBean contentBean = new ContentBean();
                contentBean.setLinkType("1");
                contentBean.setLinkUrl(activityInfo.getLinkUrl());
                ProcessUtils.goToH5Page(contentBean);

            }
        });

        // For platform 2 the share and like areas are hidden and the statement text is set, even
        // though this branch is reached only when an activity exists.
        if (2 == newsDetail.rmhPlatform){
            shareLayout.setVisibility(View.GONE);
            likeLayout.setVisibility(View.GONE);
            statementView.setText(R.string.fragment_trends_1);
            FontSettingUtil.setStatementFontSize(statementView);
        }
    }

    //获取点赞数 评论数
    private void loadLikeCount() {
        // One request returns both counts; the like count goes to the view and likeCount, the
        // comment count to commentListener.
        CommonNetUtils.getInstance().sendBatchDyNumRequest(newsDetail, new BaseObserver() {

            @Override
            protected void onSuccess(Object data) {
                InteractResponseDataBean bean=(InteractResponseDataBean) data;
                handleResult(bean);
            }

            protected void handleResult(InteractResponseDataBean responseBean) {
                if (responseBean == null) {
                    return;
                }
                long likeNum = responseBean.getLikeNum();
                likeCount = likeNum;
                // A zero count shows empty text instead of "0".
                likeCountView.setText(likeNum == 0 ? "" : NumberFormatter.Companion.getInstance().formatCount("" + likeNum));

                String count = responseBean.getCommentNum();
                if (commentListener != null) {
                    // A null or non-numeric comment count makes Long.valueOf throw, and the
                    // listener then gets 0.
                    try {
                        Long v = Long.valueOf(count);
                        commentListener.getCommentNum(v, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        commentListener.getCommentNum(0L, 0);
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {

            }

        });
    }

    public void setCommentListener(CommentFragment.CommentFragmentListener listener) {
        this.commentListener = listener;
    }

    /**
     * 设置正文内容
     */
    private void setContentText() {
        // Font size is applied before any text, whether or not the content view ends up shown.
        setFontSize(AppConfigStore.getFontSizeSetting());
        // Shows the first non-empty of content, summary and title; if all three are empty the view
        // is hidden.
        String content = newsDetail.getNewsContent();
        if (!TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
            return;
        }
        String summary = newsDetail.getNewsSummary();
        if (!TextUtils.isEmpty(summary)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(summary);
            return;
        }

        String title = newsDetail.getNewsTitle();
        if (!TextUtils.isEmpty(title)) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(title);
            return;
        }
        contentView.setVisibility(View.GONE);
    }

    /**
     * 检查是否需要显示分享按钮
     */
    private void checkShareOpen() {
        // Sharing is hidden when there is no share info or its open flag is "0"; any other flag
        // value, null included, leaves the layout as inflated.
        if (newsDetail == null || newsDetail.getShareInfo() == null || "0".equals(newsDetail.getShareInfo().getShareOpen())) {
            shareLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点赞样式
     */
    private void updateLikeStyle(boolean isLike) {
        likeCountView.setCompoundDrawablePadding(DimenUtil.dipToPxWithApp(5.0f));
        // The selected and unselected icons and the animation file all come from the post's like
        // style.
        int iconNoSelect = ToolsUtil.getLikeStyle(newsDetail.getLikesStyle(), 2, false);
        int iconSelect = ToolsUtil.getLikeStyle(newsDetail.getLikesStyle(), 2, true);
        String lottieFileName = ToolsUtil.getLikeStyleAnimation(newsDetail.getLikesStyle());

        // A style of 4, or an icon result of 4, hides the whole like area instead of configuring
        // the button.
        if (newsDetail.getLikesStyle() != 4 && iconNoSelect != 4 && iconSelect != 4) {//没选择暂不展示样式
            likeAnim.setLottieFileName(lottieFileName);
            likeAnim.setUnselectImageResId(iconNoSelect);
            likeAnim.setSelectImageResId(iconSelect);
            likeAnim.setSelected(isLike);
            // Self-click is turned off so the button does not animate on its own; toggleLikeState
            // drives it through handleClick.
            likeAnim.setSelfClick(false);
        } else {
            likeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新点赞的文字颜色
     *
     * @param isShow true:点赞
     */
    private void updateLikeCountColor(boolean isShow) {
        Logger2.debug("isShow", isShow);
        // Liked counts use colour C11, not-liked counts use C3.
        if (!isShow) {
            Logger2.debug("isShow", "未点赞");
            likeCountView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
        } else {
            Logger2.debug("isShow", "已点赞");
            likeCountView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
        }
    }

    /**
     * 更新点赞数
     *
     * @param like true数+1  false数-1
     */
    private void updateLikeCount(boolean like) {
        // The raw count is kept separately, since the shown text may be abbreviated.
        long count = likeCount;
        // Unliking never goes below zero: 0 stays 0, 12 becomes 11; liking 12 gives 13.
        if (!like) {
            if (count == 0) {
                count = 0 ;
            }else {
                count = count - 1;
            }
        } else {
            count = count + 1;
        }
        likeCount = count;
        // The formatted text is rebuilt from the raw count, with zero shown as empty text.
        likeCountView.setText(count == 0 ? "" : NumberFormatter.Companion.getInstance().formatCount("" + count));
    }

    /**
     * 获取点赞状况
     */
    public void loadLikeStatus() {
        // Asks for the like status of this one post, so only the first result item is read.
        List<DisplayWorkInfoBean> paramList = new ArrayList<>();
        DisplayWorkInfoBean bean=new DisplayWorkInfoBean();
        bean.setContentId(newsId);
        bean.setContentRelId(relId);
        bean.setRelType(relType) ;
        bean.setContentSource(""+newsType);
        paramList.add(bean);
        CommonNetUtils.getInstance().sendLiveCollectiontStatusRequest(paramList, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                List<DisplayWorkInfoBean>  workInfoBeans=(List<DisplayWorkInfoBean>) data;
                handleStatus(workInfoBeans);
            }

            protected void handleStatus(List<DisplayWorkInfoBean> worksInteractiveInfoList) {
                // An empty reply leaves isLiked false and applies no like style.
                if (CommonUtils2.isNotEmpty(worksInteractiveInfoList)) {
                    isLiked = worksInteractiveInfoList.get(0).isLikeStatus();
                    updateLikeStyle(isLiked);
                    updateLikeCountColor(isLiked);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {

            }
        });

    }


    /**
     * A missing or non-numeric type gives 0, which matches neither the photo type 14 nor the video
     * type 15, so no media is shown.
     */
    private int parseNewsType() {
        String newsType = newsDetail.getNewsType();
        if (!StringUtils2.isEmpty(newsType)) {
            try {
                return Integer.parseInt(newsType);
            } catch (NumberFormatException e) {
            }
        }
        return 0;
    }

    private void showPhotoFragment(List<PhotoBean> photos) {
        // The type is passed to the child as its raw string, not the parsed int.
        TrendsNineGridPictureFragment fragment = TrendsNineGridPictureFragment
                .newInstance(photos, newsDetail.getNewsId(), newsDetail.getNewsTitle(), newsDetail.getNewsType(), traceBean);
        // The child is added through this fragment's child fragment manager into its media
        // container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_media_area, fragment);
        transaction.commit();
    }

    private void showVideoFragment(VideoInfo videoInfo, String videoTitle) {
       // The child gets the whole detail bean and builds its player from it.
       playFragment= TrendsPlayFragment.newInstance(newsDetail);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_media_area, playFragment);
        transaction.commit();
    }

    /**
     * 设置作者信息
     */
    private void setupAuthor(String time) {
        // When there is no rmh author, one is built from the plain user info and stored back on
        // newsDetail; with neither, the top layout is hidden.
        PeopleMasterBean peopleMasterBean = newsDetail.getRmhInfo();

        if (peopleMasterBean == null) {
            PeopleUserInforBean peopleUserInfor = newsDetail.getUserInfo();
            if (peopleUserInfor != null) {
                peopleMasterBean = new PeopleMasterBean();
                peopleMasterBean.setRmhHeadUrl(peopleUserInfor.headPhotoUrl);
                peopleMasterBean.setUserId(peopleUserInfor.userId);
                peopleMasterBean.setRmhName(peopleUserInfor.userName);
                peopleMasterBean.setUserType(peopleUserInfor.userType);
                newsDetail.setRmhInfo(peopleMasterBean);
            }
        }
        if (peopleMasterBean != null) {
            topLayout.setVisibility(View.VISIBLE);
            // 设置蒙层底部作者描述信息
            if (StringUtils2.isNotEmpty(peopleMasterBean.getRmhDesc())) {
                desView.setText(peopleMasterBean.getRmhDesc());
                desView.setVisibility(View.VISIBLE);
            } else {
                desView.setVisibility(View.GONE);
            }

            nameView.setText(StringTools.orSpaceIfEmpty(peopleMasterBean.getRmhName()));
            // These author fields are kept for the avatar jump, the follow request and event
            // matching.
            userId = peopleMasterBean.getUserId();
            userType = peopleMasterBean.getUserType();
            rmhId = peopleMasterBean.getRmhId();
            cnMainControl = peopleMasterBean.getCnMainControl();
            banControl = peopleMasterBean.getBanControl();

            // User type "1" gets the personal default head; every other type gets the institution
            // default.
            if (!"1".equals(userType)) {
                //机构
                ImageLoader.getInstance().loadImageWithSize(avatarView, peopleMasterBean.getRmhHeadUrl(), R.mipmap.icon_default_head_mater);

            } else {
                //个人
                ImageLoader.getInstance().loadImageWithSize(avatarView, peopleMasterBean.getRmhHeadUrl(), R.mipmap.icon_default_head);
            }
            //-- 如果type为5表示作者就是登录用户
            if ("5".equals(userType)) {
                // Hides the avatar, frame, badge, description, follow button and statement; it
                // does not hide the name view.
                hideAuthorViews();
            }

            // 头像挂件
            ImageLoader.getInstance().loadImageNoPlaceholder(avatarFrame, peopleMasterBean.getHonoraryIcon());
            // 加V 黄V
            if (TextUtils.isEmpty(peopleMasterBean.getAuthIcon())) {
                // The verification badge is shown only when the author has an auth icon URL.
                vipIcon.setVisibility(View.GONE);
            } else {
                vipIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithPlaceholder(vipIcon, peopleMasterBean.getAuthIcon());
            }

            // Runs last, after userId, userType and rmhId are set, because the follow check and
            // refreshFollowView use them.
            checkFollowStatus();

        } else {
            topLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 检测关注状态
     */
    private void checkFollowStatus() {
        // Logged-out users see the not-followed style, and the button shows only for type "2"
        // authors; for the user's own posts the button is hidden and no request is sent.
        if (!PDUtils.isLogin()) {
            isFollowed = false;
            refreshFollowView();
        } else {
            if (PDUtils.judgeIsSelf(userId)) {
                followLayout.setVisibility(View.GONE);
            } else {
                followViewModel.getMasterStatusRequest(rmhId, new FollowDataFetcher.GetFollowStatusListener() {
                    @Override
                    public void onSuccess(MasterFollowsStatusBean data) {
                        if (data == null) {
                            return;
                        }
                        String sTatus = data.getStatus();
                        // An empty status keeps the current state; a non-numeric one becomes 0,
                        // shown as not followed, and only "1" counts as followed.
                        if (StringUtils2.isEmpty(sTatus)) {
                            return;
                        }
                        int status = 0;
                        try {
                            status = Integer.parseInt(sTatus);
                        } catch (NumberFormatException e) {
                        }

                        isFollowed = (status == 1);
                        // The reply can arrive after the fragment is detached, when getString and
                        // getContext in refreshFollowView cannot be used.
                        if (isAdded()) {
                            refreshFollowView();
                        }
                    }
                });
            }
        }
    }

    /**
     * 更新关注状态
     */
    private void updateFollowState(EventMessage eventMessage) {
        // A missing is_follow extra is read as true.
        boolean isFollow = eventMessage.getBooleanExtra("is_follow", true);
        final String creatorId = eventMessage.getStringExtra("creatorId");
        if (rmhId == null || !rmhId.equals(creatorId)) { // 回调事件中的creator_id与当前的id不符合，不做任何处理
            return;
        }
        isFollowed = isFollow;
        refreshFollowView();
    }

    /**
     * 刷新关注view
     */
    private void refreshFollowView() {
        // Stops any loading animation and shows the button content again before applying the
        // style, so every refresh also ends a pending follow tap.
        followLoading.stopLoading();
        followLoadingLayout.setVisibility(View.VISIBLE);
        if (isFollowed) {
            followLayout.setBackgroundResource(R.drawable.bg_follow_yes);
            followText.setText(getString(R.string.followed));
            // Followed buttons get the C5 text colour and a 0.5 stroke; not-followed buttons get
            // C8_keep, a 0.6 stroke and the plus icon.
            followText.setTextColor(ContextCompat.getColor(getContext(), R.color.res_color_common_C5));
            followText.setStokeWidth(0.5f);
            followIcon.setVisibility(View.GONE);
        } else {
            followText.setText(getString(R.string.follow));
            followLayout.setBackgroundResource(R.drawable.bg_follow_no);
            followText.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8_keep));
            followText.setStokeWidth(0.6f);
            followIcon.setVisibility(View.VISIBLE);
        }

        // 仅作者类型为 2 时显示关注按钮
        if ("2".equals(userType)) {
            followLayout.setVisibility(View.VISIBLE);
        } else {
            followLayout.setVisibility(View.GONE);
        }
    }


    /**
     * likeCountView is registered but its id matches no branch in onClick, so taps on the count
     * reach doLike only through likeLayout.
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        shareFriendView.setOnClickListener(this);
        shareMomentView.setOnClickListener(this);
        shareWeiboView.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
        likeAnim.setOnClickListener(this);
        likeLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickThrottle reports as too fast are ignored.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_header_image) {
           ProcessUtils.jumpToPersonalCenterActivity(banControl,cnMainControl,userId,userType,rmhId);


        } else if (id == R.id.layout_follow) {
            if (PDUtils.isLogin()) {
                followClicked = true;
                // Hides the button content while ButtonLoadingView animates; the unfollow
                // animation uses 2 and the follow animation uses 1.
                followLoadingLayout.setVisibility(View.GONE);
                // 2: 取消关注加载样式，1: 关注加载样式
                if (isFollowed) {
                    followLoading.showLoading(2);
                } else {
                    followLoading.showLoading(1);
                }
                // 1: 关注，0: 取消关注
                followViewModel.operation(userId, userType, rmhId, isFollowed ? 0 : 1);
                // Reports the state at tap time, before the server answers.
                reportFollow();
            } else {
                ProcessUtils.toOneKeyLoginActivity();
            }
        } else if (id == R.id.layout_like || id == R.id.ci_iv_like) {
            doLike();
        } else if (id == R.id.iv_share_friend) {
            // Share buttons map to channel numbers 1, 2 and 3 for friend, moment and weibo.
            shareTo(1);
        } else if (id == R.id.iv_share_moment) {
            shareTo(2);
        } else if (id == R.id.iv_share_weibo) {
            shareTo(3);
        }
    }


    /**
     * 点赞
     */
    private void doLike() {
        // Logged-out users are sent to one-key login and nothing is toggled.
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }
        // "0": 取消点赞，"1": 点赞
        String controlType = isLiked ? "0" : "1";
        LikeTools.getInstance().userContentExecuteLike(
                newsId, "" + newsType, relId, relType, controlType,newsTitle,channelId,new LikeCallback() {
                    @Override
                    public void onSuccess(String msg, String controlType, String contentId) {

                    }

                    @Override
                    public void onFailed(String msg) {
                        stopLoading();
                        // The tip toast is skipped when the network is up and the message already
                        // contains the same network tip; otherwise the tip is shown.
                        if ((NetworkUtils.isNetAvailable() && StringUtils2.contains(ResUtils.getString5(com.ralrobex.webview.R.string.tips_check_network),msg))) {
                            return;
                        }
                        ToastUtils2.showToast(ResUtils.getString5(R.string.tips_check_network));

                    }
                }
        );
        // The toggle runs right after the request is sent, not when its callback returns.
        toggleLikeState();
        trackContent.likeAction(!isLiked);
        CommonTrack.getInstance().contentLikeTrack(trackContent, !isLiked);
    }


    /**
     * Flips the local like state, then updates colour, count and animation; the count step reads
     * the new state, so a new like adds one.
     */
    public void toggleLikeState() {
        isLiked = !isLiked;
        updateLikeCountColor(isLiked);
        updateLikeCount(isLiked);
        likeAnim.handleClick();
    }


    /**
     * 关注上报
     */
    private void reportFollow() {
        // Uses the follow state before the pending operation finishes.
        trackContent.followAction(isFollowed);
        CommonTrack.getInstance().contentFollowTrack(trackContent, isFollowed);
    }

    /**
     * Starts as an empty bean, so taps before loadData reaches initTrackBean still have a non-null
     * bean to track into.
     */
    private TrackContentBean trackContent = new TrackContentBean();

    private void initTrackBean() {
        trackContent = CommonTrack.getInstance().getTrackContentBean(newsDetail, pageTag, pageTag, traceBean);
    }

    /**
     * Does nothing without share info; the bean is filled from the post and handed to
     * ShareController with the channel number.
     */
    private void shareTo(int shareType) {
        if (newsDetail == null) {
            return;
        }
        if (newsDetail.getShareInfo() != null) {
            ShareBean shareBean = new ShareBean();
            ShareUtils.fillShareFromNews(shareBean, newsDetail);
            trackContent.shareAction();
            new ShareController(getActivity()).share(shareBean, new ShareListener() {

                @Override
                public void onShareClick(String s, String s1) {
                    // Records the channel string from the share callback, then sends the
                    // share-type tracking event.
                    trackContent.setShare_type(s);
                    CommonTrack.getInstance().shareTypeClickTrack(trackContent);
                }

                @Override
                public void onComplete(String s, String s1) {

                }

                @Override
                public void onError(String s, String s1) {

                }

                @Override
                public void onCancel(String s, String s1) {

                }

                @Override
                public void onCommonClick(String s, String s1) {

                }


            }, shareType);
        }
    }

    /**
     * 隐藏作者相关控件
     */
    private void hideAuthorViews() {
        avatarView.setVisibility(View.GONE);
       avatarFrame.setVisibility(View.GONE);
        vipIcon.setVisibility(View.GONE);
        desView.setVisibility(View.GONE);
        followLayout.setVisibility(View.GONE);
        statementView.setVisibility(View.GONE);
    }

    /**
     * Flags "1", "3" and "4" pick small, large and extra-large sizes; every other value, null
     * included, gives the standard 18 and 12 dp sizes for content and statement.
     */
    public void setFontSize(String fontflag) {
        if ("1".equals(fontflag)) { // 小字体
            // Small font: content 16 dp, statement 12 dp.
            TextViewUtils.setTextSizeByPx(contentView, R.dimen.rmrb_dp16);
            TextViewUtils.setTextSizeByPx(statementView, R.dimen.rmrb_dp12);


        } else if ("3".equals(fontflag)) { // 大字体
            // Large font: content 20 dp, statement 14 dp.
            TextViewUtils.setTextSizeByPx(contentView, R.dimen.rmrb_dp20);
            TextViewUtils.setTextSizeByPx(statementView, R.dimen.rmrb_dp14);

        } else if ("4".equals(fontflag)) { // 超大字体
            // Extra-large font: content 24 dp, statement 18 dp.
            TextViewUtils.setTextSizeByPx(contentView, R.dimen.rmrb_dp24);
            TextViewUtils.setTextSizeByPx(statementView, R.dimen.rmrb_dp18);
        } else { // 标准字体
            TextViewUtils.setTextSizeByPx(contentView, R.dimen.rmrb_dp18);
            TextViewUtils.setTextSizeByPx(statementView, R.dimen.rmrb_dp12);
        }
    }

}
