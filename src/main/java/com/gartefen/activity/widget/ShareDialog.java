/*
 * Bottom-anchored share sheet: callers first load a ShareEntry through one of the setData
 * variants, then show the dialog, which builds a grid of eight share targets from day or night
 * icon resources. Tapping a grid cell hands the cell position and the stored entry to ShareManager
 * and closes the dialog. Tapping the cancel button or the background layout only closes it. The
 * night-mode flag from StyleManager picks both the layout and the icon set, and the layout is
 * built in onCreate and built again in onStart.
 */
package com.gartefen.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.ShareAdapter;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.ShareEntry;
import com.gartefen.manager.ShareManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.EnityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享对话框
 * 
 */
public class ShareDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * 关闭对话框按钮
	 */
	private Button mCancelBtn;
	/**
	 * 分享平台
	 */
	private GridView mShareGv;
	private Context context;
	private RelativeLayout bg_layout;
	private RelativeLayout share_bg;

	/**
	 * Payload for the next share. It stays null until a setter runs, and onItemClick passes it on
	 * as it is. Each setter replaces the whole entry rather than merging fields.
	 */
	private ShareEntry shareEntry;
	private String govLogoUrl;

	public ShareDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (StyleManager.getInstance().isNightMode()) {
			setContentView(R.layout.share_dialog_night);
		} else {
			setContentView(R.layout.share_dialog);
		}
		init();
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Repeats the onCreate setup each time the dialog starts, so a night-mode change between
		// showings gets the matching layout and icons.
		if (StyleManager.getInstance().isNightMode()) {
			setContentView(R.layout.share_dialog_night);
		} else {
			setContentView(R.layout.share_dialog);
		}
		init();
		setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置分享图文|视频的数据
	 * 
	 * @param groupData
	 */
	public void setData(GroupData groupData) {
		shareEntry = EnityUtils.GroupDataToShareEntry(groupData);
	}

	/**
	 * 稿件详情分享
	 * 
	 * @param newsDetail
	 */
	public void setData(NewsDetail newsDetail) {
		shareEntry = EnityUtils.NewsDetailToShareEntry(newsDetail);
	}

	public void setCommentData(String id, String title, String desc,
			String share_url) {
		// Comment shares carry only the id, the text and the link. The image, media, extension and
		// logo fields are empty strings, and the image type tag is share_comment.
		setData(id, title, desc, share_url, "", "", "", "share_comment",
				"", "");
	}

	/**
	 * 政要详情分享设置数据
	 * 
	 * @param id
	 * @param title
	 * @param desc
	 * @param share_url
	 * @param img_url
	 */
	public void setInistitutionData(String id, String title, String desc,
			String share_url, String img_url) {
		// Same pattern as comment sharing, but with an image URL and the share_gov_institution
		// tag.
		setData(id, title, desc, share_url, img_url, "", "", "share_gov_institution",
				"", "");
	}

	/**
	 * 设置分享数据
	 * 
	 * @param id
	 * @param title
	 * @param desc
	 * @param share_url
	 * @param img_url
	 * @param music_url
	 * @param extenson_url
	 * @param share_type_img
	 * @param share_type_media
	 * @param share_logo
	 */
	public void setData(String id, String title, String desc,
			String share_url, String img_url, String music_url,
			String extenson_url, String share_type_img,
			String share_type_media, String share_logo) {
		shareEntry = new ShareEntry();
		shareEntry.setId(id);
		shareEntry.setTitle(title);
		shareEntry.setDesc(desc);
		shareEntry.setShare_url(share_url);
		shareEntry.setMusic_url(music_url);
		shareEntry.setImg_url(img_url);
		shareEntry.setExtenson_url(extenson_url);
		shareEntry.setShare_type_img(share_type_img);
		shareEntry.setShare_type_media(share_type_media);
		shareEntry.setShare_logo(share_logo);
	}

	/**
	 * 初始化
	 */
	private void init() {
		bg_layout = (RelativeLayout) findViewById(R.id.bg_layout);
		share_bg = (RelativeLayout) findViewById(R.id.share_bg);
		// 分享平台
		mShareGv = (GridView) findViewById(R.id.shareGridView);
		mShareGv.setOnItemClickListener(this);
		// 取消
		mCancelBtn = (Button) findViewById(R.id.shareCancel);
		mCancelBtn.setOnClickListener(this);

		bg_layout.setOnClickListener(this);

		ArrayList<Map<String, Object>> shareItems = new ArrayList<Map<String, Object>>();
		Class<R.drawable> drawableClass = R.drawable.class;

		// Order matters: a cell's index in this array is the pos that onItemClick sends to
		// ShareManager.doShare, so reordering the labels changes which target each cell shares to.
		String[] names = new String[] { "微信好友", "微信朋友圈", "易信好友", "易信朋友圈",
				"QQ好友", "QQ空间", "新浪微博", "复制链接" };

		try {
			for (int i = 0; i < names.length; i++) {

				Map<String, Object> map = new HashMap<String, Object>();
				if (StyleManager.getInstance().isNightMode()) {
					// Icons are looked up by reflection as R.drawable fields named
					// share_icon_night_0 to share_icon_night_7, or share_icon_0 to share_icon_7 by
					// day. A missing field throws NoSuchFieldException, which ends the loop, so
					// the grid shows only the cells built before it.
					map.put("ItemImage", drawableClass.getDeclaredField("share_icon_night_" + (i)).getInt(null));
					map.put("ItemText", names[i]);
					shareItems.add(map);
				} else {
					map.put("ItemImage", drawableClass.getDeclaredField("share_icon_" + (i)).getInt(null));
					map.put("ItemText", names[i]);
					shareItems.add(map);
				}
			}
		} catch (Resources.NotFoundException e1) {
			e1.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		ShareAdapter mShareAdapter = new ShareAdapter(context, shareItems);
		mShareGv.setAdapter(mShareAdapter);

		// 设置改变对话框的宽度和高度
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Full-width, content-height window; onWindowAttributesChanged pushes the edited params to
		// the window.
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		onWindowAttributesChanged(lp);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		// 设置分享对话框动画
		window.setWindowAnimations(R.style.share_dialog_animation);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		ShareManager manager = new ShareManager(this.context);
		// A new ShareManager is made on each tap with the dialog's context. The dialog closes
		// after doShare returns, whichever target was chosen.
		manager.doShare(pos, shareEntry, false);
		dismiss();
	}



	@Override
	public void onClick(View arg0) {
		NBSEventTrace.onClickEvent(arg0);
		// The background layout and the cancel button share one action: both dismiss without
		// sharing. NBSEventTrace records the click first.
		switch (arg0.getId()) {
		case R.id.bg_layout:
		case R.id.shareCancel:
			dismiss();
			break;

		default:
			break;
		}
	}


}
