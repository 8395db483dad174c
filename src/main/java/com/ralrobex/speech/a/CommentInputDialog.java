/*
 * Bottom-anchored dialog for writing a comment by typing or by voice. onCreate sets the layout and
 * stretches the window to full screen width at the bottom. It then builds the views and hands the
 * text field, voice button and voice panel to a VoiceInputController, which reports every text
 * change back so the publish button can be restyled. Publishing passes the field's text to the
 * speech service and dismisses, and each dismissal notifies the same service through
 * DismissCallback. The views exist only after onCreate has run, that is after the first show.
 */
package com.ralrobex.speech.a;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.dialog.LayerDialog;
import com.ralrobex.speech.R;
import com.ralrobex.speech.SpeechCompServiceImpl;
import com.ralrobex.speech.c.VoiceInputController;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.ralrobex.speech.view.BackEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CommentInputDialog extends LayerDialog {
    private final Activity activity;
    private BackEditText inputEdit;
    private TextView publishButton;
    private ImageView voiceButton;
    private SpeechCompServiceImpl speechService;
    private VoiceInputController voiceController;
    private final DismissCallback dismissCallback;
    private final int maxLength;
    /**
     * Passed to the controller as its dialog mode, 0 from the two-argument constructor; in mode 1,
     * touching the field or the voice button closes this dialog and opens the soft keyboard
     * instead.
     */
    private int inputMode = 0;

    public CommentInputDialog(Context context, SpeechCompServiceImpl service) {
        super(context, R.style.NoAnimBottom);
        activity = (Activity) context;
        speechService = service;
        // The service object doubles as the dismiss callback, so the service type must implement
        // DismissCallback.
        dismissCallback = service;
        maxLength = 900;
    }

    public CommentInputDialog(Context context, SpeechCompServiceImpl service, int mode) {
        super(context, R.style.NoAnimBottom);
        activity = (Activity) context;
        speechService = service;
        dismissCallback = service;
        maxLength = 900;
        inputMode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because its findViewById calls need the
        // inflated views.
        setContentView(R.layout.dialog_voice_search_layout);
        setupWindow();
        initViews();
        setupDismissListener();
    }

    private void initViews() {
        inputEdit = findViewById(R.id.cd_et_input);
        publishButton = findViewById(R.id.cd_tv_publish_btn);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The text is read at tap time, so recognised text already inserted into the field
                // is included; dismiss then fires the dismiss listener.
                speechService.submitText(getInputText());
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        voiceButton = findViewById(R.id.cd_iv_voice_btn);

        // Initialize voice input controller
        View voiceView = findViewById(R.id.layout_voice);
        voiceController = new VoiceInputController(
                this, activity, speechService, voiceView, inputEdit, voiceButton, inputMode);

        // Always true with the fixed 900, so the controller's limit is switched on: for example
        // 900 plain characters, or 75 characters that the controller counts as 12 each.
        if (maxLength > 0) {
            voiceController.setMaxChars(maxLength);
        }

        // Runs after each edit of the field, including voice text inserted by the controller.
        voiceController.setChangeListener(this::updatePublishButton);
    }

    private void setupWindow() {
        setCanceledOnTouchOutside(true);
        WindowManager windowManager = getWindow().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full display width in pixels; together with BOTTOM gravity the dialog spans the bottom
        // edge of the screen.
        params.width = width;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    private void setupDismissListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissCallback != null) {
                    dismissCallback.onDismissed();
                }
            }
        });
    }

    private void updatePublishButton() {
        // Empty text gets the default background and half-transparent white text, anything else
        // the active style; whitespace alone counts as non-empty here.
        if (!TextUtils.isEmpty(getInputText())) {
            publishButton.setBackgroundResource(R.drawable.shape_comment_input_publish);
            publishButton.setTextColor(
                    ContextCompat.getColor(publishButton.getContext(), R.color.res_color_common_C8_keep));
        } else {
            publishButton.setBackgroundResource(R.drawable.shape_comment_input_publish_default);
            publishButton.setTextColor(
                    ContextCompat.getColor(publishButton.getContext(), R.color.res_color_general_FFFFFF_50_keep));
        }
    }

    public String getInputText() {
        return inputEdit.getText().toString();
    }

    public void showWithTip() {
        // On the first call inputEdit is still null, so the reset is skipped and show() builds
        // fresh views; later calls clear the old text and hide the keyboard first.
        resetInput(activity.getResources().getString(R.string.res_two_sentences));
        showDialog();
    }

    public void resetInput(String hint) {
        // inputEdit is null until onCreate has run.
        if (inputEdit != null) {
            inputEdit.setText("");
            inputEdit.setHint(hint);
            inputEdit.clearFocus();
            KeyboardUtils.hideKeyboard(inputEdit);
        }
    }

    public void showDialog() {
        show();
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
