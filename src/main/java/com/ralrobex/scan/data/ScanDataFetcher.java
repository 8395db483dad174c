/*
 * Sends a scanned QR code string to the server for a status check and reports the outcome to a
 * listener. A token in the response goes to queryCodeSuccess. Any other outcome goes to
 * queryCodeStatus with a code string, and errors passed to _onError are also shown as a toast.
 */
package com.ralrobex.scan.data;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.scan.data.listener.ScanResultObserver;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanDataFetcher extends BaseDataFetcher {
    /**
     * May be null; every callback below checks it, so results are then silently dropped.
     */
    private ScanResultObserver dataListener;

    public ScanDataFetcher(ScanResultObserver dataListener) {
        this.dataListener = dataListener;
    }

    public void queryQrCode(String qrCodeString) {
        request(getRetrofit().queryQrCodeStatus(qrCodeString), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (dataListener != null) {
                    // Codes routed here by BaseObserver are passed on as decimal strings, so 401
                    // becomes "401".
                    dataListener.queryCodeStatus("" + code);
                }
            }

            @Override
            protected void onSuccess(Object data) {
                if (data != null) {
                    // The body arrives as an untyped object, so it is serialised back to JSON and
                    // reparsed to read the qrToken field.
                    String datas = GsonUtils.toJson(data);
                    try {
                        JSONObject jsObj = new JSONObject(datas);
                        String qrToken = jsObj.optString("qrToken");
                        if (dataListener != null) {
                            if (StringUtils2.isEmpty(qrToken)) {
                                // -1 marks a reply without a usable token; the null-body and
                                // parse-failure paths report it too.
                                dataListener.queryCodeStatus("-1");
                            } else {
                                dataListener.queryCodeSuccess(qrToken);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dataListener != null) {
                            dataListener.queryCodeStatus("-1");
                        }
                    }

                } else {
                    if (dataListener != null) {
                        dataListener.queryCodeStatus("-1");
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                super._onError(message);
                ToastUtils2.showToast(message);
            }
        });
    }
}
