/*
 * Binds an interaction bar for a video detail page from a NewsDetailBean: a creator avatar with a
 * follow button, a like button, a collect button and a comment count. The constructor registers
 * the follow result observer. bind() then wires the click listener, derives the content id and
 * type, and fills the avatar, counts, like and collect state, and follow state, so setDetailIntent
 * must run before bind() for the intent to affect the content type. Clicks send follow, like and
 * collect requests through FollowViewModel, LikeTools and CollectTools, and the results update the
 * shared status fields, interactData and workInfo. Comment counts arrive later through the
 * "comment_num" LiveDataBus channel.
 */
package com.ralrobex.module_player.adapter.clay;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.dialog.AuthLoadingDialogNew;
import com.ralrobex.common.interact.collect.CollectTools;
import com.ralrobex.common.interact.collect.callback.CollectCallback;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.follow.vm.FollowViewModel;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.collect.AddDelCollectBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.clay.base.ClayBase;
import com.ralrobex.module_player.databinding.LayoutInteractionTileBinding;
import com.ralrobex.module_player.ui.track.listener.OnPageActionListener;
import com.ralrobex.module_player.ui.track.listener.OnStateChangeListener;
import com.ralrobex.module_player.ui.track.listener.OnTrackEventListener;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * vod 互动栏 — 绑定 layout_interaction_tile.xml 的关注、点赞、收藏与评论数
 */
public class ClayInteractionTile extends ClayBase {
    private LayoutInteractionTileBinding binding;
    private LifecycleOwner lifecycleOwner;
    private NewsDetailBean newsDetail;
    /**
     * One view model per tile: observeFollow subscribes to its results in the constructor and the
     * follow click sends operations through it, so both must use this same instance.
     */
    private FollowViewModel followViewModel = new FollowViewModel();
    /**
     * Content type sent with collect requests; it stays "1" unless bind() finds a detailIntent
     * that yields a non-empty type.
     */
    private String contentType = String.valueOf(1);
    /**
     * followStatus is "1" when followed; any other value, including null before setFollowStatus or
     * onOperationSuccess runs, counts as not followed.
     */
    private String contentId, headUrl, followStatus;
    private DisplayWorkInfoBean workInfo;
    /**
     * Filled from the creator info in loadMasterInfo; the empty defaults remain when the detail
     * has no creator info and are then passed to follow requests and track events as they are.
     */
    public String rmhId = "", rmhName = "";
    public String userId = "", userType = "";

    /**
     * The "0" defaults remain when the detail has no relation info; both values are sent with like
     * and collect requests.
     */
    private String relId = "0";
    private String relType = "0";
    /**
     * "1" means liked or collected; each click flips these, and every change is mirrored into
     * workInfo.
     */
    public String likeStatus, collectStatus;
    /**
     * Set in bindInteractData; the toggle, apply and click handlers adjust its like and collect
     * counts in place, and the comment event replaces its comment count.
     */
    public InteractResponseDataBean interactData;
    public VodDetailIntentBean detailIntent;

    private OnPageActionListener collectListener;
    private OnStateChangeListener likeListener;
    private OnTrackEventListener followListener;
    /**
     * Static, so one registered comment view is shared by every tile instance; onCommentNumChanged
     * changes text only in the tile whose own tvComment is that view.
     */
    private static TextView commentNumView;

    /**
     * The follow observer is registered here rather than in bind(), so it exists once per instance
     * and follow results are received even if bind() runs again; newsDetail may be null.
     */
    public ClayInteractionTile(LayoutInteractionTileBinding binding,
                               LifecycleOwner lifecycleOwner,
                               NewsDetailBean newsDetail) {
        this.binding = binding;
        this.lifecycleOwner = lifecycleOwner;
        this.newsDetail = newsDetail;
        observeFollow();
    }

    /**
     * Each call wires clicks and refills every view from newsDetail; with a null detail it stops
     * after wiring, and the click listener then ignores all clicks.
     */
    public void bind() {
        // lottie init
        binding.lottieFollow.setAnimation("vod_follow.json");

        binding.ivFollow.setOnClickListener(clickListener);
        binding.llLike.setOnClickListener(clickListener);
        binding.avLike.setNeedLogin(true);
        binding.llCollect.setOnClickListener(clickListener);

        // The click listeners above are attached even when newsDetail is null; the click
        // listener then ignores clicks.
        if (newsDetail == null) return;

        contentId = newsDetail.getNewsId();
        // Example: an intent of type 5 with news type "2" gives contentType "2"; an intent of
        // another type with an empty content type keeps "1"; no intent at all also keeps "1".
        if (detailIntent != null) {
            if (detailIntent.getType() == 5) {
                contentType = StringUtils2.isNotEmpty(newsDetail.getNewsType()) ? newsDetail.getNewsType() : String.valueOf(1);
            } else {
                contentType = StringUtils2.isNotEmpty(detailIntent.getContentType()) ? detailIntent.getContentType() : String.valueOf(1);
            }
        }
        // Order matters: loadAvatar sets userId through loadMasterInfo, which updateFollowState
        // reads to hide the button on the user's own content, and bindInteractData and
        // bindWorkInfo create interactData and workInfo, which later click and toggle handlers
        // dereference.
        loadAvatar();
        bindInteractData();
        bindWorkInfo();
        updateFollowState(newsDetail.getFollowsStatusBean());
        observeCommentNum();
    }

    public void setDetailIntent(VodDetailIntentBean detailIntent) {
        this.detailIntent = detailIntent;
    }

    /**
     * Reads newsDetail without a null check, so it relies on bind() having passed the null guard.
     * The placeholder image depends on whether creator info exists; with none, headUrl keeps what
     * it held before, null on the first bind.
     */
    public void loadAvatar() {
        loadMasterInfo();
        if (newsDetail.getRmhInfo() == null) {
            ImageLoader.getInstance().loadImageWithSize(binding.ivHeadPortrait, headUrl, R.mipmap.icon_default_head);
        } else {
            ImageLoader.getInstance().loadImageWithSize(binding.ivHeadPortrait, headUrl, R.mipmap.icon_default_head_mater);
        }
    }

    private void loadMasterInfo() {
        PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();
        if (rmhInfo != null) {
            rmhId = rmhInfo.getRmhId();
            rmhName = rmhInfo.getRmhName();
            userType = rmhInfo.getUserType();
            userId = rmhInfo.getUserId();
            headUrl = rmhInfo.getRmhHeadUrl();
        }
        if (newsDetail.getReLInfo() != null) {
            relId = newsDetail.getReLInfo().getRelId();
            relType = newsDetail.getReLInfo().getRelType();
        }
        // The head area shows only when creator info exists and its user type is not "5";
        // INVISIBLE rather than GONE keeps its space in the layout.
        if (rmhInfo != null && !"5".equalsIgnoreCase(userType)) {
            binding.clHead.setVisibility(View.VISIBLE);
        } else {
            binding.clHead.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Missing interact data is replaced by a zero-filled bean stored back on newsDetail, so later
     * toggles always find a collect count to parse. Zero counts show label text instead of a
     * number.
     */
    private void bindInteractData() {
        int likesStyle = newsDetail.getLikesStyle();

        // 互动数据
        interactData = newsDetail.getInteract();
        if (interactData == null) {
            interactData = new InteractResponseDataBean();
            interactData.setLikeNum(0);
            interactData.setCollectNum("0");
            interactData.setCommentNum("0");
            interactData.setShareNum("0");
            newsDetail.setInteract(interactData);
            binding.tvLike.setText(ToolsUtil.getShortVideoLikeName(likesStyle));
            binding.tvCollect.setText(ResUtils.getString5(R.string.collect));
            binding.tvComment.setText(ResUtils.getString5(R.string.go_one_comment));
        } else {
            long likeNumLong = interactData.getLikeNum();
            // A negative like count is clamped, so -3 shows the style's like label just as 0 does.
            if (likeNumLong < 0) {
                likeNumLong = 0;
            }
            if (likeNumLong == 0) {
                binding.tvLike.setText(ToolsUtil.getShortVideoLikeName(likesStyle));
            } else {
                binding.tvLike.setText(NumberFormatter.Companion.getInstance().formatCount(likeNumLong + ""));
            }

            String collectNum = interactData.getCollectNum();
            // Empty or "0" shows the collect label; any other string goes to the formatter
            // unchanged.
            if (TextUtils.isEmpty(collectNum) || "0".equalsIgnoreCase(collectNum)) {
                binding.tvCollect.setText(ResUtils.getString5(R.string.collect));
            } else {
                binding.tvCollect.setText(NumberFormatter.Companion.getInstance().formatCount(collectNum));
            }

            String commentNum = interactData.getCommentNum();
            if (TextUtils.isEmpty(commentNum) || "0".equalsIgnoreCase(commentNum)) {
                binding.tvComment.setText(ResUtils.getString5(R.string.go_one_comment));
            } else {
                binding.tvComment.setText(NumberFormatter.Companion.getInstance().formatCount(commentNum));
            }
        }
    }

    /**
     * Missing like and collect statuses default to "0" and the new bean is written back onto
     * newsDetail, so workInfo is non-null for the toggle and apply methods after bind().
     */
    private void bindWorkInfo() {
        workInfo = newsDetail.getDisplayWorkInfoBean();
        if (workInfo == null) {
            workInfo = new DisplayWorkInfoBean();
            workInfo.setCollectStatus("0");
            workInfo.setLikeStatus("0");
            newsDetail.setDisplayWorkInfoBean(workInfo);
            likeStatus = "0";
            collectStatus = "0";
            updateLikeState(likeStatus);
            setCollectState(collectStatus);
        } else {
            likeStatus = workInfo.getLikeStatus();
            updateLikeState(likeStatus);
            collectStatus = workInfo.getCollectStatus();
            setCollectState(collectStatus);
        }
    }

    /**
     * Every callback except oneKeySuccess and onGetDateSuccess stops the loading dialog started by
     * the follow click; only onOperationSuccess changes state.
     */
    private void observeFollow() {
        followViewModel.observeFollowListListener(lifecycleOwner, new FollowDataListener() {
            @Override
            public void onGetDateSuccess(FollowListIndexBean followListIndexBean) {
                Logger.t("followCreatorListener").e("onGetDateSuccess");
            }

            @Override
            public void onFailed(int errCode, String errDesc) {
                Logger.t("followCreatorListener").e("onFailed");
                AuthLoadingDialogNew.getInstance().stopLoading();
                ToastUtils2.showToast(ResUtils.getString5(R.string.tips_check_network));
            }

            @Override
            public void oneKeySuccess() {
            }

            @Override
            public void onOperationSuccess() {
                Logger.t("followCreatorListener").e("onOperationSuccess");
                AuthLoadingDialogNew.getInstance().stopLoading();
                // On success the animation plays and the button is hidden. followStatus is flipped
                // to the new status, which is written to followsStatusBean and sent to the track
                // listener.
                followStatus = !"1".equalsIgnoreCase(followStatus) ? "1" : "0";
                binding.lottieFollow.setVisibility(View.VISIBLE);
                binding.lottieFollow.playAnimation();
                MasterFollowsStatusBean followsStatusBean = newsDetail.getFollowsStatusBean();
                if (followsStatusBean != null) {
                    followsStatusBean.setStatus(followStatus);
                } else {
                    followsStatusBean = new MasterFollowsStatusBean();
                    followsStatusBean.setStatus(followStatus);
                    newsDetail.setFollowsStatusBean(followsStatusBean);
                }
                // The followed icon is set before hiding, so if another path makes ivFollow
                // visible without resetting the image it shows as followed; setFollowStatus resets
                // it to the follow icon.
                binding.ivFollow.setImageResource(R.mipmap.ic_followed_icon);
                binding.ivFollow.setVisibility(View.GONE);

                if (followListener != null) {
                    followListener.onTrackEvent(followStatus, rmhId, rmhName);
                }
            }

            @Override
            public void onOperationFailed(String errDesc) {
                Logger.t("followCreatorListener").e("onOperationFailed");
                AuthLoadingDialogNew.getInstance().stopLoading();
                ToastUtils2.showToast(ResUtils.getString5(R.string.follow_fail_retry));
            }
        });
    }

    /**
     * The user's own content always hides the button; a missing status bean shows it without
     * touching followStatus; otherwise setFollowStatus decides.
     */
    private void updateFollowState(MasterFollowsStatusBean followsStatusBean) {
        if (PDUtils.judgeIsSelf(userId)) {
            binding.ivFollow.setVisibility(View.GONE);
        } else if (followsStatusBean == null) {
            binding.ivFollow.setVisibility(View.VISIBLE);
        } else {
            setFollowStatus(followsStatusBean.getStatus());
        }
    }

    /**
     * Styles 1 to 3 pick an icon pair and an animation file; style 4 hides the whole like area;
     * any other style leaves both icon ids at -1, so the selected state below is left unchanged.
     * Returns early without a detail.
     */
    public void updateLikeState(String likeStatus) {
        if (newsDetail == null) return;
        int likesStyle = newsDetail.getLikesStyle();
        Logger.t("InteractionDataClay").i("likesStyle: " + likesStyle);
        int selectIconRes = -1;
        int unSelectIconRes = -1;
        String lottieFile = "";
        if (1 == likesStyle) {
            unSelectIconRes = ToolsUtil.getLikeStyle(likesStyle, 3, false);
            selectIconRes = ToolsUtil.getLikeStyle(likesStyle, 3, true);
            binding.avLike.setSelectImageResId(selectIconRes);
            binding.avLike.setUnselectImageResId(unSelectIconRes);
            lottieFile = "like.json";
            binding.avLike.setLottieFileName(lottieFile);
        } else if (2 == likesStyle) {
            unSelectIconRes = ToolsUtil.getLikeStyle(likesStyle, 3, false);
            selectIconRes = ToolsUtil.getLikeStyle(likesStyle, 3, true);
            binding.avLike.setSelectImageResId(selectIconRes);
            binding.avLike.setUnselectImageResId(unSelectIconRes);
            lottieFile = "like_pray_40.json";
            binding.avLike.setLottieFileName(lottieFile);
        } else if (3 == likesStyle) {
            unSelectIconRes = ToolsUtil.getLikeStyle(likesStyle, 3, false);
            selectIconRes = ToolsUtil.getLikeStyle(likesStyle, 3, true);
            binding.avLike.setSelectImageResId(selectIconRes);
            binding.avLike.setUnselectImageResId(unSelectIconRes);
            lottieFile = "like_lazhu_short_video.json";
            binding.avLike.setLottieFileName(lottieFile);
        } else if (4 == likesStyle) {
            binding.llLike.setVisibility(View.GONE);
        }

        // "1" selects the button; anything else, including null, unselects it.
        if (unSelectIconRes != -1 && selectIconRes != -1) {
            if ("1".equalsIgnoreCase(likeStatus)) {
                binding.avLike.setSelectImageResId(selectIconRes);
                binding.avLike.setSelected(true);
            } else {
                binding.avLike.setUnselectImageResId(unSelectIconRes);
                binding.avLike.setSelected(false);
            }
        }
    }

    /**
     * Stores the status read by the next follow click; the follow icon is shown, with its
     * unfollowed image, only when the status is not "1".
     */
    public void setFollowStatus(String status) {
        followStatus = status;
        if ("1".equalsIgnoreCase(followStatus)) {
            binding.ivFollow.setVisibility(View.GONE);
        } else {
            binding.ivFollow.setVisibility(View.VISIBLE);
            binding.ivFollow.setImageResource(R.mipmap.ic_follow);
        }
    }

    public void setCollectState(String status) {
        if ("1".equalsIgnoreCase(status)) {
            binding.avCollect.setSelected(true);
        } else {
            binding.avCollect.setSelected(false);
        }
    }

    /**
     * Uses rmhId, so it needs loadMasterInfo to have run first; with no creator info it requests
     * with an empty id. The result goes through updateFollowState, so the user's own content still
     * hides the button.
     */
    public void fetchFollowStatus() {
        followViewModel.getMasterStatusRequest(rmhId, new FollowDataFetcher.GetFollowStatusListener() {
            @Override
            public void onSuccess(MasterFollowsStatusBean data) {
                updateFollowState(data);
            }
        });
    }

    /**
     * Clears only the visual selection, and only for logged-out users; the likeStatus and
     * collectStatus fields keep their values.
     */
    public void resetStates() {
        if (!PDUtils.isLogin()) {
            binding.avLike.setSelected(false);
            binding.avCollect.setSelected(false);
        }
    }

    public void toggleCollect() {
        // The icon and the field are flipped from the same old collectStatus, because the view is
        // updated before the field changes. The shown count is old count ±1, floored at 0, for
        // example "3" becoming 4, and it is stored back into interactData. Integer.parseInt
        // throws on an empty or non-numeric collect count.
        setCollectState(!"1".equalsIgnoreCase(collectStatus) ? "1" : "0");
        collectStatus = !"1".equalsIgnoreCase(collectStatus) ? "1" : "0";
        workInfo.setCollectStatus(collectStatus);
        int collectsInt = Integer.parseInt(interactData.getCollectNum());
        if ("1".equalsIgnoreCase(collectStatus)) {
            collectsInt++;
        } else {
            collectsInt--;
        }
        if (collectsInt < 0) collectsInt = 0;
        interactData.setCollectNum(String.valueOf(collectsInt));
        if (collectsInt == 0) {
            binding.tvCollect.setText(ResUtils.getString5(R.string.collect));
        } else {
            binding.tvCollect.setText(NumberFormatter.Companion.getInstance().formatCount(collectsInt + ""));
        }
    }

    /**
     * Sets the collect status from a caller and shows the count shifted by one from interactData:
     * "3" with status "1" shows 4, with "0" shows 2, and 0 shows the label. Requires bind() to
     * have created workInfo; Integer.parseInt throws on a non-numeric count.
     */
    public void applyCollectStatus(String status) {
        collectStatus = status;
        workInfo.setCollectStatus(status);
        int collectsInt = Integer.parseInt(interactData.getCollectNum());
        if ("1".equalsIgnoreCase(collectStatus)) {
            collectsInt++;
        } else {
            collectsInt--;
        }
        if (collectsInt < 0) collectsInt = 0;
        if (collectsInt == 0) {
            binding.tvCollect.setText(ResUtils.getString5(R.string.collect));
        } else {
            binding.tvCollect.setText(NumberFormatter.Companion.getInstance().formatCount(collectsInt + ""));
        }
    }

    /**
     * Example: a like count of 10 with status "1" becomes 11 and is stored back; status "0" at 0
     * stays 0 through the clamp and shows the style's like label. Requires bind() to have created
     * workInfo and interactData.
     */
    public void applyLikeStatus(String status) {
        likeStatus = status;
        workInfo.setLikeStatus(likeStatus);
        long likeNumLong = interactData.getLikeNum();
        if ("1".equalsIgnoreCase(likeStatus)) {
            likeNumLong++;
        } else {
            likeNumLong--;
        }
        if (likeNumLong < 0) likeNumLong = 0;
        int likesStyle = newsDetail.getLikesStyle();
        interactData.setLikeNum(likeNumLong);
        if (likeNumLong == 0) {
            binding.tvLike.setText(ToolsUtil.getShortVideoLikeName(likesStyle));
        } else {
            binding.tvLike.setText(NumberFormatter.Companion.getInstance().formatCount(likeNumLong + ""));
        }
    }

    public void setCollectListener(OnPageActionListener collectListener) {
        this.collectListener = collectListener;
    }

    public void setLikeListener(OnStateChangeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setFollowListener(OnTrackEventListener followListener) {
        this.followListener = followListener;
    }

    /**
     * Registers the view whose owning tile will update its text on comment count events.
     */
    public static void setCommentNumView(TextView commentNumView) {
        ClayInteractionTile.commentNumView = commentNumView;
    }

    /**
     * Observed with lifecycleOwner, so the observer is removed when that owner is destroyed.
     */
    private void observeCommentNum() {
        LiveDataBus.getInstance()
                .getLiveData("comment_num", EventMessage.class)
                .observe(lifecycleOwner, this::onCommentNumChanged);
    }

    /**
     * Events apply only when both content id and type match interactData's own. Example: a
     * matching event with count "12" stores "12" in interactData, and the text becomes the
     * formatted count if this tile's tvComment is the registered view; a formatted "0" shows the
     * comment prompt instead.
     */
    private void onCommentNumChanged(EventMessage event) {
        if (event == null) return;
        String contentId = event.getStringExtra("content_id");
        String contentType = event.getStringExtra("content_type");
        String commentNum = event.getStringExtra("comment_num");
        if (interactData != null
                && !TextUtils.isEmpty(contentId)
                && !TextUtils.isEmpty(contentType)
                && !TextUtils.isEmpty(commentNum)
                && contentId.equals(interactData.getContentId())
                && contentType.equals(interactData.getContentType())) {
            if (interactData != null) {
                interactData.setCommentNum(commentNum);
            }
            if (binding.tvComment == commentNumView) {
                String commentNumStr = NumberFormatter.Companion.getInstance().formatCount(commentNum);
                if ("0".equalsIgnoreCase(commentNumStr)) {
                    commentNumStr = ResUtils.getString5(R.string.go_one_comment);
                }
                binding.tvComment.setText(commentNumStr);
            }
        }
    }

    /**
     * Follow and like drop fast repeat clicks through ClickThrottle, while collect relies only on
     * the base listener; all three send logged-out users to login.
     */
    BaseClickListener clickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (newsDetail == null) return;
            if (v.getId() == R.id.ivFollow) {
                // follow
                if (ClickThrottle.isFastClick()) return;
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                AuthLoadingDialogNew.getInstance().startLoading(MyActivityManager.INSTANCE.getCurrentActivity(), true);
                // Sends 1 to follow when followStatus is not "1", otherwise 0 to unfollow; the
                // result arrives in observeFollow's callbacks, which flip followStatus on success.
                followViewModel.operation(userId, userType, rmhId, !"1".equalsIgnoreCase(followStatus) ? 1 : 0);

            } else if (v.getId() == R.id.llLike) {
                // like
                if (ClickThrottle.isFastClick()) return;
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    binding.avLike.setSelected(false);
                    return;
                }
                // The view is set opposite to the new status just before handleClick, and the
                // count and likeStatus change before the request is sent; a failed request only
                // shows a toast and leaves the changed state in place.
                String likeStatusStr = !"1".equalsIgnoreCase(likeStatus) ? "1" : "0";
                if ("1".equalsIgnoreCase(likeStatusStr)) {
                    binding.avLike.setSelected(false);
                } else {
                    binding.avLike.setSelected(true);
                }
                binding.avLike.handleClick();
                applyLikeStatus(likeStatusStr);
                if (likeListener != null) {
                    likeListener.onStateChanged("1".equalsIgnoreCase(likeStatusStr));
                }

                String chennelId = newsDetail.getReLInfo() != null ? newsDetail.getReLInfo().getChannelId() : "";
                // applyLikeStatus has already replaced likeStatus, so the new status is what is
                // sent; the content type here is the fixed "1", not the contentType field.
                LikeTools.getInstance().userContentExecuteLike(contentId, String.valueOf(1), relId, relType, likeStatus, newsDetail.getNewsTitle(), chennelId, new LikeCallback() {
                    @Override
                    public void onSuccess(String contentId, String oldLikeStatus, String newLikeStatus) {
                        Logger.t("InteractionDataClay").i("onSuccess oldLikeStatus:" + oldLikeStatus + ",newLikeStatus:" + newLikeStatus);
                    }

                    @Override
                    public void onFailed(String errorMess) {
                        ToastUtils2.showToast(ResUtils.getString5(R.string.tips_check_network));
                    }
                });

            } else if (v.getId() == R.id.llCollect) {
                // collect
                if (!PDUtils.isLogin()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                AuthLoadingDialogNew.getInstance().startLoading(MyActivityManager.INSTANCE.getCurrentActivity(), true);

                // The requested status is the opposite of collectStatus; unlike the like branch,
                // no state or view changes until onSuccess.
                AddDelCollectBean deleteCollectBean = new AddDelCollectBean();
                deleteCollectBean.setStatus(!"1".equalsIgnoreCase(collectStatus) ? "1" : "0");

                List<AddDelCollectBean.ContentListBean> contentList = new ArrayList<>();
                AddDelCollectBean.ContentListBean contentListBean = new AddDelCollectBean.ContentListBean();
                contentListBean.setContentId(contentId);
                contentListBean.setContentType(contentType);
                contentListBean.setContentRelId(relId);
                contentListBean.setRelType(relType);
                contentList.add(contentListBean);
                deleteCollectBean.setContentList(contentList);

                CollectTools.getInstance().addToDelCollect(
                        v.getContext(),
                        deleteCollectBean,
                        new CollectCallback() {
                            @Override
                            public void onSuccess(String collectId) {
                                Logger.t("InteractionDataClay").i("onSuccess collectStatus:" + (!"1".equalsIgnoreCase(collectStatus) ? "1" : "0"));
                                AuthLoadingDialogNew.getInstance().stopLoading();
                                // Example: collectStatus "0" with count "3" becomes "1" and 4. As
                                // in the like branch, the view is set opposite to the new status
                                // just before handleClick; the listener then receives the new
                                // status.
                                collectStatus = !"1".equalsIgnoreCase(collectStatus) ? "1" : "0";
                                workInfo.setCollectStatus(collectStatus);
                                int collectsInt = Integer.parseInt(interactData.getCollectNum());
                                Logger.t("InteractionDataClay").i("onSuccess collectStatus collectsInt:" + collectsInt);
                                if ("1".equalsIgnoreCase(collectStatus)) {
                                    collectsInt++;
                                    binding.avCollect.setSelected(false);
                                } else {
                                    collectsInt--;
                                    binding.avCollect.setSelected(true);
                                }
                                if (collectsInt < 0) collectsInt = 0;
                                interactData.setCollectNum(String.valueOf(collectsInt));
                                if (collectsInt == 0) {
                                    binding.tvCollect.setText(ResUtils.getString5(R.string.collect));
                                } else {
                                    binding.tvCollect.setText(NumberFormatter.Companion.getInstance().formatCount(String.valueOf(collectsInt)));
                                }
                                binding.avCollect.handleClick();
                                if (collectListener != null) {
                                    collectListener.onAction(collectStatus);
                                }
                            }

                            @Override
                            public void onFailed(String errorMess) {
                                AuthLoadingDialogNew.getInstance().stopLoading();
                                ToastUtils2.showToast(ResUtils.getString5(R.string.tips_check_network));
                            }
                        },
                        status -> trackCollectEvent(status)
                );
            }
        }

        // Page name and id fall back to "videoDetailPage" when there is no intent or a value is
        // blank; the trace fields come from the intent and stay unset without one.
        private void trackCollectEvent(String status) {
            String pageName = "videoDetailPage";
            String pageId = "videoDetailPage";
            if (detailIntent != null) {
                pageName = detailIntent.getPageName();
                pageName = StringUtils2.isNotBlank(pageName) ? pageName : "videoDetailPage";
                pageId = detailIntent.getPageId();
                pageId = StringUtils2.isNotBlank(pageId) ? pageId : "videoDetailPage";
            }
            TrackContentBean trackContentBean = CommonTrack.getInstance().getTrackContentBean(newsDetail, pageName, pageId, null);

            TraceBean traceBean = new TraceBean();
            if (detailIntent != null) {
                traceBean.channelSourceId = detailIntent.getChannelId();
                traceBean.traceId = detailIntent.getTraceId();
                traceBean.itemId = detailIntent.getItemId();
                traceBean.sceneId = detailIntent.getSceneId();
                traceBean.subSceneId = detailIntent.getSubSceneId();
                traceBean.expIds = detailIntent.getExpIds();
            }
            trackContentBean.setTraceBean(traceBean);
            CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, status);
        }
    };
}
