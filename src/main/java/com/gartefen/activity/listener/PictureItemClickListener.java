/*
 * Click handler for a picture item. It opens the group's details through DetailsDispatcher and
 * passes the picture's 1-based index as "start_position". The index is parsed once, in the
 * constructor.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.entry.GroupData;
import com.gartefen.utils.MLog;

import java.util.HashMap;

public class PictureItemClickListener implements View.OnClickListener {
    private Context context;
    private GroupData groupData;
    private int position;

    /**
     * An empty string, null or the literal "null" gives index 0. Any other non-numeric text makes
     * Integer.parseInt throw NumberFormatException here.
     */
    public PictureItemClickListener(Context context, GroupData groupData, String position) {
        this.context = context;
        this.groupData = groupData;
        if (TextUtils.isEmpty(position) || position.equals("null")) {
            this.position = 0;
        } else {
            this.position = Integer.parseInt(position);
        }
    }

    @Override
    public void onClick(View v) {
        // Records the click with the NBS instrumentation agent before handling it.
        NBSEventTrace.onClickEvent(v);
        onClickItem();
    }

    private void onClickItem() {
        HashMap<String, String> extension = new HashMap<>();
        MLog.i("onClickItem position=" + position);
        // Converts the stored 0-based index to 1-based text. For example, "3" gives 3, which is
        // sent as "4", and "null" gives "1".
        extension.put("start_position", "" + (position+1));
        DetailsDispatcher.doJump(context, groupData.getCategory_id(),
                groupData.getNews_link(),
                groupData.getType(),
                groupData.getShort_title(),
                extension);
    }

}
