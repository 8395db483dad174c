/*
 * Feeds a drag-sortable grid of TopChannel tiles, building every tile from a fresh inflation in
 * the day or night layout on each getView call. Callers change the order through exchange, addItem
 * and remove. Each of these sets isListChanged so the screen can tell whether the user touched the
 * list, and setListChanged resets it. Blank placeholder tiles come from three pieces of shared
 * state: the drop index saved by exchange, the isVisible flag for the last tile, and
 * remove_position set by setRemove. In edit mode a delete icon passes taps to the
 * DeleteClickCallBack with the tile's position.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class DragAdapter extends BaseAdapter {
    /**
     * These view fields are overwritten on every getView call, so they only point at the views of
     * the tile built most recently.
     */
    private RelativeLayout layout;
    private TextView item_text;
    private TextView desc;
    private ImageView line;
    private ImageView delete;
    private Context context;
    /**
     * Public and returned by getChannnelList, so outside code reads and changes the same list the
     * grid draws; setListData swaps in the caller's list.
     */
    public List<TopChannel> channelList;
    /**
     * 是否可见
     */
    boolean isVisible = true;
    // 要删除的position
    public int remove_position = -1;
    /**
     * Toggled by setEditStatus, which redraws; a delete icon can appear only while this is true.
     */
    private boolean editStatus = false;

    /**
     * 是否移动到了下面的“更多频道”里
     */
    private boolean isItemShow = false;
    /**
     * Set by exchange and cleared by the getView call that draws holdPosition, so the drop slot is
     * blanked in one rendering pass only.
     */
    private boolean isChanged = false;
    /**
     * 是否改变过
     */
    private boolean isListChanged = false;


    public DragAdapter(Context context) {
        this.context = context;
        channelList = new ArrayList<TopChannel>();
    }

    public int getCount() {
        return channelList == null ? 0 : channelList.size();
    }

    public TopChannel getItem(int position) {
        // Indexes the list only when CheckUtils.isNoEmptyList reports entries; otherwise returns
        // null.
        if (CheckUtils.isNoEmptyList(channelList)) {
            return channelList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Drop index from the latest exchange; getView compares it with position to decide where the
     * placeholder goes.
     */
    private int holdPosition;

    /**
     * Always inflates a new view and ignores convertView, so nothing from a previous tile carries
     * over, at the cost of one inflation per call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemPosition = position;
        TopChannel channel = getItem(position);
        if (StyleManager.getInstance().isNightMode()) {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_top_item_night, null);
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_top_item, null);
        }
        layout = (RelativeLayout) convertView.findViewById(R.id.select_channel_item);
        item_text = (TextView) convertView.findViewById(R.id.text_item);
        desc = (TextView) convertView.findViewById(R.id.select_desc_item);
        line = (ImageView) convertView.findViewById(R.id.select_channel_line);
        delete = (ImageView) convertView.findViewById(R.id.select_del);
        // Two- and three-character names are stacked one character per line in the desc view, with
        // smaller text for three. A name "ab" becomes "a\nb" at 10sp, and "abc" becomes "a\nb\nc"
        // at 7sp. Any other length leaves desc with the layout's own text.
        String descText = channel.getName();
        int length = descText.length();
        if (length == 2) {
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            desc.setText(descText.substring(0, 1) + "\n" + descText.substring(1, 2));
        } else if (length == 3) {
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7);
            desc.setText(descText.substring(0, 1) + "\n" + descText.substring(1, 2) + "\n" + descText.substring(2, 3));
        }
        item_text.setText(channel.getAlias_name());
        if (StyleManager.getInstance().isNightMode()) {
            layout.setBackgroundResource(R.drawable.subscribe_item_bg_night);
        } else {
            layout.setBackgroundResource(R.drawable.subscribe_item_bg);
        }
        // Tiles with category id "3" are disabled and drawn with a muted text color and line; in
        // night mode their background is cleared, by day it is set to white.
        if ("3".equals(channel.getCategory_id())) {
            layout.setEnabled(false);
            if (StyleManager.getInstance().isNightMode()) {
                item_text.setTextColor(App.getInstance().getResources().getColor(R.color.night_find_success_color));
                desc.setTextColor(App.getInstance().getResources().getColor(R.color.night_find_success_color));
                line.setImageResource(R.color.night_find_success_color);
                layout.setBackgroundResource(0);
            } else {
                item_text.setTextColor(App.getInstance().getResources().getColor(R.color.home_gray));
                desc.setTextColor(App.getInstance().getResources().getColor(R.color.home_gray));
                line.setImageResource(R.drawable.custom_channel_top_wen_line);
                layout.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
            }
        }
        channel.getCategory_id();
        String type = channel.getCategory_type();
        // The delete icon shows only in edit mode and only for types classify, local or olympic.
        // INVISIBLE rather than GONE keeps the tile the same size. itemPosition is captured so the
        // listener reports the position this tile was built for.
        if (editStatus) {
            if ("classify".equals(type) || "local".equals(type) || "olympic".equals(type)) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        if (callBack != null) {
                            callBack.callBack(itemPosition);
                        }
                    }
                });
            } else {
                delete.setVisibility(View.INVISIBLE);
            }
        } else {
            delete.setVisibility(View.INVISIBLE);
        }

        /**拖动放下的位置显示为空白占位*/
        if (isChanged && (position == holdPosition) && !isItemShow) {
            item_text.setText("");
            layout.setSelected(true);
            layout.setEnabled(true);
            isChanged = false;
        }
        /**不可见时最后一项显示为空白占位*/
        if (!isVisible && (position == -1 + channelList.size())) {
            item_text.setText("");
            layout.setSelected(true);
            layout.setEnabled(true);
        }
        // The tile marked by setRemove keeps its frame but loses its label until remove() takes it
        // out.
        if (remove_position == position) {
            item_text.setText("");
        }
        return convertView;
    }

    /**
     * 添加频道列表
     */
    public void addItem(TopChannel channel) {
        channelList.add(channel);
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 拖动变更频道排序
     */
    public void exchange(int dragPostion, int dropPostion) {
        // Moves the dragged item by inserting a second reference at the drop slot and then
        // removing the original. Forward, list [A,B,C,D,E] with drag 1 and drop 3: add at 4 gives
        // [A,B,C,D,B,E], then remove(1) gives [A,C,D,B,E]. Backward, drag 3 and drop 1: add at 1
        // gives [A,D,B,C,D,E], then remove(4) gives [A,D,B,C,E]. The flags and the redraw run even
        // when a negative drop leaves the list unchanged.
        holdPosition = dropPostion;
        TopChannel dragItem = getItem(dragPostion);
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, dragItem);
            channelList.remove(dragPostion);
        } else {
            // A negative drop position leaves the list as it is.
            if (dropPostion >= 0) {
                channelList.add(dropPostion, dragItem);
                channelList.remove(dragPostion + 1);
            }
        }
        isChanged = true;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 获取频道列表
     */
    public List<TopChannel> getChannnelList() {
        return channelList;
    }

    /**
     * 设置删除的position
     */
    public void setRemove(int position) {
        // Only marks the tile and redraws; the item stays in the list until remove() is called.
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除频道列表
     */
    public void remove() {
        // Removes the index recorded by setRemove; without a prior setRemove that index is -1, and
        // List.remove throws IndexOutOfBoundsException.
        remove(remove_position);
    }

    /**
     * 删除频道列表
     */
    public void remove(int position) {
        // Clears remove_position whatever index is passed, so a pending placeholder from setRemove
        // is dropped too.
        channelList.remove(position);
        remove_position = -1;
        isListChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 设置频道列表
     */
    public void setListData(List<TopChannel> list) {
        // Leaves isListChanged alone, so loading data does not count as a user change.
        channelList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取是否可见
     */
    public boolean isVisible() {
        return isVisible;
    }

    /**
     * 显示隐藏列表
     */
    public void setVisible(boolean visible) {
        // No redraw here; the last-tile placeholder appears on the next getView pass.
        isVisible = visible;
    }

    public boolean isListChanged() {
        return isListChanged;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    public void setListChanged(boolean isListChanged) {
        this.isListChanged = isListChanged;
    }


    public boolean isEditStatus() {
        return editStatus;
    }

    public void setEditStatus(boolean editStatus) {
        this.editStatus = editStatus;
        notifyDataSetChanged();

    }

    private DeleteClickCallBack callBack;

    public void setCallBack(DeleteClickCallBack callBack) {
        this.callBack = callBack;
    }

    public DeleteClickCallBack getCallBack() {
        return callBack;
    }

    /**
     * Receives the adapter position of the tile whose delete icon was tapped.
     */
    public interface DeleteClickCallBack {
        public void callBack(int position);
    }


}
