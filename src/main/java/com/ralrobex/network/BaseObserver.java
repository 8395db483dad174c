/*
 * Unpacks a BaseResponse envelope delivered to an RxJava observer and routes it by its code. Codes
 * 200 and 0 go to the success hooks, 401 goes to a private handler, and 400 and every other code
 * go to dealSpecialCode. Stream errors are mapped through ExceptionHandle into a code and a tips
 * string for the error hooks. Subclasses must implement onSuccess(T) and dealSpecialCode, and the
 * remaining hooks have empty bodies to override as needed.
 */
package com.ralrobex.network;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.response.BaseResponse;
import com.ralrobex.network.response.ExceptionHandle;
import com.ralrobex.network.response.ResponseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * 处理成功的code
     */
    private final int SUCCESS_CODE_0 = 0;
    /**
     * These private final ints are set from constant expressions, which makes them compile-time
     * constants, so onNext can use them as case labels.
     */
    private final int SUCCESS_CODE = 200;


    private final int UNAUTHORIZED_CODE = 401;//授权，业务异常
    private final int BAD_REQUEST_CODE = 400;//其他异常



    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(BaseResponse<T> value) {
        // A null envelope only shows a toast, and no subclass hook is called.
        if (value == null) {
            ToastUtils2.showToast("网络请求，出现异常");
            return;
        }
        int errorCode = value.getCode();
        switch (errorCode) {
            case SUCCESS_CODE:
            case SUCCESS_CODE_0:
                handleSuccess(value);
                break;
            case UNAUTHORIZED_CODE://授权，业务异常
                handleUnauthorized(value);
                break;
            case BAD_REQUEST_CODE://其他异常
                handleBadRequest(value);
                break;
            default:
                handleOtherCode(value);
                break;
        }
    }

    private void handleSuccess(BaseResponse<T> value) {
        // The server timestamp is stored in LaunchTime.startTime first, so it is already set when
        // either success callback runs.
        LaunchTime.startTime=value.getTimestamp();
        onSuccess(value.getData());
        // Runs after onSuccess(T) with the whole envelope, for subclasses that also need meta,
        // message or code.
        onSuccess(value.getData(), value.getMeta(), value.getMessage(), value.getCode());
    }

    private void handleUnauthorized(BaseResponse<T> value) {
        // A 401 is handled here alone and is not passed on to dealSpecialCode.
        delealCode(value.getCode());
    }

    private void handleBadRequest(BaseResponse<T> value) {
        dealSpecialCode(value.getCode(), value.getMessage());
    }

    private void handleOtherCode(BaseResponse<T> value) {
        dealSpecialCode(value.getCode(), value.getMessage());
    }

    /**
     * 这里处理异常返回的code问题，可以根据不同的code做不同的UI操作 code不区分区间段
     */
    @Override
    public void onError(Throwable e) {
        if (e == null) {
            // With no throwable only _onError runs, and _onErrorWithCode is skipped.
            this._onError(ExceptionHandle.NET_ERROR_TIPS_IN_PAGE);
            return;
        }
        String errorMsg = e.getMessage();
        if (!TextUtils.isEmpty(errorMsg)) {
            com.orhanobut.logger.Logger.e("---接口异常---"+errorMsg);
        }

        ResponseException responseThrowable = ExceptionHandle.handleException(e);
        // The code comes from the mapped ResponseException, but the message is the raw exception
        // message, which may be null.
        this._onErrorWithCode(responseThrowable.code, errorMsg);
        // ExceptionHandle decides whether _onError receives the page tips text or an empty string.
        this._onError(ExceptionHandle.showErrorTips(responseThrowable) ? ExceptionHandle.NET_ERROR_TIPS_IN_PAGE : "");
    }

    @Override
    public void onComplete() {

    }

    protected abstract void dealSpecialCode(int code, String msg);

    protected abstract void onSuccess(T data);

    protected void onSuccess(T data, MetaBean meta, String message, int code) {

    }

    protected void _onError(String msg) {

    }

    protected void _onErrorWithCode(int code, String msg) {

    }

    private void delealCode(int code) {

    }


}
