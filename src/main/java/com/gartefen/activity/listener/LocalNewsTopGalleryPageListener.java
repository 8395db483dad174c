/*
 * Keeps a top news gallery's captions in step with its ViewPager. The selected position is wrapped
 * with pageCount, so the pager can report positions larger than the count. For each page it
 * updates the "current/total" counter, the title and tip, the tag badge and a statistics record,
 * and it saves the position in a shared map keyed by the first item's id.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.adapter.viewHolder.BaseTypeFocusLocalViewHolder;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;

import java.util.ArrayList;

public class LocalNewsTopGalleryPageListener implements ViewPager.OnPageChangeListener {
	private Context context;
	private int pageCount = 0;
	private TextView countTv, currentTv;
	private TextView mTitle, mStatusFlag;
	private ArrayList<GroupData> groupDatas;
	private View textView;

	public LocalNewsTopGalleryPageListener(Context context, int pageCount,
			TextView currentTv, TextView countTv, TextView status,
			TextView title, View tip, ArrayList<GroupData> groupDatas) {
		this.pageCount = pageCount;
		this.currentTv = currentTv;
		this.countTv = countTv;
		this.mStatusFlag = status;
		this.mTitle = title;
		this.context = context;
		this.textView = tip;
		this.groupDatas = groupDatas;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		 arg0 = arg0 % pageCount;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Example: with pageCount 4, pager position 9 becomes 1 and the counter reads "2" of "4".
		position = position % pageCount;
		currentTv.setText(position + 1 + "");
		countTv.setText(pageCount + "");
		// Every page except the last shows a title, records a NEWS view and saves its position;
		// the last page hides the tip and clears the title.
		if(position<(pageCount-1)){
			if ((groupDatas.get(position)) != null) {
				// The key is always the first item's id, so one gallery keeps one saved position
				// however many pages it has.
				BaseTypeFocusLocalViewHolder.currentPos.put(groupDatas
						.get(0).getId(),position);
			}
			GroupData tab=groupDatas.get(position);
			textView.setVisibility(View.VISIBLE);
			mTitle.setText(""+tab.getShort_title());
			StatisticUtils.setNewsDb("NEWS", tab.getCategory_id(), SystemManager.CHANNEL_NAME,
					tab.getId(), tab.getShort_title(), "DEFAULT", StatisticsConstants.getPublicParams());
		}else{
			textView.setVisibility(View.GONE);
			mTitle.setText("");
		}
		// The bounds check lets pageCount be larger than the list; such pages get no tag badge.
		GroupData groupData = position < groupDatas.size() ? groupDatas.get(position) : null;
		if (groupData != null && !TextUtils.isEmpty(groupData.getTags())) {
			mStatusFlag.setText(groupData.getTags());
			mStatusFlag.setVisibility(View.VISIBLE);
		} else {
			mStatusFlag.setVisibility(View.GONE);
		}
	}

}
