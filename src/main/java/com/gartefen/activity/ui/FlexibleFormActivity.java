/*
 * Shows a server-defined form for one article, alongside share, collect and comment controls.
 * onCreate reads the article's identifiers from the launching intent, then a NetTask fetches the
 * form data. Its callback stores the result in flexibleFormData, fills the share button, collect
 * view, header banner and description, and hands the data to FlexibleFormView; only then are the
 * hot comments requested. Opening the comment editor or the comment list does nothing until
 * flexibleFormData is set. Submitting the form posts the items with the form's id and leaves the
 * screen, while comment replies and voice input both lead into the comment editor.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.Comment.CommentView;
import com.gartefen.activity.widget.FlexibleFormView;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.activity.widget.ShareDialog;
import com.gartefen.base.App;
import com.gartefen.entry.CommentData;
import com.gartefen.entry.FlexibleFormData;
import com.gartefen.entry.FlexibleFormHeader;
import com.gartefen.entry.FlexibleFormItem;
import com.gartefen.entry.FlexibleShareDate;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.util.HashMap;
import java.util.List;

public class FlexibleFormActivity extends MActivity implements View.OnClickListener,
		VoiceUtils.VoiceCallBack {
	private ImageView btnBack;
	private ShareButton btnShare;
	private CollectView collectView;
	private RelativeLayout editLayout;
	private TextView tvGoodNum;
	private ImageView voiceCommentView;
	private GuideHelper guideHelper;

	private View scrollView = null;

	private View topBanner = null;
	private MyImageView topImg = null;
	private TextView topTitle = null;
	private TextView activityDescr = null;
	private ViewGroup bottomView = null;
	private FlexibleFormView flexibleFormView = null;
	private CommentView commentView = null;
	private ShareDialog shareDialog = null;
	/**
	 * Null until the form request succeeds; jumpToCommentEditActivity and jumpToCommentsActivity
	 * check it and do nothing while it is null.
	 */
	private FlexibleFormData flexibleFormData = null;

	private String articleId = ""; // 文章ID
	private String categoryid = "";
	private String articleType = "";
	private String commentCount = "";// 显示评论个数，及跳转到评论界面传值用
	private String shareUrl = ""; // 分享URL
	private String shareImageUrl = "";
	private String title = ""; // 文章标题
	private String articleDescr = ""; // 文章描述

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so these fields are filled before any base-class
		// setup runs.
		categoryid = getIntent().getExtras().getString("categoryid");
		articleId = getIntent().getStringExtra("articleid");
		articleType = getIntent().getExtras().getString("articletype");
		shareUrl = getIntent().getExtras().getString("shareUrl");
		shareImageUrl = getIntent().getExtras().getString(
				"share_flexible_img");
		title = getIntent().getExtras().getString("title");
		articleDescr = getIntent().getExtras().getString("SHARE_DESC");
		super.onCreate(savedInstanceState);

		hideTitleView();

		shareDialog = new ShareDialog(mContext, R.style.share_dialog);

		// The progress indicator stays up until the form data has been bound in onSuccess.
		showProgress();
		new NetTask(NetTask.TAG_GET_FLEXIBLE_FORM_DATA, this, new NetCallBack() {

			@Override
			public void onSuccess(int mflag, Object mResultData, Result result) {
				// Stops if the activity is closing or no data came back; in that case the form,
				// scroll view and comments are never shown.
				if (isFinishing() || mResultData == null) {
					return;
				}

				flexibleFormData = (FlexibleFormData) mResultData;

				// Share and collect bindings both read flexibleFormData, so they run right after
				// it is stored.
				bindShareData();

				bindCollectData();

				if (flexibleFormData.getHead() != null) {
					topBanner.setVisibility(View.VISIBLE);
					FlexibleFormHeader header = flexibleFormData.getHead();
					ImageUtils.setViewSize(topBanner,1, 0.40625f);
					// A null or empty picture address is passed as an empty string; the loader is
					// given the detail-only-on-Wi-Fi setting and pic_default_new as the default
					// image.
					ImageUtils.loadBitmapOnlyWifi(
							CheckUtils.isEmptyStr(header.getPic()) ? ""
									: header.getPic(), topImg,
							App.isOnlyWifiForDetail, R.drawable.pic_default_new);

					// An empty title hides the title view rather than leaving a blank line; the
					// description below follows the same rule.
					if (CheckUtils.isEmptyStr(header.getTitle())) {
						topTitle.setText(null);
						topTitle.setVisibility(View.GONE);
					} else {
						topTitle.setVisibility(View.VISIBLE);
						topTitle.setText(header.getTitle());
					}
				} else {
					topBanner.setVisibility(View.GONE);
				}

				if (CheckUtils.isEmptyStr(flexibleFormData.getDesc())) {
					activityDescr.setText(null);
					activityDescr.setVisibility(View.GONE);
				} else {
					activityDescr.setText(flexibleFormData.getDesc());
					activityDescr.setVisibility(View.VISIBLE);
				}

				flexibleFormView.setFormData(flexibleFormData);
				flexibleFormView.show();

				// The content is revealed only after the form has been bound.
				scrollView.setVisibility(View.VISIBLE);

				hideProgress();

				// Hot comments are requested only after a successful form load, so the comment
				// section and count stay untouched if the form request fails.
				fetchHotComments();

			}

			@Override
			public void onNetworkUnavailable(int flag) {

			}

			@Override
			public void onFailure(int flag, Throwable error, Result result) {

			}
		}).execute(articleId);

		createVoice(this, "voiceComment");
		guideHelper = new GuideHelper();
		guideHelper.show(mContext, "guide_voice_comment");

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the comment box, which jumpToCommentEditActivity disables before opening the
		// editor, so a repeated tap cannot launch the editor twice while the first launch is
		// pending.
		editLayout.setEnabled(true);
	}

	@Override
	public void onClickConfirm(String content) {
		// Called when recognized speech is confirmed; it opens the comment editor as a new
		// top-level comment with no reply target.
		jumpToCommentEditActivity("", "", "", "", content);
	}

	@Override
	public void onCancelClick() {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded to the form view so activities it started can report back; the
		// null check covers a form view that was never created.
		if (flexibleFormView != null)
			flexibleFormView.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSubmitCommentSuccess(Result result, String articleid,
			String commentid, String repcommentid, String content,
			String replyuserid, String replyuserName, String categoryid,
			String articleType, String floor) {
		super.onSubmitCommentSuccess(result, articleid, commentid, repcommentid,
				content, replyuserid, replyuserName, categoryid, articleType,
				floor);

		// The base class handles the submission first; the new comment is added to the local list
		// only when the server returned a comment id.
		if (commentView != null && CheckUtils.isNoEmptyStr(commentid)) {
			commentView.addComment(commentid, content);
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// Only the four views wired in getBottomView register this activity as their click
		// listener.
		switch (v.getId()) {
		case R.id.text_detail_back:
			back();
			break;
		case R.id.commentView:
			startVoiceListen(this, "voiceComment");
			break;
		case R.id.comment_edit_layout:
			jumpToCommentEditActivity("", "", "", "", "");
			break;
		case R.id.good_num:
			jumpToCommentsActivity();
			break;
		default:
			break;
		}
	}

	/** 绑定分享数据 **/
	private void bindShareData() {
		// Does nothing without a share block. The description is added only when non-empty, and
		// the image falls back to the share_flexible_img extra when the server gives no
		// share_logo.
		if (flexibleFormData != null && flexibleFormData.getShare() != null) {
			FlexibleShareDate shareData = flexibleFormData.getShare();
			HashMap<String, String> data = new HashMap<String, String>();
			data.put("id", articleId);
			data.put("share_title", shareData.getTitle());
			if (!CheckUtils.isEmptyStr(flexibleFormData.getDesc())) {
				data.put("SHARE_DESC", flexibleFormData.getDesc());
			}
			data.put(
					"share_img_url",
					CheckUtils.isEmptyStr(shareData.getShare_logo()) ? shareImageUrl
							: shareData.getShare_logo());

			data.put("shareUrl", shareData.getShare_url());

			btnShare.setData(data);
		}
	}

	/** 绑定收藏数据 **/
	private void bindCollectData() {
		if (flexibleFormData != null && flexibleFormData.getShare() != null) {
			FlexibleShareDate share = flexibleFormData.getShare();
			GroupData data = new GroupData();
			// Collect entries use a link of "1|" plus the article id, e.g. article 123 gives
			// "1|123".
			data.setNews_link("1|" + articleId);
			data.setShort_title(share.getShort_title());
			data.setCategory_id(categoryid);
			data.setId(articleId);
			data.setType("collection");

			collectView.setData(data);
		}
	}

	private void fetchHotComments() {
		// Requests this article's hot comments, passing 5 and two false flags to CommentDataUtils.
		CommentDataUtils.getInstance(mContext).getCommentData(NetTask.TAG_GET_HOT_COMMENT, articleId, "",
				5, false, false, new NetCallBack() {

					@Override
					public void onSuccess(int flag, Object result, Result autResult) {
						// Drops the result if the activity is closing, since the views it updates
						// are going away.
						if (isFinishing()) {
							return;
						}

						CommentData data = (CommentData) result;
						if (data != null) {
							// Keeps the server count as a string; jumpToCommentsActivity passes it
							// on, or "0" when it is empty.
							commentCount = data.getCount();
							// The comment block is shown only when at least one comment came back.
							if (CheckUtils.isNoEmptyList(data.getComments())) {
								bottomView.setVisibility(View.VISIBLE);
								commentView.setCommentBlocks(data
										.getComments());
							} else {
								bottomView.setVisibility(View.GONE);
							}

							int tabNum = DataCountsUtils.getInstance()
									.getCommentCount(articleId);
							int tempNum = 0;
							// A null or non-numeric count leaves tempNum at 0 instead of failing.
							try {
								tempNum = Integer.valueOf(commentCount);
							} catch (Exception e) {
							}
							// Shows the larger of the locally tracked count and the server count,
							// e.g. local 3 and server "7" gives "7评"; when both are 0 the label is
							// cleared.
							if (tempNum == 0 && tabNum == 0) {
								tvGoodNum.setText("");
							} else {
								String totalComment = Math.max(tabNum, tempNum)
										+ "评";
								tvGoodNum.setText(totalComment);
							}
						}

					}

					@Override
					public void onNetworkUnavailable(int flag) {

					}

					@Override
					public void onFailure(int flag, Throwable error, Result result) {

					}
				});
	}

	private void jumpToCommentEditActivity(String commentId,
			String repcommentid, String repuserid, String repusername,
			String content) {

		// Ignores taps until the form data loads; otherwise the comment box stays disabled until
		// onResume while the editor opens.
		if (flexibleFormData != null) {
			editLayout.setEnabled(false);

			startActivityToEditComment(articleId, commentId, repcommentid,
					repuserid, repusername, categoryid, articleType, "");
		}
	}

	protected void jumpToCommentsActivity() {
		if (flexibleFormData != null) {
			// The title for the comment list falls back from the share title to the header title,
			// and finally to the title extra from the intent.
			String newsTitle = "";
			if (flexibleFormData.getShare() != null) {
				newsTitle = flexibleFormData.getShare().getTitle();
			}

			if (CheckUtils.isEmptyStr(newsTitle)
					&& flexibleFormData.getHead() != null) {
				newsTitle = flexibleFormData.getHead().getTitle();
			}

			if (CheckUtils.isEmptyStr(newsTitle)) {
				newsTitle = title;
			}

			Intent i = new Intent(getApplicationContext(),
					CommentsActivity.class);// 创建Intent对象
			i.putExtra("news_id", articleId);// 新闻ID
			i.putExtra("news_title", newsTitle);// 新闻标题
			i.putExtra("tagid", categoryid);// 专栏ID
			i.putExtra("news_type", articleType);// 新闻类型
			if (TextUtils.isEmpty(commentCount)) {
				i.putExtra("comment_count", "0");
			} else {
				i.putExtra("comment_count", commentCount);// 评论数
			}
			MLog.i("jumpToCommentAct tagId=" + categoryid);
			startActivity(i);
			// Slides the new screen in from the right.
			overridePendingTransition(R.anim.common_in_from_right,
					R.anim.common_out_to_left);
		}
	}

	/**
	 * 分享
	 */
	private void doshare(String title, String description, String imgurl,
			String share_url) {
		// Refreshes the dialog's content on every call, but shows it only if it is not already
		// visible.
		shareDialog.setCommentData(articleId, title, description, share_url);
		if (!shareDialog.isShowing()) {
			shareDialog.show();
		}

	}

	@Override
	protected View getBottomView() {
		View view = null;
		// Night mode selects a separate layout; both layouts must contain the view ids looked up
		// below.
		if (isNightMode) {
			view = inflater.inflate(R.layout.news_detail_normal_bottom_night,
					null);
		} else {
			view = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		}

		editLayout = (RelativeLayout) view
				.findViewById(R.id.comment_edit_layout);
		tvGoodNum = (TextView) view.findViewById(R.id.good_num);
		btnShare = (ShareButton) view.findViewById(R.id.text_comment_share);
		btnBack = (ImageView) view.findViewById(R.id.text_detail_back);
		collectView = (CollectView) view.findViewById(R.id.iv_collect);
		voiceCommentView = (ImageView) view.findViewById(R.id.commentView);

		// Only these four views send clicks to onClick.
		voiceCommentView.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		editLayout.setOnClickListener(this);
		tvGoodNum.setOnClickListener(this);

		return view;
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		View mView = inflater.inflate(R.layout.flexible_form_layout, null);

		scrollView = mView.findViewById(R.id.scrollView);
		topBanner = mView.findViewById(R.id.top_banner);
		topImg = (MyImageView) mView.findViewById(R.id.top_img);
		topTitle = (TextView) mView.findViewById(R.id.top_text);
		activityDescr = (TextView) mView.findViewById(R.id.activity_descr);
		bottomView = (ViewGroup) mView.findViewById(R.id.bottom_content);
		flexibleFormView = (FlexibleFormView) mView.findViewById(R.id.form);
		flexibleFormView
				.setOnSubmitBtnClickListener(new FlexibleFormView.OnSubmitBtnClickListener() {

					@Override
					public void onSubmitBtnClick(List<FlexibleFormItem> itemList) {
						// Sends the edited items together with the loaded form's id; a toast
						// confirms success, and failure or no network shows nothing.
						new NetTask(NetTask.TAG_SUBMIT_FLEXIBLE_FORM_DATA, FlexibleFormActivity.this,
								new NetCallBack() {

									@Override
									public void onNetworkUnavailable(int arg0) {

									}

									@Override
									public void onFailure(int arg0, Throwable arg1, Result arg2) {

									}

									@Override
									public void onSuccess(int flag, Object response, Result autResult) {

										ToastUtils.show(App.getInstance(),
												"提交成功!");
									}
								}).execute(flexibleFormData.getId(), itemList);

						// back() runs as soon as the request is started, not when it completes, so
						// the screen closes whatever the result.
						FlexibleFormActivity.this.back();
					}
				});

		// Comment cells call back here: sharing a comment opens the share dialog with the page
		// title and the comment text, and replying opens the editor aimed at that comment and
		// user.
		commentView = new CommentView(this, new CommentView.CommentCallback() {

			@Override
			public void share(String articleid, String commentid, String text,
					String userName, String shareUrl) {
				doshare(title, text, "", shareUrl);
			}

			@Override
			public void replyComments(String articleid, String commentid,
					String repoid, String repuserid, String repusername) {
				jumpToCommentEditActivity(commentid, repoid, repuserid,
						repusername, "");
			}

		}, articleId);

		// The comment list lives inside bottom_content, which fetchHotComments shows or hides
		// depending on whether any comments came back.
		bottomView.addView(commentView);

		return mView;
	}

}
