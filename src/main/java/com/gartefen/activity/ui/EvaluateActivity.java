/*
 * Shows the reply an organization gave to a question passed in the intent extra "ask_question" and
 * lets the user rate it as satisfied ("1") or dissatisfied ("2") with a written reason and at most
 * one photo. onCreate creates the photo helper, then reads the question into fields, then binds
 * the views and the full-reply dialog, then wires the listeners; each step needs the objects made
 * by the one before it. The listeners keep evaluate and content current, and submitEvaluate sends
 * them with askId, step and the photo through AskManager. On success it records the question id in
 * local files and closes the screen.
 */
package com.gartefen.activity.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.CollapseTextView;
import com.gartefen.activity.widget.ExpandableHeightGridView;
import com.gartefen.base.App;
import com.gartefen.entry.Photo;
import com.gartefen.entry.Question;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.manager.AskManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.UploadPhotoHelper;

import java.io.File;
import java.util.List;

/**
 * 问政评论
 */
public class EvaluateActivity extends MActivity {
	
	/**评论原因最大字数**/
	public static final int REASON_CONTENT_COUNT = 1000;
	
	/**满意*/
	public static final String EVALUATE_SATIFY = "1";
	/** 不满意*/
	public static final String EVALUATE_DISSATIFY = "2";
	
	/**评论 原因*/
	private EditText mReasonContent;
	
	/**评论 撰写原因共多少*/
	private TextView mContentCount;
	
	/**评论状态选择*/
	private RadioGroup mEvaluate;
	
	/**添加图片区域*/
	private View mEvaluateAddpic;
	
	/**评论 同意原则*/
	private Button mAgreeRule;
	
	/**评论 提交评论*/
	private Button mSubCommit;
	
	/**评论 清空原因*/
	private Button mContentClear;
	
	/**评论 回复人*/
	private TextView mReplyOfficail;
	
	/**图片选择*/
	private ExpandableHeightGridView addpicGrid;
	
	/**评论 回馈全文*/
	private CollapseTextView mReplycontent;
	
	/**问政信息*/
	private Question question;
	
	/**
	 * Created in onCreate before initViews, which hands it the photo grid and limits it to one
	 * image; it also receives every activity result except request code 4.
	 */
	private UploadPhotoHelper uploadPhotoHelper = null;
	
	/**机构*/
	private String replyOfficail = "";
	
	/**问政id*/
	private String askId = "";
	
	/**回复次数*/
	private String step = "";
	
	/**
	 * Text of the first reply, shown when step is "1" or empty.
	 */
	private String replyContent = "";
	
	/**
	 * Text of the second reply, shown when step is "2".
	 */
	private String secReplyContent = "";
	
	
	//弹出框
	
	private Dialog mReplyDialog;
	
	private TextView mReplyDialogOfficail;
	
	private TextView mReplyDialogContent;
	
	private Button mReplyDialogClose;
	
	/**评论状态，满意还是不满意*/
	private String evaluate = "";
	
	/**评论输入内容*/
	private String content = "";
	
	/**
	 * Rebuilt on every submit and left null unless the helper returns a first photo, so a submit
	 * without a picture passes null.
	 */
	private File uploadfile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.my_question_evaluate);
		hideNextBtn();
		uploadPhotoHelper = new UploadPhotoHelper(this);
		// Must precede initViews, which writes replyOfficail, step and the reply texts into the
		// views.
		initData();
		// Must follow initViews, because it attaches listeners to the views found there and to the
		// dialog's close button.
		initViews();
		initListner();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		View centerView = null;
		// Night mode picks a separate layout; initViews looks up the same ids whichever one is
		// used.
		if (StyleManager.getInstance().isNightMode()) {
			centerView = inflater.inflate(R.layout.my_question_comment_night, null);
		} else {
			centerView = inflater.inflate(R.layout.my_question_comment, null);
		}
		
		return centerView;
	}
	@Override
	protected View getBottomView() {
		return null;
	}
	
	private void initData() {
		// With no question extra every field below stays an empty string, and the empty step is
		// then handled like a first reply.
		question = (Question) getIntent().getSerializableExtra("ask_question");
		if (question != null) {
			replyOfficail = question.getOrganization();
			askId = question.getId();
			step = question.getStep();
			replyContent = question.getReplyContent();
			secReplyContent = question.getSecReplyContent();
		}
		// Default rating before any radio change; the radio listener only updates it when the
		// checked button changes.
		evaluate = EVALUATE_SATIFY;
	}

	
	private void initViews() {
		mReplyOfficail = (TextView) findViewById(R.id.my_question_official);
		mReasonContent = (EditText) findViewById(R.id.et_my_question_comment_reason);
		mContentCount = (TextView) findViewById(R.id.tv_my_question_comment_reasoncount);
		mReplycontent = (CollapseTextView) findViewById(R.id.my_question_replycontent);
		mContentClear = (Button) findViewById(R.id.btn_my_question_comment_clear);
		mAgreeRule = (Button) findViewById(R.id.btn_my_question_comment_agree);
		mSubCommit = (Button) findViewById(R.id.btn_my_question_comment_commit);
		mEvaluate = (RadioGroup) findViewById(R.id.my_question_comment_status);
		addpicGrid = (ExpandableHeightGridView) findViewById(R.id.gv_my_evaluate_addpic);
		mEvaluateAddpic = findViewById(R.id.rl_my_evaluate_addpic);
		uploadPhotoHelper.setGridView(addpicGrid);
		// Only one photo can be picked, and submitEvaluate uploads just the first.
		uploadPhotoHelper.setMaxImgCount(1);
		// Must run before the two setText calls below, because it creates the dialog's text views.
		initReplyDialog();
		mReplyOfficail.setText(replyOfficail + ":");
		mReplyDialogOfficail.setText(replyOfficail + ":");
		
		//当第一次回复时候  回复在step1回复位置体现
		if ("1".equals(step) || CheckUtils.isEmptyStr(step)) {
			mReplycontent.setText(replyContent);
			mReplyDialogContent.setText(replyContent);
		} else if ("2".equals(step)) { // 第二次回复体现在第二次回复位置
			mReplycontent.setText(secReplyContent);
			mReplyDialogContent.setText(secReplyContent);
			// For a second reply the reason field, clear button, counter and photo area are
			// hidden; submitEvaluate skips its length checks for this step, so empty content can
			// be sent.
			mReasonContent.setVisibility(View.GONE);
			mContentClear.setVisibility(View.GONE);
			mContentCount.setVisibility(View.GONE);
			mEvaluateAddpic.setVisibility(View.GONE);
		}
	}
	
	private void initReplyDialog() {
		mReplyDialog = new Dialog(EvaluateActivity.this, R.style.dm_alert_dialog);
		View layout = null;
		if (StyleManager.getInstance().isNightMode()) {
			layout = LayoutInflater.from(EvaluateActivity.this)
					.inflate(R.layout.my_question_evaluate_dialog_night, null);
		} else {
			layout = LayoutInflater.from(EvaluateActivity.this).inflate(R.layout.my_question_evaluate_dialog, null);
		}

		if (layout != null) {
			mReplyDialog.setContentView(layout);
			Display display = getWindowManager().getDefaultDisplay(); 
		    WindowManager.LayoutParams lp = mReplyDialog.getWindow().getAttributes();
		    // The dialog takes 80% of the display width and 70% of its height; a 1080x1920 display
		    // gives 864x1344.
		    lp.width = (int)(display.getWidth() * 0.8); // 宽度
		    lp.height = (int) (display.getHeight() * 0.7); 
		    lp.gravity = Gravity.CENTER;
		    mReplyDialog.getWindow().setAttributes(lp);
			mReplyDialogOfficail = (TextView) layout.findViewById(R.id.my_evaluate_reply);
			mReplyDialogContent = (TextView) layout.findViewById(R.id.my_evaluate_content);
			mReplyDialogClose = (Button) layout.findViewById(R.id.my_evaluate_close);
			
		}
	}

	private void initListner() {
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				switch (v.getId()) {
				case R.id.btn_my_question_comment_clear: //清空原因
					if (mReasonContent != null) {
						mReasonContent.setText("");
					}
					break;
				case R.id.btn_my_question_comment_agree: //同意
					try {
						Intent intent = new Intent(EvaluateActivity.this, ReleaseRulesForQuestionActivity.class);
						// Request code 4 is matched in onActivityResult, where result code 2 from
						// the rules screen closes this activity as well.
						startActivityForResult(intent, 4);
					} catch (Exception e) {
					}
					break;
				case R.id.btn_my_question_comment_commit: //提交评论
					submitEvaluate();
					break;
				case R.id.tv_my_question_reason_showall://查看回复全文
					// Reached through the listener given to mReplycontent.setShowClickListener;
					// the isShowing check keeps a second click from reopening a dialog that is
					// already open.
					if (mReplyDialog != null && !mReplyDialog.isShowing()) {
						mReplyDialog.show();
					}
					break;
				case R.id.my_evaluate_close: //回复全文关闭
					if (mReplyDialog != null) {
						mReplyDialog.cancel();
					}
					break;
				default:
					break;
				}
				
			}
		};
		
		TextWatcher watcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null) {
					// The counter shows typed length over the limit, so 25 characters gives
					// "25/1000"; content mirrors the field so submitEvaluate reads it without
					// touching the view.
					mContentCount.setText(s.length() + "" + "/" + REASON_CONTENT_COUNT);
					content = s.toString();
				}
			}
		};
		
		//评论状态
		RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each choice also swaps the reason hint; any other checked id leaves evaluate
				// unchanged.
				if (checkedId == R.id.my_question_comment_satisfaction) {
					evaluate = EVALUATE_SATIFY;
					mReasonContent.setHint(
							R.string.my_evaluate_satifyresaon);
				}

				if (checkedId == R.id.my_question_comment_dissatisfaction) {
					evaluate = EVALUATE_DISSATIFY;
					mReasonContent.setHint(
							R.string.my_evaluate_dissatifyresaon);
				}
				
			}
			
		};
		
		View.OnTouchListener onTouchListener = new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionevent) {
				NBSEventTrace.onTouchEvent(view, motionevent);
				// Stops the parent chain from intercepting this gesture, so the reason field keeps
				// the drag and can scroll its own text; returning false keeps the field's normal
				// touch handling.
				view.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		};
		
		mContentClear.setOnClickListener(listener);
		mAgreeRule.setOnClickListener(listener);
		mSubCommit.setOnClickListener(listener);
		mReasonContent.addTextChangedListener(watcher);
		mReasonContent.setOnTouchListener(onTouchListener);
		// Caps input at 1000 characters, so the counter never shows more than the limit.
		mReasonContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(REASON_CONTENT_COUNT)});
		mEvaluate.setOnCheckedChangeListener(checkedChangeListener);
		mReplycontent.setShowClickListener(listener);
		mReplyDialogClose.setOnClickListener(listener);
	}
	
	
	private void submitEvaluate() {
		// Outside step "2" the reason must be non-empty and at least 20 characters; 19 typed
		// characters show the second message and nothing is sent.
		if (!"2".equals(step) && CheckUtils.isEmptyStr(content)) {
			ToastUtils.show(App.getInstance(),
					"请填写问题内容");
			return;
		}
		if (!"2".equals(step) && content.length() < 20) { // 评论不能低于20字
			ToastUtils.show(App.getInstance(),
					"最少用20个字详细描述一下您的评价");
			return;
		}
		List<Photo> photos = uploadPhotoHelper.getPhotoForUpload();
		uploadfile = null;
		// Only the first photo is sent, and only when the helper returns a non-null one.
		if (photos != null && photos.size() > 0 && photos.get(0) != null) {
			uploadfile = new File(photos.get(0).getPath());
		}
		AskManager.getInstance().submitEvaluate(this, askId, step, evaluate, content, uploadfile, new NetCallBack() {

			@Override
			public void onSuccess(int tag, Object object, Result result) {
				// 评价成功后调用该方法保存文件
				save();
				ToastUtils.show(App.getInstance(),
						R.string.evaluate_submit_success);
				// The screen closes only on success; failure and a missing network leave it open
				// with the typed reason, so the user can retry.
				finish();
			}

			@Override
			public void onFailure(int tag, Throwable throwable, Result result) {
				ToastUtils.show(App.getInstance(),
						R.string.evaluate_submit_fail);
			}

			@Override
			public void onNetworkUnavailable(int tag) {
				ToastUtils.show(App.getInstance(),
						R.string.error_web_notify_text);
			}
		});
	}
	
	/**
	 * Appends the question id with "3" to the evaluate file, and for a step "2" reply first with
	 * "1" to the step-two file; it reads the id from question, not from askId.
	 */
	private void save() {
		//第二次回复 保存
		if ("2".equals(step)) {
			String pathEvaluateSetp2 = FileUtils.getAskEvaluateSetp2FilePath();
			FileUtils.appendKeyValue(question.getId(), "1", pathEvaluateSetp2);
		}
		
		String path = FileUtils.getAskEvaluateFilePath();
		FileUtils.appendKeyValue(question.getId(), "3", path);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 4 comes from the rules screen launched by the agree button; every other code
		// belongs to the photo helper.
		if (requestCode == 4) {
			if (resultCode == 2) {
				finish();
			}
		} else {
			uploadPhotoHelper.onActivityResult(requestCode, resultCode, data);
		}
	}
}
