/*
 * Handles a tap on the "help" button of a news group. It reads the current count from the digits
 * shown in the layout's TextViews, adds one and stores the new value as the first item's likes
 * count. When a network is available, it disables the button for 3 seconds, redraws the count and
 * sends the help request with the first item's id and type.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.base.App;
import com.gartefen.entry.NewsGroup;
import com.gartefen.http.NetTask3;
import com.gartefen.pdframework.util.CommonUtils;

public class HelpBtnClickListener implements View.OnClickListener {


    private Context context;
    private LinearLayout layout;
    private NewsGroup newsGroup;
    private OnPreClickListener onPreClickListener;
    public HelpBtnClickListener(LinearLayout layout,Context context,NewsGroup newsGroup,OnPreClickListener onPreClickListener ){
        this.layout =layout;
        this.context = context;
        this.newsGroup = newsGroup;
        this.onPreClickListener = onPreClickListener;
    }
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        if (onPreClickListener != null) {
            onPreClickListener.onPreClick(v);
        }
        // Every child of layout is cast to TextView and their texts are joined, so children "1",
        // "2", "0" read as 120 and become 121.
        int childCount = layout.getChildCount();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < childCount; ++i) {
            TextView tv = (TextView) layout.getChildAt(i);
            buffer.append(tv.getText().toString());
        }
        int allCount = 0;
        // When parsing fails, allCount keeps 0 and the likes count is left unchanged.
        try {
            allCount = Integer.parseInt(buffer.toString());
            allCount += 1;
            newsGroup.getGroup_data().get(0).setLikes_count("" + allCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline, only the in-memory likes count changes; there is no redraw and no request.
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            final View view = v;
            v.setEnabled(false);
            // The Handler is created on the click thread, so re-enabling runs there 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 3000);
            AdapterUtils.showDonateCountViewForClick(context, layout, Integer.toString(allCount));
            new NetTask3(context, NetTask3.TAG_HELP)
                    .execute(newsGroup.getGroup_data().get(0).getId(), newsGroup.getGroup_data().get(0).getType());
        }
    }

}
