/*
 * Click handler for a "help" (like) button on a topic. It works only with network. It disables the
 * button for 3000 ms, raises the count shown in a TextView by one and stores the formatted result
 * in the GroupData. It then sends a NetTask3 TAG_HELP request with the item's id and type. Nothing
 * happens offline.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.http.NetTask3;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.utils.MLog;

public class TopicHelpButtonListener implements View.OnClickListener {

    private Context context;
    private GroupData data;
    private TextView count;


    public TopicHelpButtonListener(Context context, GroupData data, TextView count) {
        this.context = context;
        this.data = data;
        this.count = count;
    }

    @Override
    public void onClick(final View v) {
        NBSEventTrace.onClickEvent(v);
        if (CommonUtils.isNetworkConnected(App.getInstance())) {
            v.setEnabled(false);
            // The Handler is bound to the looper of the thread that handles the click, so
            // re-enabling runs on that same thread.
            final Handler handler = new Handler();
            // Keeps the button disabled for 3000 ms so that repeated taps cannot send more
            // requests in that time.
            handler.postDelayed(new Runnable() {
                public void run() {
                    v.setEnabled(true);
                }
            }, 3000);
            String num = "";
            // If the label is not a plain integer, parseInt throws. The exception is logged, and
            // the label and data stay unchanged, but the request below is still sent.
            try {
                num = count.getText().toString();
                if (CheckUtils.isNoEmptyStr(num)) {
                    // For example, "41" becomes "42", and an empty label becomes "1".
                    num = Integer.parseInt(count.getText().toString()) + 1 + "";
                } else {
                    num = "1";
                }
                //针对数字进行单位转换
                num = StringUtils.formatCommentCount(num);
                // The view and the data receive the same formatted text.
                count.setText(num);
                data.setLikes_count(num);
            } catch (Exception e) {
                MLog.printStackTrace(e);
            }
            // Sent even when the local count update failed.
            new NetTask3(context, NetTask3.TAG_HELP).execute(data.getId(), data.getType());
        }
    }
}
