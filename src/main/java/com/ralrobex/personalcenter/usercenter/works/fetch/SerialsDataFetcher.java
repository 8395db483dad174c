/*
 * Requests one page of a creator's serials and passes the parsed SerialsDataBean, or the error
 * message, to the listener given at construction.
 */
package com.ralrobex.personalcenter.usercenter.works.fetch;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.request.RequestPageBean;
import com.ralrobex.entity.request.RequestSerialsListBean;
import com.ralrobex.entity.response.SerialsDataBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.usercenter.works.vm.SerialsDataListener;

public class SerialsDataFetcher extends BaseDataFetcher {

    /**
     * May be null. Each callback checks it first and drops the result when it is null.
     */
    private final SerialsDataListener listener;

    public SerialsDataFetcher(SerialsDataListener serialsDataListener) {
        this.listener = serialsDataListener;
    }

    public void fetchSerials(String uId  ,int pageNum ,int pageSize){
        RequestSerialsListBean requestBean = new RequestSerialsListBean();
        RequestPageBean page = new RequestPageBean();
        page.setPageNum(pageNum);
        page.setPageSize(pageSize);
        requestBean.setPage(page);
        requestBean.setCreatorId(uId);
        // The status filter is fixed at "1" for every call; only the creator id and the paging
        // vary.
        requestBean.setOnlineStatus("1");

        request(getRetrofit().getSerialsList(getBody(requestBean)), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                // The response is cast without a check, so a payload that is not a SerialsDataBean
                // throws ClassCastException here.
                deliverSerials((SerialsDataBean) object);
            }

            @Override
            protected void dealSpecialCode(int code, String message) {

            }

            @Override
            public void _onError(String errorMessage) {
                if (listener != null) {
                    listener.onFailed(errorMessage);
                }
            }

            public void deliverSerials(SerialsDataBean listBean) {
                if (listener != null){
                    listener.onGetDateSuccess(listBean);
                }
            }
        });
    }


}
