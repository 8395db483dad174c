/*
 * Shows a mobile-data warning and a one-time gesture guide over a list video player, driven by
 * callbacks the player fires. bindPlayer stores the controller and registers a render-start
 * listener and an info listener. Each re-evaluates shouldShowMobileDataTip, pausing playback and
 * revealing the warning when it holds, and render start also evaluates shouldShowGuide. Tapping
 * the play-on-data text flips the static TileConfig.enabled flag, which every holder reads, so
 * later checks stop pausing. Touching or clicking the guide hides it and stops its animation.
 */
package com.ralrobex.module_player.adapter.tile;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.aliyun.player.bean.InfoBean;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.config.TileConfig;
import com.ralrobex.module_player.databinding.LayoutMobileDataTipBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.videoplayer.listener.FrameRenderListener;
import com.ralrobex.videoplayer.listener.InfoBeanCallback;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.NetworkUtils2;

public class MobileDataTipHolder extends BaseTile<NewsDetailBean, LayoutMobileDataTipBinding> {

    /**
     * Set only by bindPlayer; the play-on-data click dereferences it, so bindPlayer must have
     * succeeded before that text can be tapped.
     */
    private ListPlayerController playerBinding; // 播放器控制器引用

    @Override
    public void initView() {
        binding = LayoutMobileDataTipBinding.inflate(LayoutInflater.from(context), container, true);
    }


    public void bindClickListeners(NewsDetailBean rootView) {
        binding.netChangeContainer.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
            }
        });

        binding.guidedAnimationContainer.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
            }
        });
        // Returns false so the touch is not consumed and click handling still runs; the guide is
        // hidden on the first touch of any kind, not only a completed click.
        binding.guidedAnimationContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.guidedAnimationContainer.setVisibility(View.GONE);
                binding.guidedAnimation.cancelAnimation();
                return false;
            }
        });
        binding.trafficPlayText.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Static flag shared by every holder: once false, shouldShowMobileDataTip returns
                // false everywhere, so no player is paused for mobile data again.
                TileConfig.enabled = false;
                playerBinding.player.start();
                binding.netChangeContainer.setVisibility(View.GONE);
            }
        });
        // A click hides the guide and stops its animation, the same as the touch listener does.
        binding.guidedAnimationContainer.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                binding.guidedAnimationContainer.setVisibility(View.GONE);
                binding.guidedAnimation.cancelAnimation();
            }
        });
    }

    /**
     * 绑定控制器并处理视频渲染事件
     */
    public void bindPlayer(ListPlayerController controller) {
        // A missing controller or inner player leaves any earlier stored controller in place and
        // registers no listeners.
        if (controller == null || controller.player == null) return;

        this.playerBinding = controller; // 存储控制器引用

        // 设置视频渲染开始监听器
        controller.player.setFrameRenderListener(new FrameRenderListener() {
            @Override
            public void onRenderingStart() {
                // 检查是否需要显示流量播放提示
                if (shouldShowMobileDataTip()) {
                    controller.player.pause();
                    binding.netChangeContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.netChangeContainer.setVisibility(View.GONE);
                }

                // 检查是否需要显示引导动画
                if (shouldShowGuide()) {
                    binding.guidedAnimationContainer.setVisibility(View.VISIBLE);
                    binding.guidedAnimation.setAnimation("short_video_guided_animation.json");
                    binding.guidedAnimation.playAnimation();
                    // Clears the stored guide flag after starting the animation; shouldShowGuide
                    // reads the same store, so this decides what later render starts do.
                    AppConfigStore.setGuidedAnimationTag(false);
                } else {
                    binding.guidedAnimationContainer.setVisibility(View.GONE);
                }
            }
        });

        // 设置视频信息回调
        controller.player.setInfoBeanCallback(new InfoBeanCallback() {
            @Override
            public void onInfo(int code, InfoBean bean) {
                // 检查是否需要显示流量播放提示
                if (shouldShowMobileDataTip()) {
                    controller.player.pause();
                    binding.netChangeContainer.setVisibility(View.VISIBLE);
                } else {
                    binding.netChangeContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 清理Holder资源
     */
    @Override
    public void onDestroy() {
        if (context != null) context = null;
    }

    /**
     * 判断是否需要显示流量播放提示
     */
    public boolean shouldShowMobileDataTip() {
        String wifiPlayVideoSwitch = AppConfigStore.getWifiPlayVideoSwitch();
        boolean isWifi = NetworkUtils2.isWifiConnected(GlobalContext.getContext());
        boolean enabled = TileConfig.enabled;
        // All three must hold: switch "1", not on Wi-Fi and enabled true gives true. A null or any
        // other switch value gives false, since equals is called on the literal.
        return "1".equals(wifiPlayVideoSwitch)&& !isWifi && enabled;
    }

    /**
     * 判断是否需要显示引导动画
     */
    public boolean shouldShowGuide() {
        return AppConfigStore.isGuidedAnimationShown();
    }

    /**
     * 判断当前是否有提示在显示
     */
    public boolean isTipShowing() {
        // Computed from the same conditions, not from view visibility, so it can be true while
        // nothing is on screen, for example before bindPlayer.
        return shouldShowMobileDataTip() || shouldShowGuide();
    }
}
