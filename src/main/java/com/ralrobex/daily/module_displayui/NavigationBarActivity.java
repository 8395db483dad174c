/*
 * Lets the user arrange channels: the selected ones in a draggable four-column grid, and the rest
 * in a plain grid, both loaded from ChannelDaoHelper. Deleting a selected channel, tapping another
 * channel and ending a drag each move or reorder rows between the two adapters, then call save().
 * save() writes every channel with its myChannel flag and posts column_navigation_datachange on
 * LiveDataBus. Tapping a selected channel posts column_navigation_select with it, preceded by a
 * datachange when the edited flag is set, and closes the page. initView must run before initData,
 * which fills the adapters that initView creates.
 */
package com.ralrobex.daily.module_displayui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.gartefen.activity.adapter.ActNewChannelAdapter;
import com.gartefen.activity.adapter.CategoryAdapter;
import com.gartefen.activity.adapter.SpacesItemDecoration;
import com.gartefen.activity.utils.ItemTouchListener;
import com.gartefen.activity.utils.MyItemTouchHelperCallback;
import com.gartefen.activity.utils.OnItemClickListener2;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.entity.ChannelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道导航：我的频道（长按进入编辑：拖动排序、删除）和其他频道（点击添加），存入频道库；编辑后通知首页重新读取，
 * 点击频道则首页选中该频道并关闭本页。首页交来的更多频道（ProcessUtils.tempAddList）排在我的频道之后。
 */
@Route(path = "/display/main/NavigationBarActivity")
public class NavigationBarActivity extends BaseActivity implements OnItemClickListener2, ItemTouchListener,
        ActNewChannelAdapter.ChannelActionListener {
    /**
     * Adapter for the selected channels; onItemMove reorders its list in place, and save() writes
     * that list first.
     */
    private ActNewChannelAdapter myChannels;
    /**
     * Adapter for the other channels, shown in a GridView; tapping an item moves it into
     * myChannels.
     */
    private CategoryAdapter otherChannels;
    /** whether the channels were edited since the page opened */
    private boolean edited;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_editor;
    }

    @Override
    protected String getTag() {
        return "NavigationBarActivity";
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.displayui_channel_navigation);
        RecyclerView myList = findViewById(R.id.rv_my_channels);
        myList.setLayoutManager(new GridLayoutManager(this, 4));
        myList.addItemDecoration(new SpacesItemDecoration());
        // MyItemTouchHelperCallback gets this activity as its ItemTouchListener, whose onItemMove
        // and onDragEnd below handle the drag.
        myChannels = new ActNewChannelAdapter(this, new ItemTouchHelper(new MyItemTouchHelperCallback(this)), this);
        myChannels.setChannelActionListener(this);
        myList.setAdapter(myChannels);
        // The click lambda casts the tapped item to ChannelBean before moving it.
        otherChannels = new CategoryAdapter(this, (view, item) -> addChannel((ChannelBean) item));
        ((GridView) findViewById(R.id.gv_other_channels)).setAdapter(otherChannels);
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        ChannelDaoHelper channels = ChannelDaoHelper.getInstance(GlobalContext.getContext());
        List<ChannelBean> mine = channels.getSelectedChannels();
        List<ChannelBean> others = channels.getOtherChannels();
        // Each channel in the static tempAddList is appended to mine unless a channel with the
        // same id is already there, and is removed from others, so no channel shows in both grids.
        // For example, mine [A,B], others [C,D] and tempAddList [D] give mine [A,B,D] and others
        // [C].
        if (ProcessUtils.tempAddList != null) {
            for (ChannelBean added : ProcessUtils.tempAddList) {
                if (indexOf(mine, added) < 0) {
                    mine.add(added);
                }
                int other = indexOf(others, added);
                if (other >= 0) {
                    others.remove(other);
                }
            }
        }
        myChannels.setChannels(mine);
        otherChannels.setChannels(others);
    }

    /**
     * Matches by channel id, not by object identity, and returns the first match or -1. A row
     * whose id is null never matches.
     */
    private static int indexOf(List<ChannelBean> channels, ChannelBean channel) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getChannelId() != null && channels.get(i).getChannelId().equals(channel.getChannelId())) {
                return i;
            }
        }
        return -1;
    }

    /** A channel's delete button takes it to the other channels; a tap on a channel opens it on the news home. */
    @Override
    public void onItemClick(View view, Object item) {
        ChannelBean channel = (ChannelBean) item;
        // The delete button and the channel itself raise the same callback; the view id tells them
        // apart.
        if (view.getId() == R.id.iv_channel_delete) {
            myChannels.removeChannel(channel);
            otherChannels.addChannel(channel);
            // save posts datachange itself, so a delete reaches the home page at once.
            save();
        } else {
            if (edited) {
                // the news home reads the channels again and shows this one
                LiveDataBus.getInstance().getLiveData("column_navigation_datachange").postValue(channel);
            }
            // The select value is posted after any datachange value.
            LiveDataBus.getInstance().getLiveData("column_navigation_select").postValue(channel);
            // The page closes after any tap on a channel, whether or not it was edited.
            finish();
        }
    }

    private void addChannel(ChannelBean channel) {
        // The channel is removed before it is added, so it stays in exactly one adapter; then the
        // new split is saved.
        otherChannels.removeChannel(channel);
        myChannels.addChannel(channel);
        save();
    }

    /** A drag step: a channel that may not move keeps its place. */
    @Override
    public boolean onItemMove(int source, int target) {
        List<ChannelBean> channels = myChannels.getChannels();
        // Negative positions, such as -1, are refused, and so is a target whose getMovePermitted()
        // is 0. Returning false leaves the rows where they were.
        if (source < 0 || target < 0 || channels.get(target).getMovePermitted() == 0) {
            return false;
        }
        // Removing and then inserting at target moves one row and shifts the rows between. For
        // example, [A,B,C,D] moving 0 to 2 gives [B,C,A,D], matching notifyItemMoved(0, 2).
        channels.add(target, channels.remove(source));
        myChannels.notifyItemMoved(source, target);
        edited = true;
        return true;
    }

    /** The rows are bound again (a row's tag holds its position), then the order is saved. */
    @Override
    public void onDragEnd() {
        myChannels.notifyDataSetChanged();
        // edited stays true once it is set, so after the first move every later drag end saves.
        if (edited) {
            save();
        }
    }

    @Override
    public void onChannelsChanged() {
        // Marks the page as edited, so a later tap on a channel also posts datachange.
        edited = true;
    }

    @Override
    public void onEditFinished() {
    }

    /**
     * My channels in their order, then the others. A saved row replaces the row of its channel and
     * goes after the rows there are, so the store keeps this order.
     */
    private void save() {
        List<ChannelBean> all = new ArrayList<>();
        for (ChannelBean channel : myChannels.getChannels()) {
            // myChannel is rewritten on every row, "1" for selected and "0" for the rest, so a
            // channel moved between grids is stored with its new flag.
            channel.myChannel = "1";
            all.add(channel);
        }
        for (ChannelBean channel : otherChannels.getChannels()) {
            channel.myChannel = "0";
            all.add(channel);
        }
        ChannelDaoHelper.getInstance(GlobalContext.getContext()).saveChannels(all);
        // The posted value is null; it signals only that the store changed.
        LiveDataBus.getInstance().getLiveData("column_navigation_datachange").postValue(null);
    }
}
