/*
 * Second step of composing a question: the user picks a field and a type from two grids, can enter
 * a name and phone number, can mark the question anonymous, and then submits. The form from step
 * one arrives in the "form" extra, and every listener writes directly into that object.
 * EditAskPresenter sends the form and reports back through onSumitFinish or onSumitFail. These
 * callbacks take the submit button out of its loading state. On success, the presenter opens
 * AskSuccessActivity for result, and this screen closes when that one returns.
 */
package com.gartefen.activity.ui.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.Ask2FieldAndTypeAdapter;
import com.gartefen.activity.widget.DisableScrollGridView;
import com.gartefen.base.App;
import com.gartefen.entry.AskEditForm;
import com.gartefen.entry.AskField;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.ToastUtils;

import java.util.ArrayList;

/**
 * 问政填写页面(公共部分)
 */
public class AskEditStep2Activity extends BaseAskActivity implements EditAskImpl, FetchFieldAndTypeImpl {
	private View btn_ok;
	private CheckBox cb_anonym;
	private ImageView iv_back;
	private ImageView iv_help;

	private EditText ed_name;
	private EditText ed_tel;

	/**
	 * The label btn_ok_msg and the spinner btn_ok_progress cross-fade while a submit is in flight.
	 */
	private TextView btn_ok_msg;
	private ProgressBar btn_ok_progress;

	private DisableScrollGridView gv_field;
	private DisableScrollGridView gv_type;

	private Ask2FieldAndTypeAdapter ask2FieldAdapter;
	private Ask2FieldAndTypeAdapter ask2TypeAdapter;

	private TextView tv_0;
	private TextView tv_1;
	private TextView tv_2;

	private FetchFieldAndTypePresenter fetchFieldAndTypePresenter;

	/**
	 * Shared with step one through the intent. Domain, type, anonymity, name and phone are written
	 * into it here before it is submitted and passed on to the success screen.
	 */
	private AskEditForm askEditForm;

	private TextView tv_submit;

	private EditAskPresenter editAskPresenter;

	private ScrollView scrollView;

	/**
	 * Any result from a screen started for result here closes this screen, whatever the request or
	 * result code. In practice that screen is the success screen launched by toAskSuccess.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_ask_edit_step2);

		// Must be read before init and setListener run, because the listeners and checkSubmit
		// dereference it.
		askEditForm = (AskEditForm) getIntent().getSerializableExtra("form");

		// Order matters: init and setListener use the views found by bindViews, and setListener
		// needs the adapters created in init.
		bindViews();
		init();
		setListener();
	}

	private void bindViews() {
		tv_submit = (TextView) findViewById(R.id.tv_submit);
		tv_submit.setVisibility(View.INVISIBLE);

		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_help = (ImageView) findViewById(R.id.iv_help);

		gv_field = (DisableScrollGridView) findViewById(R.id.gv_field);

		gv_type = (DisableScrollGridView) findViewById(R.id.gv_type);
		cb_anonym = (CheckBox) findViewById(R.id.cb_anonym);

		tv_0 = (TextView) findViewById(R.id.tv_0);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);

		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_tel = (EditText) findViewById(R.id.ed_tel);

		btn_ok = findViewById(R.id.btn_ok);
		btn_ok_msg = (TextView) findViewById(R.id.btn_ok_msg);
		btn_ok_progress = (ProgressBar) findViewById(R.id.btn_ok_progressbar);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

		// Night mode swaps the checkbox and warning icons for their night drawables. Only tv_0 and
		// tv_2 get the warning icon.
		if (StyleManager.getInstance().isNightMode()) {
			cb_anonym.setButtonDrawable(R.drawable.cb_ask_anonym_night);
			tv_0.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ask_icon_warning_night, 0, 0, 0);
			tv_2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ask_icon_warning_night, 0, 0, 0);
		} else {
			cb_anonym.setButtonDrawable(R.drawable.cb_ask_anonym);
			tv_0.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ask_icon_warning, 0, 0, 0);
			tv_2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ask_icon_warning, 0, 0, 0);
		}

	}

	private void init() {
		editAskPresenter = new EditAskPresenter(this);

		fetchFieldAndTypePresenter = new FetchFieldAndTypePresenter(this);
		// The results come back through onFetchField and onFetchType, which hand each list to the
		// matching grid adapter below.
		fetchFieldAndTypePresenter.fetchFieldAndType();

		// One adapter class serves both grids, and the second argument (1 or 2) is the only
		// difference between them. Each grid reports its pick through its own listener in
		// setListener.
		ask2FieldAdapter = new Ask2FieldAndTypeAdapter(this, 1);
		gv_field.setAdapter(ask2FieldAdapter);
		ask2TypeAdapter = new Ask2FieldAndTypeAdapter(this, 2);
		gv_type.setAdapter(ask2TypeAdapter);

		StyleManager.getInstance().setViewBackground(ed_name, R.drawable.btn_ask_field_bg, R.drawable.btn_ask_field_bg_night);
		StyleManager.getInstance().setViewBackground(ed_tel, R.drawable.btn_ask_field_bg, R.drawable.btn_ask_field_bg_night);
	}

	private void setListener() {
		ask2FieldAdapter.setOnFieldSelectedListener(new Ask2FieldAndTypeAdapter.OnFieldSelectedListener() {
			@Override
			public void onFieldSelectedListener(AskField field) {
				// Stores only the chosen id. checkSubmit refuses to submit while the domain is
				// still empty, and the same applies to the type below.
				askEditForm.setDomain(field.getId());
			}
		});
		ask2TypeAdapter.setOnTypeSelectedListener(new Ask2FieldAndTypeAdapter.OnTypeSelectedListener() {
			@Override
			public void onTypeSelectedListener(AskField type) {
				askEditForm.setType(type.getId());
			}
		});

		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkSubmit()) {
					// Appending an empty string turns the Editable into a String. Name and phone
					// are not validated, so empty inputs are sent as empty strings.
					askEditForm.setUserrealname(ed_name.getText() + "");
					askEditForm.setMobile(ed_tel.getText() + "");
					editAskPresenter.submitStep2(AskEditStep2Activity.this, askEditForm);

					// Blocks double submission; onSumitFinish restores clickability, and
					// onSumitFail restores the button as it was before the submit.
					btn_ok.setClickable(false);
					{
						// Both fades last 500 ms. The label fades out and is hidden at the end,
						// while the progress bar is made visible at the start of its fade-in.
						// setFillAfter keeps each final alpha, which is why onSumitFail has to
						// clear both animations before resetting visibility.
						AlphaAnimation alphaToInvisiable = new AlphaAnimation(1, 0);
						alphaToInvisiable.setFillAfter(true);
						alphaToInvisiable.setDuration(500);
						alphaToInvisiable.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								btn_ok_msg.setVisibility(View.INVISIBLE);
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});

						AlphaAnimation alphaToVisiable = new AlphaAnimation(0, 1);
						alphaToVisiable.setFillAfter(true);
						alphaToVisiable.setDuration(500);
						alphaToVisiable.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								btn_ok_progress.setVisibility(View.VISIBLE);
							}

							@Override
							public void onAnimationEnd(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}
						});
						btn_ok_msg.startAnimation(alphaToInvisiable);
						btn_ok_progress.startAnimation(alphaToVisiable);
					}

				}
			}
		});

		cb_anonym.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The flag is stored as "1" or "0". If the box is never toggled, the form keeps
				// whatever step one put there, and the presenter sends "0" when that is empty.
				askEditForm.setIs_unknown_user(isChecked ? "1" : "0");
			}
		});

		iv_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opened with startActivity rather than for result, so coming back from help does
				// not trigger the finish in onActivityResult.
				startActivity(new Intent(AskEditStep2Activity.this, AskHelpActivity.class));
			}
		});

	}

	/**
	 * Checks run in order and stop at the first failure, showing one toast: field chosen, then
	 * type chosen, then connectivity. For example, with a field picked but no type, only the type
	 * prompt appears and false is returned. The network check fails only when both the Wi-Fi test
	 * and the general connectivity test report no connection.
	 */
	private boolean checkSubmit() {
		boolean isValid = false;
		if (CheckUtils.isEmptyStr(askEditForm.getDomain())) {
			ToastUtils.show(App.getInstance(), "请选择领域");
		} else if (CheckUtils.isEmptyStr(askEditForm.getType())) {
			ToastUtils.show(App.getInstance(), "请选择分类");
		} else if (!CommonUtils.isWifiConnected(App.getInstance()) && !CommonUtils.isNetworkConnected(App.getInstance())) {
			ToastUtils.show(App.getInstance(), "请检查网络连接");
		} else {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Called by FetchFieldAndTypePresenter to supply the field grid's entries. onFetchType does
	 * the same for the type grid.
	 */
	@Override
	public void onFetchField(ArrayList<AskField> fileds) {
		ask2FieldAdapter.setData(fileds);
	}

	@Override
	public void onFetchType(ArrayList<AskField> type) {
		ask2TypeAdapter.setData(type);
	}

	/**
	 * The server's question code is stored in the form so the success screen can show it. The
	 * label and spinner stay in their loading state, since this screen finishes once the success
	 * screen returns.
	 */
	@Override
	public void onSumitFinish(String questionCode) {
		askEditForm.setQuestionId(questionCode);
		btn_ok.setClickable(true);
		// 提交成功后清空编辑内容备份
		AskEditStep1Activity.backupContent = "";
		editAskPresenter.toAskSuccess(this, askEditForm);
	}

	/**
	 * clearAnimation is needed because fill-after would otherwise keep the label at alpha 0 and
	 * the spinner at alpha 1 despite the visibility changes below.
	 */
	@Override
	public void onSumitFail() {
		btn_ok.setClickable(true);
		btn_ok_msg.clearAnimation();
		btn_ok_msg.setVisibility(View.VISIBLE);
		btn_ok_progress.clearAnimation();
		btn_ok_progress.setVisibility(View.INVISIBLE);
	}
}
