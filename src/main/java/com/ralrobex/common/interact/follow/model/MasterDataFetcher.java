/*
 * Fetches profile info for a batch of creators. sendBatchMasterInfo collects the distinct
 * non-empty ids from a PeopleMasterBean list and posts them as creatorIdList through the inherited
 * request(). The reply or any failure goes to a per-call GetBatchStatusListener, and the method
 * returns the body map's text or null.
 */
package com.ralrobex.common.interact.follow.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Function：关注获取数据
 *
 */
public class MasterDataFetcher extends BaseDataFetcher {

    public interface GetFollowStatusListener extends ObservableModel {
        void onSuccess(MasterFollowsStatusBean responseBody);

    }

    /**
     * Receives either the PersonalInfoBean list or an error message from sendBatchMasterInfo. Both
     * server-code and generic failures go to error.
     */
    public interface GetBatchStatusListener extends ObservableModel {
        void onSuccess(List<PersonalInfoBean> data);

        void error(String message);
    }

    public MasterDataFetcher(){
    }





    public String sendBatchMasterInfo(List<PeopleMasterBean> data,GetBatchStatusListener listener) {
        Map<String, Object> map = new HashMap<>();
        List<String> creatorIds = new ArrayList<>();
        for (PeopleMasterBean masterBean : data) {
            // Null beans and empty ids are skipped before deduplication.
            if(masterBean == null || TextUtils.isEmpty(masterBean.getRmhId())){
                continue;
            }

            // Keeps the first appearance of each id and drops repeats, so ids a, b, a become [a,
            // b]. contains scans the list linearly on each add.
            if(!creatorIds.contains(masterBean.getRmhId())){
                creatorIds.add(masterBean.getRmhId());
            }
        }
        map.put("creatorIdList", creatorIds);
        // With no usable id, no request is sent, the listener is not called, and null is returned.
        if (CollectionUtils.isEmpty(creatorIds)) {
            return null;
        }
        request(getRetrofit().getMasterInfoListData(getBody(map)), new BaseObserver<List<PersonalInfoBean>>() {

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null){
                    listener.error(msg);
                }
            }

            @Override
            public void onSuccess(List<PersonalInfoBean> bean) {
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.error(msg);
                }
            }
        });
        // The non-null return, for example {creatorIdList=[a, b]}, tells the caller a request was
        // issued.
        return map.toString();
    }
}
