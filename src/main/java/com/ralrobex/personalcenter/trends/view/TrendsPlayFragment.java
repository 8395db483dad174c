/*
 * Shows a video post's cover image, sized by the video's orientation and topped with its duration,
 * and opens the video detail page when tapped. newInstance stores the post bean in the arguments;
 * initView binds the views, attaches the click listener and then calls loadData. loadData reads
 * the bean, takes the first video entry, picks the cover URL and orientation, then sizes the cover
 * and sets the duration. The click handler reads newsDetail, so taps do nothing if the arguments
 * were missing.
 */
package com.ralrobex.personalcenter.trends.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseLazyFragment;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.player.durationview.VideoDurationView;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * 动态视频封面，点击进入视频详情
 */
public class TrendsPlayFragment extends BaseLazyFragment {

    private ConstraintLayout playRootView;
    private ImageView playerView;
    private VideoDurationView durationView;

    private NewsDetailBean newsDetail;
    private String coverUrl;
    /**
     * Copied from the first video; layoutPlayer treats 1 as landscape and any other value as
     * portrait.
     */
    private int landScape;

    @Override
    protected int getLayout() {
        return R.layout.fragment_play_trends;
    }

    public static TrendsPlayFragment newInstance(NewsDetailBean newsDetail) {
        TrendsPlayFragment fragment = new TrendsPlayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content_detail_obj", newsDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        playRootView = ViewUtils.findView(view, R.id.trends_play_root_view);
        playerView = ViewUtils.findView(view, R.id.playerView);
        durationView = ViewUtils.findView(view, R.id.video_duration_view);
        bindPlayerClick();
        loadData();
    }

    private void bindPlayerClick() {
        playerView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // newsDetail is only set by loadData; if it stayed null the tap is ignored.
                if (newsDetail != null) {
                    VodDetailIntentBean bean = new VodDetailIntentBean();
                    bean.setPageId("dynamicDetailPage");
                    bean.setFrom("dynamicDetailPage");
                    bean.setContentId(newsDetail.getNewsId());
                    bean.setType(11);
                    // Relation type and id are copied only when the post carries relation info.
                    if (newsDetail.getReLInfo() != null) {
                        bean.setRelType(newsDetail.getReLInfo().getRelType());
                        bean.setContentRelId(newsDetail.getReLInfo().getRelId());
                    }
                    ProcessUtils.goVideoDetail(bean);
                }
            }
        });
    }

    private void loadData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        newsDetail = (NewsDetailBean) bundle.getSerializable("content_detail_obj");
        // Assumes the argument is present; a null or empty video list shows nothing.
        if (newsDetail.getVideoInfo() == null || newsDetail.getVideoInfo().isEmpty()) {
            return;
        }
        VideoInfo videoInfo = newsDetail.getVideoInfo().get(0);
        if (videoInfo == null) {
            return;
        }
        // The cover defaults to the first-frame image but is replaced by the first full-column
        // image URL when that list is not empty.
        coverUrl = newsDetail.getFirstFrameImageUri();
        if (newsDetail.getFullColumnImgUrls() != null && newsDetail.getFullColumnImgUrls().size() > 0) {
            coverUrl = newsDetail.getFullColumnImgUrls().get(0).url;
        }
        // Must be set before layoutPlayer, which reads the field instead of the passed video info.
        landScape = videoInfo.getVideoLandScape();
        layoutPlayer(videoInfo);
        setDuration(videoInfo);
    }

    private void setDuration(VideoInfo videoInfo) {
        String duration = videoInfo.getVideoDuration();
        long durationLong = 0;
        try {
            if (!StringUtils2.isEmpty(duration)) {
                durationLong = Long.parseLong(duration);
            }
        } catch (NumberFormatException e) {
            //ignore
        }
        // The parsed value is multiplied by 1000 before being passed on, e.g. "90" becomes 90000;
        // an empty or non-numeric string gives 0.
        durationView.setDuration(durationLong * 1000);
    }

    private void layoutPlayer(VideoInfo videoInfo) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) playerView.getLayoutParams();
        int max = ScreenUtil.getScreenWidth();
        float width, height;
        // With a 1080 px screen and a 96 px dimen, landscape is 984 wide and 553 high (16:9), and
        // portrait is 492 wide and 656 high (3:4).
        if (landScape == 1) {
            width = (max - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32));
            height = (width * 9) / 16f;
        } else {
            width = (max - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)) / 2f;
            height = (width * 4) / 3f;
        }
        // Casting truncates the fractional size rather than rounding it.
        lp.height = (int) height;
        lp.width = (int) width;
        playerView.setLayoutParams(lp);
        // The root view gets the same size as the cover so nothing extends past it.
        ViewGroup.LayoutParams layoutParams = playRootView.getLayoutParams();
        layoutParams.height = (int) height;
        layoutParams.width = (int) width;

        playRootView.setLayoutParams(layoutParams);
        playerView.setVisibility(View.VISIBLE);
        durationView.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().loadImageWithPlaceholder(playerView, coverUrl);
    }


    @Override
    protected String getLogTag() {
        return "TrendsPlayFragment";
    }

    /**
     * Left empty because all loading already happens in initView.
     */
    @Override
    protected void lazyLoadData() {

    }
}
