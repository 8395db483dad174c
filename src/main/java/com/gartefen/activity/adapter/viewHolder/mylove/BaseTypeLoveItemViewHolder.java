/*
 * Fills one row of the liked-items list from a GroupData entry and wires two interactions: a help
 * button that raises the like count and sends a request, and a delete checkbox that shows only in
 * edit mode. The checkbox works with state held elsewhere. Ids marked for deletion go into
 * deleteItems through the adapter's add and remove calls, and the activity's select-all box,
 * delete button and counter are updated on each change. onBindViewHolder can run many times on one
 * holder, so each bind resets the texts, listeners, visibility and check state.
 */
package com.gartefen.activity.adapter.viewHolder.mylove;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.MyLoveAdapter;
import com.gartefen.activity.ui.MyLoveActivity;
import com.gartefen.activity.widget.HelpButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.http.NetTask3;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.ImageUtils;

import java.util.HashSet;

public class BaseTypeLoveItemViewHolder extends RecyclerView.ViewHolder {

    LinearLayout mylove_ll_item;
    CheckBox cb_delete;
    TextView mylove_tv_count1;
    TextView mylove_tv_detail;
    TextView mylove_tv_item_title;
    ImageView iv_content;
    HelpButton mylove_praise;
    ImageView mylove_love;

    public BaseTypeLoveItemViewHolder(View itemView) {
        super(itemView);
        cb_delete = (CheckBox) itemView.findViewById(R.id.cb_delete);
        mylove_tv_count1 = (TextView) itemView.findViewById(R.id.mylove_tv_count1);
        mylove_tv_detail = (TextView) itemView.findViewById(R.id.mylove_tv_detail);
        mylove_tv_item_title = (TextView) itemView.findViewById(R.id.mylove_tv_item_title);
        iv_content = (ImageView) itemView.findViewById(R.id.iv_content);
        mylove_praise = (HelpButton) itemView.findViewById(R.id.mylove_praise);
        mylove_love = (ImageView) itemView.findViewById(R.id.iv_help_love);

    }

    public void onBindViewHolder(final GroupData item, boolean isOnlyWifiForList,
                                 boolean isEditMode, final MyLoveAdapter adapter,
                                 final HashSet<String> deleteItems, final MyLoveActivity context) {

        mylove_tv_item_title.setText(item.getShort_title());

        // Only the first image in the list is loaded into the row.
        if (CheckUtils.isNoEmptyList(item.getImage())) {
            ImageUtils.loadBitmapOnlyWifi(item.getImage().get(0), iv_content, isOnlyWifiForList, R.drawable.pic_default_list_common);
        } else {
            ImageUtils.loadBitmapOnlyWifi("", iv_content, isOnlyWifiForList, R.drawable.pic_default_list_common);
        }

        mylove_tv_detail.setText(item.getHelp_state());

        // Status 2 and status 3 each show a fixed label in place of the like count. Any other
        // status shows likes_count as text.
        if (2 == item.getStatus_help()) {
            mylove_tv_count1.setText("募集成功");
        } else if (3 == item.getStatus_help()) {
            mylove_tv_count1.setText("募集反馈");
        } else {
            mylove_tv_count1.setText((item.getLikes_count()) + "");
        }
        //点赞状态
        try {
            mylove_praise.setStatus(item.getStatus_help(), mylove_love);
        } catch (Exception e) {
            //设置失败的时候 默认为点赞状态
            mylove_praise.setStatus(1, mylove_love);
        }


        // Only rows whose status is neither 2 nor 3 get a click handler. The else branch clears
        // the handler, so a recycled holder cannot keep one from a row with another status.
        if (!(2 == item.getStatus_help() || 3 == item.getStatus_help())) {
            mylove_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // The button is disabled at once and re-enabled after 3000 ms by a Handler on
                    // the current thread's looper. Taps within those three seconds send no extra
                    // requests.
                    v.setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mylove_praise.setEnabled(true);
                        }
                    }, 3000);

                    if (CommonUtils.isNetworkConnected(App.getInstance())) {
                        try {
                            // The count is raised locally before the request is sent: "5" becomes
                            // "6" both on screen and in the item. If the count does not parse, the
                            // update is skipped but the request below is still sent.
                            int count = Integer.parseInt(item.getLikes_count()) + 1;
                            mylove_tv_count1.setText(count + "");
                            item.setLikes_count(count + "");
                        } catch (Exception e) {

                        }

                        NetTask3 netTask = new NetTask3(null, NetTask3.TAG_HELP);
                        netTask.execute(item.getId(), item.getType());

                        adapter.callBack(1);
                    }

                    // The click statistic is recorded whether or not the network was connected.
                    StatisticUtils.setClickDb("MY_HELP_MYHELP_BTN", StatisticsConstants.getPublicParams());
                }
            });
        } else {
            mylove_praise.setOnClickListener(null);
        }


        if (isEditMode) {
            cb_delete.setVisibility(View.VISIBLE);
        } else {
            cb_delete.setVisibility(View.GONE);
        }


        final String id = item.getId();
        // The old listener is removed before the check state is restored. Otherwise setChecked
        // would fire it and add or remove this row's id from the selection as if the user had
        // tapped.
        cb_delete.setOnCheckedChangeListener(null);
        if (deleteItems.contains(id)) {
            cb_delete.setChecked(true);
        } else {
            cb_delete.setChecked(false);
        }

        // The total is read once per bind, so the select-all check compares against the count at
        // bind time.
        final int loveNum = adapter.getLoveCount();
        cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The size checks read deleteItems after the adapter call, so they depend on that
                // call changing this same set. Checking the last of 4 items makes the size 4 and
                // ticks select-all, while any uncheck clears select-all.
                if (checked) {
                    adapter.addDeteleItem(id);

                    // 如果全部选中
                    if (deleteItems.size() == loveNum) {
                        context.getCb_selectall().setChecked(true);
                    }
                } else {
                    adapter.removeDeleteItem(id);
                    context.getCb_selectall().setChecked(false);
                }

                // 判断删除文本框是否可以点击
                if (deleteItems.size() == 0) {
                    context.getRl_delete().setEnabled(false);
                } else {
                    context.getRl_delete().setEnabled(true);
                }

                // The delete button is enabled only while at least one id is selected, and the
                // counter shows the size in brackets, for example "(3)".
                context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
            }
        });
    }


    /**
     * The night or day layout is chosen once, here. Changing the style later does not change the
     * layout of an existing holder.
     */
    public static BaseTypeLoveItemViewHolder newInstance(Context context) {
        BaseTypeLoveItemViewHolder holder;
        View view;
        if (StyleManager.getInstance().isNightMode()) {
            //夜间
            view = LayoutInflater.from(context).inflate(R.layout.mylove_item_night, null);

        } else {
            //白天
            view = LayoutInflater.from(context).inflate(R.layout.mylove_item, null);
        }
        holder = new BaseTypeLoveItemViewHolder(view);
        return holder;
    }
}
