/*
 * Collects a feedback message and an optional contact and posts them to the feedback endpoint. The
 * message field drops single-newline insertions and is capped at 1000 characters, and a counter
 * and the submit button's enabled state follow its length. Submitting rejects whitespace-only text
 * and sends the request through a new NetWorkUtill. onReceive closes the screen on code "0" and
 * otherwise shows the server message.
 */
package com.gartefen.activity.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NetWorkUtill;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.widget.TopBarView;

public class FeedBackActivity extends BaseActivity {
    private TopBarView topBarView;
    /**
     * Never assigned, so the top bar always receives false.
     */
    private boolean isNightMode;
    private EditText et_contact;
    private EditText et_message;
    private TextView tv_remain_count;
    private Button btn_submit;
    private SettingBean settingBean;
    /**
     * Returns "" to drop an insertion whose text is exactly one newline and null to keep any other
     * input, so pasted text that has newlines among other characters still gets through.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.toString().contentEquals("\n") ? "" : null; // 如果输入 回车键 不展示
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);
        initView();
    }

    @Override
    public void initView() {
        topBarView = (TopBarView) findViewById(R.id.topBar);
        topBarView.setActivity(this, isNightMode);
        topBarView.setTitle("意见反馈");
        et_contact = (EditText) findViewById(R.id.et_contact);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        tv_remain_count = (TextView) findViewById(R.id.tv_remain_count);
        et_message = (EditText) findViewById(R.id.et_message);
        listener();
    }

    private void listener() {
        // The newline filter runs before the 1000-character LengthFilter, which makes 1000 the
        // true maximum shown by the counter.
        et_message.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(1000)});
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter reads, for example, "12/1000". Any non-empty text, even just spaces,
                // enables the button, which is why submitFeedback checks again with trim.
                tv_remain_count.setText(s.length() + "/" + "1000");
                if (s.length() > 0) {
                    btn_submit.setEnabled(true);
                } else {
                    btn_submit.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitFeedback();
            }
        });
    }

    public void submitFeedback() {
        String s = et_message.getText().toString();
        // Text such as "   " enables the button but is rejected here with a toast and sends no
        // request.
        if (s == null || s.trim().isEmpty()) {
            showToast("内容不能为空");
        } else {
            requestFeedBack();
        }
    }

    private void requestFeedBack() {
        showLoadingProgressDialog();
        GetParamsUtill getParamsUtill = new GetParamsUtill("MineApi/mineFeedback");
        String uuid = "0";
        // Uses "0" as the user id when no user is logged in or the stored id is empty.
        if (getUserBean() != null && !StringUtill.isEmpty(getUserBean().getUserId())) {
            uuid = getUserBean().getUserId();
        }
        getParamsUtill.add("userid", uuid);
        getParamsUtill.add("contact", et_contact.getText().toString());
        getParamsUtill.add("content", et_message.getText().toString());

        NetWorkUtill netWorkUtill = new NetWorkUtill();

        // The reply is tagged action 1, but onReceive does not check the action and reacts only to
        // the code.
        netWorkUtill.verifyPhoneOrEmail(getParamsUtill.getParams(true), 1, FeedBackActivity.this);
    }

    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        // The loading dialog is closed before the code is checked, so it goes away on both success
        // and error.
        dismissLoadingProgressDialog();
        if (code.equals("0")) {
            showToast("我们已收到您的意见");
            finish();

        } else {

            showToast(msg);
        }
    }
}
