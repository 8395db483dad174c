/*
 * Sends bind-phone and change-phone requests through the inherited request method and reports each
 * outcome to a listener. Each instance is built with only one of the two listeners and the other
 * field stays null. The null checks then drop any callback for the flow the instance was not built
 * for. bindPhone picks one of two endpoints from operateType. changeBindPhone2 always uses the
 * change endpoint.
 */
package com.ralrobex.module_login.bind.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.login.AppLoginDataBean;
import com.ralrobex.module_login.bind.vm.BindPhoneListener;
import com.ralrobex.module_login.bind.vm.ChangePhoneListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

public class BindPhoneDataFetcher extends BaseDataFetcher {

    private BindPhoneListener bindPhoneListener;
    private ChangePhoneListener changePhoneListener;

    public BindPhoneDataFetcher(BindPhoneListener bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
    }

    public BindPhoneDataFetcher(ChangePhoneListener changePhoneListener) {
        this.changePhoneListener = changePhoneListener;
    }

    /**
     * Any operateType other than 1, such as 0 or 2, is sent to goBindPhone. A server special code
     * and a request error both end in onBindPhoneFailed, with the server's message or the error
     * text.
     */
    public void bindPhone(Map<String, Object> params, final int operateType) {
        Observable<BaseResponse<AppLoginDataBean>> mNowBindObservable = getRetrofit().goBindPhone(getBody(params));

        // operateType 1 binds the phone of an existing user
        request(1 == operateType ? getRetrofit().oldUserBindPhone(getBody(params)) : mNowBindObservable, new BaseObserver<AppLoginDataBean>() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (bindPhoneListener != null) {
                    bindPhoneListener.onBindPhoneFailed(errorMsg);
                }
            }

            @Override
            public void onSuccess(AppLoginDataBean mAppLoginDataBean) {
                handleBindSuccess(mAppLoginDataBean);
            }

            // A plain method on the anonymous observer, called only from onSuccess, so it passes
            // the returned login data to the listener unchanged.
            public void handleBindSuccess(AppLoginDataBean mAppLoginDataBean) {
                if (bindPhoneListener != null) {
                    bindPhoneListener.onBindPhoneSuccess(mAppLoginDataBean);
                }
            }

            @Override
            public void _onError(String message) {
                if (bindPhoneListener != null) {
                    bindPhoneListener.onBindPhoneFailed(message);
                }
            }
        });
    }

    /**
     * A server special code goes to onChangePhoneFailed and a request error goes to
     * onChangePhoneError, so the listener can tell the two apart. On success the returned bean is
     * not passed on.
     */
    public void changeBindPhone2(Map<String, Object> params) {
        Observable<BaseResponse<AppLoginDataBean>> bindPhone = getRetrofit().changeBindPhone(getBody(params));
        request(bindPhone, new BaseObserver<AppLoginDataBean>() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                if (changePhoneListener != null) {
                    changePhoneListener.onChangePhoneFailed(errorMsg);
                }
            }
            @Override
            public void onSuccess(AppLoginDataBean appLoginDataBean) {
                handleChangeSuccess(appLoginDataBean);
            }
            public void handleChangeSuccess(AppLoginDataBean appLoginDataBean) {
                if (changePhoneListener != null) {
                    changePhoneListener.onChangePhoneSuccess();
                }
            }
            @Override
            public void _onError(String message) {
                if (changePhoneListener != null) {
                    changePhoneListener.onChangePhoneError(message);
                }
            }
        });
    }
}
