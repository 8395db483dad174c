/*
 * Keeps aspect data for a news item's first video without inflating any view, since initView is
 * empty and the binding type is Object.
 */
package com.ralrobex.module_player.adapter.tile;

import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.utils.ScreenRatioHelper;
import com.ralrobex.toolset.ScreenUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;

public class VideoTile extends BaseTile<NewsDetailBean, Object> {

    /**
     * Copied from the first video's videoLandScape; it keeps its earlier value when the item or
     * its first video is null.
     */
    private int landScape;
    /**
     * Video height over width, for example 0.5625 for 1920x1080; screenRatio is screen height over
     * width, for example 2340/1080 ≈ 2.17. Both come from safeDivide.
     */
    private double ratio;
    private double screenRatio;

    @Override
    public void initView() {
    }

    public void updateVideoInfo(NewsDetailBean newsDetail) {
        if (newsDetail != null) {
            VideoInfo videoInfo = CollectionUtils.getItem(newsDetail.getVideoInfo(), 0);
            if (videoInfo != null) {
                int width = videoInfo.resolutionWidth;
                int height = videoInfo.resolutionHeight;
                landScape = videoInfo.videoLandScape;
                //宽高比 = height / width
                ratio = ScreenRatioHelper.safeDivide(height, width);
                float screenWidth = ScreenUtil.getScreenWidth();
                //屏幕宽高比 = 屏幕高度 / 屏幕宽度
                screenRatio = ScreenRatioHelper.safeDivide(ScreenUtil.getScreenHeight(), screenWidth);
            }
        }
    }

    public void attachPlayer(ListPlayerController controller) {
        if(controller != null && controller.player != null && controller.player.getTextureView() == null){
        }
    }

    @Override
    public void onDestroy() {
        if (context != null) {
            context = null;
        }
    }

}
