/*
 * Wraps a speech recognizer with a modal voice dialog: create configures the recognizer for
 * Chinese dictation with JSON results and wires the dialog's two buttons and its dismiss listener,
 * and start opens a session and shows the dialog. The listener gathers each recognition session's
 * JSON chunks into one bracketed array string, stores it in list, and starts listening again while
 * isStop is false, so one dialog can span several sessions. getVoiceInfo parses every stored array
 * and joins the words. Text reaches the caller through onClickConfirm when the confirm button is
 * pressed, or as a local broadcast chosen by the flag when a final result arrives after the dialog
 * has closed. initVoice must run before create, and create before start.
 */
package com.gartefen.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.Cw;
import com.gartefen.entry.Voice;
import com.gartefen.entry.VoiceDialog;
import com.gartefen.entry.Ws;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/***********************************************************
 * *********************************************************
 * 语音管理处理
 */
public class VoiceUtils {

    /**
     * Flag values for create; onResult compares mflag with these to pick the broadcast action, and
     * any other flag sends no broadcast.
     */
    public static final String VOICE_KIND_COMMENT = "voiceComment";
    public static final String VOICE_KIND_SEARCH = "voiceSearch";

    /**
     * 语音识别
     */
    private SpeechRecognizer mIat;

    /**
     * One entry per finished recognition session, each a JSON array string of that session's
     * chunks; start clears it.
     */
    private List<String> list;
    private VoiceDialog dialog;
    /**
     * True while no session should run; start only begins when it is true, and startListener only
     * restarts listening when it is false.
     */
    private boolean isStop = true;
    private Context context;
    /**
     * Set true by stop and by the dismiss listener once the dialog closes; onResult and onError
     * only broadcast or toast when both this and isStop are true, meaning the dialog is already
     * gone.
     */
    private boolean isCanJump = false;

    private VoiceCallBack voiceCallBack;

    private String mflag;


    /**
     * Re-creates list and the dialog on every call but keeps an existing recognizer, so repeated
     * calls only reapply the parameters and rewire the new dialog.
     */
    public void create(Context context, final String flag, VoiceCallBack voiceCallBack) {
        this.context = context;
        this.voiceCallBack = voiceCallBack;
        this.mflag = flag;

        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(context, null);
        }
        mIat.setParameter(SpeechConstant.DOMAIN, "iat");
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin ");
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        mIat.setParameter("asr_dwa", "1");
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");

        list = new ArrayList<String>();

        dialog = new VoiceDialog(context, R.style.dm_alert_dialog, flag);

        dialog.getLeft_btn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Cancel closes the dialog without delivering text, then clears isCanJump after
                // stop has set it.
                StatisticUtils.setClickDb("IFLY_SEARCH_CANCEL", StatisticsConstants.getPublicParams());
                dialog.dismiss();
                stop();
                isCanJump = false;
            }
        });


        dialog.getRight_btn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // Stops before reading so no more sessions start, then passes whatever finished
                // sessions parsed to; this can be null if no session has ended yet.
                dialog.dismiss();
                stop();
                voiceCallBack.onClickConfirm(getVoiceInfo());

                StatisticUtils.setClickDb("IFLY_SEARCH_COMPLETE", StatisticsConstants.getPublicParams());
            }
        });


        // Runs on every dismissal, including those caused by both buttons and by stop, so
        // onCancelClick also fires after a confirm.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isStop = true;
                mIat.stopListening();
                voiceCallBack.onCancelClick();
                isCanJump = true;
            }
        });
    }


    /**
     * Starts only when no session is flagged, the recognizer is idle and the dialog is hidden, so
     * repeated taps while it is open do nothing; without a network only a toast appears.
     */
    public void start() {
        isCanJump = false;
        if (!CommonUtils.isNetworkConnected(App.getInstance())) {
            showMyToast("无网络连接", context);
        } else {
            if (mIat != null && isStop && !mIat.isListening() && !dialog.isShowing()) {
                isStop = false;
                mIat.startListening(mRecoListener);
                dialog.show();
                list.clear();
            }
        }

    }


    /**
     * Called after each final result and each error; keeping dictation going across the
     * recognizer's silence cut-offs until isStop is set.
     */
    private void startListener() {
        if (mIat != null && !isStop) {
            mIat.startListening(mRecoListener);
        }
    }

    /**
     * isStop is set before stopListening so that a final result still delivered for this session
     * does not restart listening through startListener.
     */
    private void stop() {
        if (mIat != null) {
            isStop = true;
            mIat.stopListening();
            isCanJump = true;
            dialog.dismiss();
        }
    }

    private RecognizerListener mRecoListener = new RecognizerListener() {
        // 听写结果回调接口 (返回Json 格式结果)；
//一般情况下会通过onResults接口多次返回结果，完整的识别内容是多次结果的累加；  
//isLast等于true 时会话结束。 
        StringBuffer buffer = new StringBuffer();

        public void onResult(RecognizerResult results, boolean isLast) {
            MLog.s("voice::onResult :isLast" + isLast);
            MLog.s("voice::onResult-------" + results.getResultString());

            if (isLast) {
                buffer.append(results.getResultString() + "]");
                MLog.s("voice::onResult::lastjson" + buffer.toString());
                list.add(buffer.toString());
                startListener();
                MLog.s("voice::onResult::last" + buffer.toString());

                // Only for a final result arriving after the dialog closed; a null or empty parsed
                // text sends nothing.
                if (isStop && voiceCallBack != null && isCanJump) {
                    String result = getVoiceInfo();
                    Intent intent = new Intent();
                    if (!CheckUtils.isEmptyStr(result)) {

                        if (TextUtils.equals(mflag, VOICE_KIND_COMMENT)) {
                            intent.setAction("com.gartefen.activity.ui.CommentEditActivity.VoiceCommentReceiver");
                            intent.putExtra("key_word", result);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else if (TextUtils.equals(mflag, VOICE_KIND_SEARCH)) {
                            intent.setAction("com.gartefen.activity.ui.SearchActivity.VoiceReceiver");
                            intent.putExtra("key_word", result);
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        }
                    }
                }

            } else {
                buffer.append(results.getResultString() + ",");
            }
        }

        // 会话发生错误回调接口 
        public void onError(SpeechError error) {
            error.getPlainDescription(true);
            MLog.s("voice::onError" + error.toString());

            // Re-enables cancel after an error so the user can still close the dialog.
            dialog.getLeft_btn().setEnabled(true);
            startListener();

            // The failure toast appears only once the dialog is closed and no session produced any
            // text.
            if (isStop && isCanJump) {
                if (CheckUtils.isEmptyStr(getVoiceInfo())) {
                    showMyToast("识别失败", context);
                }
            }

        }

        // 开始录音 
        public void onBeginOfSpeech() {
            MLog.s("voice::onBeginOfSpeech");
            buffer.setLength(0);
            buffer.append("[");
        }

        // 音量值0~30 
        public void onVolumeChanged(int volume) {
        }

        // 结束录音 
        public void onEndOfSpeech() {
            MLog.s("voice::onEndOfSpeech");
            // Confirm becomes usable once the recognizer reports the end of speech.
            dialog.getRight_btn().setEnabled(true);
        }

        // 扩展用接口 
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Any positive volume runs the dialog animation; zero stops it.
            if (volume > 0) {
                dialog.startAnim();
            } else {
                dialog.stopAnim();
            }
        }
    };


    /**
     * Parses one stored array into Voice objects and appends every w value in order, walking each
     * Voice's ws list and each ws's cw list; null Voice entries are skipped, and any exception is
     * logged and yields null.
     */
    private String paserVoice(String str) {
        String zh = null;
        try {
            Type tp = new TypeToken<ArrayList<Voice>>() {
            }.getType();

            Gson gs = HttpParseUtils.getGsonInstance();
            ArrayList<Voice> gsonlist = (ArrayList<Voice>) NBSGsonInstrumentation.fromJson(gs, str, tp);
            StringBuffer sBuffer = new StringBuffer();
            for (Voice voice : gsonlist) {
                if (voice != null) {
                    ArrayList<Ws> wsList = voice.getWs();
                    for (Ws ws : wsList) {
                        ArrayList<Cw> cwList = ws.getCw();
                        for (Cw cw : cwList) {
                            sBuffer.append(cw.getW());
                        }
                    }
                }
            }
            zh = sBuffer.toString();

            MLog.s("voice::zh:" + zh);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return zh;
    }


    /**
     * Returns null when list is empty; otherwise concatenates the parsed text of every stored
     * session in the order they finished.
     */
    private String getVoiceInfo() {
        String info = null;
        if (CheckUtils.isNoEmptyList(list)) {
            MLog.s("voice::list" + list.toString());
            StringBuffer sb = new StringBuffer();
            for (String str : list) {
                sb.append(paserVoice(str));
            }
            info = sb.toString();
        }
        return info;
    }


    /**
     * Registers the application with the speech SDK; must run before create builds a recognizer.
     */
    public static void initVoice(Context context) {
        SpeechUtility.createUtility(context, "appid=" + "YOUR_IFLYTEK_APP_ID" + ",force_login=true");
    }


    /**
     * Picks the night or day layout from StyleManager and shows the message as a short toast
     * centred on screen.
     */
    public void showMyToast(String msg, Context context) {
        View view = null;
        if (StyleManager.getInstance().isNightMode()) {
            view = LayoutInflater.from(context).inflate(R.layout.only_one_tip_dialog_night, null);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.only_one_tip_dialog, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.tip_one_btn_dialog_msg);
        tv.setText(msg);
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Releases the recognizer that create built.
     */
    public void destoryIat() {
        mIat.destroy();
    }


    /**
     * onClickConfirm receives getVoiceInfo's result, which may be null; onCancelClick is called on
     * every dialog dismissal.
     */
    public interface VoiceCallBack {
        void onClickConfirm(String result);

        void onCancelClick();
    }

}
