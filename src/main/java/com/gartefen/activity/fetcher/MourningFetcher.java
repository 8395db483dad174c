/*
 * Requests the mourning display mode and reports it through a MourningListener. It passes null on
 * a special error code or a request error, so the listener hears back in each of these cases; with
 * no listener the result is dropped.
 */
package com.gartefen.activity.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.fetcher.RequestApi;
import com.ralrobex.entity.response.MourningModelBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.RetrofitClient;
import com.gartefen.activity.vm.MourningListener;

public class MourningFetcher extends BaseDataFetcher {
    private MourningListener listener;

    public MourningFetcher(MourningListener listener) {
        this.listener = listener;
    }

    public void fetchMourningMode() {
        request(RetrofitClient.getInstance().create(RequestApi.class).getMourningMode(), new BaseObserver() {

            @Override
            protected void onSuccess(Object o) {
                // The cast assumes the response body is a MourningModelBean.
                deliverMourningModel((MourningModelBean) o);
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onGetMourningSuccess(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onGetMourningSuccess(null);
                }
            }
        });
    }

    protected void deliverMourningModel(MourningModelBean mourningModel) {
        if (listener != null) {
            listener.onGetMourningSuccess(mourningModel);
        }
    }
}
