/*
 * Makes two separate submission requests, both reporting to one AskSubmitListener. submitFile
 * posts a SubmitFileObj and returns a SubmitFileResultBean. submitAsk2 posts a SubmitAskBean and
 * returns no data on success. Both objects are turned into request bodies by getBody. Special
 * codes pass their message to the failure callbacks, while errors pass an empty string.
 */
package com.ralrobex.daily.convenience.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.convenience.vm.AskSubmitListener;
import com.ralrobex.entity.convenience.SubmitAskBean;
import com.ralrobex.entity.convenience.SubmitFileObj;
import com.ralrobex.entity.convenience.SubmitFileResultBean;
import com.ralrobex.network.BaseObserver;

public class SubmitAskFetcher extends BaseDataFetcher {

    private AskSubmitListener listener;

    public SubmitAskFetcher(AskSubmitListener listener){
        this.listener = listener;
    }

    /**
     * Reports the parsed SubmitFileResultBean to onSubmitFileSuccess. Nothing here links this call
     * to a later submitAsk2, so any chaining of the two is left to the listener.
     */
    public void submitFile(SubmitFileObj submitFileObj){

        request(getRetrofit().submitAskFile(getBody(submitFileObj)), new BaseObserver<SubmitFileResultBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onSubmitFileFailed(msg);
                }
            }

            @Override
            protected void onSuccess(SubmitFileResultBean submitFileResultBean) {
                if (listener != null){
                    listener.onSubmitFileSuccess(submitFileResultBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onSubmitFileFailed("");
                }
            }
        });
    }

    /**
     * The response body is discarded, and success only calls onSubmitAskSuccess.
     */
    public void submitAsk2(SubmitAskBean submitAskBean){

        request(getRetrofit().submitAsk(getBody(submitAskBean)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null){
                    listener.onSubmitAskFailed(msg);
                }
            }

            @Override
            protected void onSuccess(Object o) {
                if (listener != null){
                    listener.onSubmitAskSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null){
                    listener.onSubmitAskFailed("");
                }
            }
        });
    }
}
