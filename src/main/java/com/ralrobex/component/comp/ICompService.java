package com.ralrobex.component.comp;

import androidx.fragment.app.Fragment;

import com.calnolor.wheat.ability.service.ServiceApi;

/**
 * 我的模块对外服务
 */
public interface ICompService extends ServiceApi {

    // 主页
    Fragment createMainFragment(String title);

    // 关注
    Fragment createFollowFragment(String title);

    // 频道页
    Fragment createChannelFragment(String title);

    // 专栏页
    Fragment createColumnFragment(String title);

    // MI页面
    Fragment createMiFragment(
        String pageTitle, String mediaId, Integer status, String pageNavBackgroundImage,
        String pageTextColor, String pageNavMessageColorImage);

    // 通用页
    Fragment createCommonFragment(String title);

    //短视频页
    Fragment createShortVideoFragment(String pageId, int color);

    //直播频道页
    Fragment createLiveChannelFragment(boolean isLive, String level1ChannelId, String pageId,
        String pageTitle);

    // 默认页
    Fragment createDefaultFragment();
}
