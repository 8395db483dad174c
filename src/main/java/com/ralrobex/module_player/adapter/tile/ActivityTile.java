/*
 * Shows an entry bar below a video for the first activity and the series attached to a
 * NewsDetailBean. bindNews stores the bean and uses hasActivity and hasSerials to show or hide the
 * whole bar and each half, set a negative bottom margin on the container, stretch a lone half to
 * full screen width, and pick backgrounds. bindActivity and bindSerials fill in the titles and
 * attach click handlers. Tapping the activity opens its link as an H5 page, and tapping the series
 * reports the stored position to the registered listener. setTileContext must be called before
 * bindNews binds a bean that has either entry.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.response.ActivityInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.SerialsInfo;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutActivityTileBinding;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

@NBSInstrumented
public class ActivityTile extends BaseTile<NewsDetailBean, LayoutActivityTileBinding> {

    /**
     * Read by bindNews only when an entry exists: its intentBean type chooses the bottom margin,
     * so it must be set before such a bind.
     */
    private TileContainerManager tileContext;
    private NewsDetailBean newsDetail;
    public VodDetailIntentBean vodDetail;
    private OnPositionClickListener clickListener;
    /**
     * Passed unchanged to the click listener when the series half is tapped; it stays 0 until
     * setPosition is called.
     */
    private int position;
    @Override
    public void initView() {
        // The third argument true attaches the inflated layout directly to the tile container.
        binding = LayoutActivityTileBinding.inflate(LayoutInflater.from(context),container,true);
    }

    public void setTileContext(TileContainerManager tileContext) {
        this.tileContext = tileContext;
    }

    public void setVodDetail(VodDetailIntentBean vodDetail) {
        this.vodDetail = vodDetail;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 绑定活动和合集入口
     * @param newsDetailBean NewsDetailBean
     */
    public void bindNews(NewsDetailBean newsDetailBean) {
        // A null bean returns before anything changes, so the previous bean, visibility and
        // listeners stay as they were.
        if (newsDetailBean == null) {
            return;
        }
        this.newsDetail = newsDetailBean;
        // Either entry shows the bar. The container then gets a negative bottom margin that pulls
        // the next view up under it.
        if (hasActivity() || hasSerials()){ //如果有活动或者有视频合集
            binding.rootView.setVisibility(View.VISIBLE);
            // Intent type 5 uses -5dp and every other type uses -13dp. With no entry the margin is
            // left as it was.
            if (5 == tileContext.intentBean.getType()){//系列视频底部距活动和系列内容的margin
                DimenUtil.setBottomMargin(container, DimenUtil.dipToPxWithApp(-5));
            }else{
                DimenUtil.setBottomMargin(container,DimenUtil.dipToPxWithApp(-13));
            }
        }else{
            binding.rootView.setVisibility(View.GONE);
        }
        if (hasActivity()){//有活动
            binding.activityRoot.setVisibility(View.VISIBLE);
            bindActivity();
        }else{
            binding.activityRoot.setVisibility(View.GONE);
        }
        if (hasSerials()){//有视频合集
            binding.albumRoot.setVisibility(View.VISIBLE);
            bindSerials();
        }else{
            binding.albumRoot.setVisibility(View.GONE);
        }
        // With only one entry, that half is resized to the real screen width by 40dp. With both
        // entries, the layout sizes are kept.
        if (hasActivity() && !hasSerials()){//仅有活动无系列
            DimenUtil.setLayoutSize(binding.activityRoot, ScreenUtil.getRealWidth(),DimenUtil.dipToPxWithApp(40) );
        }
        if (!hasActivity() && hasSerials()){//无活动仅有系列
            DimenUtil.setLayoutSize(binding.albumRoot, ScreenUtil.getRealWidth(), DimenUtil.dipToPxWithApp(40));
        }
        // A single entry puts the translucent color on the root. With both entries the root turns
        // transparent and each half gets its own image. With neither entry no background changes,
        // because the root is GONE.
        if (hasActivity() && !hasSerials()){//仅有活动无系列
            binding.rootView.setBackground(ResUtils.getDrawable2(R.color.res_color_general_333333_40));
        }else if (!hasActivity() && hasSerials()){ //无活动仅有系列
            binding.rootView.setBackground(ResUtils.getDrawable2(R.color.res_color_general_333333_40));
        }else if (hasActivity() && hasSerials()){//有活动有视频合集
            binding.rootView.setBackground(ResUtils.getDrawable2(R.color.transparent));
            binding.activityRoot.setBackground(ResUtils.getDrawable2(R.mipmap.ic_short_video_entrance_activity_bg));
            binding.albumRoot.setBackground(ResUtils.getDrawable2(R.mipmap.ic_short_video_entrance_album_bg));
        }
    }

    private void bindActivity() {
        if (newsDetail == null) {//安全回调
            return;
        }
        List<ActivityInfo> activityInfoList = newsDetail.getActivityInfos();
        // Only the first activity is shown. hasActivity has already required it to be non-null, so
        // this guard covers only a direct call.
        ActivityInfo activityInfo = CollectionUtils.getElement(activityInfoList, 0);
        if (activityInfo == null) {//安全回调
            return;
        }
        String activityInfoTitle = activityInfo.getTitle();
        // The title is prefixed with "活动 | "; a null title is concatenated as the text "null".
        binding.activityTitle.setText("活动 | "+ activityInfoTitle);
        // The anonymous listener captures this activityInfo, so a tap opens the activity from the
        // most recent bind.
        binding.activityRoot.setOnClickListener(new View.OnClickListener() {//点击进入活动webview
            @Override
            public void onClick(View v) {
                //埋点
                NBSActionInstrumentation.onClickEventEnter(v);
                openActivityPage(activityInfo,v);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Wraps the activity URL in a ContentBean with link type "1" and hands it to
     * ProcessUtils.goToH5Page; the view argument is not used.
     */
    private static void openActivityPage(ActivityInfo activityInfo, View v) {
        ContentBean contentBean = new ContentBean();
        contentBean.setLinkType("1");
        contentBean.setLinkUrl(activityInfo.getLinkUrl());
        ProcessUtils.goToH5Page(contentBean);
    }

    private void bindSerials() {
        if (newsDetail == null) {//安全回调
            return;
        }
        SerialsInfo serialsInfo = newsDetail.getSerials();
        if (serialsInfo == null) {//安全回调
            return;
        }
        String albumTitle = serialsInfo.getSerialsName();
        binding.albumTitle.setText(" 合集 | "+ albumTitle);
        // A later bind replaces this listener, and the new one reads clickListener and position at
        // tap time.
        binding.albumRoot.setOnClickListener(this::onSerialsClick);
    }

    private void onSerialsClick(View v) {
        //埋点
        NBSActionInstrumentation.onClickEventEnter(v);
        // Without a listener, the tap is only recorded by the two instrumentation libraries.
        if (clickListener != null) {
            clickListener.onPositionClick(position);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * True only when the list is non-empty and its first element is non-null. For example, [null,
     * a] returns false even though a exists.
     */
    private boolean hasActivity() {
        if (newsDetail == null) {
            return false;
        }
        List<ActivityInfo> activityInfoList = newsDetail.getActivityInfos();
        if (!CollectionUtils.isEmpty(activityInfoList)){
            ActivityInfo activityInfo = activityInfoList.get(0);
            return activityInfo != null;
        }
        return false;
    }

    /**
     * True for any non-null serials object, even one whose name is empty.
     */
    private boolean hasSerials() {
        if (newsDetail == null) {
            return false;
        }
        SerialsInfo serialsInfo = newsDetail.getSerials();
        return serialsInfo != null;
    }

    @Override
    public void onDestroy() {
        // Only the context reference is cleared; the binding and listeners are kept.
        if (context != null) {
            context = null;
        }
    }

    /**
     * Receives the position given through setPosition when the series half is tapped.
     */
    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    public void setClickListener(OnPositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 是否显示
     * @return boolean
     */
    public boolean isVisible() {
        // Reflects the last bindNews call; before any bind it reflects the layout's default
        // visibility.
        return binding.rootView.getVisibility() == View.VISIBLE;
    }
}
