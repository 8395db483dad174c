/*
 * Sends POST requests through BaseNetworkUtill.post and parses the JSON reply with GsonUtill. The
 * result object becomes a NetResultBean. The payload becomes either one object of a given class or
 * a list typed by a TypeToken. The shorter netObject and netList overloads only fill in dataKey
 * "data" and no caching. Parsed values go to MyReceiveDataListener.onReceive, and also to
 * onReceiveResult when the listener is a MyReceiveDataListenerNew; transport errors go to onFail.
 * getCatchObject and getCatchList read a response stored by a cached post straight from
 * CachManager, without sending any request.
 */
package com.gartefen.activity.network;

import com.google.gson.reflect.TypeToken;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.MyReceiveDataListenerNew;
import com.gartefen.activity.manager.catchmanager.CachManager;
import com.gartefen.activity.utills.json.GsonUtill;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class NewNetWorkUtill extends BaseNetworkUtill {

    private static String LOG_TAG = NewNetWorkUtill.class.getSimpleName();

    /**
     * 获取对象
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param clazs
     */
    public void netObject(RequestParams params, final int action,
                          final MyReceiveDataListener myReceiveDataListener,
                          final Class<?> clazs) {
        // Defaults: the payload is read from the top-level "data" object, and nothing is cached.
        netObject(params, action, myReceiveDataListener, clazs, "data", false);
    }
    /**
     * 获取对象
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param clazs
     */
    public void netObject(RequestParams params, final int action,
                          final MyReceiveDataListener myReceiveDataListener,
                          final Class<?> clazs, final String dataKey) {
        // Uncached. dataKey selects which part of the response is mapped, as in the full overload.
        netObject(params, action, myReceiveDataListener, clazs, dataKey, false);
    }
    /**
     * 获取对象
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param clazs
     * @param cachable              是否需要缓存
     */
    public void netObject(RequestParams params, final int action,
                          final MyReceiveDataListener myReceiveDataListener,
                          final Class<?> clazs, final boolean cachable) {
        // The payload is read from the top-level "data" object. cachable is passed to post as
        // catchAble.
        netObject(params, action, myReceiveDataListener, clazs, "data", cachable);
    }

    /**
     * 获取一个对象
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param clazs
     * @param dataKey               数据主键
     * @param cachable              是否需要缓存
     */
    public void netObject(RequestParams params, final int action,
                          final MyReceiveDataListener myReceiveDataListener,
                          final Class<?> clazs, final String dataKey, final boolean cachable) {

        // cachable is forwarded as catchAble, so successful raw responses are stored. On an
        // unknown host, the stored reply is parsed through this same onSuccess after onFail has
        // already been called.
        post(params, new OnReceiveCallback() {

            @Override
            public void onSuccess(String msg) {

                // These defaults survive only when parsing fails before the result object is read.
                // For example, a non-JSON body gives onReceive the code "-1", this message and a
                // null object.
                String code = "-1";
                String errorMsg = "返回结果错误";
                Constants.showLog(LOG_TAG, params.getUri() + "返回结果----", msg);
                Object object = null;
                NetResultBean netResultBean = null;

                try {

                    JSONObject jso = new JSONObject(msg.toString());

                    // code and errorMsg are assigned before netResultBean. If mapping the result
                    // object throws, the listener still gets the real code but a null
                    // netResultBean.
                    code = jso.getJSONObject("result").getString("errorCode");
                    errorMsg = jso.getJSONObject("result").getString("errorMsg");

                    netResultBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("result").toString(), NetResultBean.class);

                    // Payload selection: "data" maps the top-level data object. "all" maps the
                    // whole response into clazs. Any other key maps data.<dataKey>. A null clazs
                    // leaves object null.
                    if (!dataKey.equals("data")) {
                        if (clazs != null) {
                            if (!dataKey.equals("data")) {
                                if (dataKey.equals("all")) {
                                    object = GsonUtill.getObejctFromJSON(jso.toString(), clazs);
                                } else {

                                    object = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").getJSONObject(dataKey).toString(), clazs);
                                }
                            } else {
                                object = GsonUtill.getObejctFromJSON(jso.getJSONObject(dataKey).toString(), clazs);
                            }
                        }
                    } else {
                        if (clazs != null) {
                            object = GsonUtill.getObejctFromJSON(jso.getJSONObject(dataKey).toString(), clazs);
                        }
                    }


                } catch (Exception e) {
                    // Any failure, such as a missing key or a payload of the wrong shape, is only
                    // printed. The listener is still called with whatever was set before the
                    // failure.
                    e.printStackTrace();
                }


                // Called after every successful transport, even when parsing failed. onReceive
                // always comes first, then onReceiveResult with the same action and object.
                myReceiveDataListener.onReceive(action, code, errorMsg, object);

                if (myReceiveDataListener instanceof MyReceiveDataListenerNew) {

                    ((MyReceiveDataListenerNew) myReceiveDataListener).onReceiveResult(action, netResultBean, object);
                }


            }

            @Override
            public void onErro(String erro) {
                // The error string comes from post. It is an HTTP status message, the
                // network-error resource string, a timeout text or the exception's own message.
                if (myReceiveDataListener != null) {

                    myReceiveDataListener.onFail(action, erro);
                }
            }
        }, cachable);

    }

    /**
     * 获取list数据
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param token
     */
    public void netList(RequestParams params, final int action,
                        final MyReceiveDataListener myReceiveDataListener,
                        final TypeToken token) {
        // Defaults: the payload is read from a top-level "data" array, and nothing is cached.
        netList(params, action, myReceiveDataListener, token, "data", false);
    }


    /**
     * 获取list数据
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param token
     */
    public void netList(RequestParams params, final int action,
                        final MyReceiveDataListener myReceiveDataListener,
                        final TypeToken token, final String dataKey) {
        // Uncached. dataKey names an array inside the data object unless it is "data".
        netList(params, action, myReceiveDataListener, token, dataKey, false);
    }

    /**
     * 获取list数据
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param token
     * @param cachable              是否缓存
     */
    public void netList(RequestParams params, final int action,
                        final MyReceiveDataListener myReceiveDataListener,
                        final TypeToken token, final boolean cachable) {
        // The payload is read from a top-level "data" array. cachable is passed to post as
        // catchAble.
        netList(params, action, myReceiveDataListener, token, "data", cachable);
    }

    /**
     * 获取list数据
     *
     * @param params
     * @param action
     * @param myReceiveDataListener
     * @param token
     * @param dataKey               获取数据的主键
     * @param cachable              是否缓存
     */
    public void netList(RequestParams params, final int action,
                        final MyReceiveDataListener myReceiveDataListener,
                        final TypeToken token, final String dataKey, final boolean cachable) {

        // Same flow as netObject, but the payload is mapped as a list with the TypeToken.
        post(params, new OnReceiveCallback() {

            @Override
            public void onSuccess(String msg) {

                String code = "-1";
                String errorMsg = "返回结果错误";
                Constants.showLog(LOG_TAG, params.getUri() + "返回结果----", msg);
                List<?> object = null;
                NetResultBean netResultBean = null;
                try {

                    JSONObject jso = new JSONObject(msg.toString());

                    // Here netResultBean is mapped before code and errorMsg are read, the reverse
                    // of netObject. A result without errorCode therefore yields a filled
                    // netResultBean but code "-1".
                    netResultBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("result").toString(), NetResultBean.class);

                    code = jso.getJSONObject("result").getString("errorCode");
                    errorMsg = jso.getJSONObject("result").getString("errorMsg");

                    // "data" expects a top-level JSON array. Any other key expects an array at
                    // data.<dataKey>. There is no "all" case as in netObject, so "all" looks for
                    // data.all.
                    if (!dataKey.equals("data")) {
                        if (token != null) {
                            object = GsonUtill.getListObjectFromJSON(jso.getJSONObject("data").getJSONArray(dataKey)
                                    .toString(), token);
                        }
                    } else {
                        if (token != null) {
                            object = GsonUtill.getListObjectFromJSON(jso.getJSONArray(dataKey).toString(), token);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null listener skips delivery entirely.
                if (myReceiveDataListener != null) {

                    myReceiveDataListener.onReceive(action, code, errorMsg, object);
                    if (myReceiveDataListener instanceof MyReceiveDataListenerNew) {

                        ((MyReceiveDataListenerNew) myReceiveDataListener).onReceiveResult(action, netResultBean, object);
                    }
                }
            }

            @Override
            public void onErro(String erro) {
                if (myReceiveDataListener != null) {

                    myReceiveDataListener.onFail(action, erro);
                }
            }
        }, cachable);

    }


    /**
     * Returns null when nothing is cached for params, or when the stored text is not a JSON object
     * with a result object. If only data is missing or is not an object, the bean comes back with
     * resultBean set and data null. The payload is always read from top-level data, whatever
     * dataKey the original request used.
     */
    public static CachDataBean getCatchObject(RequestParams params, final Class<?> clazs) {
        CachDataBean cachDataBean = null;
        String catchData = CachManager.getInstance().get(params);

        if (catchData != null) {
            try {
                JSONObject jsonObject = new JSONObject(catchData);
                NetResultBean bean = GsonUtill.getObejctFromJSON(jsonObject.getJSONObject("result").toString(), NetResultBean.class);

                cachDataBean = new CachDataBean();
                cachDataBean.resultBean = bean;
                cachDataBean.data = GsonUtill.getObejctFromJSON(jsonObject.getJSONObject("data").toString(), clazs);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cachDataBean;
    }

    /**
     * Same as getCatchObject, but data must be a top-level JSON array, mapped to a list with
     * token. For example, a stored reply whose data is an object yields a bean with data null.
     */
    public static CachDataBean getCatchList(RequestParams params, final TypeToken token) {
        CachDataBean cachDataBean = null;
        String catchList = CachManager.getInstance().get(params);

        if (catchList != null) {

            try {
                JSONObject jsonObject = new JSONObject(catchList);
                NetResultBean bean = GsonUtill.getObejctFromJSON(jsonObject.getJSONObject("result").toString(), NetResultBean.class);

                cachDataBean = new CachDataBean();
                cachDataBean.resultBean = bean;
                cachDataBean.data = GsonUtill.getListObjectFromJSON(jsonObject.getJSONArray("data").toString(), token);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return cachDataBean;
    }
}
