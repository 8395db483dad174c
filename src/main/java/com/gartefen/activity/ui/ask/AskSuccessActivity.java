/*
 * Confirmation screen shown after a successful submit. It reads the submitted form from the "form"
 * extra and displays its question code, leader name and title. It then asks
 * FetchRelativeQuestionPresenter for related questions. The related section and its two divider
 * views stay hidden until onFetchRelativeQuestion delivers a non-empty list, and tapping a related
 * question opens it through DetailsDispatcher. The back icon and the ask-others button both just
 * finish, which lets step two's onActivityResult finish that screen in turn.
 */
package com.gartefen.activity.ui.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.Ask2RelativeQuestionAdapter;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.DisableScrollListView;
import com.gartefen.entry.AskEditForm;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.manager.StyleManager;

import java.util.ArrayList;

/**
 * 问政成功页面
 */
public class AskSuccessActivity extends BaseAskActivity implements FetchRelativeQuestionImpl {
	private TextView tv_top_title;

	private TextView tv_question_title;
	private TextView tv_question_id;
	private TextView tv_question_leader;
	private DisableScrollListView listView;

	private ImageView iv_back;
	private ImageView iv_help;

	private Button btn_ask_others;

	private TextView tv_submit;

	/**
	 * Carries the question code set by step two's onSumitFinish, together with the title and
	 * leader name set before step two.
	 */
	private AskEditForm askEditForm;

	private Ask2RelativeQuestionAdapter ask2RelativeQuestionAdapter;
	private FetchRelativeQuestionPresenter fetchRelativeQuestionPresenter;

	private RelativeLayout layout_relative_question;

	private View line3;
	private View line4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ask_success);

		askEditForm = (AskEditForm) getIntent().getSerializableExtra("form");
		fetchRelativeQuestionPresenter = new FetchRelativeQuestionPresenter(this);

		bindViews();
		setListener();
		// init runs last because it fills the views found by bindViews and starts the fetch whose
		// callback toggles their visibility.
		init();
	}

	private void bindViews() {
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		tv_top_title = (TextView) findViewById(R.id.tv_top_title);

		iv_help = (ImageView) findViewById(R.id.iv_help);
		iv_help.setVisibility(View.INVISIBLE);

		tv_top_title.setText("提问成功");
		iv_help = (ImageView) findViewById(R.id.iv_help);
		iv_help.setVisibility(View.GONE);
		tv_submit.setVisibility(View.INVISIBLE);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_question_id = (TextView) findViewById(R.id.tv_question_id);
		tv_question_title = (TextView) findViewById(R.id.tv_question_title);
		tv_question_leader = (TextView) findViewById(R.id.tv_question_leader);
		layout_relative_question = (RelativeLayout) findViewById(R.id.layout_relative_question);
		// The related-question block and the line3 and line4 dividers start hidden, so nothing
		// appears before the fetch answers.
		layout_relative_question.setVisibility(View.GONE);
		listView = (DisableScrollListView) findViewById(R.id.lv_relative_question);
		btn_ask_others = (Button) findViewById(R.id.btn_ask_others);

		StyleManager.getInstance().setListViewDivider(listView, R.drawable.virtual_line, R.drawable.virtual_line_night);

		line3 = findViewById(R.id.line3);
		line3.setVisibility(View.GONE);
		line4 = findViewById(R.id.line4);
		line4.setVisibility(View.GONE);
	}

	private void init() {
		// String concatenation renders a missing code as the text null after the label.
		tv_question_id.setText("问题编号:" + askEditForm.getQuestionId());
		tv_question_leader.setText(askEditForm.getLeader_name());
		tv_question_title.setText(askEditForm.getTitle());
		ask2RelativeQuestionAdapter = new Ask2RelativeQuestionAdapter(this);
		ask2RelativeQuestionAdapter.setOnQuestionSelectedListener(new Ask2RelativeQuestionAdapter.OnQuestionSelectedListener() {
			@Override
			public void onQuestionSelectedListener(AskListQuestion question) {
				// Opens the related item by its news link, view type and title, with an empty
				// first argument and null as the last.
				DetailsDispatcher.doJump(AskSuccessActivity.this, "", question.getNews_link(), question.getView_type(), question.getTitle(),
						null);
			}
		});
		listView.setAdapter(ask2RelativeQuestionAdapter);

		// The answer arrives in onFetchRelativeQuestion, and the adapter is already attached by
		// then.
		fetchRelativeQuestionPresenter.fetchRelativeQuestion(askEditForm);
	}

	private void setListener() {
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btn_ask_others.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Null and empty lists are treated alike, hiding the section and both dividers; any other list
	 * shows all three. The list is passed to the adapter in both cases, null included.
	 */
	@Override
	public void onFetchRelativeQuestion(ArrayList<AskListQuestion> data) {
		if (data == null || data.size() == 0) {
			layout_relative_question.setVisibility(View.GONE);
			line3.setVisibility(View.GONE);
			line4.setVisibility(View.GONE);
		} else {
			layout_relative_question.setVisibility(View.VISIBLE);
			line3.setVisibility(View.VISIBLE);
			line4.setVisibility(View.VISIBLE);
		}
		ask2RelativeQuestionAdapter.setData(data);
	}
}
