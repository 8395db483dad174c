/*
 * Supplies the grid cells for the "other" channels, one text cell per entry in channelList, with
 * add, insert and remove calls that each refresh the grid. A cell can be blanked while it is
 * pending removal (setRemove, then remove), and when isVisible is false the last cell is blanked.
 * Each getView call also updates an optional title view to say whether any channels remain.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.TabGridView;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.List;

/**
 * Notes:频道选择，其它适配器
 */
public class OtherAdapter extends BaseAdapter {
    /**
     * When false, getView blanks the text of the last cell; setVisible does not refresh the grid
     * on its own.
     */
    boolean isVisible = true;
    public List<TopChannel> channelList;
    //要删除的position
    public int remove_position = -1;
    private Context context;
    //修改标题
    private TextView groupTitle2;
    private TabGridView tabGridView;

    public OtherAdapter(Context context, List<TopChannel> channelList) {
        this.context = context;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        return (channelList == null) ? 0 : channelList.size();
    }

    @Override
    public TopChannel getItem(int position) {

        // Returns null for an empty or null list; otherwise the position must be in range.
        return CheckUtils.isNoEmptyList(channelList) ? channelList.get(position) : null;

    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates the night or day layout according to the mode at that moment;
        // recycled cells keep the layout they were created with.
        if (convertView == null) {
            holder = new ViewHolder();
            if(StyleManager.getInstance().isNightMode()){
                convertView = LayoutInflater.from(context).inflate(R.layout.channel_item_night, null);
            }else{
                convertView = LayoutInflater.from(context).inflate(R.layout.channel_item, null);
            }
            holder.item_text = (TextView) convertView.findViewById(R.id.text_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        convertView.setEnabled(true);
        String channel = getItem(position).getName();
        holder.item_text.setText(channel);
        // Names of three or more characters get size 14 and shorter ones size 16, so a
        // four-character name gets 14 and a two-character name gets 16.
        if (channel.length() >= 3) {
            holder.item_text.setTextSize(14);
        } else {
            holder.item_text.setTextSize(16);
        }
        if (!isVisible && (position == -1 + channelList.size())) {
            holder.item_text.setText("");
        }
        if (remove_position == position) {
            holder.item_text.setText("");
        }
        // Runs on every cell bind so the title keeps step with the list size.
        changeTitleTip();
        return convertView;
    }

    public void setChannelList(List<TopChannel> channelList) {
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    public List<TopChannel> getChannnelList() {
        return channelList;
    }

    /**
     * 添加频道列表
     */
    public void addItem(TopChannel channel) {
        channelList.add(channel);
        notifyDataSetChanged();
    }

    /**
     * 添加频道列表的某个位置
     * @param position
     * @param channel
     */
    public void addPositionItem(int position, TopChannel channel) {
        channelList.add(position, channel);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        remove(remove_position);

    }

    public void remove(int position) {
        channelList.remove(position);
        // Resetting to -1 stops getView from blanking whichever cell next takes this position.
        remove_position = -1;
        notifyDataSetChanged();

    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    class ViewHolder {
        TextView item_text;
    }

    public void setTitleTip2(TextView groupTitle2) {
        this.groupTitle2 = groupTitle2;
    }

    /**
     * 变更title提示
     */
    public void changeTitleTip() {
        if (groupTitle2 != null) {
            // An empty list shows the "no channels" title string, and any other count shows the
            // normal one.
            if (getCount() <= 0) {
                groupTitle2.setText(R.string.select_channel_title2_no);
            } else {
                groupTitle2.setText(R.string.select_channel_title2);
            }
        }
    }

}
