/*
 * Issues the password and verification-code network requests and routes each result to one
 * listener. Each constructor stores just one of four listener types and leaves the other three
 * null, so an instance only reports results for the request that matches its listener; other
 * requests still run, but the null checks drop their results. Every request has the same shape:
 * success goes to the listener's success method, while special response codes and errors both go
 * to its failed method with the message.
 */
package com.ralrobex.module_login.modifycipher.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.ForgetCipherBean;
import com.ralrobex.module_login.modifycipher.vm.CheckVerifyCodeByTokenListener;
import com.ralrobex.module_login.modifycipher.vm.ForgetCipherListener;
import com.ralrobex.module_login.modifycipher.vm.ModifyCipherListener;
import com.ralrobex.module_login.modifycipher.vm.SendVerifyCodeByTokenListener;
import com.ralrobex.network.BaseObserver;

import java.util.Map;

/**
 * 修改密码、忘记密码及验证码相关请求
 */
public class ModifyCipherFetcher extends BaseDataFetcher {
    /**
     * At most one of these is non-null per instance, set by whichever constructor was used.
     */
    private ModifyCipherListener modifyCipherListener;
    private ForgetCipherListener forgetCipherListener;
    private SendVerifyCodeByTokenListener sendVerifyCodeListener;
    private CheckVerifyCodeByTokenListener checkVerifyCodeListener;

    public ModifyCipherFetcher(ModifyCipherListener listener) {
        modifyCipherListener = listener;
    }

    public ModifyCipherFetcher(ForgetCipherListener listener) {
        forgetCipherListener = listener;
    }

    public ModifyCipherFetcher(SendVerifyCodeByTokenListener listener) {
        sendVerifyCodeListener = listener;
    }

    public ModifyCipherFetcher(CheckVerifyCodeByTokenListener listener) {
        checkVerifyCodeListener = listener;
    }


    /**
     * Builds the body from bodyMap and, on success, passes the parsed ForgetCipherBean to the
     * check listener.
     */
    public void checkVerifyCodeByToken2(Map<String, String> bodyMap) {
        request(getRetrofit().checkVerifyCodeByToken(getBody(bodyMap)),new BaseObserver<ForgetCipherBean>() {
            @Override
            public void onSuccess(ForgetCipherBean response) {
                handleCheckVerifyCodeSuccess(response);
            }

            // Special codes count as failures; the numeric code is dropped and only msg is passed
            // on.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (checkVerifyCodeListener != null) {
                    checkVerifyCodeListener.onCheckVerifyCodeByTokenFailed(msg);
                }
            }

            public void handleCheckVerifyCodeSuccess(ForgetCipherBean response) {
                if (checkVerifyCodeListener != null) {
                    checkVerifyCodeListener.onCheckVerifyCodeByTokenSuccess(response);
                }
            }
            @Override
            public void _onError(String s) {
                if (checkVerifyCodeListener != null) {
                    checkVerifyCodeListener.onCheckVerifyCodeByTokenFailed(s);
                }
            }
        });
    }

    /**
     * Sends no body; the raw String response goes to the send listener.
     */
    public void sendVerifyCodeByToken2() {
        request(getRetrofit().sendVerifyCodeByToken(),new BaseObserver<String>() {
            @Override
            public void onSuccess(String response) {
                handleSendVerifyCodeSuccess(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (sendVerifyCodeListener != null) {
                    sendVerifyCodeListener.onSendVerifyCodeByTokenFailed(msg);
                }
            }

            public void handleSendVerifyCodeSuccess(String response) {
                if (sendVerifyCodeListener != null) {
                    sendVerifyCodeListener.onSendVerifyCodeByTokenSuccess(response);
                }
            }

            @Override
            public void _onError(String s) {
                if (sendVerifyCodeListener != null) {
                    sendVerifyCodeListener.onSendVerifyCodeByTokenFailed(s);
                }
            }
        });
    }

    /**
     * Reports to ForgetCipherListener; bodyMap is converted by getBody and the ForgetCipherBean
     * result is passed on unchanged.
     */
    public void forgetCipher(Map<String, String> bodyMap) {
        request(getRetrofit().getForgetCipherInfo(getBody(bodyMap)),new BaseObserver<ForgetCipherBean>() {
            @Override
            public void onSuccess(ForgetCipherBean response) {
                handleForgetCipherSuccess(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (forgetCipherListener != null) {
                    forgetCipherListener.onForgetCipherFailed(msg);
                }
            }

            public void handleForgetCipherSuccess(ForgetCipherBean forgetCipherModel) {
                if (forgetCipherListener != null) {
                    forgetCipherListener.onForgetCipherSuccess(forgetCipherModel);
                }
            }

            @Override
            public void _onError(String s) {
                if (forgetCipherListener != null) {
                    forgetCipherListener.onForgetCipherFailed(s);
                }
            }
        });
    }

    /**
     * token goes into the call twice: once as-is, and once after the "RMRB-X-TOKEN=" prefix, next
     * to the body built from bodyMap. Because of string concatenation, a null token becomes
     * "RMRB-X-TOKEN=null" in the prefixed form.
     */
    public void modifyCipher(Map<String, String> bodyMap, String token) {
        request(getRetrofit().getModifyCipherInfo(token, "RMRB-X-TOKEN=" + token, getBody(bodyMap)),new BaseObserver<String>() {
            @Override
            public void onSuccess(String response) {
                handleModifySuccess(response);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (modifyCipherListener != null) {
                    modifyCipherListener.onModifyCipherFailed(msg);
                }
            }

            public void handleModifySuccess(String response) {
                if (modifyCipherListener != null) {
                    modifyCipherListener.onModifyCipherSuccess(response);
                }
            }

            // Errors and special codes both end in onModifyCipherFailed, so the activity shows the
            // message as a toast either way.
            @Override
            public void _onError(String s) {
                if(modifyCipherListener != null){
                    modifyCipherListener.onModifyCipherFailed(s);
                }
            }
        });
    }
}
