/*
 * Shows a bottom-anchored, full-width share sheet of tiles and forwards the tapped target to a
 * ShareClickListener. The constructor inflates share_dialog_layout, sets it as content, sizes the
 * window, and then calls initView. initView hides each tile pair whose SHARE_MEDIA app isInstall
 * reports missing, and wires every tile and the cancel button to this dialog's onClick. Tapping a
 * tile only calls the listener; only the cancel button closes the dialog.
 */
package com.gartefen.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.interfaces.ShareClickListener;
import com.gartefen.activity.utills.device.Utils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog implements OnClickListener {
	private Button btn_cancel_share;
	private View mView;
	private Activity context;
	private WindowManager.LayoutParams lp;
	/**
	 * Set through setOnShareListener. It must be set before any tile is tapped, because onClick
	 * calls it without a null check.
	 */
	private ShareClickListener mShareListener;

	private UMShareAPI mShareAPI;

	private LinearLayout ll_wechat_friend, ll_wechat_circle, ll_yixin_friend,
			ll_yixin_circle, ll_qq_friend, ll_qq_space, ll_sina,ll_copy;

	public ShareDialog(Activity context) {
		super(context, R.style.shareStyles);
		// Share API instance for this Activity, used for the isInstall checks in initView.
		mShareAPI = UMShareAPI.get(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.share_dialog_layout, null);
		setCanceledOnTouchOutside(true) ;
		setCancelable(true);
		setContentView(mView);
		// Window attributes are changed after setContentView, so the width spans the display width
		// from Utils.getDisplaySize and the sheet sits at the bottom.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = Utils.getDisplaySize(context).widthPixels ;
		getWindow().setAttributes(lp);
		initView();
	}

	private void initView() {
		ll_wechat_friend = (LinearLayout) mView
				.findViewById(R.id.ll_wechat_friend);
		ll_wechat_circle = (LinearLayout) mView
				.findViewById(R.id.ll_wechat_circle);
		ll_yixin_friend = (LinearLayout) mView
				.findViewById(R.id.ll_yixin_friend);
		ll_yixin_circle = (LinearLayout) mView
				.findViewById(R.id.ll_yixin_circle);
		ll_qq_friend = (LinearLayout) mView.findViewById(R.id.ll_qq_friend);
		ll_qq_space = (LinearLayout) mView.findViewById(R.id.ll_qq_space);
		ll_sina = (LinearLayout) mView.findViewById(R.id.ll_sina);
		ll_copy = (LinearLayout) mView.findViewById(R.id.ll_copy);
		// Each check hides both tiles of one target. ll_sina and ll_copy have no check and always
		// stay visible.
		if(!mShareAPI.isInstall(context, SHARE_MEDIA.WEIXIN))
		{
			ll_wechat_friend.setVisibility(View.GONE);
			ll_wechat_circle.setVisibility(View.GONE);
		}
		if(!mShareAPI.isInstall(context, SHARE_MEDIA.QQ))
		{
			ll_qq_friend.setVisibility(View.GONE);
			ll_qq_space.setVisibility(View.GONE);
		}
		if(!mShareAPI.isInstall(context, SHARE_MEDIA.YIXIN))
		{
			ll_yixin_friend.setVisibility(View.GONE);
			ll_yixin_circle.setVisibility(View.GONE);
		}

		// Looked up through the dialog rather than mView; this works because setContentView has
		// already attached mView.
		btn_cancel_share = (Button) this.findViewById(R.id.btn_cancel_share);
		btn_cancel_share.setOnClickListener(this);
		ll_wechat_friend.setOnClickListener(this);
		ll_wechat_circle.setOnClickListener(this);
		ll_yixin_friend.setOnClickListener(this);
		ll_yixin_circle.setOnClickListener(this);
		ll_qq_friend.setOnClickListener(this);
		ll_qq_space.setOnClickListener(this);
		ll_sina.setOnClickListener(this);
		ll_copy.setOnClickListener(this);
	}

	public void setOnShareListener(ShareClickListener listener) {
		this.mShareListener = listener;
	}

	@Override
	public void onClick(View v) {
		// Each tile id maps to one SHARE_MEDIA value, for example ll_qq_space to QZONE; the copy
		// tile calls onCopy instead.
		switch (v.getId()) {
		case R.id.btn_cancel_share:
			ShareDialog.this.dismiss();
			break;
		case R.id.ll_wechat_friend:
			mShareListener.onClick(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.ll_wechat_circle:
			mShareListener.onClick(SHARE_MEDIA.WEIXIN_CIRCLE);
			break;
		case R.id.ll_yixin_friend:
			mShareListener.onClick(SHARE_MEDIA.YIXIN);
			break;
		case R.id.ll_yixin_circle:
			mShareListener.onClick(SHARE_MEDIA.YIXIN_CIRCLE);
			break;
		case R.id.ll_qq_friend:
			mShareListener.onClick(SHARE_MEDIA.QQ);
			break;
		case R.id.ll_qq_space:
			mShareListener.onClick(SHARE_MEDIA.QZONE);
			break;
		case R.id.ll_sina:
			mShareListener.onClick(SHARE_MEDIA.SINA);
			break;
		case R.id.ll_copy:
			mShareListener.onCopy();
		default:
			break;
		}
	}
}
