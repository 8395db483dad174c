/*
 * Drives the voice side of the comment dialog by switching between the soft keyboard and a voice
 * panel, and by starting and stopping recognition on press-and-hold. While recording it plays a
 * two-stage animation, then inserts recognised text at the cursor and applies a weighted length
 * limit to the field. A long press on the voice area calls startRecognition and lifting the finger
 * calls stopRecognition. The service answers through the registered VoiceRecognitionListener,
 * whose work runs on the main thread and sets the recording flag, tip text and animation.
 * inputState records which input is active and picks the voice button's icon, and every text
 * change passes the TextWatcher before reaching the ChangeListener.
 */
package com.ralrobex.speech.c;

import android.animation.Animator;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.speech.R;
import com.ralrobex.speech.SpeechCompServiceImpl;
import com.ralrobex.speech.a.CommentInputDialog;
import com.ralrobex.speech.b.VoiceRecognitionListener;
import com.ralrobex.speech.util.KeyboardListener;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.ralrobex.speech.view.BackEditText;
import com.ralrobex.speech.view.MeasureFrameLayout;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.permission.PermissionCallback;
import com.ralrobex.toolset.permission.PermissionHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

@NBSInstrumented
public class VoiceInputController implements KeyboardListener {
    private final Activity activity;
    private CommentInputDialog dialog;
    private final View panelView;
    private BackEditText editText;
    private final ImageView voiceButton;
    private SpeechCompServiceImpl speechService;

    private MeasureFrameLayout voiceLayout;
    private LottieAnimationView voiceAnim;
    private LottieAnimationView stepTwoAnim;
    private FrameLayout voiceContainer;
    private TextView tipText;

    /**
     * Off until setMaxChars is called; while off, the TextWatcher neither counts nor trims.
     */
    private boolean limitEnabled = false;
    private int maxChars = 1000;
    private boolean inputLocked = false;

    /**
     * 1 while the voice panel is the active input, 0 after switching to the keyboard;
     * updateVoiceIcon and toggleInputMode read it.
     */
    private int inputState = 1;
    /**
     * Set true only by the recognition start callback and false by resetRecording; it gates both
     * the long-press start and the release stop.
     */
    private boolean recording = false;

    /**
     * Tells the one-shot intro's end listener to hand over to the looping stage; it is cleared on
     * stop so a later end callback does not bring the loop back.
     */
    private boolean stepTwoPending;

    private ChangeListener changeListener;

    private int dialogMode = 0;

    public interface ChangeListener {
        void changed();
    }

    public VoiceInputController(CommentInputDialog dialog, Activity activity,
                                SpeechCompServiceImpl speechService, View panelView, BackEditText editText,
                                ImageView voiceButton, int dialogMode) {
        this.dialog = dialog;
        this.activity = activity;
        this.speechService = speechService;
        this.panelView = panelView;
        this.editText = editText;
        this.voiceButton = voiceButton;
        this.dialogMode = dialogMode;

        init();
    }

    private void init() {
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        voiceAnim = panelView.findViewById(R.id.lavVoiceInput);
        stepTwoAnim = panelView.findViewById(R.id.lavVoiceInputsteptwo);
        tipText = panelView.findViewById(R.id.dv_tv_bottom_tip);
        voiceContainer = panelView.findViewById(R.id.flVoiceInput);

        if (AppConfigStore.isFollowSystemNightMode()) {
            voiceAnim.setAnimation("voice_input_night.json");
            stepTwoAnim.setAnimation("voice_inputsteptwo_night.json");
        } else {
            voiceAnim.setAnimation("voice_input.json");
            stepTwoAnim.setAnimation("voice_inputsteptwo.json");
        }

        // The intro plays once; the second stage loops until stopVoiceAnimation hides it.
        voiceAnim.setRepeatCount(0);
        stepTwoAnim.setRepeatCount(LottieDrawable.INFINITE);

        voiceAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // voiceAnim stays on its last frame while the looping stage is made visible and
                // started.
                if (stepTwoPending) {
                    stepTwoPending = false;
                    voiceAnim.pauseAnimation();
                    stepTwoAnim.setVisibility(View.VISIBLE);
                    stepTwoAnim.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    private void playVoiceAnimation() {
        // The second stage is hidden and rewound so every recording starts from the intro.
        stepTwoPending = true;
        stepTwoAnim.setVisibility(View.GONE);
        stepTwoAnim.cancelAnimation();
        stepTwoAnim.setProgress(0f);
        voiceAnim.playAnimation();
    }

    private void stopVoiceAnimation() {
        // Both animations return to idle: the intro visible at frame 0 and the loop hidden.
        stepTwoPending = false;
        voiceAnim.setVisibility(View.VISIBLE);
        stepTwoAnim.setVisibility(View.GONE);
        voiceAnim.cancelAnimation();
        voiceAnim.setProgress(0f);
    }

    public void setMaxChars(int maxLength) {
        maxChars = maxLength;
        // Any call enables the limit; with 0, the first counted character already exceeds it, so
        // the field is emptied on every edit.
        limitEnabled = true;
    }

    private void bindListeners() {
        voiceContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                NBSActionInstrumentation.onLongClickEventEnter(v);
                // Ignored while recording; returning true consumes the long press.
                if (!recording) {
                    speechService.startRecognition();
                }
                NBSActionInstrumentation.onLongClickEventExit();
                return true;
            }
        });
        voiceContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting the finger ends recording. Returning false leaves the touch to
                // long-click detection, and because recording is set only by onStart, stop is sent
                // only after the service has reported the start.
                if (event.getAction() == MotionEvent.ACTION_UP && recording) {
                    speechService.stopRecognition();
                }
                return false;
            }
        });

        editText.addTextChangedListener(textWatcher);
        editText.setOnTouchListener(this::onEditTouch);
        voiceButton.setOnClickListener(this::onVoiceClick);

        speechService.setCallback(new VoiceRecognitionListener() {
            @Override
            public void onStart() {
                // Each callback posts its work to the main thread because it changes views and the
                // recording flag.
                ThreadPoolUtil.postToMainThread(() -> {
                    Logger.t("ExpressionManager").d("识别开始");
                    recording = true;
                    tipText.setText(R.string.dialog_comment_stop_tips);
                    playVoiceAnimation();
                });
            }

            @Override
            public void onPause() {
                ThreadPoolUtil.postToMainThread(() -> {
                    resetRecording();
                    // The tip differs between a pause with an empty field and one where text is
                    // already present.
                    if (StringUtils2.isEmpty(editText.getText().toString())) {
                        tipText.setText(ResUtils.getString5(R.string.str_no_voice_recognized_tips));
                    } else {
                        tipText.setText(ResUtils.getString5(R.string.dialog_comment_long_an));
                    }
                    Logger.t("ExpressionManager").d("识别暂停");
                });
            }

            @Override
            public void onFailed() {
                ThreadPoolUtil.postToMainThread(() -> {
                    resetRecording();
                    tipText.setText(ResUtils.getString5(R.string.str_no_voice_recognized_tips));
                });
            }

            @Override
            public void onResult(String result) {
                ThreadPoolUtil.postToMainThread(() -> {
                    // Inserted text passes through the TextWatcher, so the limit may trim it at
                    // once.
                    insertText(result);
                    resetRecording();
                    tipText.setText(ResUtils.getString5(R.string.dialog_comment_long_an));
                });
            }
        });
    }

    private boolean onEditTouch(View v, MotionEvent event) {
        // In mode 1 with a dialog, touching the field ends recognition and leaves the keyboard in
        // place of the dialog; otherwise the controller switches to keyboard input itself.
        // Returning false lets the field still take focus and place the cursor.
        if (dialogMode == 1 && dialog != null) {
            speechService.stopRecognition();
            KeyboardUtils.showKeyboard(editText);
            dialog.dismiss();
        } else {
            resetRecording();
            tipText.setText(ResUtils.getString5(R.string.dialog_comment_long_an));
            inputState = 0;
            hidePanel();
            updateVoiceIcon();
        }
        return false;
    }

    private void onVoiceClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Uses the same mode-1 exit as touching the field; otherwise the microphone permission is
        // requested, and only a grant toggles the input mode.
        if (dialogMode == 1 && dialog != null) {
            speechService.stopRecognition();
            KeyboardUtils.showKeyboard(editText);
            dialog.dismiss();
        } else {
            resetRecording();
            requestPermission();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!limitEnabled) return;
            // The setText below re-enters this method; the flag makes that one call return without
            // counting again.
            if (skipNextChange) {
                skipNextChange = false;
                return;
            }

            // Counting uses the trimmed text, and on overflow the field is replaced by a prefix of
            // this trimmed text, so leading and trailing whitespace is dropped too.
            String text = editText.getText().toString().trim();
            int index = 0;
            int totalChars = 0;

            // A character outside the accepted range consumes two positions and counts as 12
            while (index < text.length()) {
                boolean doubleChar;
                if (!isValidChar(text.charAt(index))) {
                    index++;
                    totalChars += 11;
                    doubleChar = true;
                } else {
                    doubleChar = false;
                }
                index++;
                totalChars++;

                // Example with maxChars 900: a 901st plain character gives total 901 at index 901,
                // so endIdx 900 keeps the first 900. If 899 plain characters are followed by a
                // surrogate pair, index becomes 901 and total 911, and endIdx 899 removes both
                // halves of the pair.
                if (totalChars <= maxChars) {
                    continue;
                }

                ToastUtils2.showToast("已达到输入上限");
                skipNextChange = true;

                int endIdx = index - 1;
                if (doubleChar) {
                    endIdx = index - 2;
                }

                int selectionEnd = editText.getSelectionEnd();
                String trimmed = text.substring(0, endIdx);
                editText.setText(trimmed);

                // The cursor keeps its place unless it lay in the cut part, in which case it moves
                // to the new end.
                int selection = selectionEnd <= endIdx ? selectionEnd : endIdx;
                editText.setSelection(selection);
                break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires for every change, including the re-entrant one after trimming, so the dialog
            // restyles its button each time.
            if (changeListener != null) {
                changeListener.changed();
            }
        }
    };

    private boolean skipNextChange = false;

    private boolean isValidChar(char c) {
        // Surrogate halves (0xD800 to 0xDFFF) and 0xFFFE/0xFFFF fall outside these ranges, so
        // characters beyond the basic plane get the heavier count.
        return c == 0x0000 || c == 0x0009 || c == 0x000A || c == 0x000D
                || (c >= 0x0020 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD)
                || (c >= 0x10000 && c <= 0x10FFFF);
    }

    private void insertText(String text) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no selection the text goes in at the cursor; otherwise it replaces the selected
        // range.
        if (start == end) {
            editText.getEditableText().insert(start, text);
        } else {
            editText.getEditableText().replace(start, end, text);
        }
    }

    private void requestPermission() {
        PermissionHelper.requestMicrophone(activity, new PermissionCallback() {
            @Override
            public void granted() {
                toggleInputMode();
            }

            @Override
            public void notGranted() {
            }
        });
    }

    private void toggleInputMode() {
        // With no voiceLayout the choice rests on the panel's visibility: a visible panel gives
        // way to the keyboard, and a hidden panel replaces it. The other branches use inputState
        // and the keyboard observer of voiceLayout.
        if (voiceLayout == null) {
            if (isPanelVisible()) {
                inputState = 0;
                updateVoiceIcon();
                hidePanel();
                KeyboardUtils.showKeyboard(editText);
            } else {
                inputState = 1;
                KeyboardUtils.hideKeyboard(editText);
                updateVoiceIcon();
                showPanel();
            }
        } else if (inputState == 1) {
            inputState = 0;
            KeyboardUtils.showKeyboard(editText);
            updateVoiceIcon();
        } else if (inputState == 2) {
            inputState = 1;
            updateVoiceIcon();
            showPanel();
        } else {
            inputState = 1;
            // If the keyboard is up it is only hidden and the panel is not shown here.
            if (voiceLayout.getKeyBoardObservable().isKeyboardShown()) {
                updateVoiceIcon();
                KeyboardUtils.hideKeyboard(editText);
            } else {
                showPanel();
                updateVoiceIcon();
            }
        }
    }

    private void showPanel() {
        // The visibility check makes the call a no-op when the panel is already shown.
        if (panelView.getVisibility() == View.GONE) {
            panelView.setVisibility(View.VISIBLE);
        }
    }

    private boolean isPanelVisible() {
        return panelView.getVisibility() == View.VISIBLE;
    }

    private void hidePanel() {
        if (panelView.getVisibility() == View.VISIBLE) {
            panelView.setVisibility(View.GONE);
        }
    }

    public void updateVoiceIcon() {
        // State 1 shows the keyboard icon, meaning a tap returns to typing; every other state
        // shows the recording icon.
        if (inputState == 1) {
            voiceButton.setImageResource(R.drawable.ic_comment_select_keyboard);
        } else if (inputState == 2) {
            voiceButton.setImageResource(R.drawable.ic_comment_sound_recording);
        } else {
            voiceButton.setImageResource(R.drawable.ic_comment_sound_recording);
        }
    }

    public void resetRecording() {
        // Also called before switching to the keyboard or asking for permission, so the animation
        // never keeps running after recording has ended.
        recording = false;
        stopVoiceAnimation();
    }

    @Override
    public void onKeyboardChanged(boolean visible, int keyboardHeight) {
    }

    public void setChangeListener(ChangeListener listener) {
        changeListener = listener;
    }
}
