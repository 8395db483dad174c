/*
 * Shows the user's own questions and the questions they follow as two tabs. Each tab is its own
 * MyQuestionFragment, told apart by a "type" argument. Checking a radio button runs initQuestions
 * or initAttentions. That method moves the underline and, in one fragment transaction, hides the
 * other fragment and adds or shows the chosen one in fl_container. Fragments are added with a tag,
 * so initFragments can find them again when the activity is rebuilt. The login callbacks show or
 * close the inline login bar and, after login, refresh only the tab that is checked.
 */
package com.gartefen.activity.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartefen.activity.R;
import com.gartefen.activity.fragment.MyQuestionFragment;
import com.gartefen.activity.widget.AttendLoginLayout;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.UserDataManager;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.AnimUtils;

/**
 * 我的提问页面
 */
public class MyQuestionActivity extends AttendLoginActivitiy {
    /**
     * These tags are used both when a fragment is added to fl_container and when initFragments
     * looks it up. If the two places used different tags, a rebuilt activity would not find its
     * restored fragments.
     */
    protected static final String QUESTIONS = "my_questions";
    protected static final String ATTENTIONS = "my_attentions";
    // 我的提问容器
    MyQuestionFragment questionFragment;
    /**
     * Both fields hold the same fragment class; only the "type" argument set in initFragments
     * tells them apart.
     */
    MyQuestionFragment attentionFragment;
    private AttendLoginLayout layout_login;
    private RadioGroup rg_main;
    private RadioButton rb_questions, rb_attentions;
    // 提问和关注下面的指示线
    private View linebc1, linebc2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        attendFlag = "_ask";
        // Must run before rb_questions is checked below, because checking it fires the listener,
        // and initQuestions uses both fragment fields.
        initFragments();
        setTitle(getString(R.string.my_ask));
        hideNextBtn();
        if (StyleManager.getInstance().isNightMode()) {
            tv_right.setTextColor(Color.parseColor("#ea6969"));
        } else {
            tv_right.setTextColor(Color.parseColor("#dc2121"));
        }
        // rb_questions is only assigned in getCenterView, so that must already have been called by
        // this point. Checking it fires onCheckedChanged and so initQuestions, which adds the
        // question fragment on first open.
        rb_questions.setChecked(true);
    }

    // 初始化Fragment
    private void initFragments() {
        // Finds fragments the FragmentManager may hold under these tags. A new fragment with its
        // argument is built only when none is found.
        questionFragment = (MyQuestionFragment) getSupportFragmentManager().findFragmentByTag(QUESTIONS);
        attentionFragment = (MyQuestionFragment) getSupportFragmentManager().findFragmentByTag(ATTENTIONS);
        if (questionFragment == null) {
            questionFragment = new MyQuestionFragment();
            // 配置Bundle
            Bundle b_question = new Bundle();
            b_question.putString("type", "question_fragment");
            questionFragment.setArguments(b_question);
        }
        // 关注
        if (attentionFragment == null) {
            attentionFragment = new MyQuestionFragment();
            Bundle b_attention = new Bundle();
            b_attention.putString("type", "attention_fragment");
            attentionFragment.setArguments(b_attention);
        }
    }

    @Override
    protected View getCenterView() {
        // 设置样式
        LayoutInflater inflater = LayoutInflater.from(this);
        View centerView = null;
        if (isNightMode) {
            centerView = inflater.inflate(R.layout.myquestion_night, null);
        } else {
            centerView = inflater.inflate(R.layout.myquestion, null);
        }
        layout_login = (AttendLoginLayout) centerView.findViewById(R.id.layout_login_ask);
        rg_main = (RadioGroup) centerView.findViewById(R.id.rg_main);
        rb_questions = (RadioButton) centerView.findViewById(R.id.rb_question);
        rb_attentions = (RadioButton) centerView.findViewById(R.id.rb_attention);

        linebc1 = centerView.findViewById(R.id.linebc1);
        linebc2 = centerView.findViewById(R.id.linebc2);

        // This listener is the only path that shows a fragment. Ids other than the two buttons
        // fall through the switch and change nothing.
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_question:
                        initQuestions();
                        break;
                    case R.id.rb_attention:
                        initAttentions();
                        break;
                }

            }
        });
        return (centerView);
    }

    private void initQuestions() {
        // 设置下面的横线
        linebc1.setVisibility(View.VISIBLE);
        linebc2.setVisibility(View.INVISIBLE);

        // 设置fragment
        if (!questionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(attentionFragment)
                    .add(R.id.fl_container, questionFragment, QUESTIONS).show(questionFragment).commit();

        } else {
            getSupportFragmentManager().beginTransaction().hide(attentionFragment).show(questionFragment).commit();
        }
    }

    private void initAttentions() {
        // 设置下面的横线
        linebc1.setVisibility(View.INVISIBLE);
        linebc2.setVisibility(View.VISIBLE);   
       
       
        // Mirror of initQuestions with the roles of the two fragments and underlines swapped.
        if (!attentionFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(questionFragment)
                    .add(R.id.fl_container, attentionFragment, ATTENTIONS).show(attentionFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(questionFragment).show(attentionFragment).commit();

        }
    }

    @Override
    protected View getBottomView() {
        return null;
    }

    @Override
    public void next() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isManual() {
        return false;
    }

    @Override
    public void onDialogClose() {
        layout_login.setVisibility(View.VISIBLE);
        // Passes 200 and 40 dp converted to pixels for this device through dip2px.
        AnimUtils.expand(layout_login, 200, DeviceParameter.dip2px(this, 40), null, null);
    }

    @Override
    public void onFakeLogin(boolean isAttendOperation) {
        // The bar is shown only when isAttendOperation is true; otherwise nothing changes.
        if (isAttendOperation) {
            layout_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoginSuccess() {
        // After login the bar closes, the checked tab reloads through getRefreshData, and
        // UserDataManager is asked to sync with the flag set shown.
        layout_login.close();
        getRefreshData();
        UserDataManager.SynCollectAndCommentAndSubscribe(true, false, true, false, false);
    }

    @Override
    public void onLogged() {
    }

    @Override
    public String configDialogClickEventName() {
        return "";
    }
    
    
    
    /**
     * Refreshes only the fragment of the checked tab. The null checks let it run harmlessly before
     * the views or fragments exist, and when neither button is checked nothing is refreshed.
     */
    private void getRefreshData() {
        if (rb_questions != null && rb_questions.isChecked()) {
            if (questionFragment != null) {
                questionFragment.getRefreshData();
            }
        } else if (rb_attentions != null && rb_attentions.isChecked()) {
            if (attentionFragment != null) {
                attentionFragment.getRefreshData();
            }
        }
    }

}
