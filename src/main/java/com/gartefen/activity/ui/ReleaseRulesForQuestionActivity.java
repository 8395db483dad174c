/*
 * Shows the rules a user must accept before posting a question and reports the choice back to the
 * activity that started it. onCreate wires both buttons to this listener, and onClick finishes
 * with one result code per button.
 */
package com.gartefen.activity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;

/**
 * 发布问答规则页面Activity
 *
 */
public class ReleaseRulesForQuestionActivity extends MActivity implements View.OnClickListener{

	/**
	 * 同意按钮
	 */
	private Button btnAgree;
	
	/**
	 * 不同意按钮
	 */
	private Button btnDisagree;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		hideNextBtn();
		setTitle(getResources().getString(R.string.release_rules_for_questions_title));
		
		btnAgree = (Button) findViewById(R.id.release_rules_for_questions_agree_btn);
		btnDisagree = (Button) findViewById(R.id.release_rules_for_questions_disagree_btn);
		
		btnAgree.setOnClickListener(this);
		btnDisagree.setOnClickListener(this);
	}
	
	@Override
	protected void next() {
	}

	/**
	 * Picks the night or day layout from the inherited isNightMode flag.
	 */
	@Override
	protected View getCenterView() {
		View view = null;
		if(isNightMode){
			view = inflater.inflate(R.layout.release_rules_for_questions_night, null);
		}else {
			view = inflater.inflate(R.layout.release_rules_for_questions, null);
		}
		
		return view;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	/**
	 * Agree returns result 1 and disagree returns 2, and both close the screen; any other view id
	 * is ignored.
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.release_rules_for_questions_agree_btn:
			setResult(1);
			finish();
			break;
		case R.id.release_rules_for_questions_disagree_btn:
			setResult(2);
			finish();
			break;
		default:
			break;
		}
	}

}
