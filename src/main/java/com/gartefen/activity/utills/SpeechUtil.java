/*
 * Wraps the iFlytek cloud SDK's speech recognizer and synthesizer behind one object: the
 * constructor registers the utility, creates both engines and sets their parameters, and the app
 * gets results through the two nested callback interfaces. Recognition gathers partial JSON
 * results keyed by their sn field in arrival order and hands the joined text to the recognizer
 * callback once per utterance. Synthesis strips spaces from the text, cuts it into 200-character
 * chunks and plays them in turn, each completion starting the next chunk. The isPause flag is
 * shared by the synthesis callbacks and the pause, resume and stop methods to track playback
 * state.
 */
package com.gartefen.activity.utills;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechEvent;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.gartefen.activity.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SpeechUtil {

    private String LOG_TAG = "SpeechUtil";
    private boolean isStopSpeech;
    private Context context;
    private SpeechRecognizerListener speechRecognizerListener;//识别回调接口实例
    private SpeechSpeechSynthesizerListener speechSpeechSynthesizerListener;//合成回调接口实例
    /**
     * Partial results keyed by their sn value; the LinkedHashMap keeps arrival order so joining
     * the values rebuilds the sentence, and a repeated sn replaces the earlier text instead of
     * adding to it.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private Toast mToast;

    private int mPercentForBuffering = 0;
    private int mPercentForPlaying = 0;
    private SpeechSynthesizer mTts;
    private SpeechRecognizer mIat;

    private List<String> textList;
    private static String TAG = SpeechUtil.class.getSimpleName();
    private boolean isOnce;
    private boolean isLastResult;
    /**
     * Position in textList of the chunk now playing; onCompleted advances it and resets it to 0
     * after the last chunk, and a new text also resets it.
     */
    private int num;
    /**
     * Caller-supplied id passed back unchanged to onVoicePlayingStart and onVoicePlayingCompleted,
     * so the listener can tell which item is playing.
     */
    int index;


    public SpeechUtil(Context context) {
        this.context = context;
        init();
    }


    /**
     * The engines must be created before setSpeechParam and setParam, which call setParameter on
     * mTts and mIat.
     */
    private void init() {
        SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID");
        mTts = SpeechSynthesizer.createSynthesizer(context, initListener);
        mIat = SpeechRecognizer.createRecognizer(context, initListener);
        // One Toast is reused by showTip, so a new tip replaces the text shown instead of queuing
        // another toast.
        mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        setSpeechParam();
        setParam();
        textList = new ArrayList<>();
    }


    /**
     * 初始化监听。
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // A failed init only shows a toast; the engine fields are still assigned and later
            // calls still go to them.
            if (code != ErrorCode.SUCCESS) {
                Toast.makeText(context, "初始化失败，错误码：" + code, Toast.LENGTH_LONG).show();
            }
        }
    };


    //以下是语音识别代码
    /**
     * 识别监听器。
     */
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            if (speechRecognizerListener != null)
                speechRecognizerListener.onVolumeChanged(volume);
        }

        @Override
        public void onBeginOfSpeech() {
            // isStopSpeech goes back to false so results that arrive while the user is still
            // speaking are stored but not yet delivered.
            isStopSpeech = false;
            isOnce = false;
            showTip("开始讲话");
            if (speechRecognizerListener != null)
                speechRecognizerListener.onbegain();
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束讲话");
            // With this set, printResult can deliver the joined text once the last result arrives.
            isStopSpeech = true;
            if (speechRecognizerListener != null)
                speechRecognizerListener.onSpeekFinish();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            // Stored before printResult, which reads it to decide whether to deliver.
            isLastResult = isLast;
            printResult(results);
            // onSpeekFinish is called for every partial result as well as from onEndOfSpeech and
            // onError, so a listener can get it several times in one session.
            if (speechRecognizerListener != null)
                speechRecognizerListener.onSpeekFinish();
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(false));
            // On error the listener gets onSpeechError and then onSpeekFinish, but no
            // onSpeechResult.
            if (speechRecognizerListener != null)
                speechRecognizerListener.onSpeechError();
            if (speechRecognizerListener != null)
                speechRecognizerListener.onSpeekFinish();
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 语音识别结果
     *
     * @param results
     */
    private void printResult(RecognizerResult results) {
        // parseIatResult swallows parse errors, so a bad result adds an empty string rather than
        // throwing.
        String text = parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when sn is absent; if parsing throws, sn stays null
            // and the text is stored under a null key, which LinkedHashMap allows.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Example: sn "1" mapped to "hello" and sn "2" to "world" join to "helloworld".
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // The combined text is delivered once per utterance, with the last result, and only after
        // the end of speech has been detected or stopListening was called; isOnce is reset in
        // onBeginOfSpeech, so each new utterance can report again.
        if (speechRecognizerListener != null && isStopSpeech && isLastResult && !isOnce) {
            isOnce = true;
            speechRecognizerListener.onSpeechResult(resultBuffer.toString());
        }
    }

    /**
     * 解析语音识别出来的json数据
     *
     * @param json
     * @return
     */
    public String parseIatResult(String json) {
        // Each ws entry is one word; only the first candidate in its cw array is used. A JSON
        // error stops the loop and returns what was appended so far, possibly an empty string.
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }


    public void setParam() {
        // Passing null for PARAMS clears earlier parameters, so the values below start from the
        // engine defaults.
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "2000");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 参数设置
     */
    private void setSpeechParam() {
        mTts.setParameter(SpeechConstant.PARAMS, null);
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "xiaoyan");
        // 设置合成语速
        mTts.setParameter(SpeechConstant.SPEED, "50");
        // 设置合成音调
        mTts.setParameter(SpeechConstant.PITCH, "50");
        // 设置合成音量
        mTts.setParameter(SpeechConstant.VOLUME, "50");
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mTts.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mTts.setParameter(SpeechConstant.TTS_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/tts.wav");
    }

    /**
     * 设置语音识别回调
     *
     * @param speechRecognizerListener
     */
    public void setSpeechRecognizerListener(SpeechRecognizerListener speechRecognizerListener) {
        this.speechRecognizerListener = speechRecognizerListener;
    }

    public void setSpeechSpeechSynthesizerListener(SpeechSpeechSynthesizerListener speechSpeechSynthesizerListener) {
        this.speechSpeechSynthesizerListener = speechSpeechSynthesizerListener;
    }


    /**
     * 启动语音识别
     */
    public void startSpeechRecognizer() {
        // Cancelling first drops any session still running, and clearing mIatResults keeps text
        // from the previous utterance out of the new joined result.
        cancelSpeechRecognizer();
        mIatResults.clear();
        FlowerCollector.onEvent(context, "iat_recognize");
        // A nonzero return means listening did not start; only a tip is shown and the listener is
        // not told.
        int ret = mIat.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            showTip("听写失败,错误码：" + ret);
        }
    }

    /**
     * 停止语音识别
     */
    public void stopSpeechRecognizer() {
        // Set before stopListening so the final result, which can come after this call without
        // onEndOfSpeech, still passes the delivery check in printResult.
        isStopSpeech = true;
        mIat.stopListening();
    }

    public void cancelSpeechRecognizer() {
        mIat.cancel();
    }

    /**
     * Neither engine is recreated afterwards, so no other method should be called on this instance
     * after this.
     */
    public void destroySpeech() {
        mIat.destroy();
        mTts.destroy();
    }

    /**
     * 语音合成回调。
     */
    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
            Constants.print(LOG_TAG, "语音播报--开始播放--" + textList.toString() + "--" + num);
            if (speechSpeechSynthesizerListener != null) {
                speechSpeechSynthesizerListener.onVoicePlayingStart(index);
                isPause = false;
            }
        }

        @Override
        public void onSpeakPaused() {
            Constants.print(LOG_TAG, "语音播报--onSpeakPaused--" + textList.toString() + "--" + num);
            if (speechSpeechSynthesizerListener != null) {
                speechSpeechSynthesizerListener.onSpeakPaused();
            }
            isPause = true;
        }

        @Override
        public void onSpeakResumed() {
            Constants.print(LOG_TAG, "语音播报--onSpeakResumed--"+textList.toString()+"--"+num);
            if (speechSpeechSynthesizerListener != null) {
                speechSpeechSynthesizerListener.onSpeakResumed();
            }
            isPause = false;
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            Constants.print(LOG_TAG, "缓冲进度", percent + "," + beginPos + "," + endPos);
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
            // Example: with three chunks, completions at num 0 and 1 start chunks 1 and 2; the
            // completion at num 2 resets num to 0 and reports the whole text as done.
            isPause = true;
            if (error == null) {
                Constants.print(LOG_TAG, "语音播报--继续下一条--" + textList.toString() + "--" + num);
                if (num < textList.size() - 1) {
                    ++num;
                    startSpeechSynthesizer(num);
                } else {
                    num = 0;
                    if (speechSpeechSynthesizerListener != null)
                        speechSpeechSynthesizerListener.onVoicePlayingCompleted(index);
                }
            } else {
                // An error ends the chain without playing further chunks; num is left as is until
                // the next startSpeechSynthesizer(String, int) resets it.
                if (speechSpeechSynthesizerListener != null)
                    speechSpeechSynthesizerListener.onErro(error.getPlainDescription(true));
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            // 以下代码用于获取与云端的会话id，当业务出错时将会话id提供给技术支持人员，可用于查询会话日志，定位出错原因
            // 若使用本地能力，会话id为null
            if (SpeechEvent.EVENT_SESSION_ID == eventType) {
                String sid = obj.getString(SpeechEvent.KEY_EVENT_SESSION_ID);
                Log.d(TAG, "session id =" + sid);
            }
        }
    };


    /**
     * 开始语音合成
     *
     * @param text
     */
    public void startSpeechSynthesizer(String text,int index) {
        this.index = index;
        // textList is cleared before cutting so chunks of an earlier text are not replayed; empty
        // or all-space text yields no chunks and returns without calling the listener.
        textList.clear();
        CutString(text, 200, textList);
        if (textList.isEmpty()) {
            return;
        }
        // Playback always starts at the first chunk, and num is reset here so the completion
        // chain starts from it too.
        num = 0;
        startSpeechSynthesizer(0);
    }

    /**
     * 停止语音合成
     */
    public void stopSpeechSynthesizer() {
        // Leaves isPause true, so isSpeeking reports false and a later pauseOrResume call takes
        // its resume branch.
        mTts.stopSpeaking();
        isPause = true;
    }

    /**
     * 暂停
     */
    boolean isPause = true;

    /**
     * Toggles on isPause, not on the engine's own isSpeaking state, and notifies the listener
     * directly besides the synthesizer callbacks above.
     */
    public void pauseOrResume() {
        Constants.print(LOG_TAG, "pauseOrResume", mTts.isSpeaking() + "");
        if (!isPause) {
            mTts.pauseSpeaking();
            isPause = true;
            if (speechSpeechSynthesizerListener != null)
                speechSpeechSynthesizerListener.onSpeakPaused();
        } else {
            mTts.resumeSpeaking();
            isPause = false;
            if (speechSpeechSynthesizerListener != null)
                speechSpeechSynthesizerListener.onSpeakResumed();
        }
    }

    /**
     * Derived from isPause as kept by the callbacks and methods here, whereas isSpeech asks the
     * engine directly.
     */
    public boolean isSpeeking() {
        return !isPause;
    }

    public boolean isSpeech() {
        return mTts.isSpeaking();
    }

    /**
     * 恢复语音合成
     */
    public void resueeSpeechSynthesizer() {
        mTts.resumeSpeaking();
    }

    public void resumeSpeechSynthesiter() {
        mTts.resumeSpeaking();
    }

    public void pauseSpeechSynthesiter() {
        mTts.pauseSpeaking();
    }

    /**
     * The index parameter is a chunk position in textList and shadows the caller-id field; callers
     * keep it in range through num and the isEmpty check.
     */
    private void startSpeechSynthesizer(int index) {
        Constants.print(LOG_TAG, "语音播报--index-contnet", index + "---" + textList.get(index));
        FlowerCollector.onEvent(context, "tts_play");
        int code = mTts.startSpeaking(textList.get(index), mTtsListener);
        if (code != ErrorCode.SUCCESS) {
            showTip("语音合成失败,错误码: " + code);
        }
    }

    private void showTip(String str) {
        mToast.setText(str);
        mToast.show();
    }

    //去掉空格后按固定字符数切分文本
    public void CutString(String string, int length, List<String> list) {
        // Only plain spaces are removed. Example with length 200 and 450 characters left: count is
        // 2, giving chunks 0-199 and 200-399; last is 50, so 400-449 is added. When len is an
        // exact multiple, last is 0 and the empty tail is skipped.
        String tag = " ";
        string = string.replace(tag, "");
        int len = string.length();
        int count = len / length;
        for (int i = 0; i < count; i++) {
            String str = string.substring(i * length, i * length + length);
            list.add(str);
        }
        int last = len % length;
        String str = string.substring(len - last, len);
        if (!TextUtils.isEmpty(str))
            list.add(str);
    }

    /**
     * onSpeechResult gets the whole joined text once per utterance, while onSpeekFinish can arrive
     * several times.
     */
    public interface SpeechRecognizerListener {
        void onSpeechResult(String result);

        void onSpeechError();

        void onSpeekFinish();

        void onVolumeChanged(int volume);

        void onbegain();
    }

    /**
     * The index values are the ones given to startSpeechSynthesizer(String, int);
     * onVoicePlayingCompleted fires only after the last chunk finishes without error.
     */
    public interface SpeechSpeechSynthesizerListener {
        void onVoicePlayingStart(int index);

        void onVoicePlayingCompleted(int index);

        void onSpeakPaused();

        void onSpeakResumed();

        void onErro(String message);
    }

}
