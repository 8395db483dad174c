/*
 * Builds the popup with share and reply buttons for a comment; each tap forwards ids to a
 * CommentView.CommentCallback and dismisses the popup. The first constructor reads those ids from
 * a CommentView's getters at tap time. The second reads them from the articleId and commentBlock
 * fields, so setArticleId and setCommentBlock must be called before a tap. showPopupWindow picks
 * the arrow background by type and then toggles: it shows the popup beside the anchor or, if
 * already showing, dismisses it.
 */
package com.gartefen.activity.widget.Comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.CommentBlock;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.MLog;

/**
 * @ClassName: CommentPopWindow
 * @Description: 弹出框
 * 
 */
@SuppressLint("NewApi")
public class CommentPopWindow extends PopupWindow {

	public static final int TYPE_RIGHT = 0;
	public static final int TYPE_MIDDLE = 1;
	private CommentBlock commentBlock;
	private String articleId;
	private View conentView;
	private ImageView pop_bg;
	private LinearLayout l_bg;

	/**
	 * 弹出框
	 */
	public CommentPopWindow(final Context context,
			final CommentView.CommentCallback commentCallback, final String articleid,
			final CommentView commentView) {
		// The layout is inflated without a parent and wrapped in a FrameLayout; pop_bg and l_bg
		// are kept so showPopupWindow can swap the background later.
		conentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop, null);
		pop_bg = (ImageView) conentView.findViewById(R.id.pop_bg);
		l_bg = (LinearLayout) conentView.findViewById(R.id.lay);
		FrameLayout container = new FrameLayout(context);
		container.addView(conentView);
		setContentView(container);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key input such as back; the second constructor only sets it
		// touchable instead.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A fully transparent background still gives PopupWindow a background drawable, which
		// older platform versions need for outside touches to dismiss; the layout's own background
		// stays visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.popwin_anim_style);
		TextView share = (TextView) conentView.findViewById(R.id.share);
		TextView feedbbck = (TextView) conentView.findViewById(R.id.feedback);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap is reported to the NBS event tracer before it is forwarded.
				NBSEventTrace.onClickEvent(v);
				// Values come from the CommentView getters at tap time, so they reflect whatever
				// that view holds when the button is pressed, not when the popup was built.
				commentCallback.share(articleid,
						commentView.getParentCommentId(),
						commentView.getShare_content(),
						commentView.getMainCommentName(),
						commentView.getShare_url());
				dismiss();
			}
		});
		feedbbck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				commentCallback.replyComments(articleid,
						commentView.getParentCommentId(),
						commentView.getRecommentId(),
						commentView.getRepUserid(),
						commentView.getMainCommentName());
				dismiss();
			}
		});
	}

	public CommentBlock getCommentBlock() {
		return commentBlock;
	}

	public void setCommentBlock(CommentBlock commentBlock) {
		this.commentBlock = commentBlock;
	}

	public String getArticleId() {
		return articleId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public CommentPopWindow(Context context,final CommentView.CommentCallback commentCallback) {
		conentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop, null);
		pop_bg = (ImageView)conentView.findViewById(R.id.pop_bg);
		l_bg = (LinearLayout) conentView.findViewById(R.id.lay);
		FrameLayout container = new FrameLayout(context);
		container.addView(conentView);
		setContentView(container);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setTouchable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.popwin_anim_style);
		TextView share = (TextView)conentView.findViewById(R.id.share);
		TextView feedbbck = (TextView)conentView.findViewById(R.id.feedback);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// articleId and commentBlock come from the setters; a popup built with this
				// constructor needs both set before the user taps.
				commentCallback.share(articleId, commentBlock.getComment_id(),
						commentBlock.getContent(),commentBlock.getReply_to(),commentBlock.getShare_url());
				dismiss();
			}
		});
		feedbbck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				// The block's comment id is passed as both comment_id and recomment_id, and the
				// author's user id and name fill the last two arguments.
				commentCallback.replyComments(articleId,
						commentBlock.getComment_id(),
						commentBlock.getComment_id(),
						commentBlock.getUser().getUser_id(),
						commentBlock.getUser().getUser_name());
				dismiss();
			}
		});
	}

	@SuppressWarnings("deprecation")
	public void showPopupWindow(View parent, int type) {
		MLog.s("commentParent::Pop::3333");
		// A type other than TYPE_MIDDLE or TYPE_RIGHT leaves the previous background in place.
		switch (type) {
		case TYPE_MIDDLE:
			l_bg.setBackgroundResource(R.drawable.commentpop_bg2);
			break;
		case TYPE_RIGHT:
			l_bg.setBackgroundResource(R.drawable.commentpop_bg);
			break;
		}
		MLog.s("commentParent::Pop::4444");
		update();
		MLog.s("commentParent::Pop::5555");
		if (!this.isShowing()) {
			View container = this.getContentView();
			// The content is measured before showing because with WRAP_CONTENT its size is not
			// known until it has been laid out; the offsets below need it.
			container.measure(View.MeasureSpec.UNSPECIFIED,
					View.MeasureSpec.UNSPECIFIED);
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			// showAsDropDown anchors at the parent's bottom-left, so shifting by -xoff puts the
			// popup's right edge 10dp left of the parent, and -yoff centres it vertically. For
			// example, a 100px parent and a 60px popup give yoff 80, so the popup's centre sits
			// 50px above the parent's bottom, which is the parent's centre.
			int xoff=DeviceParameter.dip2px(App.getInstance(), 10)+container.getMeasuredWidth();
			int yoff = (parent.getHeight() + container.getMeasuredHeight()) / 2;
			parent.setSelected(true);
			MLog.s("commentParent::Pop::666");
			this.showAsDropDown(parent, -xoff, -yoff);
			MLog.s("commentParent::Pop::7777");
		} else {
			// Calling again while the popup is showing closes it, so the same trigger opens and
			// closes.
			this.dismiss();
		}
	}

}
