/*
 * Receives callbacks from JavaScript in a WebView and forwards them to a Handler supplied by the
 * owner. Each of the four exposed methods tags its JSON string with a flag constant and passes it
 * to dispatch. dispatch parses the string into a JSCallbackBean and sends a Message whose arg1 is
 * the flag and whose obj is the bean. WebView calls these methods off the UI thread, so the
 * Handler's looper decides where the callback is finally handled.
 */
package com.ralrobex.richeditor.jsbridge;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ralrobex.entity.web.JSCallbackBean;
import com.ralrobex.richeditor.RichEditor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  通过加@JavascriptInterface的方法，将当前被注入js的方法暴露
 *  @JavascriptInterface注释方法才可以被JavaScript拿到
 *  */
public class RichEditorJsBridge {

    /**
     * Target of every dispatched message; when null, all callbacks are dropped.
     */
    private Handler handler;
    private RichEditor richEditor;

    /**
     * These values are sent as Message.arg1, so the receiving handler must compare against these
     * same numbers, 1 to 4.
     */
    private final static int FLAG_INPUT = 1;
    private final static int FLAG_TOUCH = 2;
    private final static int FLAG_PLAY_VIDEO = 3;
    private final static int FLAG_UPDATE_SETTINGS = 4;

    public RichEditorJsBridge(RichEditor richEditor, Handler handler) {
        this.handler = handler;
        this.richEditor = richEditor;
    }

    /** H5输入了 */
    @JavascriptInterface
    public void didInputed(String jsonStr) {
        dispatch(jsonStr, FLAG_INPUT);
    }

    /**
     * Like the other entry points, this is reachable from page script only because of this
     * annotation.
     */
    @JavascriptInterface
    public void touchMove(String jsonStr) {
        dispatch(jsonStr, FLAG_TOUCH);
    }

    /** H5点击了某视频 */
    @JavascriptInterface
    public void playVideo(String jsonStr) {
        dispatch(jsonStr,FLAG_PLAY_VIDEO);
    }

    /** JS通知修改了设置 */
    @JavascriptInterface
    public void updateSettings(String jsonStr) {
        dispatch(jsonStr,FLAG_UPDATE_SETTINGS);
    }

    /**
     * Returns without sending when no handler is set or the string is empty. Every known flag
     * parses the string the same way. If the JSON is malformed, the exception is printed and the
     * bean is still sent without callback data, so the receiver must allow for that. An unknown
     * flag sends nothing.
     */
    private void dispatch(String jsonStr, int flag) {
        if (handler == null) {
            return;
        }
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }

        JSCallbackBean jsCallBackBean = new JSCallbackBean();

        if (FLAG_INPUT == flag) {
            try {
                jsCallBackBean.setCallbackData(new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (FLAG_TOUCH == flag) {
            try {
                jsCallBackBean.setCallbackData(new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (FLAG_PLAY_VIDEO == flag) {
            try {
                jsCallBackBean.setCallbackData(new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (FLAG_UPDATE_SETTINGS == flag) {
            try {
                jsCallBackBean.setCallbackData(new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 未知标志不分发
            return;
        }

        // The message is created directly rather than taken from the pool; sendMessage queues it
        // on the handler's looper.
        Message msg = new Message();
        msg.arg1 = flag;
        msg.obj = jsCallBackBean;
        handler.sendMessage(msg);
    }
}
