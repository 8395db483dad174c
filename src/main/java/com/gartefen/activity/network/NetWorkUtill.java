/*
 * Wraps server endpoints in methods that send the caller's RequestParams through the inherited
 * post and turn the text response into beans for a listener. Most handlers take the same path.
 * They start with code "-1" and a fixed error text, parse the JSON, and read errorCode and
 * errorMsg from the nested result object. They then convert data, or the whole response, with
 * GsonUtill and call onReceive with the caller's action number, so one listener can tell several
 * requests apart. Parse failures are only printed, so onReceive still fires with whatever was read
 * before the exception, while transport failures arriving through onErro go to onFail. jsData
 * feeds a separate JS listener that also carries a method name, and netMakeSure reduces a response
 * to plain success or error.
 */
package com.gartefen.activity.network;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.gartefen.activity.activity.UploadImageBean;
import com.gartefen.activity.base.BaseBean;
import com.gartefen.activity.bean.ActGetAllTypeName;
import com.gartefen.activity.bean.ActMyCommentMainBean;
import com.gartefen.activity.bean.ActSoundDetailListMainBean;
import com.gartefen.activity.bean.ActWelcomeAdverBean;
import com.gartefen.activity.bean.ActionBean;
import com.gartefen.activity.bean.AlipayBean;
import com.gartefen.activity.bean.AudioBean;
import com.gartefen.activity.bean.CheckVersionBean;
import com.gartefen.activity.bean.CommentBean;
import com.gartefen.activity.bean.ConcernListBean;
import com.gartefen.activity.bean.JigouRightBean;
import com.gartefen.activity.bean.MessageBean;
import com.gartefen.activity.bean.NewNewZhengwuBean;
import com.gartefen.activity.bean.NewZhengWuBean;
import com.gartefen.activity.bean.RedPointBean;
import com.gartefen.activity.bean.RegionListBean;
import com.gartefen.activity.bean.ReplyBean;
import com.gartefen.activity.bean.SearchBean;
import com.gartefen.activity.bean.SearchHotWordBean;
import com.gartefen.activity.bean.SpecialBean;
import com.gartefen.activity.bean.TabFragMainBean;
import com.gartefen.activity.bean.TrackingDateilBean;
import com.gartefen.activity.bean.TrackingListBean;
import com.gartefen.activity.bean.TuiJianJiGouBean;
import com.gartefen.activity.bean.UpdateAvatarBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.bean.ZhengWuSearchBean;
import com.gartefen.activity.bean.questionGovernment.AskClassifyBean;
import com.gartefen.activity.bean.questionGovernment.AskGetAreaBean;
import com.gartefen.activity.bean.questionGovernment.AskGetLeaderBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyJSReceiveDataListener;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.listener.interfaces.IMakeSureListener;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.json.JsonUtill;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * Holds no state beyond the log tag. All sending goes through the post methods of
 * BaseNetworkUtill, called either with two arguments or with an extra boolean, and each public
 * method builds a fresh anonymous OnReceiveCallback that captures action and the listener for that
 * single request.
 */
public class NetWorkUtill extends BaseNetworkUtill {
    /**
     * Tag passed to Constants.print and, in getTabFragData, to Log.e for the response dumps in
     * this class.
     */
    private static String LOG_TAG = "NetWorkUtill2_0";

    //1.获取栏目音频菜单列表
    public void getTabFragAudio(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Uses the two-argument post and, on success, maps the top-level data array to a list of
        // AudioBean. The list starts empty, so a response that is not JSON, or whose data is not
        // an array, hands the listener an empty list instead of null.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                // Sentinel code kept when the response cannot be parsed or has no result object,
                // so a listener can see "-1" even though the request itself reached the server.
                String code = "-1";
                // Fixed fallback text delivered as msg in the same failure cases; it is replaced
                // only once errorMsg has been read successfully.
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<AudioBean> beanList = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    // getString also turns a numeric errorCode such as 0 into the text "0", so
                    // listeners compare codes as strings whatever JSON type the server used.
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // Read after code and msg, so a missing or non-array data throws only here.
                    // For example {"result":{"errorCode":"0","errorMsg":"ok"},"data":{}} still
                    // delivers code "0" and msg "ok", but with the empty starting list.
                    String data = jso.getJSONArray("data").toString();
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so GsonUtill can build AudioBean items rather than untyped maps.
                    beanList = GsonUtill.getListObjectFromJSON(data, new TypeToken<List<AudioBean>>() {
                    });
                    Constants.print(LOG_TAG, "测试数据", beanList.toString());
                } catch (Exception e) {
                    // Swallowing the exception lets the listener call below run for malformed
                    // input too; nothing is rethrown and parse errors never reach onFail in this
                    // method.
                    e.printStackTrace();
                }
                // The listener is optional; with a null listener the request still runs and the
                // response is only logged.
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, beanList);
                }
            }

            @Override
            public void onErro(String msg) {
                // onErro is the base class's path for requests that produced no usable response;
                // only its message is forwarded, tagged with the same action number the caller
                // passed in.
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.获取当前内容（音频，新闻）
    public void getTabFragData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Same flow as getTabFragAudio but uses the post overload with true, and maps the whole
        // response object, result and data included, onto a single TabFragMainBean instead of
        // extracting data first.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                // Besides Constants.print, the raw response is also written through Log.e under
                // the class tag.
                Log.e(LOG_TAG, "onGranted: " + result);
                // Starts as an empty bean, so the listener receives an object rather than null
                // when the JSON constructor or the result lookup fails before Gson runs.
                TabFragMainBean mainBean = new TabFragMainBean();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // Gson gets the full envelope text, so TabFragMainBean has to model the result
                    // and data keys itself; code and msg are read separately above for the
                    // listener call.
                    mainBean = GsonUtill.getObejctFromJSON(jso.toString(), TabFragMainBean.class);
                    Constants.print(LOG_TAG, "测试数据", mainBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    Constants.print(LOG_TAG, "Exception测试数据", mainBean.toString());
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        }, true);
    }

    //1.1.评论点赞
    public void getLikeComment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Only the status is read. The list variable is never filled, so onReceive always gets
        // null as its data and callers must decide from code and msg alone.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<CommentBean> bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
            }
        });
    }

    //2.1回复评论
    public void getReply(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the data object to one ReplyBean. The bean starts null, so a parse failure, or a
        // data value that is not an object, reaches the listener as null alongside whatever code
        // and message were read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                ReplyBean bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // getJSONObject throws when data is an array, a string or JSON null, which
                    // lands in the catch with bean still null but code and msg already set.
                    String data = jso.getJSONObject("data").toString();
                    bean = GsonUtill.getObejctFromJSON(data, ReplyBean.class);
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.4.我的关注
    public void getMyEventList(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Converts the data array into TrackingListBean.DataBean items directly, so the outer
        // TrackingListBean wrapper is not built here; the starting empty list is delivered when
        // the array cannot be read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<TrackingListBean.DataBean> list = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    list = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<TrackingListBean.DataBean>>() {
                    });
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, list);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.5.我的关注政务
    public void getMyGovernmentList(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Same list flow with ConcernListBean elements; the listener sees zero items, not null,
        // when data is missing or is not an array.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<ConcernListBean> list = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    list = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<ConcernListBean>>() {
                    });
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, list);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.6.系统消息
    public void getSystemInfo(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // List flow again with MessageBean elements read from the top-level data array after the
        // result block.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<MessageBean> list = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    list = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<MessageBean>>() {
                    });
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, list);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.7.事件跟踪
    public void getEventInfo(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Reads one object from data into TrackingDateilBean.DataBean; null is delivered when data
        // is not an object or Gson conversion fails.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                TrackingDateilBean.DataBean bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    String data = jso.getJSONObject("data").toString();
                    bean = GsonUtill.getObejctFromJSON(data, TrackingDateilBean.DataBean.class);
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //3.0.获取评论
    public void getComment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Looks one level deeper than most methods: the CommentBean comes from the comments object
        // inside data, not from data itself.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                CommentBean commentBean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // optJSONObject returns null when comments is missing or not an object. The
                    // toString call then throws, the catch below absorbs it, and commentBean stays
                    // null while code and msg keep the server's values.
                    String bean = jso.getJSONObject("data").optJSONObject("comments").toString();
                    Constants.print(LOG_TAG, "bean", bean);
                    commentBean = GsonUtill.getObejctFromJSON(bean, CommentBean.class);
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + commentBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, commentBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //1.1.提交评论JS相关接口
    public void coimmitJsComment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // The receiver gets the unparsed response text as data instead of a bean; code and msg are
        // still extracted so the status can be checked without parsing again.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    // result is passed even when the JSON parse failed, so the receiver may get
                    // non-JSON text paired with code "-1" and the fallback message.
                    myReceiveDataListener.onReceive(action, code, msg, result);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //1.获取板块列表
    public void getPlateListData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data to a SpecialBean with the same handling as getSpecialData, apart from the log
        // label; bean stays null when data is not an object.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                SpecialBean bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    bean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString().toString(), SpecialBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.获取专题首页
    public void getSpecialData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Same SpecialBean mapping as getPlateListData, so both endpoints are expected to return
        // data in one shape.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "专题项目返回结果", result);
                SpecialBean bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    bean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString().toString(), SpecialBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //3.1.声音广场热播页面
    public void getSoundHot(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Lists data as TabFragMainBeanItemBean, the entity type from the db package, so the
        // listener receives items of that entity type directly.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<TabFragMainBeanItemBean> list = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    list = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<TabFragMainBeanItemBean>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, list);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.3.双微一端专用JS项目返回
    public void jsData(RequestParams params, final int action, final String methodName, final MyJSReceiveDataListener myReceiveDataListener, boolean catchAble) {
        // Bridge variant for JavaScript callers. The response becomes a single string rather than
        // a bean, and the JS listener receives methodName back along with action; catchAble is
        // passed straight through to post.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                // No initial value is needed: every branch below, including the catch, assigns
                // results before the listener call.
                String results;
                try {
                    // A response containing the split marker is not treated as JSON. JsonUtill
                    // reformats it, and code and msg stay at "-1" and the fallback text even
                    // though the content may be valid.
                    if (result.contains("[&this_is_split&]")) {
                        results = JsonUtill.getFormatArticleDetailStr(result);
                    } else {
                        JSONObject jso = new JSONObject(result.toString());
                        code = jso.getJSONObject("result").getString("errorCode");
                        msg = jso.getJSONObject("result").getString("errorMsg");
                        // Adds one more level of escaping to the serialized JSON: an escaped quote
                        // \" becomes \\\" and an escaped newline \n becomes \\n. For example, say
                        // \"hi\" in jso.toString() turns into say \\\"hi\\\", so the sequences
                        // remain escaped once the text is itself placed inside a quoted string.
                        results = jso.toString().replace("\\\"", "\\\\\\\"").replace("\\n", "\\\\n");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure, such as a non-JSON response or a missing result block, falls
                    // back to the same formatter used for split-marked text. This call is outside
                    // the try, so an exception it throws is not caught here.
                    results = JsonUtill.getFormatArticleDetailStr(result);
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, methodName, code, msg, results);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, methodName, msg);
                }
            }
        }, catchAble);
    }

    /**
     * Convenience overload that always passes false as catchAble.
     */
    public void jsData(RequestParams params, final int action, final String methodName, final MyJSReceiveDataListener myReceiveDataListener) {
        jsData(params, action, methodName, myReceiveDataListener, false);
    }


    //1.热点搜索
    public void getSearchHotNewsData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the data object into a SearchHotWordBean that starts empty, so the listener
        // receives an empty bean when data cannot be read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                SearchHotWordBean mainBean = new SearchHotWordBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    mainBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), SearchHotWordBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }


    //2.搜索新闻根据关键字
    public void getSearchData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Gson receives the whole response rather than data, so SearchBean models the result
        // envelope and the data together; a parse failure leaves the empty starting bean.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                SearchBean mainBean = new SearchBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // Parses the raw text a second time through Gson instead of reusing jso; the
                    // JSONObject only supplies code and msg.
                    mainBean = GsonUtill.getObejctFromJSON(result, SearchBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }


    //2.1验证用户邮箱和手机号是否存在
    public void sendMsg(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only call: phone_code is never changed from its empty-string start, so onReceive
        // always gets "" as data, whereas verifyPhoneOrEmail and modifyNickName pass null.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                String phone_code = "";
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, phone_code);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }


    //1.注册以及修改密码
    public void register(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into UserInfoBean, the same handling used by login and getUserInfo. The empty
        // starting bean is delivered when data is absent, for example on an error response that
        // carries only the result block.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                UserInfoBean userInfoBean = new UserInfoBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    userInfoBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, userInfoBean);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //2.5.用户登录
    public void login(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Same UserInfoBean mapping as register. A bean is delivered either way, so the listener
        // has to decide success from code rather than from whether the bean is filled.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                UserInfoBean userInfoBean = new UserInfoBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    userInfoBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, userInfoBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //2.6第三方账户绑定
    public void bindAccount(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Passes data on as text. getString returns a string value unchanged and converts an
        // object, array or number to its JSON text, so a structured data arrives as JSON text,
        // while a missing data key leaves the empty string.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                String data = "";
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    data = jso.getString("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, data);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }


    //2.8.修改邮箱、手机号--验证是否进行过设置
    public void verifyPhoneOrEmail(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only: the data argument is always null, and the listener works from code and msg
        // alone.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                String phone_code = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, phone_code);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //2.9昵称，性别，生日修改接口
    public void modifyNickName(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only like verifyPhoneOrEmail; the listener always receives null as data.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                String phone_code = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, phone_code);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //3.获取用户信息接口
    public void getUserInfo(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Same UserInfoBean mapping from data as register and login, with the empty bean as the
        // fallback.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                UserInfoBean userInfoBean = new UserInfoBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    userInfoBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), UserInfoBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, userInfoBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //2.10获取地区列表
    public void getRegions(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Hands the full response text to Gson for RegionListBean, so the bean carries the
        // envelope as well as the region data.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                RegionListBean regionListBean = new RegionListBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    regionListBean = GsonUtill.getObejctFromJSON(result, RegionListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, regionListBean);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //1.获取文章评论（v2）
    public void getCommentData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Reads the comment array at data.comments, the same path where getComment expects an
        // object. The list starts null, so a failure delivers null rather than an empty list.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<CommentBean> bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // getJSONArray throws if comments is an object or missing, leaving bean null
                    // while the code and msg read above still reach the listener.
                    String data = jso.getJSONObject("data").getJSONArray("comments").toString();
                    bean = GsonUtill.getListObjectFromJSON(data, new TypeToken<List<CommentBean>>() {
                    });
                    Constants.print(LOG_TAG, "测试数据", bean.size() + ",code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //1.发送统计
    public void getStatistics(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Reads errorCode and errorMsg from the top level of the response, not from a nested
        // result object, so this endpoint's status fields are expected at the root; the data
        // passed on is always null.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<CommentBean> bean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getString("errorCode");
                    msg = jso.getString("errorMsg");
                    Constants.print(LOG_TAG, "测试数据", bean.size() + ",code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //1.我的评论列表
    public void getMyComment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Uses the post overload with true and maps the whole response into ActMyCommentMainBean,
        // falling back to the empty bean created beforehand.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取我的评论返回结果", result);
                ActMyCommentMainBean mainBean = new ActMyCommentMainBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    mainBean = GsonUtill.getObejctFromJSON(result, ActMyCommentMainBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        }, true);
    }

    //4.点爱心
    public void clickLove(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request; null is passed explicitly as data, so only code and msg carry the
        // outcome.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "点爱心返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.删除我的爱心
    public void deleteLove(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request with the same handling as clickLove; data is always null.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "删除我的爱心返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //5.删除我的收藏
    public void deleteMyCollect(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request; the listener gets code and msg and a null data argument.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "删除我的收藏返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //7.删除我的事件跟踪
    public void deleteMyTracking(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request like deleteMyCollect, with null data delivered to the listener.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "删除我的收藏返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //8.获取红点
    public void redPoint(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Does not log the response. Maps data into RedPointBean, which starts empty and is what
        // the listener receives when data cannot be read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                RedPointBean redPointBean = new RedPointBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    redPointBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), RedPointBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, redPointBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //9.获取当前活动列表
    public void actionCenter(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into an ActionBean without logging. The empty starting bean is delivered on
        // parse failure, alongside whatever code and msg were read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                ActionBean bean = new ActionBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    bean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), ActionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //10.我的关注政务添加
    public void addGovernment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request; the outcome is carried by code and msg, with null data.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "删除我的关注返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //11.我的关注政务-取消
    public void removeGovernment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request with the same handling as addGovernment; data is always null.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "删除我的关注返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //12.我的收藏
    public void collect(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only request; code and msg come from the result block and data is null.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "收藏返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, null);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //13.留言，投诉，评论，点赞，回复评论,我的追问
    public void sendLocalComment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the whole envelope into BaseBean. Since BaseBean exposes getResult() with errorCode
        // and errorMsg, as netMakeSure relies on, the listener gets the status both as plain
        // strings and in bean form.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                BaseBean mainBean = new BaseBean();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    mainBean = GsonUtill.getObejctFromJSON(jso.toString(), BaseBean.class);
                    Constants.print(LOG_TAG, "测试数据", mainBean.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //1.1.上传头像
    public void UpdateAvatar(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into UpdateAvatarBean, starting from an empty bean that is delivered when data
        // cannot be read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "UpdateAvatar获取项目返回结果", result);
                UpdateAvatarBean updateAvatarBean = new UpdateAvatarBean();
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    updateAvatarBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), UpdateAvatarBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, updateAvatarBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //4.2 获取声音文章列表
    public void getSoundList(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Unlike the other handlers, code and msg are locals inside the try, and the listener is
        // called only after every step succeeds. Any exception goes to onFail with the exception
        // message instead of a default onReceive.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    String code = jso.getJSONObject("result").getString("errorCode");
                    String msg = jso.getJSONObject("result").getString("errorMsg");
                    ActSoundDetailListMainBean mainBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), ActSoundDetailListMainBean.class);
                    if (myReceiveDataListener != null) {
                        // Because onReceive sits inside the try, an exception thrown by the
                        // listener's own onReceive also reaches the catch and triggers onFail for
                        // the same action.
                        myReceiveDataListener.onReceive(action, code, msg, mainBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (myReceiveDataListener != null) {
                        // getMessage() can be null for some exceptions, such as a
                        // NullPointerException without a message, so onFail may receive a null
                        // message here.
                        myReceiveDataListener.onFail(action, e.getMessage());
                    }
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        }, true);
    }

    //1.欢迎公告监测
    public void CheckVersion(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into CheckVersionBean, which stays null when the response or its data cannot
        // be parsed.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                CheckVersionBean mainBean = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    mainBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), CheckVersionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.广告
    public void getAdver(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into ActWelcomeAdverBean; the listener receives mainBean, which starts null
        // and stays null on failure.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                ActWelcomeAdverBean mainBean = null;
                ActWelcomeAdverBean adverBeans = new ActWelcomeAdverBean();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    mainBean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), ActWelcomeAdverBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, mainBean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }
//5.获取新闻详情(我的追问页面会用到)

    public void getOneComment(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Like coimmitJsComment, forwards the raw response text as data after extracting code and
        // msg, whether or not the parse succeeded.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, result);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //通用1
    public void netSimple(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener, final Class<?> cls) {
        // Generic handler: the caller supplies the target class and the whole response is mapped
        // onto it, so the listener must cast the Object it receives to cls. It posts with true,
        // and formatJson from the base class receives the raw response before parsing.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                formatJson(result);
                // Stays null on any parse failure, so a non-JSON response reaches the listener as
                // null together with code "-1".
                Object o = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    o = GsonUtill.getObejctFromJSON(jso.toString(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, o);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        }, true);
    }

    //通用2
    public void netNetSimple(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener, final Class<?> cls) {
        // Same mapping as netSimple; the only difference is that post receives false instead of
        // true.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                formatJson(result);
                Object o = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    o = GsonUtill.getObejctFromJSON(jso.toString(), cls);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, o);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        }, false);
    }

    //推荐机构列表
    public void recommendOrgan(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Lists data as TuiJianJiGouBean; the empty starting list is delivered when data is not an
        // array.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                List<TuiJianJiGouBean> adverBeans = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    adverBeans = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<TuiJianJiGouBean>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, adverBeans);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //新的机构列表
    public void newOrgan(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Lists data as NewNewZhengwuBean with the same empty-list fallback as recommendOrgan.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                List<NewNewZhengwuBean> adverBeans = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    adverBeans = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<NewNewZhengwuBean>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, adverBeans);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //获取所有的分类
    public void govCategory(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the data object into ActGetAllTypeName, starting from an empty instance so the
        // listener does not receive null when data cannot be read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                ActGetAllTypeName adverBeans = new ActGetAllTypeName();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    adverBeans = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), ActGetAllTypeName.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, adverBeans);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //获取全部机构
    public void getOrgan(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Lists data as JigouRightBean; a failed parse delivers the empty starting list.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                List<JigouRightBean> list = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    list = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<JigouRightBean>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, list);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //机构信息
    public void organInfo(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the data object into NewZhengWuBean, falling back to the empty instance created
        // first.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                NewZhengWuBean adverBeans = new NewZhengWuBean();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    adverBeans = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), NewZhengWuBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, adverBeans);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //通用3
    public void netMakeSure(RequestParams params, @NonNull final IMakeSureListener makeSureListener) {
        // Reduces a response to success or failure for an IMakeSureListener, with no action number
        // or payload. There is no try block here, so parsing runs unguarded inside the callback.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                formatJson(result);
                // Parses through Gson straight into BaseBean instead of through JSONObject, then
                // reads the status from the bean's result block.
                BaseBean bean = GsonUtill.getObejctFromJSON(result, BaseBean.class);
                // Success means an errorCode equal to the string "0". Any other value, such as
                // "-1" or "1001", sends the server's errorMsg to onError instead.
                if (bean.getResult().getErrorCode().equals("0")) {
                    makeSureListener.onSuccess();
                } else {
                    makeSureListener.onError(bean.getResult().getErrorMsg());
                }

            }

            @Override
            public void onErro(String msg) {
                // makeSureListener is declared @NonNull, yet this branch still checks it for null
                // before calling onError.
                if (makeSureListener != null) {
                    makeSureListener.onError(msg);
                }
            }
        }, true);
    }

    //政务搜索
    public void govSearch(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Lists data as ZhengWuSearchBean, with an empty list as the fallback when the array
        // cannot be read.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取列表返回结果", result);
                List<ZhengWuSearchBean> adverBeans = new ArrayList<>();
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    adverBeans = GsonUtill.getListObjectFromJSON(jso.getJSONArray("data").toString(), new TypeToken<List<ZhengWuSearchBean>>() {
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, adverBeans);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }


    //1.上传图片
    public void uploadImage(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into UploadImageBean, starting from an empty bean so a parse failure still
        // delivers an object.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                UploadImageBean uploadImagebean = new UploadImageBean();

                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    uploadImagebean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), UploadImageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, uploadImagebean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //2.获取地区列表
    public void getAskAreaList(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // The listener receives data, the raw JSON text of the array, not the AskGetAreaBean list.
        // data stays null when the array cannot be read, for example when data is an object.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                List<AskGetAreaBean> list = new ArrayList<>();
                String data = null;
                try {
                    JSONObject jso = new JSONObject(result.toString());
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // Captured before Gson runs, so a failure in the list conversion still leaves
                    // the array text to be delivered.
                    data = jso.getJSONArray("data").toString();
                    list = GsonUtill.getListObjectFromJSON(data, new TypeToken<List<AskGetAreaBean>>() {
                    });
                    Constants.print(LOG_TAG, "测试数据", "code=" + code + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, data);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //3.分类选择-选择领导-获取用户特定领导
    public void askGetLeader(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the data object into AskGetLeaderBean.DataBean directly, skipping the outer
        // AskGetLeaderBean wrapper, with an empty DataBean as the fallback.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                AskGetLeaderBean.DataBean bean = new AskGetLeaderBean.DataBean();

                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    // The DataBean class is passed because data itself holds the inner fields; the
                    // envelope's result block has already been consumed above.
                    bean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), AskGetLeaderBean.DataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //4.分类选择-选择分类-获取留言分类
    public void askGetClassify(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps the data object into AskClassifyBean.DataBean, again skipping the outer wrapper and
        // falling back to an empty DataBean.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                AskClassifyBean.DataBean bean = new AskClassifyBean.DataBean();

                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    bean = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), AskClassifyBean.DataBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, bean);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //9.获取领导具体信息
    public void checkMarkData(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Status-only: phone_code is never assigned, so onReceive always receives null as data.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                String phone_code = null;

                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onReceive(action, code, msg, phone_code);
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null)
                    myReceiveDataListener.onFail(action, msg);
            }
        });
    }

    //-支付宝
    public void getAlipayInfo(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Maps data into AlipayBean; the bean stays null when data is missing or the response
        // cannot be parsed.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                AlipayBean data = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                    data = GsonUtill.getObejctFromJSON(jso.getJSONObject("data").toString(), AlipayBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, data);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }

    //-支付宝验证
    public void addAlipayInfo(RequestParams params, final int action, final MyReceiveDataListener myReceiveDataListener) {
        // Reads only the status; data is never assigned, so the listener always receives null even
        // though the variable is typed AlipayBean.
        post(params, new OnReceiveCallback() {
            @Override
            public void onSuccess(String result) {
                String code = "-1";
                String msg = "返回结果错误";
                Constants.print(LOG_TAG, "获取项目返回结果", result);
                AlipayBean data = null;
                try {
                    JSONObject jso = new JSONObject(result);
                    code = jso.getJSONObject("result").getString("errorCode");
                    msg = jso.getJSONObject("result").getString("errorMsg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onReceive(action, code, msg, data);
                }
            }

            @Override
            public void onErro(String msg) {
                if (myReceiveDataListener != null) {
                    myReceiveDataListener.onFail(action, msg);
                }
            }
        });
    }


}
