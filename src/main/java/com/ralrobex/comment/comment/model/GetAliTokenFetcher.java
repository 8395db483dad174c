/*
 * Requests a speech token through the Retrofit service inherited from BaseDataFetcher and passes
 * the outcome to the given AliTokenListener. A parsed SpeechTokenBean goes to onGetTokenSuccess
 * and an error message goes to onGetTokenFailed; a null listener simply drops the result.
 */
package com.ralrobex.comment.comment.model;

import com.ralrobex.comment.comment.listener.AliTokenListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.network.BaseObserver;

public class GetAliTokenFetcher extends BaseDataFetcher {

    public void getAliToken(AliTokenListener mListener){
        request(this.getRetrofit().getAliToken(), new BaseObserver<SpeechTokenBean>() {

            @Override
            protected void onSuccess(SpeechTokenBean bean) {
                if (mListener != null) {
                    mListener.onGetTokenSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetTokenFailed(message);
                }

            }

            // Special status codes reach neither listener callback, so the caller gets no notice
            // for them.
            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

}
