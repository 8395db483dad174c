/*
 * Requests one page of creators under a directory id and passes the CreatorListIndexBean page to
 * the DetailPageListener fixed at construction. Special codes and transport errors both reach
 * onFailed with the message only.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.CreatorListIndexBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.DetailPageListener;

import java.util.HashMap;
import java.util.Map;

public class CreatorListFetcher extends BaseDataFetcher {

    private DetailPageListener creatorListListener;

    public CreatorListFetcher(DetailPageListener listener) {
        this.creatorListListener = listener;
    }

    /**
     * The three arguments are posted unchanged as creatorDirectoryId, pageNum and pageSize; no
     * range check is made on any of them.
     */
    public void fetchCreatorList(int directoryId, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("creatorDirectoryId", directoryId);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        request(getRetrofit().getContactMasterDetailPage(getBody(map)), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                // The cast assumes the body is a CreatorListIndexBean.
                handleSuccess((CreatorListIndexBean) bean);
            }

            protected void handleSuccess(CreatorListIndexBean bean) {
                if (creatorListListener != null) {
                    creatorListListener.onGetDateSuccess(bean);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (creatorListListener != null) {
                    // The code is dropped, so the listener cannot tell a special code from a
                    // transport error.
                    creatorListListener.onFailed(msg);
                }
            }

            @Override
            protected void _onError(String message) {
                if (creatorListListener != null) {
                    creatorListListener.onFailed(message);
                }
            }
        });
    }
}
