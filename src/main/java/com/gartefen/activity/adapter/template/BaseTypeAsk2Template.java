/*
 * Builds or recycles a list row for a question-style news item and fills it from the first
 * GroupData of a NewsGroup. getView reuses the given view only when its tag holds the matching
 * holder; otherwise it inflates the layout, and initView caches the child views in a new holder
 * and stores it as the tag. initStyle then applies day or night colours on every call, before any
 * data is bound. Text fields are shown or hidden by whether their strings are empty, and a click
 * listener for the item is attached. When newsGroup is null or has no group data, the row comes
 * back styled but otherwise untouched.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils.BaseTypeAsk2ViewHolder;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeAsk2Template {

	public static View getView(View convertView, NewsGroup newsGroup,
			LayoutInflater layoutInflater, Context context) {

		BaseTypeAsk2ViewHolder holder;
		if (convertView == null) {
			holder = new BaseTypeAsk2ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.template_base_type_ask2, null);
			initView(holder, convertView);
		} else {
			// A recycled view built by another template carries a different holder type in its
			// tag, so its children cannot be reused and a fresh layout is inflated instead.
			Object tag = convertView.getTag();
			if (tag instanceof BaseTypeAsk2ViewHolder) {
				holder = (BaseTypeAsk2ViewHolder) tag;
			} else {
				holder = new BaseTypeAsk2ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.template_base_type_ask2, null);
				initView(holder, convertView);
			}
		}
		// Styling runs on every bind, not only after inflation, so a recycled row picks up a
		// day/night switch made since it was last shown.
		initStyle(holder, convertView);

		// With null or empty group data nothing below runs, so a recycled row keeps the previous
		// item's texts, visibilities and click listener.
		if (newsGroup != null
				&& CheckUtils.isNoEmptyList(newsGroup.getGroup_data())) {

			final GroupData groupData = newsGroup.getGroup_data().get(0);
			holder.mReplay.setText(groupData.getCopyfrom());
			String replyNum = groupData.getReply_count();
			// Visibility is set in both branches because holders are reused: a row hidden for one
			// empty count must be made visible again for the next item that has a count.
			if (CheckUtils.isEmptyStr(replyNum)) {
				holder.mReplyCount.setVisibility(View.GONE);
			} else {
				holder.mReplyCount.setVisibility(View.VISIBLE);
				holder.mReplyCount.setText(replyNum);
			}

			// 设置标题
			holder.mTitle.setText(groupData.getShort_title());

			// 设置分类
			holder.mType.setText(groupData.getCategories());

			// 设置作者
			if(CheckUtils.isNoEmptyStr(groupData.getAuthors())){
				holder.mGovLayout.setVisibility(View.VISIBLE);
				holder.mGovName.setText(groupData.getAuthors());
			}else{
				holder.mGovLayout.setVisibility(View.GONE);
			}
			// 设置时间
			if(CheckUtils.isNoEmptyStr(groupData.getNews_datetime())){
				holder.mDate.setVisibility(View.VISIBLE);
				holder.mDate.setText(groupData.getNews_datetime());
			}else{
				holder.mDate.setVisibility(View.GONE);
			}


			// 设置评论数
			AdapterUtils.showCommentCountView(groupData.getComment_count(),
					holder.mCommCount);

			// 设置icon
			List<String> image_list = groupData.getImage();
			// Only the first URL in the image list is used; an empty or absent list skips loading
			// entirely.
			if (CheckUtils.isNoEmptyList(image_list)) {
				String url = image_list.get(0);
				ImageUtils.loadBitmapOnlyWifi(url, holder.mHeadPic, false, 0);
			}
			// A status_ask of 1 or 2 sets a fixed reply drawable on the same image view; any other
			// value leaves whatever the loader call above or the row's previous item put there.
			if(groupData.getStatus_ask()==1){
				holder.mHeadPic.setImageResource(R.drawable.reply_icon_ed);
			}else if(groupData.getStatus_ask()==2){
				holder.mHeadPic.setImageResource(R.drawable.reply_icon);
			}

			// 绑定item点击处理类
			convertView.setOnClickListener(new NewsListItemClickListener(
					context, groupData));
		}
		return convertView;
	}

	/**
	 * Colours every styled child through the shared StyleManager; the numeric arguments are passed
	 * through as they stand and select the manager's variant for each call.
	 */
	private static void initStyle(BaseTypeAsk2ViewHolder holder,
                                  View convertView) {

		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle,
				7);
		StyleManager.getInstance().setItemTitleTextColor(holder.mReplay,
				7);
		StyleManager.getInstance().setItemReplynumTextColor(holder.base_type8_gover);
		StyleManager.getInstance().setItemReplynumTextColor(holder.base_type8_type);
		StyleManager.getInstance().setItemTitleTextColor(holder.mDate,
				7);
		StyleManager.getInstance().setItemReplynumTextColor(
				holder.mReplyCount);
		StyleManager.getInstance().setItemCommentnumTextColor(
				holder.mCommCount);
		StyleManager.getInstance().setItemBackground(convertView,
				9);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line2);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line3);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line4);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line5);
		StyleManager.getInstance().setItemDividLine(holder.ask_item_line6);
		StyleManager.getInstance().setItemDividLine(
				holder.ask_item_divid_line);
		StyleManager.getInstance().setItemDividBackground(
				holder.view_bg);
		// Both branches set the same views, so a row reused across a mode switch never keeps the
		// other mode's dots or colours.
		if(StyleManager.getInstance().isNightMode()){
			holder.base_type8_line1.setImageResource(R.drawable.ask_point_night);
			holder.base_type8_line2.setImageResource(R.drawable.ask_point_night);
			holder.base_type8_line3.setImageResource(R.drawable.ask_point_night);
			holder.mType.setTextColor(App.getInstance().getResources()
					.getColor(R.color.night_item_ask_red_color));
			holder.mGovName.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_ask_blue_color));
		}else{
			holder.base_type8_line1.setImageResource(R.drawable.ask_point);
			holder.base_type8_line2.setImageResource(R.drawable.ask_point);
			holder.base_type8_line3.setImageResource(R.drawable.ask_point);
			holder.mType.setTextColor(App.getInstance().getResources()
					.getColor(R.color.ask_item_type));
			holder.mGovName.setTextColor(App.getInstance().getResources().getColor(R.color.ask_item_government));

		}
	}

	/**
	 * Must run once for each freshly inflated layout: it caches every child view the other methods
	 * use, and the final setTag is what lets a later getView call recognise this view as reusable.
	 */
	private static void initView(BaseTypeAsk2ViewHolder holder, View convertView) {
		holder.mGovLayout=(RelativeLayout)convertView.findViewById(R.id.base_type8_gov_layout);
		holder.mTitle=(TextView)convertView.findViewById(R.id.base_type8_title);
		holder.mReplay=(TextView)convertView.findViewById(R.id.base_type8_reply_name);
		holder.mReplyCount=(TextView)convertView.findViewById(R.id.base_type8_reply_count);
		holder.mType=(TextView)convertView.findViewById(R.id.base_type8_type_value);
		holder.mGovName=(TextView)convertView.findViewById(R.id.base_type8_gover_value);
		holder.mDate=(TextView)convertView.findViewById(R.id.base_type8_date);
		holder.mCommCount=(TextView)convertView.findViewById(R.id.base_type8_comment_count);
		holder.mHeadPic=(ImageView)convertView.findViewById(R.id.base_type8_reply_icon);
		holder.base_type8_gover = (TextView) convertView.findViewById(R.id.base_type8_gover);
		holder.base_type8_type = (TextView) convertView.findViewById(R.id.base_type8_type);
		holder.ask_item_line=convertView.findViewById(R.id.ask_item_line);
		holder.ask_item_line2=convertView.findViewById(R.id.ask_item_line2);
		holder.ask_item_line3=convertView.findViewById(R.id.ask_item_line3);
		holder.ask_item_line4=convertView.findViewById(R.id.ask_item_line4);
		holder.ask_item_line5=convertView.findViewById(R.id.ask_item_line5);
		holder.ask_item_line6=convertView.findViewById(R.id.ask_item_line6);
		holder.ask_item_divid_line=convertView.findViewById(R.id.ask_item_divid_line);
		holder.base_type8_line1 = (ImageView) convertView.findViewById(R.id.base_type8_line1);
		holder.base_type8_line2 = (ImageView) convertView.findViewById(R.id.base_type8_line2);
		holder.base_type8_line3 = (ImageView) convertView.findViewById(R.id.base_type8_line3);
		holder.view_bg=convertView.findViewById(R.id.view2);
		convertView.setTag(holder);
	}

}
