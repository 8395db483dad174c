/*
 * Places a full-screen button just under a landscape video and, on tap, requests landscape
 * orientation. bindNewsDetail positions the button from the first video's declared resolution, and
 * attachPlayer moves it again from the sizes the player reports. attachPlayer relies on
 * bindNewsDetail having stored a news item first. Both paths continue only for videoLandScape 1
 * and a frame wider than tall. adjustLayout then computes the container's top margin and makes the
 * button visible with its click handler.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.util.BarUtils;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutFullScreenButtonTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.videoplayer.listener.VideoSizeListener;

import java.util.List;

public class FullScreenButtonTile extends BaseTile<NewsDetailBean, LayoutFullScreenButtonTileBinding> {
    private final String tag = "FullScreenButtonTile";
    private NewsDetailBean newsDetail;
    /**
     * The value 5 selects a taller comment bar in the margin math and posts a live-data notice on
     * tap.
     */
    private int layoutType;
    private TileContainerManager listener;
    
    @Override
    public void initView() {
        binding = LayoutFullScreenButtonTileBinding.inflate(LayoutInflater.from(context), container, true);
    }
    
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
    
    public void bindNewsDetail(NewsDetailBean newsDetail) {
        if(newsDetail == null){
            return;
        }
        this.newsDetail = newsDetail;
        List<VideoInfo> videoInfoList = newsDetail.getVideoInfo();
        if (videoInfoList == null || videoInfoList.size() == 0) {
            return;
        }
        VideoInfo videoInfo = videoInfoList.get(0);
        if (videoInfo == null) {
            return;
        }
        // Together with the next check, only videoLandScape 1 continues; 2 and any other value
        // return without touching the layout.
        if (1 != videoInfo.videoLandScape && 2 != videoInfo.videoLandScape) {
            return;
        }
        if (2 == videoInfo.videoLandScape) {
            return;
        }
        // Portrait or square resolutions leave the button as it was.
        if (videoInfo.resolutionWidth > videoInfo.resolutionHeight) {
            adjustLayout(videoInfo.resolutionWidth, videoInfo.resolutionHeight);
        }
    }
    
    public void attachPlayer(ListPlayerController controller) {
        if(controller == null || controller.player == null || controller.player.getTextureView() == null){
            return;
        }
        
        List<VideoInfo> videoInfoList = newsDetail.getVideoInfo();
        if (videoInfoList == null || videoInfoList.size() == 0) {
            return;
        }
        VideoInfo videoInfo = videoInfoList.get(0);
        if (videoInfo == null) {
            return;
        }
        if (1 != videoInfo.videoLandScape && 2 != videoInfo.videoLandScape) {
            return;
        }
        if (2 == videoInfo.videoLandScape) {
            return;
        }
        
        // The callback moves the button only for landscape sizes; any other size keeps the
        // position set by bindNewsDetail or by an earlier callback.
        controller.player.setVideoSizeListener(new VideoSizeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                if (width > height) {
                    adjustLayout(width, height);
                }
            }
        });
    }
    
    private void adjustLayout(int width, int height){
        // Height over width, for example 1080/1920 = 0.5625, times the screen width gives the
        // video's on-screen height when the video fills the screen width.
        double ratio = ToolsUtil.divNum(height, width);
        Logger.t(tag).d("videoInfo.resolutionHeight = " + height + ",videoInfo.resolutionWidth = " + width);
        double videoHeight = ScreenUtil.getScreenWidth() * (ratio);
        Logger.t(tag).d("videoHeight = " + videoHeight);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        int realHeight = ScreenUtil.getScreenHeight();
        Logger.t(tag).d("realHeight = " + realHeight);
        // Stays 0 when no activity is current or the navigation bar is hidden.
        int bottomNavHeight = 0;
        Activity activity = MyActivityManager.INSTANCE.getCurrentActivity();
        if(activity != null) {
            //底部虚拟按键高度
            boolean isNavVisible = BarUtils.isNavBarVisible(activity);
            if(isNavVisible){
                bottomNavHeight = ScreenUtil.getNavigationBarHeight(context);
            }
        }
        int dp16 = DimenUtil.dipToPxWithApp(16);
        int commentHeight = layoutType == 5 ?
                DimenUtil.dipToPxWithApp(56) : DimenUtil.dipToPxWithApp(42);
        // Half of the height left after the comment bar and the navigation bar; the margin treats
        // the video as centred in that area.
        int halfRealHeight = (realHeight - commentHeight - bottomNavHeight) / 2;
        int halfVideoHeight = (int)(videoHeight / 2);
        
        Logger.t(tag).d("halfRealHeight = " + halfRealHeight);
        Logger.t(tag).d("halfVideoHeight = " + halfVideoHeight);
        Logger.t(tag).d("dp16 = " + dp16);
        int h2 = halfRealHeight + halfVideoHeight;
        // Worked example: with a 2340px screen, a 126px comment bar (42dp at density 3), no
        // navigation bar, a 1080px screen width and a 1920x1080 video, halfRealHeight is 1107 and
        // videoHeight is 607.5, so halfVideoHeight is 303. h2 is then 1410, and adding 48px gives
        // a topMargin of 1458, which is 16dp below the video's bottom edge.
        int topMargin = h2 + dp16;
        Logger.t(tag).d("h1:" + topMargin);
        Logger.t(tag).d("h2:" + h2);
        Logger.t(tag).d("topMargin = " + topMargin);
        layoutParams.topMargin = topMargin;
        container.setLayoutParams(layoutParams);
        binding.rootView.setVisibility(View.VISIBLE);
        // Set again on every adjustment; the handler reads layoutType and the listener at tap
        // time, not when it is set.
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context == null) {
                    return;
                }
                // The notice is posted before the orientation request, and the cast requires the
                // tile's context to be an Activity.
                if (layoutType == 5) {
                    LiveDataBus.getInstance().getLiveData("short_video_switch_full").postValue("1");
                }
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (listener != null) {
                    // Sends 0 to the manager after landscape is requested; this is skipped when no
                    // manager is set.
                    listener.onPageChanged(0);
                }
            }
        });
    }
    
    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }
    public void setListener(TileContainerManager listener) {
        this.listener = listener;
    }

    /**
     * Nothing in this class hides the root view, so this stays true once adjustLayout has shown
     * it.
     */
    public boolean isVisible() {
        return binding.rootView.getVisibility() == View.VISIBLE;
    }
}
