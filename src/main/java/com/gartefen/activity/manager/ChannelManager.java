/*
 * Merges the channel list from the server with the saved copy, then replaces the stored table with
 * the result. resultGetChannel copies each saved entry's select flag and order onto the server
 * entry with the same id, moves entries with a positive target position to that position,
 * renumbers order from 0 and saves. getViewType maps a short name to a view-type code.
 */
package com.gartefen.activity.manager;

import android.content.Context;

import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.ChannelEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChannelManager {


    Context context;


    public ChannelManager(Context context) {
        this.context = context;
    }


    /**
     * msg must be a List<ChannelEntity>; that list is reordered in place and is what gets saved.
     */
    public void resultGetChannel(Object msg) {
        long start = System.currentTimeMillis();
        List<ChannelEntity> goChangeEntitys = new ArrayList<>();
        List<ChannelEntity> channelEntitys = (List<ChannelEntity>) msg;
        List<ChannelEntity> locaChannelEntitys = DbHelper.getInstance().searchAll(ChannelEntity.class);

        for (int i = 0; i < channelEntitys.size(); i++) {


            ChannelEntity et1 = channelEntitys.get(i);

            et1.setOrder(i);
            boolean isLocalhave = false;


            if (locaChannelEntitys != null && locaChannelEntitys.size() != 0) {

                for (int j = 0; j < locaChannelEntitys.size(); j++) {
                    ChannelEntity et2 = locaChannelEntitys.get(j);

                    if (et1.getId().equals(et2.getId())) {
                        et1.setIsSelect(et2.getIsSelect());
                        // The saved order becomes localOrder, the target index used for
                        // reinsertion below.
                        et1.setLocalOrder(et2.getOrder());
                        isLocalhave = true;
                    }
                }
            }


            // 类型4且本地没有记录时 使用服务器给的顺序
            if (et1.getType().equals("4") && !isLocalhave) {
                et1.setLocalOrder(et1.getOrder());
            }


            if (et1.getType().equals("1")) {
                // 直接默认首页
                et1.setLocalOrder(et1.getOrder());
            }

            // An entry whose target is index 0 is not moved and keeps its server position.
            if (et1.getLocalOrder() > 0) {
                goChangeEntitys.add(et1);
            }


            // Types 1, 2 and 4 are always selected, overriding any saved flag.
            if (et1.getType().equals("2") || et1.getType().equals("4") || et1.getType().equals("1")) {
                et1.setIsSelect(1);
            }


        }

        // Targets are inserted lowest first, so a later, higher insert does not shift an entry
        // already placed.
        Collections.sort(goChangeEntitys, new Comparator<ChannelEntity>() {
            @Override
            public int compare(ChannelEntity lhs, ChannelEntity rhs) {
                return lhs.getLocalOrder() - rhs.getLocalOrder();
            }
        });


        // All are removed before any insert, so no entity ends up in the list twice and later
        // removals do not shift entities that were already placed.
        for (ChannelEntity channelEntity : goChangeEntitys) {
            channelEntitys.remove(channelEntity);
        }

        for (ChannelEntity channelEntity : goChangeEntitys) {
            // Example: server [A,B,C,D] with D saved at 1 becomes [A,B,C] after removal, then
            // [A,D,B,C]; a target of 9 with 3 entries left is clamped to 3, the end.
            if (channelEntity.getLocalOrder() > channelEntitys.size()) {
                channelEntity.setLocalOrder(channelEntitys.size());
            }

            channelEntitys.add(channelEntity.getLocalOrder(), channelEntity);
        }


        for (int i = 0; i < channelEntitys.size(); i++) {
            ChannelEntity et1 = channelEntitys.get(i);
            et1.setOrder(i);
        }


        DbHelper.getInstance().deleteAll(ChannelEntity.class);
        DbHelper.getInstance().save(channelEntitys);
        long end = System.currentTimeMillis();
        Constants.print("ChannelManager", "用时", "" + (end - start));
    }


    /**
     * Short names 报, 帮, 图, 听, 问 map to 7, 3, 4, 2 and 8; any other name gives 5. shortName must
     * not be null.
     */
    public static int getViewType(ChannelEntity channelItem) {
        return channelItem.getShortName().equals("报") ? 7 : channelItem.getShortName().equals("帮") ? 3 : channelItem.getShortName().equals("图") ? 4 : channelItem.getShortName().equals("听") ? 2 : channelItem.getShortName().equals("问") ? 8 : 5;
    }
}
