/*
 * Bridges the speech recognition SDK to a voice input dialog and a result callback. initSpeechSdk
 * must succeed first, and then setCallback, showRetryDialog and startRecognition drive a session.
 * Recognizer events go to the VoiceRecognitionListener. Partial results build up in recognized and
 * are handed over as one string on the last chunk. submitText forwards the dialog's final text to
 * the ResultListener, closing the dialog cancels the recognizer, and release tears everything
 * down.
 */
package com.ralrobex.speech;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.orhanobut.logger.Logger;
import com.ralrobex.router.provider.ISpeechProvider;
import com.ralrobex.speech.a.CommentInputDialog;
import com.ralrobex.speech.b.VoiceRecognitionListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 语音识别服务：搜索页经路由取得（ISpeechProvider），用下发的凭证初始化讯飞识别引擎，弹出语音输入框；
 * 识别事件交给输入框（VoiceRecognitionListener），输入框提交的文字交给搜索页（ResultListener）。
 */
@Route(path = "/speech/SpeechCompServiceImpl")
public class SpeechCompServiceImpl implements ISpeechProvider, CommentInputDialog.DismissCallback {
    private static final String TAG = "SpeechCompServiceImpl";

    private FragmentActivity activity;
    private SpeechRecognizer recognizer;
    private CommentInputDialog dialog;
    private VoiceRecognitionListener voiceListener;
    private ResultListener resultListener;
    /** 一次识别中已收到的分段文字 */
    private final StringBuilder recognized = new StringBuilder();

    /**
     * 语音输入框提交的文字
     */
    public interface ResultListener {
        void onResult(String result);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public boolean initSpeechSdk(String uuid, FragmentActivity mActivity) {
        // Fails early, without touching the SDK, when the id is empty or there is no activity to
        // host the dialog.
        if (TextUtils.isEmpty(uuid) || mActivity == null) {
            return false;
        }
        activity = mActivity;
        // Only the application context is handed to the SDK; the activity is kept in the field for
        // the dialog.
        Context context = mActivity.getApplicationContext();
        SpeechUtility.createUtility(context, SpeechConstant.APPID + "=" + uuid);
        recognizer = SpeechRecognizer.createRecognizer(context,
                code -> Logger.t(TAG).d("识别引擎初始化：" + code));
        if (recognizer == null) {
            return false;
        }
        // JSON results are what parseWords expects, since it reads the ws, cw and w layout.
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        return true;
    }

    /**
     * 弹出语音输入框
     */
    public void showRetryDialog() {
        // The dialog is created lazily, with this service as its dismiss callback, and is reused
        // on later calls until release clears it.
        if (dialog == null) {
            dialog = new CommentInputDialog(activity, this);
        }
        dialog.showWithTip();
    }

    public void setCallback(ResultListener listener) {
        resultListener = listener;
    }

    public void setCallback(VoiceRecognitionListener listener) {
        voiceListener = listener;
    }

    public void startRecognition() {
        // Clears text from the previous session so that onResult joins only the chunks of this
        // one.
        recognized.setLength(0);
        recognizer.startListening(recognizerListener);
    }

    public void stopRecognition() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    public void submitText(String text) {
        if (resultListener != null) {
            resultListener.onResult(text);
        }
    }

    @Override
    public void onDismissed() {
        // Cancelling on dismiss ends any running session when the dialog closes.
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    @Override
    public void release() {
        // Each step is null-checked, so release can run again after an earlier release.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
        activity = null;
        resultListener = null;
    }

    private final RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onBeginOfSpeech() {
            if (voiceListener != null) {
                voiceListener.onStart();
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (voiceListener != null) {
                voiceListener.onPause();
            }
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            // Every chunk is appended, and only the chunk flagged isLast delivers the whole text;
            // for example, chunks "ab" then "cd" yield "abcd".
            recognized.append(parseWords(result.getResultString()));
            if (isLast && voiceListener != null) {
                voiceListener.onResult(recognized.toString());
            }
        }

        @Override
        public void onError(SpeechError error) {
            Logger.t(TAG).d(error.getPlainDescription(true));
            if (voiceListener != null) {
                voiceListener.onFailed();
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 识别结果（json）中的词：ws 数组每项的 cw 取第一个候选词 w
     */
    private static String parseWords(String json) {
        // Example: {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". On any parse error
        // the words read so far are kept and the rest are dropped, so the result may be partial or
        // empty.
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (Exception e) {
            Logger.t(TAG).e(e, "识别结果解析失败");
        }
        return text.toString();
    }
}
