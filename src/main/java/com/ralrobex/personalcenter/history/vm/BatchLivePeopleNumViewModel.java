/*
 * Fetches live room data for a batch of content items, copies each room's pv into the matching
 * item's live info, then notifies the registered IBatchLiveNumDataListener. The listener field is
 * set from observe's return value on the first registration and reused by observeRepeat
 * afterwards. A new InteractionStatusDataFetcher is created for every request.
 */
package com.ralrobex.personalcenter.history.vm;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.fetcher.InteractionStatusDataFetcher;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.listener.IBatchLiveNumDataListener;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.live.RoomDataBean;
import com.ralrobex.entity.mail.LiveInfo;

import java.util.List;

//批量获取直播在看人数
public class BatchLivePeopleNumViewModel extends UIViewModel {
    private IBatchLiveNumDataListener listListener;

    /**
     * Only the first call assigns listListener; later owners and listeners go to observeRepeat
     * together with that stored value.
     */
    public void observeBatchLiveNumListener(LifecycleOwner owner, IBatchLiveNumDataListener iBatchLiveNumDataListener) {
        if (listListener == null) {
            listListener = observe(owner, iBatchLiveNumDataListener, IBatchLiveNumDataListener.class);
        } else {
            observeRepeat(owner, iBatchLiveNumDataListener, listListener);
        }
    }

    public void sendBatchLiveRoomDataRequest(List<ContentBean> list) {
        new InteractionStatusDataFetcher().sendBatchLiveRoomDataRequest(list, new BatchCallback() {
            @Override
            public void success(Object o) {
                List<RoomDataBean> roomDataBeans = (List<RoomDataBean>) o;

                // Updates the caller's ContentBean objects in place. For items with ids "a" and
                // "b" and one room with liveId "b" and pv 10, only item b gets pv 10. Items with
                // an empty objectId, no matching room or no live info stay unchanged.
                for (ContentBean contentBean : list) {
                    String liveId = contentBean.getObjectId();
                    if (TextUtils.isEmpty(liveId)) {
                        continue;
                    }
                    RoomDataBean dataBean = isExist(roomDataBeans, liveId);
                    if (null != dataBean) {
                        LiveInfo liveInfo = contentBean.getLiveInfo();
                        if (liveInfo!=null && liveInfo.infoBean != null) {
                            liveInfo.infoBean.pv = dataBean.pv;
                        }
                    }
                }
                // The listener gets the raw room list, not the updated items.
                if (listListener != null) {
                    listListener.onBatchNumSuccess(roomDataBeans);
                }
            }

            @Override
            public void parameter(String appInfoError) {
                if (listListener != null) {
                    listListener.onBatchNumFail();
                }
            }

            @Override
            public void error(String toString) {
                if (listListener != null) {
                    listListener.onBatchNumFail();
                }
            }
        });
    }

    /**
     * Linear search that returns the first room whose liveId equals roomId, or null; a room with a
     * null liveId never matches.
     */
    private RoomDataBean isExist(List<RoomDataBean> roomDataBeans, String roomId) {
        for (RoomDataBean data : roomDataBeans) {
            if (roomId.equals(data.getLiveId())) {
                return data;
            }
        }
        return null;
    }
}
