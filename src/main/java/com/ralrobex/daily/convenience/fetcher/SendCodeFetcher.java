/*
 * Asks the backend to send a code to a phone number and tells the AskSendCodeListener whether it
 * worked. The phone number travels in a body built by getBody, and the response object is ignored,
 * so success carries no data.
 */
package com.ralrobex.daily.convenience.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.convenience.vm.AskSendCodeListener;
import com.ralrobex.module_convenience.R;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.HashMap;
import java.util.Map;

public class SendCodeFetcher extends BaseDataFetcher {

    private AskSendCodeListener listener;

    public SendCodeFetcher(AskSendCodeListener listener){
        this.listener = listener;
    }

    public void sendCode(String phoneNum){

        Map<String, Object> param = new HashMap<>();
        param.put("phoneNum", phoneNum);

        request(getRetrofit().askSendCode(getBody(param)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onSendCodeFileFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (listener != null){
                    listener.onSendCodeFileSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    // Unlike the other fetchers shown, errors report the request_failed_tip string
                    // from resources instead of an empty one, so the listener receives text it can
                    // display.
                    listener.onSendCodeFileFailed(ResUtils.getString5(R.string.request_failed_tip));
                }
            }
        });
    }
}
