/*
 * Shows the comment thread for one question as a chat-style list. The comments are fetched once
 * when the screen is created and loaded into the inner adapter, and the list is then asked to move
 * toward its end. Rows whose user udid matches this device's UUID use the right-hand layout; all
 * other rows use the left-hand one. A scroll-to-top control is shown only after a delayed check
 * finds the list past its first row, and the enableScrollListener flag decides when scrolling may
 * hide it. Comments sent from the edit screen or by voice input are appended locally, and liking a
 * row updates its count, the praise store and a per-question record file.
 */
package com.gartefen.activity.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentData;
import com.gartefen.entry.CommentUser;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.praise.PraiseDataUtils;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

import java.util.ArrayList;
import java.util.List;

public class AskDiscussActivity extends MActivity implements View.OnClickListener, VoiceUtils.VoiceCallBack {
	
	private ListView listView = null;
	private AskDiscussAdapter adapter = null;
	private View scrollToTopView = null;
	private TextView commentCount = null;
	private ShareButton shareButton = null;
	private String askId = "";
	private String askTitle = "";
	/**
	 * Becomes true only in the delayed check after loading, and false again when the scroll-to-top
	 * control is tapped; onScroll hides the control only while this is true.
	 */
	private boolean enableScrollListener = false;
	private VoiceUtils voiceUtils;
	private ImageView commentView;
	private GuideHelper guideHelper;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// An empty or missing ask_id finishes the screen at once and skips this screen's own setup
    	// and the network request below.
    	askId = getIntent().getStringExtra("ask_id");
    	// askTitle may be null here; it is replaced with "" below before the views read it.
    	askTitle = getIntent().getStringExtra("title");
        if(CheckUtils.isEmptyStr(askId)) {
        	super.onCreate(savedInstanceState);
    		finish();
        }else {
        	if(CheckUtils.isEmptyStr(askTitle)) {
        		askTitle = "";
        	}
        	super.onCreate(savedInstanceState);
        	hideTitleView();
        	hideNextBtn();
        	hideBackBtn_gone();
	        showProgress();
	        // Reads adapter, listView and commentCount, which are assigned only in getCenterView,
	        // so that method must already have run when this callback fires. askId is passed as
	        // the task argument.
	        new NetTask(NetTask.TAG_GET_ASK_COMMENTS, this, new NetCallBack() {
				
				@Override
				public void onSuccess(int tag, Object object, Result result) {
					// A result that arrives after the screen has started finishing is dropped, so
					// views of a closing activity are never touched.
					if(isFinishing()) {
						return;
					}
					CommentData commentData = (CommentData)object;
					// setDatas copies the list and ignores null, so the adapter never holds the
					// parsed object itself.
					adapter.setDatas(commentData.getComments());
					scrollToBottom();
					// The 800 ms delay gives the posted scrollToBottom time to settle before the
					// first visible position is read. With more rows than fit on screen it ends
					// above 0, so the control is shown and auto-hiding is enabled; a short list
					// leaves both off.
					listView.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(listView.getFirstVisiblePosition() > 0) {
								showScrollToTopView();
								enableScrollListener = true;
							}
						}
					}, 800);
					// Reads the count back from the adapter, so 12 loaded comments give "共12条".
					commentCount.setText("共" + adapter.getCount() + "条");
					hideProgress();
				}
				
				@Override
				public void onNetworkUnavailable(int tag) {
				}
				
				@Override
				public void onFailure(int tag, Throwable error, Result result) {
				}
			}).execute(askId);
        	// Registers voice input under the key "voiceComment", the same key onClick passes to
        	// startVoiceListen.
        	createVoice(this, "voiceComment");
        	guideHelper = new GuideHelper();
    		guideHelper.show(mContext,
    				"guide_voice_comment");
        }
    }

    @Override
    public void onClick(View v) {
    	// Reports the click to the NBS instrumentation before it is handled.
    	NBSEventTrace.onClickEvent(v);
    	switch (v.getId()) {
		case R.id.scroll_to_top:
			// Auto-hiding is turned off before the smooth scroll, so onScroll does not start a
			// second hide animation when row 0 comes into view. The hide is started directly below
			// instead.
			enableScrollListener = false;
			MLog.i("onClick scrollToTopView");
			if(listView != null) {
				listView.smoothScrollToPosition(0);
			}
			hideScrollToTopView();
			break;
		case R.id.commentView:
			startVoiceListen(this, "voiceComment");
			break;
		case R.id.comment_edit_layout:
			if(!CheckUtils.isEmptyStr(askId)) {
				// The target id repeats askId around "_ask_", so an askId of "42" gives
				// "42_ask_42". The like request and onClickConfirm build the same format.
				startActivityToEditComment(askId + "_ask_" + askId, "", "", "", "", "", "ask", "");
			}
			break;
		case R.id.text_detail_back:
			back();
			break;
		default:
			break;
		}
    }
    
    private void showScrollToTopView() {
		scrollToTopView.setVisibility(View.VISIBLE);
	}
	
	private void hideScrollToTopView() {
		// Slides the control right by its own width over 500 ms. It stays VISIBLE until the
		// animation ends, so onScroll's visibility check still passes while it is sliding.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, scrollToTopView.getWidth(), 0, 0);
		translateAnimation.setDuration(500);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				scrollToTopView.setVisibility(View.GONE);
			}
		});
		scrollToTopView.startAnimation(translateAnimation);
	}
	
	private void scrollToBottom() {
		if(listView != null) {
			// Posted so the selection runs after the list has handled the data change that was
			// just announced.
			listView.post(new Runnable() {
				
				@Override
				public void run() {
					listView.setSelection(listView.getBottom());
				}
			});
		}
	}
    
	@Override
	public void onSubmitCommentSuccess(Result result,
			String articleid, String commentid, String repcommentid,
			String content, String replyuserid, String replyuserName,
			String categoryid, String articleType, String floor) {
		super.onSubmitCommentSuccess(result, articleid, commentid, repcommentid, content, replyuserid, replyuserName, categoryid, articleType, floor);
		// Builds a local entry that mirrors the posted comment, so it appears without another
		// fetch. The udid is this device's UUID, which makes getItemViewType place the row on the
		// right.
		CommentUser commentUser = new CommentUser();
		commentUser.setUdid(DeviceParameter.getUUID(App.getInstance()));
		String avatar = UserCenterManager.getUserAvatar(AskDiscussActivity.this);
		// The stored avatar is kept only for a real login. A logged-out or false login gets an
		// empty avatar.
		if (UserCenterManager.isLogined(AskDiscussActivity.this)
        		&& !UserCenterManager.isFalseLogin(AskDiscussActivity.this)) {
        } else {
        	avatar = "";
        }
		commentUser.setAvatar(avatar);
		// Falls back to "网友" when no user name is stored.
		if(CheckUtils.isEmptyStr(UserCenterManager.getUserName(this))){
			commentUser.setName("网友");
		}else{
			commentUser.setName(UserCenterManager.getUserName(this));
		}
		CommentBlock cmt = new CommentBlock();
		cmt.setUser(commentUser);
		cmt.setContent(content);
		// like_num is left unset, so the row shows "0". If commentid is empty, the right-hand row
		// hides its like button.
		cmt.setComment_id(commentid);
		adapter.appendData(cmt);
		scrollToBottom();
	}


	@Override
	protected void next() {
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_ask_discuss, null);
		// adapter and listView are created only here, together with the scroll listener that
		// auto-hides the control.
		adapter = new AskDiscussAdapter();
		listView = (ListView) centerView.findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				// Hides the control only when auto-hiding is enabled, the control is visible and
				// row 0 is the first visible item. Every other scroll position is ignored.
				if(enableScrollListener && scrollToTopView.getVisibility() == View.VISIBLE) {
					if(firstVisibleItem == 0) {
						hideScrollToTopView();
						return;
					}
				}
			}
		});
		scrollToTopView = centerView.findViewById(R.id.scroll_to_top);
		scrollToTopView.setOnClickListener(this);
		if(isNightMode) {
			scrollToTopView.setBackgroundResource(R.drawable.bg_ask_discuss_all_comments_night);
		}else {
			scrollToTopView.setBackgroundResource(R.drawable.bg_ask_discuss_all_comments);
		}
		commentCount = (TextView) centerView.findViewById(R.id.comment_count);
		TextView title = (TextView) centerView.findViewById(R.id.title);
		title.setText(askTitle);
		shareButton = (ShareButton) centerView.findViewById(R.id.share);
		StyleManager.getInstance().setTitleBackground(centerView.findViewById(R.id.top_bar));
		return centerView;
	}

	@Override
	protected View getBottomView() {
		View bottomView = null;
		if(isNightMode) {
			// The night and day bottom bars differ only by layout. Share and collect are hidden
			// here, and the speak label is replaced.
			bottomView = inflater.inflate(R.layout.news_detail_normal_bottom_night, null);
		}else {
			bottomView = inflater.inflate(R.layout.news_detail_normal_bottom, null);
		}
		bottomView.findViewById(R.id.comment_edit_layout).setOnClickListener(this);
		bottomView.findViewById(R.id.text_comment_share).setVisibility(View.GONE);
		bottomView.findViewById(R.id.iv_collect).setVisibility(View.GONE);
		bottomView.findViewById(R.id.text_detail_back).setOnClickListener(this);
		((TextView)bottomView.findViewById(R.id.tv_speak)).setText("我有话说");
		commentView = (ImageView)bottomView.findViewById(R.id.commentView);
		commentView.setOnClickListener(this);
		return bottomView;
	}
	
	/**
	 * Holds its own copy of the comments. Rows come in two view types, keyed to whether the
	 * comment was posted from this device.
	 */
	private class AskDiscussAdapter extends BaseAdapter {
		
		private List<CommentBlock> datas = new ArrayList<CommentBlock>();
		private static final int TYPE_LEFT = 0;
		private static final int TYPE_RIGHT = 1;

		public void setDatas(List<CommentBlock> datas) {
			if(datas != null) {
				this.datas.clear();
				this.datas.addAll(datas);
				notifyDataSetChanged();
			}
		}
		
		public void appendData(CommentBlock cmt) {
			if(cmt != null) {
				this.datas.add(cmt);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public int getViewTypeCount() {
			// Two types let the list recycle left rows only as left rows and right rows only as
			// right rows. getView relies on this when it reuses convertView without checking its
			// layout.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			CommentBlock cmt = (CommentBlock) getItem(position);
			// A comment whose udid differs from this device's UUID, including a null udid, gets
			// TYPE_LEFT.
			return DeviceParameter.getUUID(App.getInstance()).equals(cmt.getUser().getUdid()) ? TYPE_RIGHT : TYPE_LEFT;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int type = getItemViewType(position);
			ViewHolder holder;
			// A new row is inflated from the layout for its type, and its children are cached in a
			// ViewHolder stored as the view's tag.
			if(convertView == null) {
				if(type == TYPE_LEFT) {
					convertView = getLayoutInflater().inflate(R.layout.item_ask_discuss_list_left, parent, false);
					holder = new ViewHolder();
					holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
					holder.username = (TextView) convertView.findViewById(R.id.username);
					holder.content = (TextView) convertView.findViewById(R.id.content);
					holder.like = (TextView) convertView.findViewById(R.id.like);
					convertView.setTag(holder);
				}else {
					convertView = getLayoutInflater().inflate(R.layout.item_ask_discuss_list_right, parent, false);
					holder = new ViewHolder();
					holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
					holder.username = (TextView) convertView.findViewById(R.id.username);
					holder.content = (TextView) convertView.findViewById(R.id.content);
					holder.like = (TextView) convertView.findViewById(R.id.like);
					convertView.setTag(holder);
				}
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			final CommentBlock cmt = (CommentBlock) getItem(position);
			ImageUtils.loadBitmapOnlyWifi(cmt.getUser().getAvatar(), holder.avatar, App.isOnlyWifiForDetail, 0);
			holder.username.setText(cmt.getUser().getName());
			holder.content.setText(cmt.getContent());
			int drawableTopRes;
			// An empty like count is shown as "0".
			holder.like.setText(CheckUtils.isEmptyStr(cmt.getLike_num()) ? "0" : cmt.getLike_num());
			// A comment already recorded as praised shows the praised icon in red with the button
			// disabled. Otherwise the button stays enabled with a gray that depends on night mode.
			if (PraiseDataUtils.isPraise(cmt.getComment_id())) {
				holder.like.setEnabled(false);
				drawableTopRes = R.drawable.comment_praised;
				StyleManager.getInstance().setTextRed(holder.like);
			} else {
				holder.like.setEnabled(true);
				drawableTopRes = R.drawable.comment_praise;
				if(isNightMode) {
					holder.like.setTextColor(Color.parseColor("#87a7b7"));
				}else {
					holder.like.setTextColor(Color.parseColor("#666666"));
				}
		    }
			Drawable drawable = getResources().getDrawable(drawableTopRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.like.setCompoundDrawables(null, drawable, null, null);
			// The tag holds the comment id, so the callback can tell whether this recycled view
			// still shows the same comment.
			holder.like.setTag(cmt.getComment_id());
			holder.like.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(final View v) {
					NBSEventTrace.onClickEvent(v);
					CommentDataUtils.getInstance(AskDiscussActivity.this).supportComment(NetTask.TAG_SUPPORT_COMMENT, new NetCallBack() {
						
						@Override
						public void onSuccess(int tag, Object object, Result result) {
							// Only a result with error code 0 counts. Any other result leaves the
							// count and records unchanged.
							if (result == null || result.getErrorCode() != 0) {
								return;
							}
							try {
								// An empty count becomes "1", and "5" becomes "6". A count that
								// cannot be parsed throws, and the catch skips both the save and
								// the update.
								if (TextUtils.isEmpty(cmt.getLike_num())) {
									PraiseDataUtils.savePraiseCommentId(cmt.getComment_id(), true, 1 + "");
									cmt.setLike_num("1");
								} else {
									int num = Integer.parseInt(cmt.getLike_num()) + 1;
									PraiseDataUtils.savePraiseCommentId(cmt.getComment_id(), true, num + "");
									cmt.setLike_num(String.valueOf(num));
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// The per-question record is a comma-joined id string: the first like
							// stores "a", and a later one stores "a,b".
							String praiseRecordFilePath = FileUtils.getFileUrl("praise_record", askId);
							String praisedCommentIds = (String) FileUtils.unserializeObject(praiseRecordFilePath);
							if (TextUtils.isEmpty(praisedCommentIds)) {
								FileUtils.serializeObject(praiseRecordFilePath, cmt.getComment_id());
							}
							else {
								FileUtils.serializeObject(praiseRecordFilePath, new StringBuffer(praisedCommentIds).append(",").append(cmt.getComment_id()).toString());
							}
							String pid = (String) v.getTag();
							// The view may have been rebound to another comment while the request
							// was pending. It is only restyled if its tag still matches this
							// comment.
							if (cmt.getComment_id().equals(pid)) {
								TextView tv = (TextView) v;
								tv.setText(cmt.getLike_num());
								StyleManager.getInstance().setTextRed(tv);
								Drawable d = getResources().getDrawable(R.drawable.comment_praised);
								d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
								tv.setCompoundDrawables(null, d, null, null);
								tv.setEnabled(false);
							}
						}
						
						@Override
						public void onNetworkUnavailable(int taskId) {
						}
						
						@Override
						public void onFailure(int taskId, Throwable error, Result result) {
						}
					}, askId + "_ask_" + askId, cmt.getComment_id());
				}
			});
			// A locally appended right-hand comment with no id cannot be liked, so its button is
			// made INVISIBLE and keeps its space in the row.
			if(type == TYPE_RIGHT) {
				if(CheckUtils.isEmptyStr(cmt.getComment_id())) {
					holder.like.setVisibility(View.INVISIBLE);
				}else {
					holder.like.setVisibility(View.VISIBLE);
				}
				if(isNightMode) {
					holder.content.setBackgroundResource(R.drawable.bg_ask_discuss_right_night);
				}else {
					holder.content.setBackgroundResource(R.drawable.bg_ask_discuss_right);
				}
				// Padding is applied after setBackgroundResource, because a background drawable
				// that carries padding replaces the view's padding: 10dp left, 18dp top, 8dp right
				// and 10dp bottom.
				int pB = DeviceParameter.dip2px(getApplicationContext(), 10.0f);
			    int pL = DeviceParameter.dip2px(getApplicationContext(), 10.0f);
			    int pR = DeviceParameter.dip2px(getApplicationContext(), 8.0f);
			    int pT = DeviceParameter.dip2px(getApplicationContext(), 18.0f);
			    holder.content.setPadding(pL, pT, pR, pB);
			}else {
				if(isNightMode) {
					holder.content.setBackgroundResource(R.drawable.bg_ask_discuss_left_night);
				}else {
					holder.content.setBackgroundResource(R.drawable.bg_ask_discuss_left);
				}
				int pB = DeviceParameter.dip2px(getApplicationContext(), 10.0f);
			    int pL = DeviceParameter.dip2px(getApplicationContext(), 10.0f);
			    int pR = DeviceParameter.dip2px(getApplicationContext(), 8.0f);
			    int pT = DeviceParameter.dip2px(getApplicationContext(), 18.0f);
			    holder.content.setPadding(pL, pT, pR, pB);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Caches one row's children so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		RoundImageView avatar;
		TextView username;
		TextView content;
		TextView like;
	}

	@Override
	public void onClickConfirm(String contentString) {
		if(!CheckUtils.isEmptyStr(askId)) {
			// Passes the text recognized by voice input on to the edit screen as its extra
			// content, with the same target id as a typed comment.
			startActivityToEditComment(askId + "_ask_" + askId, "", "", "", "", "", "ask", "", contentString);
		}
	}

	@Override
	public void onCancelClick() {
		
	}
	
}
