/*
 * Loads the top channel list through ChannelDataUtils and passes it to the home pager adapter and
 * the slide navigation adapter. The constructor takes the pager adapter and navigation view from
 * HomeAct. getData resolves the activity and requests the channels, and onSuccess casts the result
 * into channels and calls showView. The network-unavailable and failure callbacks are empty, so
 * both views keep whatever data they already had.
 */
package com.gartefen.activity.controller;

import com.gartefen.activity.act.HomeAct;
import com.gartefen.activity.adapter.HomePagerAdapter;
import com.gartefen.activity.adapter.SlideNaviBaseAdapter;
import com.gartefen.activity.ui.HomeActivity;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.entry.Result;
import com.gartefen.entry.TopChannel;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.channel.ChannelDataUtils;

import java.util.List;

public class TopChannelController {
    private SlideNaviBaseAdapter naviAdapter;
    private SlideNavigationView navigationView;
    private HomePagerAdapter homePagerAdapter;
    private List<TopChannel> channels;
    private HomeActivity context;
    private HomeAct act;

    public TopChannelController(HomeAct act) {
        this.act = act;
        this.homePagerAdapter = act.getHomePagerAdapter();
        this.navigationView = act.getNavigationView();
        naviAdapter = navigationView.getAdapter();
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The activity is fetched from the act on each getData call rather than in the
        // constructor.
        context = act.getContext();
        ChannelDataUtils.getInstance().getTopChannels(context, new NetCallBack() {
            @Override
            public void onNetworkUnavailable(int tag) {
            }

            @Override
            public void onSuccess(int tag, Object object, Result r) {
                channels = (List<TopChannel>) object;
                showView();
            }

            @Override
            public void onFailure(int tag, Throwable t, Result r) {
            }
        });
    }

    /**
     * 刷新显示界面
     */
    private void showView() {
        // Both adapters receive the same list instance from the most recent successful load.
        homePagerAdapter.notify(channels);
        naviAdapter.setDatas(channels);
    }
}
