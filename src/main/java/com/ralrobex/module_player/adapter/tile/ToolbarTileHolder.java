/*
 * Manages the top toolbar over a list video player: back and more/share buttons, a title, and
 * auto-hiding in full-screen mode. onPageSelected switches between two modes. Half-screen mode 1
 * hides the container and cancels any pending hide. Full-screen mode 0 shows the toolbar with 16dp
 * margins and a share icon when the news allows sharing. Play-state changes from the player show
 * the toolbar while playing and schedule a hide after four seconds when paused; hideHandler checks
 * mode, play state and orientation before hiding. Sharing uses a cached ShareBean and a dialog in
 * half-screen, and a landscape share tool with a video frame snapshot in full-screen.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutToolbarTileBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.track.TrackContentMapper;
import com.ralrobex.module_player.ui.track.listener.OnSelectListener;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.umeng.callback.ShareListener;
import com.ralrobex.umeng.share.ShareDialog;
import com.ralrobex.umeng.share.ShareLandTools;
import com.ralrobex.umeng.utils.ShareUtils;
import com.ralrobex.videoplayer.listener.PlayingToggleListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.DensityUtils;

/**
 * 工具栏区 Tile Holder，管理工具栏的显示和隐藏
 */
@NBSInstrumented
public class ToolbarTileHolder extends BaseTile<ListPlayerController, LayoutToolbarTileBinding> implements View.OnClickListener {
    private NewsDetailBean newsDetail;
    private OnSelectListener shareListener;
    private ListPlayerController player;
    /**
     * 1 is half-screen and 0 full-screen; onPageSelected, onClick and share branch on these two
     * values, and any other value takes neither branch.
     */
    private int displayMode = 1; // 默认为半屏模式
    private ShareBean shareBean;
    /**
     * Holds whether the player is playing, as reported by the toggle listener; hideHandler skips
     * hiding while it is true.
     */
    private boolean isFullscreen;
    private int pageType;

    /**
     * Delay in milliseconds before a queued hide message is handled.
     */
    private final int hideDelayMillis = 4 * 1000;

    private TileContainerManager callback;


    @Override
    public void initView() {
        binding = LayoutToolbarTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    @Override
    public void onBindComplete() {
        // Both buttons route to onClick, which tells them apart by view id.
        binding.backButton.setOnClickListener(this);
        binding.moreButton.setOnClickListener(this);
    }


    /**
     * 设置播放器并监听播放状态
     */
    public void setPlayer(ListPlayerController player) {
        this.player = player;
        if (player == null || player.player == null) return;

        player.player.setPlayingToggleListener(new PlayingToggleListener() {
            @Override
            public void onPlayingChanged(int position, boolean playing) {
                // Stored before the mode check, so hideHandler sees the latest play state even if
                // the mode changes later.
                isFullscreen = playing;

                if (displayMode == 0) {
                    if (playing) {
                        binding.rootView.setVisibility(View.VISIBLE);
                    } else {
                        // Only a pause queues the hide. For example, pausing at full screen in
                        // landscape hides the root after 4000ms unless play resumes first.
                        hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
                    }
                }
            }
        });
    }


    /**
     * 绑定视频数据并设置标题
     */
    public void bindNews(NewsDetailBean data) {
        newsDetail = data;
        shareBean = null;
        // data must not be null; the title is read from it directly.
        binding.titleText.setText(data.getNewsTitle());
    }

    /**
     * 设置页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /**
     * 页面切换回调，管理工具栏显示状态
     */
    @Override
    public void onPageSelected(int pageSelected) {
        super.onPageSelected(pageSelected);
        displayMode = pageSelected;

        // Leaving full screen removes a pending hide so it cannot fire later; entering full screen
        // starts the four-second countdown.
        if (displayMode == 1) {
            hideHandler.removeMessages(hideMessageWhat);
        } else if (displayMode == 0) {
            hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
        }

        if (pageSelected == 1) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMargins(0, DimenUtil.dipToPxWithApp(context.getResources().getDimension(R.dimen.rmrb_dp42)), 0, 0);
            container.setLayoutParams(layoutParams);
            container.setVisibility(View.GONE);
            binding.moreButton.setImageResource(R.mipmap.ic_more);
            binding.backButton.setVisibility(View.INVISIBLE);
            binding.titleText.setVisibility(View.GONE);
            updateMargins(false);
        } else if (pageSelected == 0) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            container.setLayoutParams(layoutParams);
            container.setVisibility(View.VISIBLE);

            // The share icon shows only when shareInfo exists and its shareOpen is "1"; otherwise
            // the button is removed from layout.
            if (isShareEnabled()) {
                binding.moreButton.setImageResource(R.mipmap.share_white);
                binding.moreButton.setVisibility(View.VISIBLE);
            } else {
                binding.moreButton.setVisibility(View.GONE);
            }
            binding.backButton.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.VISIBLE);
            updateMargins(true);
        }
    }

    /**
     * 统一方法：更新工具栏margin
     */
    private void updateMargins(boolean isFullscreen) {
        // Edits the container's current params in place and reapplies them: true gives 16dp left,
        // right and top margins, false sets all three to zero.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) container.getLayoutParams();
        if (isFullscreen) {
            layoutParams.leftMargin = DensityUtils.dp2px(16);
            layoutParams.rightMargin = DensityUtils.dp2px(16);
            layoutParams.topMargin = DensityUtils.dp2px(16);
        } else {
            layoutParams.leftMargin = DensityUtils.dp2px(0);
            layoutParams.rightMargin = DensityUtils.dp2px(0);
            layoutParams.topMargin = DensityUtils.dp2px(0);
        }
        container.setLayoutParams(layoutParams);
    }

    /**
     * 判断是否允许分享
     */
    private boolean isShareEnabled() {
        if (newsDetail == null) return false;

        if (newsDetail.getShareInfo() == null) return false;

        if (!"1".equals(newsDetail.getShareInfo().getShareOpen())) return false;

        return true;
    }

    /**
     * 清理Holder资源
     */
    @Override
    public void onDestroy() {
        if (context != null) context = null;
        if (hideHandler != null) {
            hideHandler.removeMessages(hideMessageWhat);
            hideHandler.sendEmptyMessageDelayed(hideMessageWhat, hideDelayMillis);
        }
    }

    /**
     * Any page type other than 5 counts as default.
     */
    public boolean isDefaultPage() {
        return pageType != 5;
    }

    @Override
    public void onClick(View v) {
        // Every exit path below calls the NBS exit and the Sensors click tracking, so each early
        // return repeats both calls.
        NBSActionInstrumentation.onClickEventEnter(v);
        int id = v.getId();
        if (id == R.id.ivBack) {
            if (context == null) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Assumes the holder's context is an Activity.
            Activity activity = (Activity) context;
            if (displayMode == 1) {
                activity.finish();
            } else if (displayMode == 0) {
                // Leaving full screen posts "3" on the short_video_switch_full bus channel, locks
                // portrait and reports page 1 to the container callback if one is set.
                LiveDataBus.getInstance().getLiveData("short_video_switch_full").postValue("3");
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPageChanged(1);
                }
            }
        } else if (id == R.id.ivMore) {
            // Rapid repeat taps on the more button are dropped by the throttle.
            if (ClickThrottle.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            share();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void share() {
        if (newsDetail == null) {
            return;
        }

        // Full screen builds fresh share data each time and uses the landscape tool; the dialog
        // path below reuses the cached bean.
        if (displayMode == 0) {
            shareWithPlayer();
            return;
        }

        // The built share data is cached for the dialog path; it is rebuilt after bindNews binds
        // another item.
        if (shareBean == null) {
            shareBean = new ShareBean();
            ShareUtils.fillShareFromNews(shareBean, newsDetail);
        }

        ShareDialog shareDialog = new ShareDialog(context, true);
        shareDialog.showShare(shareBean, new ShareListener() {
            @Override
            public void onComplete(String type, String label) {
                // Type "19" is the only result tracked, sent as a favorite category event with its
                // label.
                if ("19".equals(type)) {
                    if (newsDetail == null) {
                        return;
                    }
                    TrackContentBean trackContentBean = new TrackContentMapper.TrackContentBuilder().setNewsDetail(newsDetail).build();
                    CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, label);
                }
            }

            @Override
            public void onCancel(String type, String label) {
            }

            @Override
            public void onError(String type, String label) {
            }

            @Override
            public void onShareClick(String s, String s1) {
                // Passes the chosen channel to the listener set through setShareListener, if there
                // is one.
                if (shareListener != null) {
                    shareListener.onSelected(s);
                }
            }

            @Override
            public void onCommonClick(String s, String s1) {
            }
        });
    }


    /**
     * 设置回调接口
     */
    public void setCallback(TileContainerManager callback) {
        this.callback = callback;
    }


    public void setShareListener(OnSelectListener shareListener) {
        this.shareListener = shareListener;
    }

    private void shareWithPlayer() {
        if (newsDetail == null) {
            ToastUtils2.show(R.string.share_miss_data);
            return;
        }

        ShareBean shareBean = new ShareBean();
        ShareUtils.fillShareFromNews(shareBean, newsDetail);

        // 判断播放器及其渲染视图是否存在
        if (player != null && player.player != null && player.player.getTextureView() != null) {
            if (player.player != null) {
                Bitmap bitmap = player.player.getTextureView().getBitmap();
                ShareLandTools shareLandTools = new ShareLandTools(container.getContext(), bitmap);
                shareLandTools.show(shareBean, shareCallback, null);

                player.player.pause();
            } else {
                ShareLandTools shareLandTools = new ShareLandTools(container.getContext());
                shareLandTools.show(shareBean, shareCallback, null);
            }
        } else {
            // 否则执行常规分享
            ShareLandTools shareLandTools = new ShareLandTools(container.getContext());
            shareLandTools.show(shareBean, shareCallback, null);
        }
    }

    /**
     * Used only by the full-screen share; unlike the dialog listener, it also resumes playback
     * when the share is cancelled.
     */
    private ShareListener shareCallback = new ShareListener() {
        @Override
        public void onComplete(String type, String label) {
            if ("19".equals(type)) {
                if (newsDetail == null) {
                    return;
                }
                TrackContentBean trackContentBean = new TrackContentMapper.TrackContentBuilder().setNewsDetail(newsDetail).build();
                CommonTrack.getInstance().addFavoriteCategoryEventTrack(trackContentBean, label);
            }
        }

        // Resumes whenever the wrapper reports not playing and an inner player exists, so
        // cancelling a share started from a paused video also starts playback.
        @Override
        public void onCancel(String type, String label) {
            // 取消分享时处理播放器状态
            if (player != null && player.player != null && player.player.getPlayer() != null && !player.player.isPlaying()) {
                // 播放器存在且未播放时，开始播放
                player.player.getPlayer().start();
            }
        }

        @Override
        public void onError(String type, String label) {
        }

        @Override
        public void onShareClick(String s, String s1) {
        }

        @Override
        public void onCommonClick(String s, String s1) {

        }
    };

    private final int hideMessageWhat = 1;

    /**
     * Bound to the looper of the thread that constructs the holder; it consumes hideMessageWhat
     * and returns false for any other message.
     */
    Handler hideHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (hideMessageWhat == msg.what) {
                // Hides only in full-screen mode while not playing and not in portrait. For
                // example, mode 0, paused and landscape hides the root, while the same state in
                // portrait keeps it.
                if (displayMode == 0 && !isFullscreen) {
                    if (context == null) {
                        return true;
                    }
                    if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        return true;
                    }
                    binding.rootView.setVisibility(View.GONE);
                }
                return true;
            }
            return false;
        }
    });
}
