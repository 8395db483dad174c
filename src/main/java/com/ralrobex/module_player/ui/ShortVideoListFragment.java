package com.ralrobex.module_player.ui;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The short-video list of a live channel tab: the same full-screen list, opened by its own route with the
 * channel's parameters under "video_detail_params".
 */
@Route(path = "/listPlayer/ShortVideoListFragment")
public class ShortVideoListFragment extends ShortVideoFragment {
}
