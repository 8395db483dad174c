/*
 * Registers certificate details with one request. The name, certificate type and number go into a
 * map that getBody turns into the request body, and the result goes to the CertRegisterListener
 * given at construction. Special codes forward their message to onCertRegisterFailed, while errors
 * forward an empty string.
 */
package com.ralrobex.daily.convenience.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.convenience.vm.CertRegisterListener;
import com.ralrobex.entity.convenience.CertRegisterBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class CertRegisterFetcher extends BaseDataFetcher {

    private CertRegisterListener listener;

    public CertRegisterFetcher(CertRegisterListener listener){
        this.listener = listener;
    }

    /**
     * All three values are put without checks, so null or empty arguments are sent as they are.
     */
    public void registerCert(String name, String certificateType, String certificateId){

        Map<String, Object> param = new HashMap<>();
        param.put("userName", name);
        param.put("certType", certificateType);
        param.put("certNum", certificateId);

        request(getRetrofit().certAskRegister(getBody(param)), new BaseObserver<CertRegisterBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onCertRegisterFailed(msg);
                }
            }

            @Override
            protected void onSuccess(CertRegisterBean certRegisterBean) {
                if (listener != null){
                    listener.onCertRegisterSuccess(certRegisterBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onCertRegisterFailed("");
                }
            }
        });
    }
}
