/*
 * Static helpers shared by content-card layouts: they open share dialogs and poster sharing for
 * content, topics and paper pages, bind badges, title tags, time lines and author headers from a
 * ContentBean onto existing views, and run batch requests whose results are written back into the
 * beans passed in. Binding methods look up child views by id inside the view they receive, so each
 * expects the matching layout, and several change the beans they read (for example clearing a live
 * item's comment count). Batch fetchers hand the string returned by the request call to
 * BatchCallback.parameter right after issuing it, and report results through success or error. The
 * one piece of mutable shared state is requestedPageKeys, which limits subject-info requests to
 * one per page and object until clearRequestedPageKeys empties it. The remaining static lists are
 * fixed style codes read by the style checks, and the text helpers measure TextView content with
 * Paint or StaticLayout.
 */
package com.ralrobex.component.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.fetcher.PreviewDataFetcher;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.interact.follow.model.MasterDataFetcher;
import com.ralrobex.common.interact.interacts.callback.ICommonDyListener;
import com.ralrobex.common.interact.interacts.callback.IInteractDataListener;
import com.ralrobex.common.interact.interacts.fetcher.InteractFetcher;
import com.ralrobex.common.interfaces.PreviewDataListener;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.listener.PredictLiveCallback;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.util.RandomUtil;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow06;
import com.ralrobex.component.ui.assist.AppointmentStatusFetcher;
import com.ralrobex.component.ui.assist.bean.NewSlideShows;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeFormatUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.TopicFrontLinkBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.share.SharePosterItemBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.entity.response.AppointmentStatusBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.entity.works.WorksPublishStatusType;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.toolset.string.StringTools;
import com.ralrobex.toolset.string.NumberFormatter;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.utils.SharePosterLauncher;
import com.ralrobex.umeng.utils.ShareUtils;
import com.view.text.config.Type;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Holds no instance state and every member is static. The style-code lists are filled once in
 * static initialisers and only read afterwards, while requestedPageKeys changes at run time.
 */
public class ContentCardUtils {

    /**
     * Opens the share dialog for a content item. The tracking bean is built and marked with
     * shareAction before the dialog appears, and the listener reuses that same instance, so every
     * platform click and favourite completion is reported with this item's fields. showReport is
     * passed straight to ShareDialog.
     */
    public static void shareContent(ContentBean contentBean, Context context, CompBean compBean,
                                    boolean showReport) {
        ShareBean shareBean;
        // Without share info there is nothing to fill, so a toast is shown and neither tracking
        // nor the dialog happens.
        if (contentBean.getShareInfo() == null) {
            ToastUtils2.showToast("无ShareInfo");
            return;
        }
        TrackContentBean trackBean = new TrackContentBean();
        trackBean.contentBeantoBean(contentBean, compBean);
        trackBean.shareAction();
        shareBean = new ShareBean();
        shareBean.setShowLike(-1);
        // ShareUtils.fillShareFromContent copies the share fields out of contentBean into the new
        // bean after setShowLike(-1) has been applied.
        ShareUtils.fillShareFromContent(shareBean, contentBean);
        new ShareDialog(context, showReport).showShare(shareBean, new ShareListener() {

            @Override
            public void onCommonClick(String type, String url) {

            }

            @Override
            public void onShareClick(final String platform, String shareUrl) {
                // Clicks on the "collection" entry are not reported as shares; any other platform
                // name is stored as share_type on the shared tracking bean and sent as a share
                // click.
                if (!platform.equals("collection")) {
                    trackBean.setShare_type(platform);
                    CommonTrack.getInstance().shareClickTrack(trackBean);
                }
            }

            @Override
            public void onError(String platform, String data) {
                // Errors are shown as a toast of the data string the dialog passes back.
                ToastUtils2.showToast(data);
            }

            @Override
            public void onCancel(String platform, String data) {

            }

            @Override
            public void onComplete(String platform, String data) {
                // Only a completion from platform "19" is tracked, as a favourite-category event
                // that carries the returned data; other completions are ignored.
                if (StringUtils2.isEqual("19", platform)) {
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackBean, data);
                }
            }
        });
    }

    /**
     * Shares a topic; a null topic is ignored. Fields are copied onto a fresh ShareBean,
     * fillShareFromTopic then adds the poster data, and the dialog is created with true for its
     * report flag while the bean's own setShowReport is false.
     */
    public static void shareTopic(TopicInfoBean topicInfoBean, Context context) {
        if (topicInfoBean == null)
            return;

        final TrackContentBean trackBean = new TrackContentBean();
        // The title is copied into titleName before topicInfoBeanBeantoBean runs, so the tracking
        // conversion reads it.
        topicInfoBean.setTitleName(topicInfoBean.getTitle());
        trackBean.topicInfoBeanBeantoBean(topicInfoBean);
        trackBean.shareAction();
        final ShareBean shareBean = new ShareBean();
        shareBean.setContentId(topicInfoBean.getTopicId());
        shareBean.setContentType("5");
        shareBean.setTitle(topicInfoBean.getShareTitle());
        shareBean.setDescription(topicInfoBean.getShareSummary());
        shareBean.setImageUrl(topicInfoBean.getShareCoverUrl());
        shareBean.setSharePosterCoverUrl(topicInfoBean.getSharePosterCoverUrl());

        shareBean.setSharePosterStyle(topicInfoBean.getSharePosterStyle());
        shareBean.setShareUrl(topicInfoBean.getShareUrl());
        shareBean.setTargetRelId(topicInfoBean.getRelId());
        shareBean.setTargetRelType(topicInfoBean.getRelType());
        shareBean.setShowReport(false);
        shareBean.setShowLike(-1);
        shareBean.setShareOpen("1");
        // posterFlag becomes the string for sharePosterOpen and, below, showPoster 1 when positive
        // and -1 otherwise; a flag of 0 gives "0" and -1.
        shareBean.setSharePosterOpen(topicInfoBean.getPosterFlag() + "");
        shareBean.setBackgroundColor(topicInfoBean.getBackgroundColor());
        // Runs after the poster cover and style were set from the topic, so its own values replace
        // them for every non-25 topic and for type-25 topics with a front link; a type-25 topic
        // without a front link keeps the values set above.
        fillShareFromTopic(shareBean, topicInfoBean);
        shareBean.setShowPoster(topicInfoBean.getPosterFlag() > 0 ? 1 : -1);
        new ShareDialog(context, true).showShare(shareBean,
                new ShareListener() {

                    @Override
                    public void onCommonClick(String platform, String url) {

                    }

                    @Override
                    public void onShareClick(final String platform, String shareUrl) {
                        if (!platform.equals("collection")) {
                            trackBean.setShare_type(platform);
                            CommonTrack.getInstance().shareClickTrack(trackBean);
                        }
                    }

                    @Override
                    public void onError(String platform, String data) {

                    }

                    @Override
                    public void onCancel(String platform, String data) {

                    }

                    @Override
                    public void onComplete(String platform, String data) {

                        if (StringUtils2.isEqual("19", platform)) {
                            CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackBean, data);
                        }
                    }
                });
    }
    /**
     * Fills the poster fields from a topic in place. Topic type 25 uses poster type 6 and takes
     * its poster either from the front link object or from a list of content items; every other
     * type uses poster type 8 with the topic's background image, title and summary plus a content
     * list. theme must be non-null.
     */
    public static void fillShareFromTopic(ShareBean beanForShare, TopicInfoBean theme) {
        beanForShare.setTopicType(theme.getTopicType());
        if (25 == theme.getTopicType()) {
            beanForShare.setShowPosterType(6);
            beanForShare.setTopicPattern(theme.getTopicPattern());
            beanForShare.setPublishTime(theme.getTopicDate());
            TopicFrontLinkBean frontLinkObject = theme.getFrontLinkObject();
            if (frontLinkObject != null) {
                // A present front link marks the share as front-daily and supplies cover, style,
                // title and summary, so no item list is built in this case.
                beanForShare.setFrontDaily(true);
                beanForShare.setSharePosterCoverUrl(frontLinkObject.getCoverUrl());
                beanForShare.setSharePosterStyle(frontLinkObject.getSharePosterStyle());
                beanForShare.setPosterTitle(frontLinkObject.getTitle());
                beanForShare.setPosterSummary(frontLinkObject.getSummary());
            } else {
                beanForShare.setFrontDaily(false);
                // Without a front link each non-null content in the share list becomes a poster
                // item with its news title and cover; null entries are skipped, and a null or
                // empty list still yields an empty item list rather than null.
                List<ContentBean> contentList = theme.getShareContentList();
                List<SharePosterItemBean> list = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(contentList)) {
                    for (ContentBean contentBean : contentList) {
                        if (contentBean != null) {
                            SharePosterItemBean item = new SharePosterItemBean();
                            item.setTitle(contentBean.getNewsTitle());
                            item.setImageUrl(contentBean.getCoverUrl());
                            list.add(item);
                        }
                    }
                }
                beanForShare.setSharePosterItemList(list);
            }
        } else {

            beanForShare.setShowPosterType(8);
            beanForShare.setSharePosterCoverUrl(theme.getBackgroundImgUrl());
            beanForShare.setSharePosterStyle(theme.getSharePosterStyle());
            beanForShare.setFrontDaily(false);
            beanForShare.setPosterTitle(theme.getTitle());
            beanForShare.setPosterSummary(theme.getSummary());
            // Items for non-25 topics also carry the publish time and the timeBlurred flag, which
            // the type-25 list leaves unset.
            List<ContentBean> contentList = theme.getShareContentList();
            List<SharePosterItemBean> list = new ArrayList<>();
            if (CollectionUtils.isNotEmpty(contentList)) {
                for (ContentBean contentBean : contentList) {
                    if (contentBean != null) {
                        SharePosterItemBean item = new SharePosterItemBean();
                        item.setTitle(contentBean.getNewsTitle());
                        item.setImageUrl(contentBean.getCoverUrl());
                        item.setTimeNode(contentBean.getPublishTime());
                        item.setTimeBlurred(contentBean.timeBlurred);
                        list.add(item);
                    }
                }
            }
            beanForShare.setSharePosterItemList(list);
        }
    }
    /**
     * Shares a paper page as a poster only: the bean goes straight to SharePosterLauncher with
     * poster type 4 and no platform dialog of its own. A null item is ignored.
     */
    public static void sharePaperPage(PaperPageBean item, Context mContext) {
        if(item == null) {
            return;
        }
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle(item.getPageName());
        // The period number is stored in the share bean's publish-time field.
        shareBean.setPublishTime(item.getPeriodNum());
        shareBean.setImageUrl(item.getPagePic());
        // The page must carry share picture data, since getSharePagePic() is read for both the
        // share URL and the poster cover.
        shareBean.setShareUrl(item.getSharePagePic().getShareUrl());
        shareBean.setSharePosterCoverUrl(item.getSharePagePic().getSharePosterCoverUrl());
        shareBean.setShowReport(false);
        shareBean.setShowLike(-1);
        shareBean.setShareOpen("1");
        shareBean.setSharePosterOpen("1");
        shareBean.setPosterShareControl("1");
        shareBean.setShowPoster(-1);
        shareBean.setShowPosterType(4);
        SharePosterLauncher.showSharePosterDialog(shareBean);
    }

    /**
     * Shows the long-image badge for a photo. The badge always receives the long-image icon and
     * text, then the aspect ratio decides visibility: it shows only for very tall or very wide
     * pictures and stays INVISIBLE, keeping its space, otherwise, for GIF paths and for a null
     * photo.
     */
    public static void bindPhotoTag(PhotoBean item, View view) {
        if (item != null) {
            // A path containing ".gif" hides the badge before any size is parsed; getPicPath()
            // must be non-null.
            if (item.getPicPath().contains(".gif")) {
                view.setVisibility(View.INVISIBLE);
                return;
            }
            view.setVisibility(View.VISIBLE);
            View mFlicon = view.findViewById(R.id.flicon);
            ImageView mIvIcon = view.findViewById(R.id.ivIcon);
            TextView mIvIconMsg = view.findViewById(R.id.ivIconMsg);
            mIvIconMsg.setTypeface(null);
            mIvIconMsg.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0, ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));

            // The Lottie play tag in the same layout is hidden for photos.
            LottieAnimationView mLottiePlay = view.findViewById(R.id.lottieplaytag);
            mLottiePlay.setVisibility(View.GONE);

            mFlicon.setVisibility(View.VISIBLE);
            mIvIconMsg.setVisibility(View.VISIBLE);
            mIvIconMsg.setText(R.string.comp_tag_long_image);
            mIvIcon.setImageResource(R.mipmap.long_img_tag_icon);
            mIvIconMsg.setPadding(0, 0, (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp4), 0);

            // Width and height arrive as strings and must be numeric, since Integer.parseInt
            // throws NumberFormatException otherwise.
            int width = Integer.parseInt(item.getWidth());
            int height = Integer.parseInt(item.getHeight());
            if (height >= width) {// 竖屏
                // When height is at least the width, the badge shows only if width is under half
                // the height: 400x1000 shows (400 < 500), 600x1000 does not.
                if (width < height * 0.5) {// 长图
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            } else {// 横屏
                // Otherwise the width must exceed twice the height: 2100x1000 shows, 1800x1000
                // does not.
                if (width > height * 2) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定类型 Tag
     */
    public static void bindObjectTag(View view, ContentBean contentBean) {

        // Null content or an empty objectType returns without touching visibility, so the view
        // keeps whatever state it had. Otherwise the view is made visible and all sub-views are
        // reset before the branch for the numeric objectType picks icon, text, font and final
        // visibility.
        if (contentBean == null) {
            return;
        }
        if (TextUtils.isEmpty(contentBean.getObjectType())) {
            return;
        }

        String fromPage = contentBean.getFromPage();
        // Each call resets icon, padding, typeface, shadow, text size, background, animation, live
        // line and people count, so values from an earlier binding of the same view do not carry
        // into this one.
        view.setVisibility(View.VISIBLE);
        View mFlicon = view.findViewById(R.id.flicon);
        ImageView mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        mIvIcon.setVisibility(View.VISIBLE);
        TextView mIvIconMsg = view.findViewById(R.id.ivIconMsg);
        mFlicon.setVisibility(View.VISIBLE);
        mIvIconMsg.setVisibility(View.VISIBLE);
        mIvIconMsg.setPadding(0, 0, (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp4), 0);
        mIvIconMsg.setTypeface(null);
        mIvIconMsg.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0, ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));
        mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LinearLayout mViewTag = view.findViewById(R.id.viewTag);
        mViewTag.setBackgroundColor(Color.TRANSPARENT);

        LottieAnimationView mLottiePlay = view.findViewById(R.id.lottieplaytag);
        mLottiePlay.setVisibility(View.GONE);
        ImageView ivLiveline = view.findViewById(R.id.vLiveline);
        TextView tvRenNum = view.findViewById(R.id.tvRenNum);
        ivLiveline.setVisibility(View.GONE);
        tvRenNum.setVisibility(View.GONE);
        mIvIconMsg.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0, ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));
        tvRenNum.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0, ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));

        // objectType must be a numeric string here, as parseInt throws on anything else; types
        // matching no branch hide the whole badge.
        int objectType = Integer.parseInt(contentBean.getObjectType());

        // Live branch for type 2 with live info. Content statuses 2 through 8 hide the badge at
        // once: status 5 returns GONE, while 1 or 9 go on to the live-state check.
        if (2 == objectType && contentBean.getLiveInfo() != null) {//直播

            int status = contentBean.getContentStatus();
            if ((status > 1 && status < 9)) {
                view.setVisibility(View.GONE);
                return;
            }
            LiveInfo liveInfo = contentBean.getLiveInfo();
            String liveState = liveInfo.getLiveState();
            // 直播状态
            if ("wait".equals(liveState)) {
                // "wait" shows the waiting icon with the preview text.
                mIvIcon.setImageResource(R.mipmap.rmrb_activity_tag_waiting_new);
                mIvIconMsg.setText(R.string.play_preview);
            } else if ("running".equals(liveState)) {
                // "running" swaps the static icon for the looping loveinggif.json animation.
                mIvIcon.setVisibility(View.GONE);
                mIvIconMsg.setText(R.string.play_live);
                mLottiePlay.setAnimation("loveinggif.json");
                mLottiePlay.setRepeatCount(LottieDrawable.INFINITE);
                mLottiePlay.playAnimation();
                mLottiePlay.setVisibility(View.VISIBLE);

                // On the saved-live page a running live keeps its space but is not drawn
                // (INVISIBLE), while an ended one below is removed (GONE).
                if ("mySavedLivePage".equals(fromPage)) {
                    view.setVisibility(View.INVISIBLE);
                }
                // The participant count appears only when the bean asks for it and pv is neither
                // empty nor "0"; the message loses its right padding so it sits next to the live
                // line, and pv is formatted by NumberFormatter before the suffix is added.
                if (contentBean.showLivePeopleNum && contentBean.getLiveInfo().infoBean != null) {
                    if (!"0".equals(liveInfo.infoBean.pv) && !TextUtils.isEmpty(liveInfo.infoBean.pv)) {
                        mIvIconMsg.setPadding(0, 0, 0, 0);
                        ivLiveline.setVisibility(View.VISIBLE);
                        tvRenNum.setVisibility(View.VISIBLE);
                        tvRenNum.setText(NumberFormatter.Companion.getInstance().formatCount(liveInfo.infoBean.pv) + "人参加");
                    }
                }
            } else if ("end".equals(liveState)) {
                // An ended live with neither a link URL nor a video URI shows only the end text;
                // if either exists it is shown as a replay with the video icon. The
                // participant-count rule matches the running case.
                if (TextUtils.isEmpty(contentBean.getLinkUrl()) && TextUtils.isEmpty(liveInfo.getVideoUri())) {
                    mIvIcon.setVisibility(View.GONE);
                    mIvIconMsg.setText(R.string.play_live_end);
                } else {
                    mIvIcon.setVisibility(View.VISIBLE);
                    mIvIcon.setImageResource(R.mipmap.rmrb_video_tag);
                    mIvIconMsg.setText(R.string.play_review);
                }
                if (contentBean.showLivePeopleNum && contentBean.getLiveInfo().infoBean != null) {
                    if (!"0".equals(liveInfo.infoBean.pv) && !TextUtils.isEmpty(liveInfo.infoBean.pv)) {
                        mIvIconMsg.setPadding(0, 0, 0, 0);
                        ivLiveline.setVisibility(View.VISIBLE);
                        tvRenNum.setVisibility(View.VISIBLE);
                        tvRenNum.setText(NumberFormatter.Companion.getInstance().formatCount(liveInfo.infoBean.pv) + "人参加");
                    }
                }

                if ("mySavedLivePage".equals(fromPage)) {
                    view.setVisibility(View.GONE);
                }
            } else {
                // Any other live state, null included, hides the badge.
                view.setVisibility(View.GONE);
            }
        } else if (15 == objectType || 1 == objectType) {

            // 视频
            mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Video branch for types 15 and 1: the duration string is multiplied by 1000 before
            // formatDuration, so "75" becomes 75000; a missing videoInfo or empty duration shows
            // 00:00. A non-numeric duration makes parseInt throw.
            VideoInfo videoInfo = contentBean.getVideoInfo();
            mIvIcon.setImageResource(R.mipmap.rmrb_video_tag);
            mIvIconMsg.setTypeface(Typeface.createFromAsset(mIvIconMsg.getContext().getAssets(), "ttf/BebasNeue.ttf"));
            if (videoInfo == null) {
                mIvIconMsg.setText("00:00");
            } else {
                if (!TextUtils.isEmpty(videoInfo.videoDuration)) {
                    mIvIconMsg.setText(TimeFormatUtils.formatDuration(Integer.parseInt(videoInfo.videoDuration) * 1000));
                } else {
                    mIvIconMsg.setText("00:00");
                }
            }
        } else if ((9 == objectType || 14 == objectType) && !TextUtils.isEmpty(contentBean.getPhotoNum())) {

            // The photo-set branch for types 9 and 14 runs only when photoNum is non-empty and
            // shows that count as given; with an empty count these types reach the final else and
            // the badge is hidden.
            mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // 多图
            mIvIconMsg.setTypeface(Typeface.createFromAsset(mIvIconMsg.getContext().getAssets(), "ttf/BebasNeue.ttf"));
            mIvIcon.setImageResource(R.mipmap.rmrb_image_tag);
            mIvIconMsg.setText(contentBean.getPhotoNum());
        } else if (13 == objectType && contentBean.getVoiceInfo() != null) {
            // Audio branch for type 13 with voice info; multiplying by 1000L does the conversion
            // in long arithmetic.
            mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // 音频
            mIvIconMsg.setTypeface(Typeface.createFromAsset(mIvIconMsg.getContext().getAssets(), "ttf/BebasNeue.ttf"));
            mIvIcon.setImageResource(R.mipmap.rmrb_audio_tag);
            mIvIconMsg.setText(TimeFormatUtils.formatDuration(contentBean.getVoiceInfo().getVoiceDuration() * 1000L));
        } else if (4 == objectType) {
            // Type 4 with an advert bean hides the badge yet still prepares the video duration
            // text on it; type 4 without an advert bean keeps the reset, visible badge.
            if(contentBean.getCompAdvBean() != null) {
                view.setVisibility(View.GONE);
                // 视频
                VideoInfo videoInfo = contentBean.getVideoInfo();
                if (videoInfo != null) {
                    mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    mIvIcon.setImageResource(R.mipmap.rmrb_video_tag);
                    mIvIconMsg.setTypeface(Typeface.createFromAsset(mIvIconMsg.getContext().getAssets(), "ttf/BebasNeue.ttf"));
                    if (videoInfo == null) {
                        mIvIconMsg.setText("00:00");
                    } else {
                        if (!TextUtils.isEmpty(videoInfo.videoDuration)) {
                            mIvIconMsg.setText(
                                    TimeFormatUtils.formatDuration(Integer.parseInt(videoInfo.videoDuration) * 1000));
                        } else {
                            mIvIconMsg.setText("00:00");
                        }
                    }
                }
            }

        } else if (3 == objectType) {// 活动
            // Activity branch: the shape_corner_000000_30_2 background is applied and the status
            // comes from checkActivityStatus against LaunchTime.startTime; without itemActivity
            // the status stays -1 and the badge is hidden.
            mViewTag.setBackgroundResource(R.drawable.shape_corner_000000_30_2);
            int status = -1;
            if (contentBean.itemActivity != null) {
                // status 0=未开始,1=进行中,2=结束
                status = contentBean.itemActivity.checkActivityStatus(LaunchTime.startTime);
            }
            if (status == 0) {// 未开始

                mFlicon.setVisibility(View.VISIBLE);
                mIvIconMsg.setVisibility(View.VISIBLE);
                mIvIconMsg.setText(R.string.comp_activity_waiting);
                mIvIcon.setImageResource(R.mipmap.rmrb_activity_tag_waiting_new);

            } else if (status == 2) {// 已结束

                // An ended activity drops the icon frame and pads the text on every side with the
                // rmrb_dp4 and rmrb_dp1 sizes, so the text stands alone inside the background.
                mFlicon.setVisibility(View.GONE);
                mIvIconMsg.setVisibility(View.VISIBLE);
                mIvIconMsg.setText(R.string.comp_activity_end);
                int dp4 = (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp4);
                int dp1 = (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp1);
                mIvIconMsg.setPadding(dp4, dp1, dp4, dp1);
            } else if (status == 1) {// 进行中

                mFlicon.setVisibility(View.VISIBLE);
                mIvIconMsg.setVisibility(View.VISIBLE);
                mIvIconMsg.setText(R.string.comp_activity_running);
                mIvIcon.setImageResource(R.mipmap.rmrb_activity_tag_running);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定活动 Tag
     */
    public static void bindActivityTag(View view, ContentBean contentBean) {

        // Activity badge with two icon slots: the waiting state uses ivIcon2 and the running state
        // ivIcon1, the other slot being GONE. Null content or an empty objectType leaves the view
        // untouched; a non-activity type, or an activity whose status is not 0, 1 or 2, hides the
        // whole view.
        if (contentBean == null) {
            return;
        }

        if (TextUtils.isEmpty(contentBean.getObjectType())) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        View mFlicon = view.findViewById(R.id.flicon);
        ImageView mIvIcon1 = (ImageView) view.findViewById(R.id.ivIcon1);
        mIvIcon1.setVisibility(View.VISIBLE);
        ImageView mIvIcon2 = (ImageView) view.findViewById(R.id.ivIcon2);
        mIvIcon2.setVisibility(View.VISIBLE);
        TextView mIvIconMsg = view.findViewById(R.id.ivIconMsg);
        mFlicon.setVisibility(View.VISIBLE);
        mIvIconMsg.setVisibility(View.VISIBLE);
        int dp4 = (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp4);
        mIvIconMsg.setTypeface(null);
        mIvIconMsg.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0,
                ResUtils.getDimension2(R.dimen.rmrb_dp1),
                Color.parseColor("#4D000000"));
        mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        LinearLayout mViewTag = view.findViewById(R.id.viewTag);
        mViewTag.setBackgroundColor(Color.TRANSPARENT);

        int objectType = Integer.parseInt(contentBean.getObjectType());
        if (objectType == 3) {// 活动

            mViewTag.setBackgroundResource(R.drawable.shape_corner_000000_30_2);
            int status = -1;
            if (contentBean.itemActivity != null) {
                // status 0=未开始,1=进行中,2=结束
                status = contentBean.itemActivity.checkActivityStatus(LaunchTime.startTime);
            }
            if (status == 0) {// 未开始

                // Padding sits on the tag container here: right side only for the states with an
                // icon, both sides for the text-only ended state.
                mViewTag.setPadding(0, 0, dp4, 0);
                mFlicon.setVisibility(View.VISIBLE);
                mIvIcon1.setVisibility(View.GONE);
                mIvIcon2.setVisibility(View.VISIBLE);
                mIvIconMsg.setVisibility(View.VISIBLE);
                mIvIconMsg.setText(R.string.comp_activity_waiting);
                mIvIcon2.setImageResource(R.mipmap.rmrb_activity_tag_waiting_new);
            } else if (status == 2) {// 结束

                // Ended: the icon frame is hidden, so only the text with its symmetric padding
                // remains.
                mViewTag.setPadding(dp4, 0, dp4, 0);
                mFlicon.setVisibility(View.GONE);
                mIvIconMsg.setVisibility(View.VISIBLE);
                mIvIconMsg.setText(R.string.comp_activity_end);
            } else if (status == 1) {// 进行中

                mViewTag.setPadding(0, 0, dp4, 0);
                mFlicon.setVisibility(View.VISIBLE);
                mIvIcon1.setVisibility(View.VISIBLE);
                mIvIcon2.setVisibility(View.GONE);
                mIvIconMsg.setVisibility(View.VISIBLE);
                mIvIconMsg.setText(R.string.comp_activity_running);
                mIvIcon1.setImageResource(R.mipmap.rmrb_activity_tag_running);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定广告 或者直播
     */
    public static void bindAdvOrLiveTag(View view, ContentBean contentBean) {

        // Badge for adverts and lives only. An advert bean takes priority over objectType, shows
        // the advert label and returns early. Without one, only type 2 with live info stays
        // visible and anything else hides the view. Null content or an empty objectType returns
        // before any change.
        if (contentBean == null) {
            return;
        }

        if (TextUtils.isEmpty(contentBean.getObjectType())) {
            return;
        }

        String fromPage = contentBean.getFromPage();
        view.setVisibility(View.VISIBLE);
        View mFlicon = view.findViewById(R.id.flicon);
        ImageView mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        TextView mIvIconMsg = view.findViewById(R.id.ivIconMsg);
        mFlicon.setVisibility(View.VISIBLE);
        mIvIconMsg.setVisibility(View.VISIBLE);
        mIvIconMsg.setPadding(0, 0, (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp4), 0);
        mIvIconMsg.setTypeface(null);
        LinearLayout mViewTag = view.findViewById(R.id.viewTag);

        LottieAnimationView mLottiePlay = view.findViewById(R.id.lottieplaytag);
        mLottiePlay.setVisibility(View.GONE);
        ImageView ivLiveline = view.findViewById(R.id.vLiveline);
        TextView tvRenNum = view.findViewById(R.id.tvRenNum);
        ivLiveline.setVisibility(View.GONE);
        tvRenNum.setVisibility(View.GONE);

        // The advert label uses the shape_corner_black_2 background, 10dp text and padding on all
        // sides, with the icon frame hidden.
        if(contentBean.getCompAdvBean() != null) {
            mFlicon.setVisibility(View.GONE);
            int dp4 = (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp4);
            int dp1 = (int) mIvIconMsg.getResources().getDimension(com.ralrobex.daily.common.R.dimen.rmrb_dp1);
            mIvIconMsg.setPadding(dp4, dp1, dp4, dp1);
            mIvIconMsg.setText(R.string.comp_adv);
            mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            mViewTag.setBackgroundResource(R.drawable.shape_corner_black_2);
            // A zero shadow radius removes the shadow that the non-advert path and the other badge
            // binders put on this text.
            mIvIconMsg.setShadowLayer(0, 0, 0, Color.parseColor("#4D000000"));
            return;
        } else {
            // The non-advert path restores the transparent background, the shadow and 12dp text,
            // clearing any advert styling from an earlier binding.
            mViewTag.setBackgroundColor(Color.TRANSPARENT);
            mIvIconMsg.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0, ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));
            mIvIconMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        int objectType = Integer.parseInt(contentBean.getObjectType());
        if ((2 == objectType) && contentBean.getLiveInfo() != null) {// 直播

            LiveInfo liveInfo = contentBean.getLiveInfo();
            String liveState = liveInfo.getLiveState();
            // 直播状态
            if ("wait".equals(liveState)) {
                // ivIcon is not reset at the top of this method, so the wait, running and
                // end-with-video states each set its visibility explicitly.
                mIvIcon.setVisibility(View.VISIBLE);
                mIvIcon.setImageResource(R.mipmap.rmrb_activity_tag_waiting_new);
                mIvIconMsg.setText(R.string.play_preview);
                mLottiePlay.setVisibility(View.GONE);
            } else if ("running".equals(liveState)) {
                mIvIconMsg.setText(R.string.play_live);
                mLottiePlay.setAnimation("loveinggif.json");
                mLottiePlay.setRepeatCount(LottieDrawable.INFINITE);
                mLottiePlay.playAnimation();
                mLottiePlay.setVisibility(View.VISIBLE);
                if ("mySavedLivePage".equals(fromPage)) {
                    view.setVisibility(View.INVISIBLE);
                }
                mIvIcon.setVisibility(View.GONE);
            } else if ("end".equals(liveState)) {
                // Only the video URI decides between replay and end text here; without it the
                // whole icon frame is hidden and the end text shown.
                if (!TextUtils.isEmpty(liveInfo.getVideoUri())) {
                    mIvIcon.setVisibility(View.VISIBLE);
                    mIvIcon.setImageResource(R.mipmap.rmrb_video_tag);
                    mIvIconMsg.setText(R.string.play_review);
                    mLottiePlay.setVisibility(View.GONE);
                } else {
                    mFlicon.setVisibility(View.GONE);
                    mIvIconMsg.setText(R.string.play_live_end);
                }
                if ("mySavedLivePage".equals(fromPage)) {
                    view.setVisibility(View.GONE);
                }
            } else {
                // Unknown live states hide the view.
                view.setVisibility(View.GONE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets an activity card's action text from its status: 0 uses showTitleNo, 1 showTitleIng and
     * anything else showTitleEd, each falling back to the comp_activity_join string when blank.
     * Non-activity types and a missing itemActivity leave the text unchanged; objectType must be
     * numeric, null included in what parseInt rejects.
     */
    public static void bindActivityText(TextView textView, ContentBean contentBean) {
        if (contentBean == null) {
            return;
        }
        int objectType = Integer.parseInt(contentBean.getObjectType());
        if (objectType == 3) {// 活动
            BaseActivityBean activity = contentBean.itemActivity;
            if (activity == null) {
                return;
            }

            int status = activity.checkActivityStatus(LaunchTime.startTime);
            if (status == 0) {// 未开始
                textView.setText(StringUtils2.isBlank(activity.getShowTitleNo()) ? ResUtils.getString5(R.string.comp_activity_join) : activity.getShowTitleNo());
            } else if (status == 1) {// 进行中
                textView.setText(StringUtils2.isBlank(activity.getShowTitleIng()) ? ResUtils.getString5(R.string.comp_activity_join) : activity.getShowTitleIng());
            } else {// 结束
                textView.setText(StringUtils2.isBlank(activity.getShowTitleEd()) ? ResUtils.getString5(R.string.comp_activity_join) : activity.getShowTitleEd());
            }
        }
    }

    /**
     * 1 shows the hot icon, 2 the news icon, and any other value hides the label while keeping its
     * space (INVISIBLE).
     */
    public static void bindHotNewsIcon(int isHotNews, ImageView label) {
        if (isHotNews == 1) {
            label.setVisibility(View.VISIBLE);
            label.setImageResource(R.mipmap.icon_content_compe_hot);
        } else if (isHotNews == 2) {
            label.setVisibility(View.VISIBLE);
            label.setImageResource(R.mipmap.icon_content_compe_news);
        } else {
            label.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Binds a card's publish time, falling back to the ask info's firstPublishTime when the
     * content has none. A time without a colon goes through formatFriendlyTime, one with a colon
     * through formatTime; an empty formatted result hides the text view. contentBean must be
     * non-null.
     */
    public static void bindPublishTime(TextView timeText, ContentBean contentBean) {
        if (!TextUtils.isEmpty(contentBean.getPublishTime())) {
            String publishTime = contentBean.getPublishTime();
            if (!TextUtils.isEmpty(publishTime)) {
                String showtime;
                if (!publishTime.contains(":")) {
                    showtime = TimeUtils.formatFriendlyTime(publishTime);
                } else {
                    showtime = TimeUtils.formatTime(publishTime);
                }
                if (TextUtils.isEmpty(showtime)) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(showtime);
                }
            } else {
                timeText.setText("");
                timeText.setVisibility(View.GONE);
            }
        } else {
            // askInfo may be null, and then the view is cleared and hidden like for an empty time.
            String str = null;
            if (contentBean.askInfo != null) {
                str = contentBean.askInfo.firstPublishTime;
            }
            if (!TextUtils.isEmpty(str)) {
                String showtime;
                if (str != null && !str.contains(":")) {
                    showtime = TimeUtils.formatFriendlyTime(str);
                } else {
                    showtime = TimeUtils.formatTime(str);
                }
                if (TextUtils.isEmpty(showtime)) {
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                }
                // The text is set even when empty; in that case the view was hidden just above.
                timeText.setText(showtime);
            } else {
                timeText.setText("");
                timeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 底部信息栏
     */
    public static void bindBottomInfo(final View mTagLayout, final ContentBean contentBean) {

        // Builds the bottom line: source with drop icon, then publish time and comment count, then
        // an optional corner tag. A one-shot layout listener shortens the line afterwards if it is
        // wider than the layout. The objectId is stored as the layout's tag, and the tvOne and
        // text_frame children must exist.
        mTagLayout.setTag(contentBean.getObjectId());
        mTagLayout.setVisibility(View.VISIBLE);

        TagTextView mTvOne = (TagTextView) mTagLayout.findViewById(R.id.tvOne);
        FrameLayout mTvOneFrame = (FrameLayout) mTagLayout.findViewById(R.id.text_frame);

        // Clears the text of any previous binding before the parts are put together.
        mTvOne.setText(" ");
        String publishTime = "";
        if (!TextUtils.isEmpty(contentBean.getPublishTime())) {
            if (!contentBean.getPublishTime().contains(":")) {
                publishTime = TimeUtils.formatFriendlyTime(contentBean.getPublishTime());
            } else {
                publishTime = TimeUtils.formatTime(contentBean.getPublishTime());
            }
            // A formatted time containing "-" is blanked unless showPublishData is set; times
            // without a dash always stay.
            if (publishTime.contains("-")) {
                if (!contentBean.showPublishData) {
                    publishTime = "";
                }
            }
        }
        // Live items (type 2) never show a comment count; the count is cleared on the bean itself,
        // so later readers of the bean also see null.
        if (String.valueOf(2).equals(contentBean.getObjectType())) {

            contentBean.setCommentNum(null);
        }

        String commentNum = "";
        // Counts that are empty or exactly "0" produce no text; others are formatted by
        // NumberFormatter and placed into the comp_bottom_commnet_num format string.
        if (!TextUtils.isEmpty(contentBean.getCommentNum()) && !"0".equals(contentBean.getCommentNum())) {
            String zew = NumberFormatter.Companion.getInstance().formatCount(contentBean.getCommentNum());
            commentNum = String.format(ResUtils.getString5(R.string.comp_bottom_commnet_num), zew);
        }
        // The source is getRmhInfo().getRmhName() when isRmhData() holds and rmh info exists,
        // otherwise getSource().
        String source = contentBean.isRmhData() && contentBean.getRmhInfo() != null
                ? contentBean.getRmhInfo().getRmhName() : contentBean.getSource();
        // With a source, setTextWithDrop puts the drop icon between source and the rest, and two
        // spaces separate time and count: for source S, time T and count C the line is S, a space
        // drawn as the icon, then "T  C".
        if (!TextUtils.isEmpty(source)) {
            if (!TextUtils.isEmpty(publishTime)) {
                setTextWithDrop(mTvOne, source, publishTime + "  " + commentNum);
            } else {
                setTextWithDrop(mTvOne, source, commentNum);
            }
        } else {
            if (!TextUtils.isEmpty(publishTime)) {
                mTvOne.setText(publishTime + "  " + commentNum);
            } else {
                mTvOne.setText(commentNum);
            }
        }
        // On the main personal page the line is rebuilt around the work's publish status and the
        // source is dropped. With a status the label is followed by the drop icon and time/count
        // coloured C4; without one setContentStatusText has cleared the text, so only time and
        // count remain, also in C4. The outcome is stored as workContentOnline.
        if (isPersonalPage(contentBean)) {
            boolean isStatus = setContentStatusText(mTvOne, contentBean);
            String bottomInfo = commentNum;
            if (StringUtils2.isNotBlank(publishTime)) {
                bottomInfo = publishTime + "  " + commentNum;
            }

            if (isStatus) {
                if (!TextUtils.isEmpty(mTvOne.getText().toString())) {
                    setTextWithDropColored(mTvOne, mTvOne.getText().toString(), bottomInfo);
                } else {
                    mTvOne.setText(bottomInfo);
                }
            } else {
                mTvOne.setText(mTvOne.getText().toString() + bottomInfo);
                mTvOne.setTextColor(ContextCompat.getColor(mTvOne.getContext(), R.color.res_color_common_C4));
            }
            contentBean.workContentOnline = !isStatus;
        }
        // The layout is hidden when source, corner and time are all empty: always for live items,
        // and for other types only when the comment count is empty too.
        if (TextUtils.isEmpty(source) && TextUtils.isEmpty(contentBean.getCorner()) && TextUtils.isEmpty(publishTime)) {
            if (String.valueOf(2).equals(contentBean.getObjectType())) {
                mTagLayout.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(commentNum)) {
                    mTagLayout.setVisibility(View.GONE);
                }
            }
        }
        // The corner tag is appended to whatever text the view now holds.
        CharSequence msg = mTvOne.getText();
        if (msg != null) {
            String mess = msg.toString();
            bindCornerText(contentBean, mess, mTvOne);
        }
        String finalPublishTime = publishTime;
        String finalCommentNum = commentNum;
        // The width check waits for layout, when mTagLayout has its real width; the listener
        // removes itself on its first call, so it runs once per binding.
        mTvOneFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTvOneFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int viewWidth = mTagLayout.getWidth();
                float textWidth = measureTextWidth(mTvOne);
                // The estimate adds 30dp when a corner is present and 12dp when a publish time
                // exists to the measured text width.
                if (!TextUtils.isEmpty(contentBean.getCorner())) {
                    textWidth += DimenUtil.dipToPxWithApp(30);
                }
                if (!TextUtils.isEmpty(finalPublishTime)) {
                    textWidth += DimenUtil.dipToPxWithApp(12);
                }
                // 放不下时去掉发布时间，仍放不下则只显示来源
                if (textWidth > viewWidth) {
                    // Example at a density where 30dp is 90px: a 600px layout with 560px of text
                    // and a corner estimates 650px, so the line is rebuilt without the time; the
                    // second estimate adds 12dp for a count rather than for a time.
                    setTextWithDrop(mTvOne, source, finalCommentNum);
                    textWidth = measureTextWidth(mTvOne);
                    if (!TextUtils.isEmpty(contentBean.getCorner())) {
                        textWidth += DimenUtil.dipToPxWithApp(30);
                    }
                    if (!TextUtils.isEmpty(finalCommentNum)) {
                        textWidth += DimenUtil.dipToPxWithApp(12);
                    }
                    if (textWidth > viewWidth) {
                        mTvOne.setText(source);
                    }
                    // The corner must be applied again because the text was just replaced.
                    CharSequence newMsg = mTvOne.getText();
                    if (newMsg != null) {
                        String mess = newMsg.toString();
                        bindCornerText(contentBean, mess, mTvOne);
                    }
                }
            }
        });
    }

    /**
     * Adds the corner label to the bottom line when the content has one and does nothing
     * otherwise. An empty message becomes a single space, and a blank view text is replaced by the
     * message. If applying the tag throws, the stack trace is printed and the plain message is
     * shown without a tag.
     */
    public static void bindCornerText(ContentBean contentBean, String mess, TagTextView mTvOne) {
        if (!TextUtils.isEmpty(contentBean.getCorner())) {
            if (TextUtils.isEmpty(mess)) {
                mTvOne.setText(" ");
            } else {
                CharSequence msg = mTvOne.getText();
                if (msg == null || StringUtils2.isBlank(msg.toString())) {
                    mTvOne.setText(mess);
                }
            }
            // The following calls pass the corner string, a 12dp size, colours C11 and C8, four
            // zeros and the rmrb_dp6 size to the TEXT-type config before mTvOne.a receives it.
            com.view.text.config.a dyTextConfig = new com.view.text.config.a(Type.TEXT);
            dyTextConfig.a(contentBean.getCorner());
            dyTextConfig.a(Float.valueOf(DimenUtil.dipToPxFloat(12)));
            dyTextConfig.a(ContextCompat.getColor(mTvOne.getContext(), R.color.res_color_common_C11));
            dyTextConfig.f(ContextCompat.getColor(mTvOne.getContext(), R.color.res_color_common_C8));
            dyTextConfig.e(0);
            dyTextConfig.c(0);
            dyTextConfig.b(0);
            dyTextConfig.d(0);
            dyTextConfig.k((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp6));
            try {
                mTvOne.a(dyTextConfig);
            } catch (Exception e) {
                e.printStackTrace();
                mTvOne.setText(mess);
            }

        }
    }

    /**
     * Measures the plain string with the view's paint. Spans are dropped by toString, so the drop
     * icon counts only as the width of the space it covers, and padding and wrapping are not
     * included.
     */
    public static float measureTextWidth(TextView textView) {
        String text = textView.getText().toString();
        return textView.getPaint().measureText(text);
    }

    /**
     * 名称后追加下拉图标和附加文本
     */
    public static void setTextWithDrop(TextView textView, String name, String source) {
        // For name "Src" the builder holds "Src " (length 4), the icon span covers index 3 to 4
        // and source follows, so the space is drawn as a 12dp icon. A blank source leaves only the
        // name and a plain trailing space.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(name + " ");
        if (StringUtils2.isNotBlank(source)) {
            Drawable drawable = textView.getContext().getResources().getDrawable(R.mipmap.rmrb_bottom_drop);
            drawable.setBounds(0, 0, DimenUtil.dipToPxWithApp(12), DimenUtil.dipToPxWithApp(12));
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);

            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the image bound to that one space, so text appended
            // after it is not covered.
            builder.setSpan(imgSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(source);
        }
        textView.setText(builder);
    }

    /**
     * 名称后追加下拉图标和附加文本，附加文本使用 C4 颜色
     */
    public static void setTextWithDropColored(TextView textView, String name, String source) {
        // Same layout as setTextWithDrop; only the appended text gets a colour span.
        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(name + " ");
        if (StringUtils2.isNotBlank(source)) {
            Drawable drawable = textView.getContext().getResources().getDrawable(R.mipmap.rmrb_bottom_drop);
            drawable.setBounds(0, 0, DimenUtil.dipToPxWithApp(12), DimenUtil.dipToPxWithApp(12));
            ImageSpan imgSpan = new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);

            builder.setSpan(imgSpan, builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int start = builder.length();
            builder.append(source);
            // SPAN_EXCLUSIVE_INCLUSIVE lets the colour extend to text later inserted at the end of
            // the span.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.res_color_common_C4)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textView.setText(builder);
    }

    /**
     * Binds the title tag. On either personal page applyTopping decides alone, showing the
     * topping_text tag or nothing. Elsewhere the tag comes from the object type and is overridden
     * by newTags when set; an empty result leaves the tag view untouched. contentBean must be
     * non-null past the topping check.
     */
    public static void bindTags(TagTextView tvTag, ContentBean contentBean, boolean notShowTag) {

        if (applyTopping(tvTag, contentBean)) return;

        if (tvTag == null) {
            return;
        }

        String tag = getObjectTag(contentBean, notShowTag);
        if (!TextUtils.isEmpty(contentBean.getNewTags())) {
            tag = contentBean.getNewTags();
        }

        if (!TextUtils.isEmpty(tag)) {
            com.view.text.config.a titleTextConfig = new com.view.text.config.a(Type.TEXT);
            titleTextConfig.a(tag);
            titleTextConfig.a(Float.valueOf(DimenUtil.dipToPxFloat(getTitleTextSize())));
            // Tag text colour follows isSupportThemeColor (C8 when set, white otherwise), and the
            // size follows the user's font setting through getTitleTextSize.
            titleTextConfig.a(ContextCompat.getColor(tvTag.getContext(), contentBean.isSupportThemeColor ? R.color.res_color_common_C8 : R.color.white));
            titleTextConfig.d(Integer.valueOf(ContextCompat.getColor(tvTag.getContext(), R.color.res_color_general_FF2B00)));
            titleTextConfig.e(Integer.valueOf(ContextCompat.getColor(tvTag.getContext(), R.color.res_color_general_FE6A00)));
            titleTextConfig.b(Float.valueOf(GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2)));
            titleTextConfig.e((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            titleTextConfig.c((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            titleTextConfig.b((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            titleTextConfig.d((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            titleTextConfig.k((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            tvTag.a(titleTextConfig);
        }
    }

    /**
     * Maps the stored font-size setting to a tag size in dp: "1" gives 10, "3" 12, "4" 14, and
     * anything else, "2" or no setting included, 11. Callers convert it with dipToPxFloat.
     */
    public static float getTitleTextSize() {
        String fontSetting = AppConfigStore.getFontSizeSetting();
        float titleTextSize;
        if ("1".equals(fontSetting))
            titleTextSize = 10;
        else if ("3".equals(fontSetting))
            titleTextSize = 12;
        else if ("4".equals(fontSetting))
            titleTextSize = 14;
        else
            titleTextSize = 11;
        return titleTextSize;
    }

    /**
     * True only for fromPage "mainPersonalPage"; "customerPersonalPage" does not count here,
     * unlike in applyTopping and the header click handler.
     */
    public static boolean isPersonalPage(ContentBean contentBean) {
        if (contentBean == null) {
            return false;
        }

        String fromPage = contentBean.getFromPage();
        if (StringUtils2.isBlank(fromPage)) {
            return false;
        }
        if ("mainPersonalPage".equals(fromPage)) {
            return true;
        }
        return false;
    }

    /**
     * Handles title tags on both personal page kinds. Returning true stops bindTags, so on these
     * pages only a work with isMyWorksIsTop gets a tag and all others show none. Any other page, a
     * blank fromPage or a null argument returns false.
     */
    private static boolean applyTopping(TagTextView tvTag, ContentBean contentBean) {
        if (tvTag == null || contentBean == null) {
            return false;
        }
        String fromPage = contentBean.getFromPage();
        if (StringUtils2.isBlank(fromPage)) {
            return false;
        }
        if ("mainPersonalPage".equals(fromPage) || "customerPersonalPage".equals(fromPage)) {
            com.view.text.config.a titleTextConfig = new com.view.text.config.a(Type.TEXT);
            if (contentBean.isMyWorksIsTop()) {
                titleTextConfig.a(GlobalContext.getContext().getString(R.string.topping_text));
                titleTextConfig.a(Float.valueOf(DimenUtil.dipToPxFloat(getTitleTextSize())));
                titleTextConfig.a(ContextCompat.getColor(tvTag.getContext(), R.color.res_color_common_C8_keep));
                titleTextConfig.d(Integer.valueOf(ContextCompat.getColor(tvTag.getContext(), R.color.res_color_general_FF2B00)));
                titleTextConfig.e(Integer.valueOf(ContextCompat.getColor(tvTag.getContext(), R.color.res_color_general_FE6A00)));
                titleTextConfig.b(Float.valueOf(GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2)));
                titleTextConfig.e((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                titleTextConfig.c((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                titleTextConfig.b((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
                titleTextConfig.d((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
                titleTextConfig.k((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                tvTag.a(titleTextConfig);
            }
            return true;
        }
        return false;
    }

    /**
     * Shows the publish status of a user's work and reports whether one applies: in review, not
     * passed, withdrawn, waiting to publish and offline each set their own string and colour and
     * return true. The view is made visible whenever both arguments are non-null.
     */
    private static boolean setContentStatusText(TextView mIARTxt, ContentBean contentBean) {
        if (mIARTxt == null || contentBean == null) {
            return false;
        }
        mIARTxt.setVisibility(View.VISIBLE);
        int contentStatus = contentBean.getContentStatus();
        if (contentStatus == WorksPublishStatusType.IN_REVIEW_1 || contentStatus == WorksPublishStatusType.IN_REVIEW_2) {
            // 审核中
            mIARTxt.setText(R.string.examine_text);
            mIARTxt.setTextColor(ContextCompat.getColor(mIARTxt.getContext(), R.color.res_color_common_C18));
            return true;
        } else if (contentStatus == WorksPublishStatusType.NO_PASS_1 || contentStatus == WorksPublishStatusType.NO_PASS_2) {
            // 未通过
            mIARTxt.setText(R.string.publish_refuse_text);
            mIARTxt.setTextColor(ContextCompat.getColor(mIARTxt.getContext(), R.color.res_color_common_C11));
            return true;
        } else if (contentStatus == WorksPublishStatusType.RETRACT) {
            // 撤回
            mIARTxt.setText(R.string.withdraw_text);
            mIARTxt.setTextColor(ContextCompat.getColor(mIARTxt.getContext(), R.color.res_color_common_C4));
            return true;
        } else if (contentStatus == WorksPublishStatusType.TOBE_PUBLISH) {
            // 待发布
            mIARTxt.setText(R.string.release_wait_text);
            mIARTxt.setTextColor(ContextCompat.getColor(mIARTxt.getContext(), R.color.res_color_common_C16));
            return true;
        } else if (contentStatus == WorksPublishStatusType.OFFLINE) {
            // 下线
            mIARTxt.setText(R.string.offline_text);
            mIARTxt.setTextColor(ContextCompat.getColor(mIARTxt.getContext(), R.color.res_color_common_C4));
            return true;
        } else {
            // 其他
            mIARTxt.setText("");
            // Any other status, HAVE_PUBLISHED among them, ends here with the text cleared;
            // bindBottomInfo turns this false into workContentOnline = true.
            return false;
        }
    }

    /**
     * Styles the ask status chip: states 1 to 4 show the label with their own icon, background
     * colour and text, and any state other than 1 to 5 hides the label container. askInfo must be
     * non-null.
     */
    public static void bindAskStatus(AskItemBean askInfo, LinearLayout labelAnswer, ImageView askIcon, TextView askStatus) {
        if (askInfo.stateInfo == 1) {// 待处理
            labelAnswer.setVisibility(View.VISIBLE);
            askIcon.setImageResource(R.mipmap.icon_politics_question);
            ShapeUtils.applyRadiusBackground(askStatus, ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C16), askStatus.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            askStatus.setText(askStatus.getContext().getString(R.string.comp_message_status_pendingprocessing));
            askStatus.setTextColor(ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C8_keep));

        } else if (askInfo.stateInfo == 2) {// 待回复
            labelAnswer.setVisibility(View.VISIBLE);
            askIcon.setImageResource(R.mipmap.icon_politics_question);
            ShapeUtils.applyRadiusBackground(askStatus, ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C16), askStatus.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            askStatus.setText(askStatus.getContext().getString(R.string.comp_message_status_toreplied));
            askStatus.setTextColor(ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C8_keep));

        } else if (askInfo.stateInfo == 3) {// 处理中
            labelAnswer.setVisibility(View.VISIBLE);
            askIcon.setImageResource(R.mipmap.icon_politics_processing);
            ShapeUtils.applyRadiusBackground(askStatus, ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C18), askStatus.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            askStatus.setText(askStatus.getContext().getString(R.string.comp_message_status_processing));
            askStatus.setTextColor(ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C8_keep));

        } else if (askInfo.stateInfo == 4) {// 已回复
            labelAnswer.setVisibility(View.VISIBLE);
            askIcon.setImageResource(R.mipmap.icon_politics_answer);
            ShapeUtils.applyRadiusBackground(askStatus, ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C11), askStatus.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
            askStatus.setText(askStatus.getContext().getString(R.string.comp_message_status_replied));
            askStatus.setTextColor(ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C8_keep));
        } else if (askInfo.stateInfo == 5) {
            // State 5 shows the not-shown label with C6 background and C2 text only when
            // localMyWord is set; other state-5 items hide the label.
            if (askInfo.localMyWord) {
                labelAnswer.setVisibility(View.VISIBLE);
                askIcon.setImageResource(R.mipmap.icon_politics_question);
                ShapeUtils.applyRadiusBackground(askStatus, ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C6), askStatus.getContext().getResources().getDimension(R.dimen.rmrb_dp2));
                askStatus.setText(askStatus.getContext().getString(R.string.comp_message_status_notshown));
                askStatus.setTextColor(ContextCompat.getColor(askStatus.getContext(), R.color.res_color_common_C2));
            } else {
                labelAnswer.setVisibility(View.GONE);
            }

        } else {
            labelAnswer.setVisibility(View.GONE);
        }

    }

    /**
     * Caps an image height to the screen space left after the status bar and fixed amounts of 45,
     * 16 twice, 38, 14 twice and 41 dp. If height times 1.4138… exceeds that space, the space
     * times 0.7072… is returned; otherwise height comes back unchanged. Example: with 1000px of
     * space, height 800 gives 1131 > 1000, so about 707 is returned, while 600 gives 848 and stays
     * 600.
     */
    public static double calcImageHeight(double height, Activity mActivity) {
        // 屏幕剩余可用高度
        double surplus = ScreenUtils2.getScreenHeight() - StatusBarCompat.getStatusBarHeight(mActivity) - DimenUtil.dipToPxWithApp(45) - (DimenUtil.dipToPxWithApp(16) * 2 + DimenUtil.dipToPxWithApp(38) + DimenUtil.dipToPxWithApp(14) * 2 + DimenUtil.dipToPxWithApp(41));

        if (height * 1.413888888888889 > surplus) {
            return surplus * 0.7072691552062869;
        }
        return height;
    }

    /**
     * Picks a tag string by object type: type 5 gets the subject tag, or the investigation tag
     * when objectLevel is 24, and also schedules the subject info request; types 6 and 10 get the
     * H5 tag unless notShowTag is set. Other types and an empty type yield null.
     */
    private static String getObjectTag(ContentBean contentBean, boolean notShowTag) {

        if (TextUtils.isEmpty(contentBean.getObjectType())) {
            return null;
        }

        String tag = null;

        int objectType = Integer.parseInt(contentBean.getObjectType());
        if (5 == objectType) {
            tag = ResUtils.getString5(R.string.comp_local_subject_tag);
            // An unparsable objectLevel keeps the subject tag; the exception is only printed.
            try {
                int objectLvel = Integer.parseInt(contentBean.getObjectLevel());
                if (24 == objectLvel) {
                    tag = ResUtils.getString5(R.string.comp_local_investigation_tag);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Binding a type-5 tag is what triggers requestH5SubjectInfo, so it is attempted on
            // every bind of such a card, subject to the key check there.
            requestH5SubjectInfo(contentBean);

        } else if (6 == objectType || 10 == objectType) {
            if (!notShowTag) {
                tag = ResUtils.getString5(R.string.comp_local_h5_tag);
            }
        }
        return tag;
    }

    /**
     * For objectLevel 21, 23, 24 or 26, posts a delayed page-info request keyed by pageId plus
     * objectId, with a random delay between 10000 and 20000 from RandomUtil. A null bean, other
     * levels, a non-numeric level or an already recorded key do nothing, and any exception is
     * printed.
     */
    public static void requestH5SubjectInfo(final ContentBean contentBean) {
        if (contentBean == null)
            return;

        try {
            int objectLvel = Integer.parseInt(contentBean.getObjectLevel());

            final String objectId = contentBean.getObjectId();
            if (21 == objectLvel
                    || 23 == objectLvel
                    || 24 == objectLvel
                    || 26 == objectLvel) {

                // 同一页面同一内容只请求一次
                boolean notRequested = true;
                if (requestedPageKeys != null) {

                    // The key is the plain concatenation of pageId and objectId, so page "p1" and
                    // object "99" give "p199", compared with equals against each stored key.
                    for (String key : ContentCardUtils.requestedPageKeys) {
                        if (StringUtils2.isNotBlank(key) && key.equals(contentBean.getPageId() + objectId)) {
                            notRequested = false;
                            break;
                        }
                    }
                }

                if (!notRequested)
                    return;

                // The key is added inside the posted task just before the request is sent;
                // clearRequestedPageKeys removes all keys so requests can go out again.
                ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (requestedPageKeys != null) {
                            requestedPageKeys.add(contentBean.getPageId() + objectId);
                        }
                        CommonNetUtils.getInstance().getPageInfoForH5Subject(contentBean.getPageId(), objectId);
                    }
                }, RandomUtil.getRandomDelaySeconds(10000, 20000));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the shared key list, after which requestH5SubjectInfo may request every subject
     * again.
     */
    public static void clearRequestedPageKeys() {
        if (requestedPageKeys != null) {
            requestedPageKeys.clear();
        }
    }

    /**
     * Shared by all callers for the life of the process unless cleared; entries are added by the
     * task posted with postToMainThreadDelayed.
     */
    public static final List<String> requestedPageKeys = new ArrayList<>();

    /**
     * Component style codes for which a card shows the author header; read by isInTypeList and
     * isRmhInList.
     */
    private static final ArrayList<String> typeCodes;

    static {

        typeCodes = new ArrayList<>();
        typeCodes.add("12");
        typeCodes.add("14");
        typeCodes.add("15");
        typeCodes.add("16");
        typeCodes.add("18");
        typeCodes.add("19");
        typeCodes.add("20");
        typeCodes.add("21");
    }

    /**
     * Plain membership test, so a null or unlisted style gives false.
     */
    public static boolean isInTypeList(String comStyle) {
        return typeCodes.contains(comStyle);
    }

    /**
     * True only when the content has rmh info and comStyle is one of the codes above; contentBean
     * must be non-null.
     */
    public static boolean isRmhInList(ContentBean contentBean, String comStyle) {

        if (contentBean.getRmhInfo() == null) {
            return false;
        }

        boolean inTypeList = typeCodes.contains(comStyle);
        if (!inTypeList) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Binds the author header above a card. When isRmhInList fails only padding is set, header and
     * content wrapper are hidden and the empty placeholder shown; otherwise avatar, frame, badge,
     * name, description, time, clicks, personal-page status and constraints are applied. The first
     * item with shouldShowMarginTop gets the smaller top padding in both cases (rmrb_dp10 instead
     * of rmrb_dp14, or rmrb_dp7_5 instead of rmrb_dp11_5).
     */
    public static void bindRmhCard(RelativeLayout rlPeopleGroup, View headEmptyView, View rlPeopleHead,
                                   View cvPeopleContent,
                                   CheckBox peopleCheckBox, ContentBean contentBean, String comStyle, int position, boolean shouldShowMarginTop) {
        if (!isRmhInList(contentBean, comStyle)) {
            int padding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
            if (position == 0 && shouldShowMarginTop) {
                padding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
            }
            int paddingLR = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
            rlPeopleGroup.setPadding(paddingLR, padding, paddingLR, 0);
            rlPeopleHead.setVisibility(View.GONE);
            cvPeopleContent.setVisibility(View.GONE);
            headEmptyView.setVisibility(View.VISIBLE);
            return;
        }

        PeopleMasterBean masterBean = contentBean.getRmhInfo();
        int padding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp11_5);
        if (position == 0 && shouldShowMarginTop) {
            padding = (int) ResUtils.getDimension2(R.dimen.rmrb_dp7_5);
        }

        int paddingLR = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        rlPeopleGroup.setPadding(paddingLR, padding, paddingLR, 0);
        headEmptyView.setVisibility(View.GONE);
        cvPeopleContent.setVisibility(View.VISIBLE);
        rlPeopleHead.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams peopleHeadLp = (RelativeLayout.LayoutParams) rlPeopleHead.getLayoutParams();
        peopleHeadLp.bottomMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp7_5);
        rlPeopleHead.setLayoutParams(peopleHeadLp);

        TagTextView mTvShare = cvPeopleContent.findViewById(R.id.share_btn);
        TagTextView mTvPraise = cvPeopleContent.findViewById(R.id.ttcomment_btn);
        LinearLayout llPraise = cvPeopleContent.findViewById(R.id.praise_lay);
        // When share, comment and praise controls are all GONE the content wrapper has no bottom
        // margin; otherwise a negative rmrb_dp14 margin lets the following views overlap it by
        // that amount.
        if (mTvShare.getVisibility() == View.GONE && mTvPraise.getVisibility() == View.GONE && llPraise.getVisibility() == View.GONE) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cvPeopleContent.getLayoutParams();
            lp.bottomMargin = 0;
            cvPeopleContent.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cvPeopleContent.getLayoutParams();
            lp.bottomMargin = -(int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp14);
            cvPeopleContent.setLayoutParams(lp);
        }

        ConstraintLayout mPeopleLay = rlPeopleHead.findViewById(R.id.people_lay);//头像name整理部分的容器
        //分隔符圆点
        ImageView mImgDian = rlPeopleHead.findViewById(R.id.img_dian);
        CircleImageView mHeadIcon = rlPeopleHead.findViewById(R.id.head_icon);
        TextView mAuthorTv = rlPeopleHead.findViewById(R.id.author_tv);
        TextView mTimeTv = rlPeopleHead.findViewById(R.id.time_tv);//时间
        TextView mPeopleLabel = rlPeopleHead.findViewById(R.id.desc_tv);
        ImageView mImgAvatarFrame = rlPeopleHead.findViewById(R.id.imgavatarframe);
        ImageView mImgDianPublish = rlPeopleHead.findViewById(R.id.img_dian_publish);//分隔符圆点
        TextView mTvPublishStatus = rlPeopleHead.findViewById(R.id.tv_publish_status);//发布状态
        RoundImageView ivVip = rlPeopleHead.findViewById(R.id.ivvip);
        ImageLoader.getInstance().loadImageWithResPlaceholder(mImgAvatarFrame, masterBean.getHonoraryIcon(), -1);

        // The badge shows only when an auth icon URL is present.
        if (TextUtils.isEmpty(masterBean.getAuthIcon())) {
            ivVip.setVisibility(View.GONE);
        } else {
            ivVip.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageCrossFade(ivVip, masterBean.getAuthIcon(), 0);
        }

        // The default avatar used while loading or on failure depends on isMaterUser.
        ImageLoader.getInstance().loadImageCrossFade(mHeadIcon, masterBean.getRmhHeadUrl(),
                masterBean.isMaterUser() ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head);
        mAuthorTv.setText(masterBean.getRmhName());
        mAuthorTv.getPaint().setFakeBoldText(true);
        String rmhDec = masterBean.getRmhDesc();
        if (!TextUtils.isEmpty(rmhDec)) {
            // A description starting with a newline has every newline removed, not only the first;
            // a description whose first newline comes later keeps them all.
            if (rmhDec.indexOf("\n") == 0) {
                rmhDec = rmhDec.replace("\n", "");
            }
            mPeopleLabel.setText(rmhDec);
        } else {
            mPeopleLabel.setText("");
        }

        // Same time rule as bindBottomInfo: a colon picks the formatter, and a result containing
        // "-" is blanked unless showPublishData is set.
        String publishTime = "";
        if (!TextUtils.isEmpty(contentBean.getPublishTime())) {
            if (!contentBean.getPublishTime().contains(":")) {
                publishTime = TimeUtils.formatFriendlyTime(contentBean.getPublishTime());
            } else {
                publishTime = TimeUtils.formatTime(contentBean.getPublishTime());
            }
            if (publishTime.contains("-")) {
                if (!contentBean.showPublishData) {
                    publishTime = "";
                }
            }
        }

        if (!TextUtils.isEmpty(publishTime)) {
            mTimeTv.setText(publishTime);
        } else {
            mTimeTv.setText("");
        }
        // In edit mode (Constants.isEdit with a checkbox present) a header click toggles the
        // card's checkbox; otherwise it opens the author's personal centre, except when already on
        // either personal page.
        mPeopleLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (peopleCheckBox != null && Constants.isEdit) {
                    boolean checked = peopleCheckBox.isChecked();
                    peopleCheckBox.setChecked(!checked);
                } else {
                    String fromPage = StringTools.orSpaceIfEmpty(contentBean.getFromPage());
                    if (!"mainPersonalPage".equals(fromPage) && !"customerPersonalPage".equals(fromPage)) {
                        ProcessUtils.jumpToPersonalCenterActivity(masterBean.getBanControl(),
                                masterBean.getCnMainControl(), masterBean.getUserId(), masterBean.getUserType(),
                                masterBean.getRmhId());
                    }
                }
            }
        });

        // On the main personal page the description and its dot give way to the publish status
        // with its own dot, and the card content is hidden for any status other than
        // HAVE_PUBLISHED.
        if (isPersonalPage(contentBean)) {
            mPeopleLabel.setVisibility(View.GONE);
            mImgDian.setVisibility(View.GONE);
            boolean isStatus = setContentStatusText(mTvPublishStatus, contentBean);
            if (isStatus) {
                mImgDianPublish.setVisibility(View.VISIBLE);
            } else {
                mImgDianPublish.setVisibility(View.GONE);
            }

            if (WorksPublishStatusType.HAVE_PUBLISHED != contentBean.getContentStatus()) {
                cvPeopleContent.setVisibility(View.GONE);
            }
        } else {
            // Elsewhere the dot separator appears only when both time and description are present,
            // and the status views are hidden.
            if (!TextUtils.isEmpty(publishTime) && !TextUtils.isEmpty(rmhDec)) {
                mImgDian.setVisibility(View.VISIBLE);
            } else {
                mImgDian.setVisibility(View.GONE);
            }
            mPeopleLabel.setVisibility(View.VISIBLE);
            mImgDianPublish.setVisibility(View.GONE);
            mTvPublishStatus.setVisibility(View.GONE);
        }

        LinearLayout llDescParent = rlPeopleHead.findViewById(R.id.llDescParent);
        ConstraintLayout.LayoutParams lpAuthor = (ConstraintLayout.LayoutParams) mAuthorTv.getLayoutParams();
        ConstraintLayout.LayoutParams lpDescParent = (ConstraintLayout.LayoutParams) llDescParent.getLayoutParams();
        boolean isNonprofit = false;
        // rmh userType "5" sets isNonprofit: avatar, frame and badge are hidden, the header stops
        // taking clicks, the follow button is switched off on the bean, and name and description
        // lose their left margin and their top and bottom constraints to the avatar.
        if (contentBean.getRmhInfo() != null && "5".equals(contentBean.getRmhInfo().getUserType())) {
            isNonprofit = true;
        }
        if (isNonprofit) {
            mPeopleLay.setEnabled(false);
            mHeadIcon.setVisibility(View.GONE);
            mImgAvatarFrame.setVisibility(View.GONE);
            ivVip.setVisibility(View.GONE);
            contentBean.setOpenFollowBt(false);

            lpAuthor.leftMargin = 0;
            lpAuthor.topToTop = ConstraintLayout.LayoutParams.UNSET;

            lpDescParent.leftMargin = 0;
            lpDescParent.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        } else {
            // Other users regain clicks, avatar and frame, and name and description are anchored
            // to head_icon again with rmrb_dp8 margins, undoing an earlier isNonprofit binding of
            // the same views.
            mPeopleLay.setEnabled(true);
            mHeadIcon.setVisibility(View.VISIBLE);
            mImgAvatarFrame.setVisibility(View.VISIBLE);
            lpAuthor.topToTop = R.id.head_icon;
            lpAuthor.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp8);

            lpDescParent.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp8);
            lpDescParent.bottomToBottom = R.id.head_icon;
        }
    }

    /**
     * Collects the distinct rmh infos of a content list in order of first appearance, unique by
     * rmhId and capped at 20. Below API 24, where streams are unavailable, the loop version runs
     * instead.
     */
    public static List<PeopleMasterBean> collectMasters(List<ContentBean> contentBeanList) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? collectMastersLegacy(contentBeanList)
                : contentBeanList.stream()
                        .filter(ContentCardUtils::hasRmhInfo)
                        .map(ContentCardUtils::extractMaster)
                        .filter(newMasterIdSet()::add)
                        .limit(20)
                        .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Loop form of collectMasters: null contents and contents without rmh info are skipped, the
     * first master per rmhId is kept, and the loop stops once 20 are collected.
     */
    private static List<PeopleMasterBean> collectMastersLegacy(List<ContentBean> contentBeanList) {
        List<PeopleMasterBean> result = new ArrayList<>();
        TreeSet<String> uniMastersBean = new TreeSet<>();
        for (ContentBean contentBean : contentBeanList) {
            if (contentBean == null || contentBean.getRmhInfo() == null)
                continue;
            PeopleMasterBean rmhInfo = contentBean.getRmhInfo();
            if (uniMastersBean.add(rmhInfo.getRmhId())) {
                result.add(rmhInfo);
                if (result.size() == 20) {
                    break;
                }
            }
        }
        return result;
    }

    private static boolean hasRmhInfo(ContentBean contentBean) {
        return contentBean != null && contentBean.getRmhInfo() != null;
    }

    private static PeopleMasterBean extractMaster(ContentBean contentBean) {
        return contentBean.getRmhInfo();
    }

    /**
     * In collectMasters the reference newMasterIdSet()::add evaluates newMasterIdSet() once, so a
     * single set filters the whole stream and add returns false for an rmhId already seen. Because
     * limit follows that filter, 20 distinct masters are kept; ids a, a, b give [a, b].
     */
    private static TreeSet<PeopleMasterBean> newMasterIdSet() {
        return new TreeSet<>(Comparator.comparing(PeopleMasterBean::getRmhId));
    }

    /**
     * Same scheme as collectMasters, but for comments unique by commentId, at most 20.
     */
    public static List<CommentItem> collectComments(List<ContentBean> contentBeanList) {
        // The stream path mirrors collectMasters with newCommentIdSet; below API 24 the loop
        // version runs.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? collectCommentsLegacy(contentBeanList)
                : contentBeanList.stream()
                        .filter(ContentCardUtils::hasCommentInfo)
                        .map(ContentCardUtils::extractComment)
                        .filter(newCommentIdSet()::add)
                        .limit(20)
                        .collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Keeps the first comment per commentId, skipping null contents and contents without comment
     * info, and stops after 20.
     */
    private static List<CommentItem> collectCommentsLegacy(List<ContentBean> contentBeanList) {
        List<CommentItem> result = new ArrayList<>();
        TreeSet<String> uniCommentsBean = new TreeSet<>();
        for (ContentBean contentBean : contentBeanList) {
            if (contentBean == null || contentBean.getCommentInfo() == null)
                continue;
            CommentItem commentInfo = contentBean.getCommentInfo();
            if (uniCommentsBean.add(commentInfo.getCommentId())) {
                result.add(commentInfo);
                if (result.size() == 20) {
                    break;
                }
            }
        }
        return result;
    }

    private static boolean hasCommentInfo(ContentBean contentBean) {
        return contentBean != null && contentBean.getCommentInfo() != null;
    }

    private static CommentItem extractComment(ContentBean contentBean) {
        return contentBean.getCommentInfo();
    }

    private static TreeSet<CommentItem> newCommentIdSet() {
        return new TreeSet<>(Comparator.comparing(CommentItem::getCommentId));
    }

    /**
     * Passes a follow change to every layout manager together with its own content bean; creatorId
     * and is_follow come from the event, is_follow defaulting to false.
     */
    public static void onUserFollowChanged(EventMessage eventMessage, List<ItemLayoutManager> layoutManagerList) {
        String masterId = eventMessage.getStringExtra("creatorId");
        boolean isFollow = eventMessage.getBooleanExtra("is_follow", false);
        for (ItemLayoutManager layoutManager : layoutManagerList) {
            layoutManager.updateUserFollow(layoutManager.getContentBean(), masterId, isFollow);
        }
    }

    /**
     * Same fan-out as onUserFollowChanged, reporting a failed follow through updateUserFollowFail.
     */
    public static void onUserFollowFailed(EventMessage eventMessage, List<ItemLayoutManager> layoutManagerList) {
        String masterId = eventMessage.getStringExtra("creatorId");
        boolean isFollow = eventMessage.getBooleanExtra("is_follow", false);
        for (ItemLayoutManager layoutManager : layoutManagerList) {
            layoutManager.updateUserFollowFail(layoutManager.getContentBean(), masterId, isFollow);
        }
    }

    /**
     * CompSingleRow06 managers re-query live appointment status themselves, CompBigImage02
     * managers receive the event's content id, relation id and flag, and all other managers are
     * skipped.
     */
    public static void onAppointmentChanged(EventMessage eventMessage, List<ItemLayoutManager> layoutManagerList) {
        String contentId = eventMessage.getStringExtra("content_id");
        String relationId = eventMessage.getStringExtra("relation_id");
        boolean isAppointment = eventMessage.getBooleanExtra("is_appointment", false);
        for (ItemLayoutManager layoutManager : layoutManagerList) {
            if (layoutManager instanceof CompSingleRow06) {
                ((CompSingleRow06) layoutManager).requestLiveAppointmentStatus();
            } else if (layoutManager instanceof CompBigImage02) {
                ((CompBigImage02) layoutManager).updateAppointmentStatus(contentId, relationId, isAppointment);
            }
        }
    }

    /**
     * Pushes a new live pv to every manager; an empty manager list or a missing content_id or
     * live_pv ends the call first.
     */
    public static void onLivePvChanged(EventMessage eventMessage, List<ItemLayoutManager> layoutManagerList) {
        if (CollectionUtils.isEmpty(layoutManagerList))
            return;

        String contentId = eventMessage.getStringExtra("content_id");
        String livePv = eventMessage.getStringExtra("live_pv");
        if (StringUtils2.isEmpty(contentId) || StringUtils2.isEmpty(livePv)) {
            return;
        }
        for (ItemLayoutManager layoutManager : layoutManagerList) {
            layoutManager.updateCompLivePV(contentId, livePv);
        }
    }

    /**
     * Applies a like change until the first manager whose updateContentZan returns true; managers
     * after that match are not called. is_zan defaults to false.
     */
    public static void onContentZanChanged(EventMessage eventMessage, List<ItemLayoutManager> layoutManagerList) {
        String contentId = eventMessage.getStringExtra("content_id");
        String relId = eventMessage.getStringExtra("relId");
        String targetId = eventMessage.getStringExtra("targetId");
        boolean isZan = eventMessage.getBooleanExtra("is_zan", false);
        for (ItemLayoutManager layoutManager : layoutManagerList) {
            boolean match = layoutManager.updateContentZan(contentId, relId, targetId, isZan);
            if (match) {
                break;
            }
        }
    }

    /**
     * Queries appointment status for a content list and writes each result's subscribe flag into
     * the matching content. An empty list returns without a request. On a non-empty result the
     * adapter is refreshed and callback.success receives the list; a null or empty result skips
     * both.
     */
    public static void fetchAppointmentStatus(List<ContentBean> contentBeanList, RecyclerView.Adapter adapter, int posStart,
                                              BatchCallback<List<AppointmentStatusBean>> callback) {
        if (CommonUtils2.isEmpty(contentBeanList)) {
            return;
        }
        String parameter = new AppointmentStatusFetcher(new AppointmentStatusFetcher.AppointmentStatusListener() {
            @Override
            public void onStatusLoaded(List<AppointmentStatusBean> statusList) {
                if (statusList == null || statusList.isEmpty()) {
                    return;
                }
                statusList.stream().forEach(statusBean -> applyStatusToContents(contentBeanList, statusBean));
                if (adapter != null) {
                    // posStart 0 refreshes everything; otherwise contentBeanList.size() items from
                    // posStart are notified, so posStart 10 with 5 beans covers positions 10 to
                    // 14.
                    if (posStart == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyItemRangeChanged(posStart, contentBeanList.size());
                    }
                }
                if (callback != null) {
                    callback.success(statusList);
                }
            }

            @Override
            public void onError(String error) {
                if (callback != null)
                    callback.error(error);
            }

            // Only the first content matching a status is updated; a duplicate later in the list
            // keeps its old flag.
            private void applyStatusToContents(List contentBeans, AppointmentStatusBean statusBean) {
                contentBeans.stream()
                        .filter(bean -> isSameAppointment(statusBean, (ContentBean) bean))
                        .findFirst().ifPresent(bean -> setSubscribeStatus(statusBean, (ContentBean) bean));
            }

            // A match needs a non-empty objectId equal to the status liveId and a relId equal to
            // relationId; getRelId() must be non-null once the ids match.
            private boolean isSameAppointment(AppointmentStatusBean statusBean, ContentBean contentBean) {
                return !TextUtils.isEmpty(contentBean.getObjectId()) &&
                        contentBean.getObjectId().equals(statusBean.getLiveId()) &&
                        contentBean.getRelId().equals(statusBean.getRelationId());
            }

            private void setSubscribeStatus(AppointmentStatusBean statusBean, ContentBean contentBean) {
                contentBean.setSubscribe(statusBean.subscribe);
            }
        }).queryAppointmentStatus(contentBeanList);
        // callback.parameter receives the string that queryAppointmentStatus returned when the
        // request was issued.
        if (null != callback)
            callback.parameter(parameter);
    }

    /**
     * Fetches interaction counts. For each content with a non-empty objectId the first result with
     * the same contentId supplies comment, like, share and collect counts; unmatched contents keep
     * theirs. A null callback is allowed.
     */
    public static void fetchInteractData(List<ContentBean> contentBeanList, BatchCallback<List<InteractResponseDataBean>> callback) {
        String parameter = new InteractFetcher(new IInteractDataListener() {
            @Override
            public void onInteractDataSuccess(List<InteractResponseDataBean> interacts) {
                for (ContentBean contentBean : contentBeanList) {
                    String objectId = contentBean.getObjectId();
                    if (TextUtils.isEmpty(objectId))
                        continue;
                    for (InteractResponseDataBean interactDataBean : interacts) {
                        if (objectId.equals(interactDataBean.getContentId())) {
                            contentBean.setCommentNum(interactDataBean.getCommentNum());
                            contentBean.setLikeNum(interactDataBean.getLikeNum());
                            contentBean.setShareNum(interactDataBean.getShareNum());
                            contentBean.setCollectNum(interactDataBean.getCollectNum());
                            break;
                        }
                    }
                }
                if (null != callback)
                    callback.success(interacts);
            }

            @Override
            public void onInteractDataError(String errorString) {
                if (null != callback)
                    callback.error(errorString);
            }
        }).oneInteractData(contentBeanList);
        if (null != callback)
            callback.parameter(parameter);
    }

    /**
     * Fetches like counts for the comments carried by the contents; only contents with comment
     * info and a non-empty commentId are updated, from the first result with the same commentId.
     */
    public static void fetchCommentLikes(List<ContentBean> contentBeanList, BatchCallback<List<CommentItem>> callback) {
        String parameter = new InteractFetcher(new ICommonDyListener() {
            @Override
            public void onInteractDataSuccess(List<CommentItem> interacts) {
                for (ContentBean contentBean : contentBeanList) {
                    if (contentBean.getCommentInfo() != null) {
                        String commentId = contentBean.getCommentInfo().getCommentId();
                        if (TextUtils.isEmpty(commentId))
                            continue;
                        for (CommentItem commentDataBean : interacts) {
                            if (commentId.equals(commentDataBean.getCommentId())) {
                                contentBean.getCommentInfo().setLikeNum(commentDataBean.getLikeNum());
                                break;
                            }
                        }
                    }
                }
                if (null != callback)
                    callback.success(interacts);
            }

            @Override
            public void onInteractDataError(String errorString) {
                if (null != callback)
                    callback.error(errorString);
            }
        }).onBatchCommentLikes(contentBeanList);
        if (null != callback)
            callback.parameter(parameter);
    }

    /**
     * Requests level info for comment authors. Every comment whose fromUserId equals a result's
     * userId receives that level head and the whole LevelInfoBean, so several comments by one user
     * all update; a null result only skips the update and success is still reported.
     */
    public static void fetchCommentLevels(List<CommentItem> commentList, BatchCallback<List<LevelInfoBean>> callback) {
        String parameter = CommonNetUtils.getInstance().batchUserLevelInfor(commentList, new BaseObserver() {
            @Override
            protected void onSuccess(Object responseObject) {
                applyLevelInfo((List<LevelInfoBean>) responseObject);
            }

            // Special codes are reported like errors, passing the message to callback.error.
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (null != callback)
                    callback.error(message);
            }

            protected void applyLevelInfo(List<LevelInfoBean> levelInfoList) {
                if (levelInfoList != null) {
                    for (LevelInfoBean levelInfoBean : levelInfoList) {
                        String userId = levelInfoBean.getUserId();
                        for (CommentItem commentItem : commentList) {
                            String fromUserId = commentItem.getFromUserId();
                            if (!TextUtils.isEmpty(userId) && userId.equals(fromUserId)) {
                                commentItem.setLevelHead(levelInfoBean.getLevelHead());
                                commentItem.levelInfoBean = levelInfoBean;
                            }
                        }
                    }
                }
                if (null != callback)
                    callback.success(levelInfoList);
            }

            @Override
            protected void _onError(String exceptionstring) {
                if (null != callback)
                    callback.error(exceptionstring);
            }
        });
        if (null != callback)
            callback.parameter(parameter);
    }

    /**
     * Requests follow status for the given masters and stores each status on every content whose
     * rmh info has an rmhId equal to the result's creatorId; there is no early break, so repeated
     * authors are all updated.
     */
    public static void fetchFollowStatus(List<ContentBean> contentBeanList, List<PeopleMasterBean> masterBeanList,
                                         BatchCallback<List<MasterFollowsStatusBean>> callback) {
        String parameter = new FollowDataFetcher().sendBatchUserFollowInfor(masterBeanList, new FollowDataFetcher.GetBatchStatusListener() {
            @Override
            public void onSuccess(List<MasterFollowsStatusBean> followStatusBeanList) {
                if (followStatusBeanList != null) {
                    for (int i = 0; i < followStatusBeanList.size(); i++) {
                        for (ContentBean contentBean : contentBeanList) {
                            MasterFollowsStatusBean followStatusBean = followStatusBeanList.get(i);
                            PeopleMasterBean masterBean = contentBean.getRmhInfo();
                            if (masterBean != null && followStatusBean.getCreatorId().equals(masterBean.getRmhId())) {
                                masterBean.followStatus = followStatusBean.getStatus();
                            }
                        }
                    }
                }
                if (null != callback)
                    callback.success(followStatusBeanList);
            }

            @Override
            public void error(String msg) {
                if (null != callback)
                    callback.error(msg);
            }
        });
        if (null != callback)
            callback.parameter(parameter);
    }

    /**
     * Requests full info for the masters and replaces the rmh info of every content whose rmhId
     * matches a result with that PersonalInfoBean.
     */
    public static void fetchMasterInfo(List<ContentBean> contentBeanList,
                                       List<PeopleMasterBean> masterBeanList,
                                       BatchCallback<List<PersonalInfoBean>> callback) {
        String parameter = new MasterDataFetcher()
                .sendBatchMasterInfo(masterBeanList, new MasterDataFetcher.GetBatchStatusListener() {
            @Override
            public void onSuccess(List<PersonalInfoBean> masterInfoBeanList) {
                if (masterInfoBeanList != null) {
                    for (int i = 0; i < masterInfoBeanList.size(); i++) {
                        for (ContentBean contentBean : contentBeanList) {
                            PersonalInfoBean personalInfoBean = masterInfoBeanList.get(i);
                            PeopleMasterBean masterBean = contentBean.getRmhInfo();
                            if (masterBean != null && personalInfoBean.getRmhId().equals(masterBean.getRmhId())) {
                                // Before replacing, blank public fields are filled from their
                                // getters; cnIsAttention stores the getter's value converted to a
                                // string.
                                if (StringUtils2.isBlank(personalInfoBean.rmhDesc)) {
                                    personalInfoBean.rmhDesc = personalInfoBean.getRmhDesc();
                                }

                                if (StringUtils2.isBlank(personalInfoBean.rmhName)) {
                                    personalInfoBean.rmhName = personalInfoBean.getRmhName();
                                }

                                if (StringUtils2.isBlank(personalInfoBean.rmhHeadUrl)) {
                                    personalInfoBean.rmhHeadUrl = personalInfoBean.getRmhHeadUrl();
                                }

                                if (StringUtils2.isBlank(personalInfoBean.rmhId)) {
                                    personalInfoBean.rmhId = personalInfoBean.getRmhId();
                                }

                                if (StringUtils2.isBlank(personalInfoBean.cnMainControl)) {
                                    personalInfoBean.cnMainControl = personalInfoBean.getCnMainControl();
                                }

                                if (StringUtils2.isBlank(personalInfoBean.cnIsAttention)) {
                                    personalInfoBean.cnIsAttention = personalInfoBean.getCnIsAttention() + "";
                                }

                                // The same PersonalInfoBean instance is set on every matching
                                // content, so those contents share one object afterwards.
                                contentBean.setRmhInfo(personalInfoBean);
                            }
                        }

                    }
                }
                if (null != callback)
                    callback.success(masterInfoBeanList);
            }

            @Override
            public void error(String msg) {
                if (null != callback)
                    callback.error(msg);
            }
        });
        if (null != callback)
            callback.parameter(parameter);
    }

    /**
     * Subscribes to or cancels a live reservation by inverting the bean's current isSubscribe.
     * Tracking goes to the subscribe click when not yet subscribed, otherwise to the saved-live
     * button track on the saved page or to cancel-subscribe elsewhere. The bean's flag is not
     * changed here; outcomes only reach predictLiveCallback, which must be non-null, and failures
     * also show a toast.
     */
    public static void predictLiveSubscribe(boolean isMySavePage, ContentBean contentBean, CompBean compBean, PredictLiveCallback predictLiveCallback) {
        // 预约或取消预约
        final TrackContentBean trackBean = new TrackContentBean();
        trackBean.contentBeantoBean(contentBean, compBean);
        if (!contentBean.isSubscribe()) {
            CommonTrack.getInstance().subscribeClickTrack(trackBean);
        } else {
            if (isMySavePage) {
                GeneralTrack.getInstance().commonBtnClickTrack("mySavedLivePageUnSubscribe", trackBean.getPage_name(), trackBean.getPage_id());
            } else {
                CommonTrack.getInstance().cancelSubscribeClickTrack(trackBean);
            }
        }
        PreviewDataListener preViewDataListener = new PreviewDataListener() {
            @Override
            public void onPredictSuccess() {
                predictLiveCallback.requestSuccess();
            }

            @Override
            public void onCheckLiveSubscribeStatusSuccess(boolean predict) {
                // 不需要此回调
            }

            @Override
            public void onFailed(String error) {
                predictLiveCallback.onFailed(error);
                ToastUtils2.showToast(error);
            }
        };
        PreviewDataFetcher preViewDataFectcher = new PreviewDataFetcher(preViewDataListener);
        preViewDataFectcher.predictLive(contentBean.getObjectId(), !contentBean.isSubscribe(), contentBean.getRelId());
    }

    /**
     * Shows the replied label only for ask state 4; a null askInfo or any other state leaves it
     * INVISIBLE, keeping its space.
     */
    public static void bindAskReplied(TextView labelReply, AskItemBean askInfo) {
        if (askInfo == null) {
            labelReply.setVisibility(View.INVISIBLE);
        } else {
            labelReply.setVisibility(View.VISIBLE);
            if (askInfo.stateInfo == 4) { //已回复
                labelReply.setText(R.string.comp_message_status_replied);
                labelReply.setTextColor(ContextCompat.getColor(labelReply.getContext(), R.color.res_color_common_C11));
                labelReply.setBackgroundResource(R.drawable.shape_corner_message_1);
            } else {
                labelReply.setVisibility(View.INVISIBLE);
            }
        }

    }
    /**
     * Renders a view, attached or not, into a bitmap: it is measured with UNSPECIFIED specs at its
     * natural size, laid out at the origin and its drawing cache built. The returned bitmap is the
     * view's own drawing cache rather than a separate copy.
     */
    public static Bitmap captureViewBitmap(View view) {

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }
    /**
     * Wraps each slide show in a new ContentBean through slideShowToBean; a null or empty list
     * gives an empty list.
     */
    public static List<ContentBean> toContentBeans(List<SlideShows> slideShowsList) {
        List<ContentBean> beanList = new ArrayList<>();
        if (slideShowsList != null && slideShowsList.size() > 0) {
            for (SlideShows slideShows : slideShowsList) {
                ContentBean contentBean = new ContentBean();
                contentBean.slideShowToBean(slideShows);
                beanList.add(contentBean);
            }
        }
        return beanList;
    }
    /**
     * Turns content items into rows by view type: 102 for the Zh_Grid_Layout-03 style, 100 for
     * items with full-column images or a cover URL, 101 otherwise, and 103 as a divider after each
     * non-grid item except the one at the last index when showDivider is set. Three plain items
     * with covers give 100, 103, 100, 103, 100. casuallyItems must be non-null.
     */
    public static List<NewSlideShows> toSlideShows(List<ContentBean> casuallyItems, boolean showDivider) {

        List<NewSlideShows> newSlideShowsList = new ArrayList<>();
        for (int index = 0; index < casuallyItems.size(); index++) {
            ContentBean contentBean = casuallyItems.get(index);
            if ("Zh_Grid_Layout-03".equals(contentBean.getAppStyle())) {
                NewSlideShows newSlideShows = new NewSlideShows(102);
                newSlideShows.setContentBean(contentBean);
                newSlideShowsList.add(newSlideShows);
            } else {
                NewSlideShows newSlideShows;
                if ((contentBean.getFullColumnImgUrls() != null && contentBean.getFullColumnImgUrls().size() > 0)
                        || !TextUtils.isEmpty(contentBean.getCoverUrl())) {
                    newSlideShows = new NewSlideShows(100);
                } else {
                    newSlideShows = new NewSlideShows(101);
                }
                newSlideShows.setContentBean(contentBean);
                newSlideShowsList.add(newSlideShows);
                if (showDivider && index != casuallyItems.size() - 1) {
                    newSlideShowsList.add(new NewSlideShows(103));
                }
            }
        }
        return newSlideShowsList;
    }

    /**
     * Style codes treated as single-style components by isSingleStyleComp; numeric codes are
     * stored as strings, such as "9".
     */
    private static final List<String> compStyles;
    /**
     * Style codes checked by isColumnComp.
     */
    private static final List<String> columnCompStyles;

    static {
        compStyles = new ArrayList<>();
        compStyles.add(String.valueOf(9));
        compStyles.add(String.valueOf(10));
        compStyles.add("Zh_Single_Column-09");
        compStyles.add("Zh_Single_Row-06");
        compStyles.add("Zh_Single_Row-04");
        compStyles.add(String.valueOf(24));
        compStyles.add(String.valueOf(25));
        compStyles.add("CompLabel01");
        compStyles.add("CompBeSimilarMore");

        compStyles.add("Zh_Single_Column-12");

        compStyles.add("CompLine02");

        columnCompStyles = new ArrayList<>();
        columnCompStyles.add("Zh_Single_Column-10");
        columnCompStyles.add("Zh_Single_Column-11");
    }

    /**
     * Style codes that isNextCompInList looks for on the following component.
     */
    private static final List<String> nextCompStyles;
    static {
        nextCompStyles = new ArrayList<>();
        nextCompStyles.add("CompLine02");
    }

    /**
     * True when the component's style is in compStyles; a null component or style gives false.
     */
    public static boolean isSingleStyleComp(CompBean compBean) {
        if (compBean == null) {
            return false;
        }

        String preCompStyle = compBean.getCompStyle();
        return compStyles.contains(preCompStyle);
    }

    /**
     * Checks nextCompBean, not the current component: true only if it exists and its style is in
     * nextCompStyles.
     */
    public static boolean isNextCompInList(CompBean curBean) {
        if (curBean == null || curBean.nextCompBean == null) {
            return false;
        }

        String nextCompStyle = curBean.nextCompBean.getCompStyle();
        return nextCompStyles.contains(nextCompStyle);
    }

    /**
     * True when the style is one of the two column codes; a null component gives false.
     */
    public static boolean isColumnComp(CompBean compBean) {
        if (compBean == null) {
            return false;
        }

        String preCompStyle = compBean.getCompStyle();
        compBean.getCompType();
        return columnCompStyles.contains(preCompStyle);
    }

    /**
     * Predicts how many lines a text view shows at a given outer width, capped at its maxLines.
     * The compound paddings are subtracted first, so 300px with 12px on each side is laid out at
     * 276px. StaticLayout.Builder is used from API 23 and the constructor below that.
     */
    public static int calcLineCount(TextView tv, int width) {
        // 减去文本的内边距及右边距
        width = width - tv.getCompoundPaddingLeft() - tv.getCompoundPaddingRight();

        Layout layout;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layout = buildStaticLayout(tv, width);
        } else {
            layout = createStaticLayout(tv, width);
        }

        // 计算真实行数
        int lineCount = layout.getLineCount();
        // 最大行数
        int maxLines = tv.getMaxLines();

        // The smaller of laid-out lines and maxLines is returned: 5 lines with maxLines 3 give 3.
        // On the builder path setMaxLines has already capped the layout.
        if (maxLines > lineCount) {
            return lineCount;
        }
        return maxLines;
    }

    /**
     * Layout for API levels before 23, built from the view's text, paint, spacing, padding flag
     * and ellipsize mode, ellipsizing at the full width.
     */
    private static StaticLayout createStaticLayout(TextView tv, int width) {
        return new StaticLayout(
                tv.getText(),
                0,
                tv.getText().length(),
                tv.getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                tv.getLineSpacingMultiplier(),
                tv.getLineSpacingExtra(),
                tv.getIncludeFontPadding(),
                tv.getEllipsize(),
                width);
    }

    /**
     * Mirrors the TextView's settings: normal alignment, first-strong LTR direction, spacing with
     * the extra before the multiplier as Builder.setLineSpacing expects, font padding, break
     * strategy, hyphenation and maxLines, where -1 maps to Integer.MAX_VALUE for no limit.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private static StaticLayout buildStaticLayout(TextView tv, int width) {

        StaticLayout.Builder builder = StaticLayout.Builder
                .obtain(tv.getText(), 0, tv.getText().length(), tv.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(tv.getLineSpacingExtra(), tv.getLineSpacingMultiplier())
                .setIncludePad(tv.getIncludeFontPadding())
                .setBreakStrategy(tv.getBreakStrategy())
                .setHyphenationFrequency(tv.getHyphenationFrequency())
                .setMaxLines(tv.getMaxLines() == -1 ? Integer.MAX_VALUE : tv.getMaxLines());

        // Justification mode is only available from API 26, hence the nested check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setJustificationMode(tv.getJustificationMode());
        }

        // Ellipsizing is copied only when the view has an ellipsize mode and no key listener, that
        // is when it does not take key input.
        if (tv.getEllipsize() != null && tv.getKeyListener() == null) {
            builder.setEllipsize(tv.getEllipsize())
                    .setEllipsizedWidth(width);
        }

        return builder.build();
    }
}
