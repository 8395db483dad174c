/*
 * Fetches the domain list for a position with one request and reports either the DoMainBean or a
 * failure message to the DoMainListener set in the constructor. Special codes carry their message,
 * while errors carry an empty string.
 */
package com.ralrobex.daily.convenience.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.convenience.vm.DoMainListener;
import com.ralrobex.entity.convenience.DoMainBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

public class DomainFetcher extends BaseDataFetcher {

    private DoMainListener listener;

    public DomainFetcher(DoMainListener listener){
        this.listener = listener;
    }

    /**
     * The argument is sent under the key position, not provinceCode as in the area forum requests,
     * and it is passed as a plain map rather than through getBody.
     */
    public void fetchDomains(String province) {
        Map<String, Object> param = new HashMap<>();
        param.put("position", province);

        request(getRetrofit().getAskDomainList(param), new BaseObserver<DoMainBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onDoMainFailed(msg);
                }
            }

            @Override
            protected void onSuccess(DoMainBean doMainBean) {
                if (listener != null){
                    listener.onDoMainSuccess(doMainBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onDoMainFailed("");
                }
            }
        });
    }

}
