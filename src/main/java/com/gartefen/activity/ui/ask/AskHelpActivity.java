/*
 * Static help screen opened from step two. It loads the help layout and hides the title bar's
 * submit text, back icon and help icon, leaving the OK button as the on-screen way out. Pressing
 * OK simply finishes the activity and returns to the screen underneath.
 */
package com.gartefen.activity.ui.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;

/**
 * 问政帮助
 */
public class AskHelpActivity extends BaseAskActivity {
	private Button btn_ok;
	private ImageView iv_back;
	private ImageView iv_help;
	private TextView tv_submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_help);

		bindViews();
		setListener();
	}

	private void bindViews() {
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setVisibility(View.INVISIBLE);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setVisibility(View.INVISIBLE);
		iv_help = (ImageView) findViewById(R.id.iv_help);
		iv_help.setVisibility(View.INVISIBLE);
		btn_ok = (Button) findViewById(R.id.btn_ok);
	}

	private void setListener() {
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
