/*
 * Base of the user-centre forms. getCenterView creates the web controller and an empty vertical
 * form; subclasses then add their inputs with field, which needs that form, so they must call
 * super.getCenterView first. A subclass's next starts a request through the controller, which
 * reports back through the listener methods here. onRequestStart shows progress. onRequestFinish
 * then either runs onSaved and closes with RESULT_OK, shows the server's error text, or hands over
 * to onRequestFail for a generic message.
 */
package com.gartefen.activity.ui;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gartefen.activity.R;
import com.gartefen.manager.usercenter.controller.UserCenterResultListener;
import com.gartefen.manager.usercenter.controller.UserCenterWebController;
import com.gartefen.manager.usercenter.entry.UserCenterResult;

/**
 * A user-centre form of the old screens that are lost (nickname, password): its fields in the
 * title screen, "保存" sends them; the answer "success" closes the form with RESULT_OK, any other
 * shows the server's message or a failure.
 */
public abstract class UserFormActivity extends MActivity implements UserCenterResultListener {

    protected UserCenterWebController controller;
    protected LinearLayout form;

    @Override
    protected View getCenterView() {
        controller = new UserCenterWebController(this, this);
        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        setNextBtnText("保存");
        return form;
    }

    /**
     * Appends an input to the form in call order; password inputs get masked text entry.
     */
    protected EditText field(String hint, boolean password) {
        EditText field = new EditText(this);
        field.setHint(hint);
        if (password) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        form.addView(field);
        return field;
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    /** The answer was "success". */
    protected abstract void onSaved();

    @Override
    public void onRequestStart(String url) {
        showProgress();
    }

    @Override
    public void onRequestFinish(int code, UserCenterResult result) {
        hideProgress();
        // Only the exact text "success" counts. onSaved runs first, then the result is set and the
        // screen closes.
        if ("success".equals(result.getResult())) {
            onSaved();
            setResult(RESULT_OK);
            finish();
        } else if (result.getResponseObj() != null && result.getResponseObj().getErrorMsg() != null) {
            Toast.makeText(this, result.getResponseObj().getErrorMsg(), Toast.LENGTH_SHORT).show();
        } else {
            // A reply that is neither a success nor carries a message is treated as the failure
            // ERROR_NO_ANSWER, so it gets the general submit-failed text.
            onRequestFail(code, UserCenterWebController.ERROR_NO_ANSWER);
        }
    }

    @Override
    public void onRequestFail(int code, int error) {
        hideProgress();
        // Only ERROR_NO_NETWORK gets the network message; every other error, ERROR_NO_ANSWER
        // included, gets submit_fail.
        Toast.makeText(this, error == UserCenterWebController.ERROR_NO_NETWORK
                ? R.string.error_web_notify_text : R.string.submit_fail, Toast.LENGTH_SHORT).show();
    }
}
