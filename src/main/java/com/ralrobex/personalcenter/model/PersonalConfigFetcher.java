/*
 * Fetches the app's personal-center configuration and passes the PersonalConfigBean to the
 * AppPersonalConfigListener set through setPersonalConfigListener. Without a listener, the result
 * is dropped.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.PersonalConfigBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.AppPersonalConfigListener;

public class PersonalConfigFetcher extends BaseDataFetcher {

    private AppPersonalConfigListener personalConfigListener;

    public PersonalConfigFetcher() {

    }

    public void setPersonalConfigListener(AppPersonalConfigListener listener) {
        this.personalConfigListener = listener;
    }

    public void fetchPersonalConfig() {
        request(getRetrofit().getAppPersonalConfig(), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                // The cast assumes the body is a PersonalConfigBean.
                handlePersonalConfigSuccess((PersonalConfigBean) bean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (personalConfigListener != null) {
                    // Special codes forward the server message, but not the code.
                    personalConfigListener.onAppPersonalConfigFailed(msg);
                }
            }

            protected void handlePersonalConfigSuccess(PersonalConfigBean bean) {
                if (personalConfigListener != null) {
                    personalConfigListener.onAppPersonalConfigSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (personalConfigListener != null) {
                    // Transport errors pass an empty string instead of the message, so this
                    // failure carries no text, while special codes share the same callback with
                    // the server's message.
                    personalConfigListener.onAppPersonalConfigFailed("");
                }
            }
        });
    }
}
