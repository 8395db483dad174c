/*
 * Shows a screen-wide, bottom-anchored comment editor that gathers text (typed, prefilled by the
 * caller, dictated by voice, or restored from a saved draft) and, for live entries, one optional
 * photo, then hands them back to the caller through setResult. Text flows from the EditText
 * through a TextWatcher into the content field, which the save click packs together with the
 * article and reply extras read in onCreate. A photo takes the path addPhoto, then a camera or
 * gallery request, then cropImageUri, then the crop result in onActivityResult, which writes a
 * JPEG and keeps it in picture2. onStop stores or deletes a per-article draft in preferences
 * depending on unSaveFlag.
 */
package com.gartefen.activity.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.sensor.VoiceCommentReceiver;
import com.gartefen.base.App;
import com.gartefen.base.FileCache;
import com.gartefen.base.ImageCache;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import zenmero.premission.PermissionsResultAction;
import zenmero.premission.PermissionsUtils;

/**
 * 评论编辑dialog
 * 
 */
public class CommentEditActivity extends BaseActivity implements
		OnClickListener, VoiceUtils.VoiceCallBack {

	public static final int COMMENT_EDIT_REQUEST_CODE = 10001;
	/**
	 * Result code used by both save and back; only save attaches an Intent with the comment
	 * extras, back sends the code alone.
	 */
	public static final int COMMENT_EDIT_RESPONSE_CODE = 1001;
	/**
	 * Of these keys, COMMENT_ID through FLOOR, apart from CONTENT, CONTENTSTR and PIC_PATH, are
	 * read from the starting Intent in onCreate and written back unchanged into the save result.
	 */
	public static final String COMMENT_ID = "comment_id";
	/**
	 * Key for the final edited text in the save result.
	 */
	public static final String CONTENT = "content";
	/**
	 * Key for text the caller wants added on open; it is appended after any restored draft.
	 */
	public static final String CONTENTSTR = "content_str";
	public static final String TAGID = "tagid";
	public static final String ARTICLEID = "articleid";
	public static final String ARTICLE_TYPE = "article_type";
	public static final String REPCOMMENTID = "repcommentid";
	public static final String REPUSERID = "repuserid";
	public static final String REPUSER_NAME = "repusername";
	/**
	 * Key for the path of the compressed JPEG held in picture2, present in the save result only
	 * when a photo is attached.
	 */
	public static final String PIC_PATH = "pic_path";
	public static final String FLOOR = "floor";
	/**
	 * Input flag; when true the photo button is shown, otherwise it is gone.
	 */
	public static final String IS_FROM_LIVE = "isFromLive";
	private String commentId = "";
	private EditText mEditView;
	private TextView mRemainView;
	private ImageView mPicView;
	private ImageView iv_delete;
	private Button mCancelView;
	private Button mSaveView;
	private RelativeLayout commentView;
	/**
	 * Mirror of the editor text, kept current by the TextWatcher; it starts empty so the counter
	 * first reads 0/1000.
	 */
	private String content = "";
	private String floor;
	private String tagId = "";
	private String articleId = "";
	private String articleType = "";
	private String repcommentId = "";
	private String repuserId = "";
	private String repuserName = "";
	/**
	 * Maximum comment length, enforced by the LengthFilter set in onCreate and shown as the
	 * counter's denominator, e.g. 12/1000.
	 */
	private   final int CommentContentCount = 1000;
	/**
	 * True until save is tapped; onStop reads it to choose between storing the draft and deleting
	 * it.
	 */
	private boolean unSaveFlag = true;

	private VoiceCommentReceiver voiceCommentReceiver;
	private File picture;
	private String historyEditCom;
	private String historyComArtId;
	private LayoutInflater inflater;
	/**
	 * Camera output target live_temp.jpg; the crop for request 1 writes back to this same URI, and
	 * case 1001 decodes from it.
	 */
	Uri uri;
	/**
	 * The attached JPEG; while it is non-null the photo button does not open the chooser again,
	 * until deletePic clears it.
	 */
	private File picture2;
	Uri galleryUri;
	/**
	 * Static, so one value is shared by every instance; onCreate overwrites it from the Intent
	 * each time, defaulting to false.
	 */
	public static boolean isFromLive = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base
        // activity's onCreate runs.
        useCustomTheme = false;
		super.onCreate(savedInstanceState);
		MLog.s("CommentEditActivity::onCreate");
		inflater = LayoutInflater.from(this);
		if (StyleManager.getInstance().isNightMode()) {
			setContentView(R.layout.comment_edit_dialog_night);
		} else {
			setContentView(R.layout.comment_edit_dialog);
		}
		initReceiver();

		// Stretch the window to the display width and pin it to the bottom, so the activity sits
		// like a sheet over the dimmed caller.
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		p.width = d.getWidth(); // 宽度设置为屏幕
		p.dimAmount = 0.3f;
		p.alpha = 1f;
		p.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(p); // 设置生效

		// getStringExtra returns null for an absent key, so missing extras replace the "" defaults
		// with null.
		commentId = getIntent().getStringExtra(COMMENT_ID);
		tagId = getIntent().getStringExtra(TAGID);
		articleId = getIntent().getStringExtra(ARTICLEID);
		articleType = getIntent().getStringExtra(ARTICLE_TYPE);
		repcommentId = getIntent().getStringExtra(REPCOMMENTID);
		repuserId = getIntent().getStringExtra(REPUSERID);
		repuserName = getIntent().getStringExtra(REPUSER_NAME);
		floor =getIntent().getStringExtra(FLOOR);
		isFromLive =getIntent().getBooleanExtra(IS_FROM_LIVE, false);
		mEditView = (EditText) findViewById(R.id.edit);
		mCancelView = (Button) findViewById(R.id.back);
		mSaveView = (Button) findViewById(R.id.save);
		mRemainView = (TextView) findViewById(R.id.tv_remain);
		commentView = (RelativeLayout) findViewById(R.id.commentView);
		mPicView = (ImageView) findViewById(R.id.iv_pic);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
        mEditView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every change, including the programmatic setText calls later in
				// onCreate and in changeEv, so content and the counter follow the field.
				content = s.toString();
				mRemainView.setText((content.length()) + "/" + CommentContentCount);
			}
		});

		mPicView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// With a photo already attached the tap does nothing; it must be removed through
				// iv_delete first.
				if(picture2==null){
					addPhoto();

					if("interview".equals(articleType)){
						StatisticUtils.setClickDb("INTERVIEW_ADD_PHOTO_BTN", StatisticsConstants.getPublicParams());
					}
				}
			}
		});

		iv_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				deletePic();
			}
		});

		commentView.setOnClickListener(this);
		mCancelView.setOnClickListener(this);
		mSaveView.setOnClickListener(this);
		if(isFromLive){
			mPicView.setVisibility(View.VISIBLE);
		}else{
			mPicView.setVisibility(View.GONE);
		}
		mRemainView.setText(content.length() + "/" + CommentContentCount);
		if (!CheckUtils.isEmptyStr(repuserName)) {
			mEditView.setHint("回复" + repuserName);
		}
		// Caps the field at CommentContentCount characters, which also bounds the counter value.
		mEditView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(CommentContentCount) });
		
		// A draft is restored only when it was saved for this same article. Example: stored id
		// "42", articleId "42", stored text "nice" gives a field showing "nice", cursor at 4 and
		// counter 4/1000; a draft for another article stays in preferences untouched.
		historyEditCom = PreferenceUtils.getStringPreference("commentEditHistory", "", App.getInstance());
		historyComArtId = PreferenceUtils.getStringPreference("commentEditHistoryId", "", App.getInstance());
		if(!TextUtils.isEmpty(historyComArtId) && TextUtils.equals(historyComArtId, articleId) && !TextUtils.isEmpty(historyEditCom)){
			mEditView.setText(historyEditCom);
			mEditView.setSelection(historyEditCom.length());
			content = historyEditCom;
			mRemainView.setText((content.length()) + "/" + CommentContentCount);
		}
		// Caller text is appended to whatever content holds now: with the draft "nice" and the
		// extra "abc" the field becomes "niceabc"; without a draft content is still "" and only
		// the extra appears.
		if(!TextUtils.isEmpty(getIntent().getStringExtra(CONTENTSTR))){
			content = content + getIntent().getStringExtra(CONTENTSTR);
			mEditView.setText(content);
			mEditView.setSelection(content.length());
			mRemainView.setText((content.length()) + "/" + CommentContentCount);
		}
		
	}

	/**
	 * Detaches the photo: both file references are cleared, the placeholder image returns and the
	 * delete icon hides.
	 */
	private void deletePic(){
		picture=null;
		picture2=null;
		mPicView.setImageResource(R.drawable.comment_edit_pic);
		iv_delete.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MLog.s("CommentEditActivity::onResume");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes form a two-step chain: 1 (camera) and 2 (gallery) start a crop, whose
		// results come back as 1001 and 1002 because cropImageUri adds 1000 to the code it
		// receives. Results that are not RESULT_OK are ignored at every step.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					cropImageUri(uri, requestCode);
					break;
				case 2:
					if (data != null) {
						// cropImageUri replaces galleryUri with the crop output file, because the
						// crop result (1002) arrives in a later callback and has to decode from it.
						galleryUri = data.getData();
						cropImageUri(galleryUri, requestCode);
					}
					break;
				// Decode the cropped camera image, show it with the delete icon, then compress it
				// at JPEG quality 85 into a cache file; picture2 is what save later reports as
				// PIC_PATH.
				case 1001:
					if (uri != null) {
						Bitmap bitmap = decodeUriAsBitmap(uri);
						if (bitmap != null) {
							mPicView.setImageBitmap(bitmap);
							iv_delete.setVisibility(View.VISIBLE);
							try {
								// The name joins the user id and the current millisecond time, so
								// each crop result gets its own cache file.
								String name = UserCenterManager.getUserId(this)
										+ "_"
										+ System.currentTimeMillis();
								picture2 = ImageCache.getInstance().getFileForKeyWithoutMd5(
										name, ".jpg");
								FileOutputStream fileOutputStream = new FileOutputStream(
										picture2);
								bitmap.compress(
										Bitmap.CompressFormat.JPEG,
										85, fileOutputStream);
								MLog.i("GGGG111="+picture2.length());
								fileOutputStream.flush();
								fileOutputStream.close();

							} catch (Exception e) {
							}
						}
					}
					break;
				case 1002:
					// galleryUri here is the crop output file that cropImageUri set, not the
					// picked image's URI.
					if (galleryUri != null) {
						Bitmap bitmap = decodeUriAsBitmap(galleryUri);
						if (bitmap != null) {
							mPicView.setImageBitmap(bitmap);
							iv_delete.setVisibility(View.VISIBLE);
							try {
								String name = UserCenterManager.getUserId(this)
										+ "_"
										+ System.currentTimeMillis();
								picture2 = ImageCache.getInstance().getFileForKeyWithoutMd5(
										name, ".jpg");

								MLog.i("GGGG222="+picture2.length());
								FileOutputStream fileOutputStream = new FileOutputStream(
										picture2);
								bitmap.compress(
										Bitmap.CompressFormat.JPEG,
										85, fileOutputStream);
								fileOutputStream.flush();
								fileOutputStream.close();
							} catch (Exception e) {
							}

						}
					}
					break;
			}

		}
	}

	/**
	 * Returns null when the content resolver cannot open the URI; both crop cases check for null
	 * before showing or saving the bitmap.
	 */
	private Bitmap decodeUriAsBitmap(Uri uri){
		Bitmap bitmap = null;
		try {
			bitmap = NBSBitmapFactoryInstrumentation.decodeStream(getContentResolver().openInputStream(uri));
		} catch (FileNotFoundException e) {
		}
		return bitmap;
	}
	/**
	 * cropImageUri  裁剪图片方法实现
	 *
	 * @param uri
	 */

	private void cropImageUri(Uri uri, int orientation) {
		// The orientation argument is the originating request code (1 or 2); it chooses the crop
		// output target and, plus 1000, becomes the crop's own request code.
		Intent intent1 = new Intent("com.android.camera.action.CROP");
		intent1.setDataAndType(uri, "image/*");
		intent1.putExtra("crop", "true");
		intent1.putExtra("scale", true);
		// The camera crop output is written back to the camera URI, so case 1001 decodes it from
		// there. A gallery crop goes to a separate cache file kept in galleryUri for case 1002.
		Uri outputUri = uri;
		if (orientation == 2) {
			galleryUri = Uri.fromFile(new File(FileCache.getSystemCameraDirectory(), "live_crop_temp.jpg"));
			outputUri = galleryUri;
		}
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		// The crop result is read back from the output URI, not from Intent data, which is why
		// cases 1001 and 1002 never look at data.
		intent1.putExtra("return-data", false);
		intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent1.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent1, orientation + 1000);
	}
	/**
	 * Builds a camera-or-gallery chooser; each option checks its permission first and, if it is
	 * missing, requests it and runs the same launch from onGranted. The dialog is dismissed on
	 * launch and on denial.
	 */
	private void addPhoto() {
		android.app.AlertDialog.Builder ab = new android.app.AlertDialog.Builder(
				this);
		final AlertDialog dlg = ab.create();
		View view ;
		if(isNightMode) {
			view = inflater.inflate(R.layout.alert_add_photo_layout_night,
					null);
		}else{
			view = inflater.inflate(R.layout.alert_add_photo_layout,
					null);
		}
		TextView add_by_camera = (TextView) view
				.findViewById(R.id.add_by_camera);
		TextView add_by_gallery = (TextView) view
				.findViewById(R.id.add_by_gallery);
		add_by_camera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				if (PermissionsUtils.checkPermission(CommentEditActivity.this,PermissionsUtils.CameraWithStoragePermissions)) {
					// A fixed file name, so each capture overwrites the previous temporary
					// picture.
					File pictureFile = new File(FileCache.getSystemCameraDirectory(), "live_temp.jpg");
					uri = Uri.fromFile(pictureFile);

					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(intent, 1);
					dlg.dismiss();
				}else{
					PermissionsUtils.requestCameraWithStoragePermissions(CommentEditActivity.this, new PermissionsResultAction() {
						@Override
						public void onGranted() {
							File pictureFile = new File(FileCache.getSystemCameraDirectory(), "live_temp.jpg");
							uri = Uri.fromFile(pictureFile);

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
							startActivityForResult(intent, 1);
							dlg.dismiss();
						}
						@Override
						public void onDenied(String permission) {
							ToastUtils.show(App.getContext(), "您未开启权限,相机无法使用哟!");
							dlg.dismiss();
						}
					});
				}
			}
		});
		add_by_gallery.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				// The pick result arrives as request 2 with the chosen image's URI in data.
				if(PermissionsUtils.checkPermission(CommentEditActivity.this,PermissionsUtils.StorageNeedPermissions)){
					Intent intent = new Intent(Intent.ACTION_PICK,null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intent, 2);
					dlg.dismiss();
				}else{
					//请求读取存储权限
					PermissionsUtils.requestStorageNeedPermissions(CommentEditActivity.this, new PermissionsResultAction() {
						@Override
						public void onGranted() {
							Intent intent = new Intent(Intent.ACTION_PICK,null);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							startActivityForResult(intent, 2);
							dlg.dismiss();
						}
						@Override
						public void onDenied(String permission) {
							ToastUtils.show(App.getContext(),"您未开启权限,无法访问相册哟!");
							dlg.dismiss();
						}
					});
				}
			}
		});
		dlg.setCanceledOnTouchOutside(true);

		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		dlg.onWindowAttributesChanged(lp);
		lp.x = 0;
		lp.y = 0;
		// The content view is set after show(), and the 400-pixel width is applied last, once the
		// window holds that content.
		dlg.show();
		dlg.getWindow().setContentView(view);
		WindowManager.LayoutParams params = dlg.getWindow().getAttributes();
		params.width = 400;
		dlg.getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View view) {
		NBSEventTrace.onClickEvent(view);
		int viewId = view.getId();
		switch (viewId) {
			case R.id.save:
				// The network check returns before anything changes, but unSaveFlag is cleared
				// before the empty-text check, so a tap on save with blank text still makes onStop
				// delete the draft rather than store it.
				if(!CommonUtils.isNetworkConnected(App.getInstance())){
					toast(R.string.error_web_notify_text);
					return;
				}
				unSaveFlag = false;
				if (content == null || content.trim().length() == 0) {
					toast("请填写评论内容");
					return;
				}
				Intent it = new Intent();
				it.putExtra(COMMENT_ID, commentId);
				it.putExtra(CONTENT, content);
				it.putExtra(TAGID, tagId);
				it.putExtra(ARTICLEID, articleId);
				it.putExtra(REPCOMMENTID, repcommentId);
				it.putExtra(REPUSERID, repuserId);
				it.putExtra(REPUSER_NAME, repuserName);
				it.putExtra(ARTICLE_TYPE, articleType);
				it.putExtra(FLOOR, floor);
				if(picture2 != null){
					it.putExtra(PIC_PATH, picture2.getPath());
				}
				// The result is set before finish so the caller receives the extras with the
				// result code.
				setResult(COMMENT_EDIT_RESPONSE_CODE, it);

				// On a real save the stored draft is removed at once and the field is emptied.
				if(!TextUtils.isEmpty(mEditView.getText().toString().trim())){
					PreferenceUtils.removePreference("commentEditHistory", App.getInstance());
					PreferenceUtils.removePreference("commentEditHistoryId", App.getInstance());
					mEditView.setText("");
				}
				finish();
				break;
			case R.id.back:
				// The statistic is recorded only for interview articles; closing then goes through
				// back.
				if("interview".equals(articleType)){
					StatisticUtils.setClickDb("INTERVIEW_COMMENT_CLOST_BTN", StatisticsConstants.getPublicParams());
				}
				back();
				break;
			case R.id.commentView:
				// The voice helper is created on the first tap only and reused on later taps under
				// the same tag.
				if(voiceUtils == null){
					createVoice(this, "voiceComment");
				}
				startVoiceListen(this, "voiceComment");
				break;
		}

	}

	@Override
	protected void back() {
		// The same result code as save but with no Intent, so no comment data goes back.
		setResult(COMMENT_EDIT_RESPONSE_CODE);
		finish();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Runs whenever the screen leaves view, including while the camera, gallery or crop screen
		// is open, so a draft is saved mid-photo flow too. The draft is stored trimmed and tied to
		// articleId, which onCreate compares on the next open; after a save both keys are removed
		// instead.
		if(unSaveFlag){
			PreferenceUtils.saveStringPreference("commentEditHistory",
					mEditView.getText().toString().trim(), App.getInstance().getApplicationContext());
			PreferenceUtils.saveStringPreference("commentEditHistoryId",
					articleId, App.getInstance().getApplicationContext());
		}else{
			if(!unSaveFlag){
				PreferenceUtils.removePreference("commentEditHistory", App.getInstance());
				PreferenceUtils.removePreference("commentEditHistoryId", App.getInstance());
			}
		}

	}

	public void initReceiver() {
		voiceCommentReceiver = new VoiceCommentReceiver(this);
		IntentFilter iFilter = new IntentFilter();
		// Registered with LocalBroadcastManager, so only broadcasts sent in this process on this
		// action reach the receiver.
		final String ACTION = "com.gartefen.activity.ui.CommentEditActivity.VoiceCommentReceiver";
		iFilter.addAction(ACTION);
		LocalBroadcastManager.getInstance(
				CommentEditActivity.this).registerReceiver(
				voiceCommentReceiver, iFilter);
	}

	@Override
	public void onClickConfirm(String voiceComment) {
		changeEv(voiceComment);
	}

	@Override
	public void onCancelClick() {
	}

	/**
	 * Public entry with the same effect as a voice confirm: it appends the given text through
	 * changeEv.
	 */
	public void setCommentEd(String comments) {
		changeEv(comments);
	}
	/**
	 * Ignores null or empty text; otherwise it appends to the trimmed field text, so "hi " plus
	 * "there" becomes "hithere", and moves the cursor to the end. The watcher updates content
	 * during setText, and the LengthFilter still caps the field at 1000 characters.
	 */
	private  void changeEv(String text){
		if(!TextUtils.isEmpty(text)){
			if (!TextUtils.isEmpty(mEditView.getText().toString()
					.trim())) {
				content = mEditView.getText().toString().trim()
						+ text;
			} else {
				content = text;
			}
			mEditView.setText(content);
			mEditView.setSelection(content.length());
		}
	}

	@Override
	protected void onDestroy() {
		// Clearing the field here does not touch the draft, since onStop has already stored or
		// removed it; the receiver and, if created, the voice recognizer are released before the
		// base teardown.
		if(null != voiceCommentReceiver)
			LocalBroadcastManager.getInstance(CommentEditActivity.this)
					.unregisterReceiver(voiceCommentReceiver);
		content = "";
		mEditView.setText("");
		if(voiceUtils != null){
			voiceUtils.destoryIat();
		}
		super.onDestroy();
	}
}
