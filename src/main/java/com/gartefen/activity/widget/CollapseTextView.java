/*
 * Shows a text in about two lines with a trailing ellipsis, revealing a separate "show all" label
 * only when the text was actually cut. setText defers the work to the next global layout pass,
 * because the measured width is only known after layout. A Boolean tag on the content TextView
 * records whether the last pass truncated, so each call alternates between ellipsized and full
 * text. Clicks on the label go to a listener supplied by the caller.
 */
package com.gartefen.activity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.pdframework.util.CheckUtils;

/**
 * 折叠文本框。
 */
public class CollapseTextView extends RelativeLayout {
	private TextView mContent;
	private TextView mShow;
	private Context context;

	public CollapseTextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public CollapseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CollapseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	private void init() {
		// Inflated with a null parent, so the root's own layout params are discarded; addView
		// supplies full width and wrapped height instead.
		RelativeLayout contentView = (RelativeLayout) LayoutInflater.from(
				this.context).inflate(R.layout.my_question_comment_reason, null);
		mContent = (TextView) contentView
				.findViewById(R.id.tv_my_question_reason);
		mShow = (TextView) contentView
				.findViewById(R.id.tv_my_question_reason_showall);
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		addView(contentView, param);
	}

	/**
	 * Runs once per call: the listener removes itself after its first layout pass. The tag must be
	 * null or a Boolean, or the cast throws ClassCastException.
	 */
	private void toggleEllipsize(final TextView textView, final String desc) {
		if (textView != null) {
			textView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						@SuppressLint("NewApi")
						public void onGlobalLayout() {
							boolean isEllipsized;
							// A null or false tag takes the ellipsize branch and sets the tag to
							// true; a true tag restores the full text and sets it back to false.
							// Calling setText twice with the same text therefore shows it
							// collapsed, then expanded.
							if ((textView.getTag() == null)
									|| (textView.getTag().equals(false))) {
								isEllipsized = false;
							} else {
								isEllipsized = (Boolean) textView.getTag();
							}
							if (isEllipsized) {
								textView.setTag(false);
								textView.setText(desc);
							} else {
								textView.setTag(true);
								int paddingLeft = textView.getPaddingLeft();
								int paddingRight = textView.getPaddingRight();
								TextPaint paint = textView.getPaint();
								// Budget for two lines minus room for two characters of the text
								// size. For example, width 500, padding 20 + 20 and text size 30
								// give (500 − 40) × 2 − 60 = 860 px passed to TextUtils.ellipsize.
								float moreText = textView.getTextSize() * 2.0F;
								float availableTextWidth = (textView.getWidth()
										- paddingLeft - paddingRight) * 2
										- moreText;
								CharSequence ellipsizeStr = TextUtils
										.ellipsize(desc, paint,
												availableTextWidth,
												TextUtils.TruncateAt.END);
								// A shorter result means truncation happened, so only then is the
								// "show all" label made visible.
								if (ellipsizeStr.length() < desc.length()) {
									mShow.setVisibility(View.VISIBLE);
									textView.setText(ellipsizeStr);
									textView.setMovementMethod(LinkMovementMethod
											.getInstance());
								} else {
									textView.setText(desc);
									mShow.setVisibility(View.GONE);
								}
							}
							// removeOnGlobalLayoutListener exists from API 16; older releases use
							// the deprecated removeGlobalOnLayoutListener.
							if (Build.VERSION.SDK_INT >= 16) {
								textView.getViewTreeObserver()
										.removeOnGlobalLayoutListener(this);
							} else {
								textView.getViewTreeObserver()
										.removeGlobalOnLayoutListener(this);
							}
						}
					});
		}
	}

	/**
	 * Text rejected by CheckUtils.isNoEmptyStr is ignored and the previous text stays.
	 */
	public void setText(String str) {
		if (CheckUtils.isNoEmptyStr(str)) {
			toggleEllipsize(mContent, str);
		}
	}

	/**
	 * A null listener is ignored, so this cannot clear an existing click handler.
	 */
	public void setShowClickListener(OnClickListener onClickListener) {
		if ((mShow != null) && (onClickListener != null)) {
			mShow.setOnClickListener(onClickListener);
		}
	}
}
