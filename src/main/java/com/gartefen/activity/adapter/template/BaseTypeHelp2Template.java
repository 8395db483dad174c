/*
 * Builds or reuses one list row for a help item and fills it from the first entry of the group's
 * data. A view is reused only when its tag holds this template's holder, and the row's style is
 * reapplied on every bind. The help status picks which status, count and button views show. The
 * help button gets a click listener only for status 1, and the whole row opens the item through
 * NewsListItemClickListener.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.HelpBtnClickListener;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.ui.MyLoveActivity;
import com.gartefen.activity.widget.HelpButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.ImageUtils;

import java.text.MessageFormat;

/**
 * 帮帮模板
 */
public class BaseTypeHelp2Template {

	/**
	 * Any other view, or one whose tag is a different holder class, is replaced by a fresh
	 * inflation. newsGroup must have at least one group data entry, because only index 0 is read.
	 */
	public static View getView(View view, NewsGroup newsGroup, LayoutInflater inflater, boolean isOnlyWifi,Context context) {
		AdapterUtils.BaseTypeHelp2ViewHolder mHolder;
		if (view == null) {
			view = inflater.inflate(R.layout.template_base_type_help2, null);
			mHolder = new AdapterUtils.BaseTypeHelp2ViewHolder();
			initView(context, mHolder, view);
		} else {
			Object object = view.getTag();
			if (object instanceof AdapterUtils.BaseTypeHelp2ViewHolder) {
				mHolder = (AdapterUtils.BaseTypeHelp2ViewHolder) object;
			} else {
				view = inflater.inflate(R.layout.template_base_type_help2, null);
				mHolder = new AdapterUtils.BaseTypeHelp2ViewHolder();
				initView(context, mHolder, view);
			}
		}
		
		// Styling runs on each bind, not only on inflation, so a reused row picks up a day/night
		// mode change.
		initStyle(mHolder,view);
        
		// INVISIBLE rather than GONE keeps the recommend icon's space, so the layout is the same
		// inside and outside MyLoveActivity.
		if (context instanceof MyLoveActivity) {
			mHolder.mIv_recom.setVisibility(View.VISIBLE);
		}else{
			mHolder.mIv_recom.setVisibility(View.INVISIBLE);
		}
		// Only the first entry is shown; an empty list makes get(0) throw.
		GroupData groupData = newsGroup.getGroup_data().get(0);
		
		// 0.40625 equals 13/32, the same fraction of the screen width used for the help button's
		// top margin below.
		ImageUtils.setViewSize(mHolder . mIv_image, 1f, 0.40625f);
		
		RelativeLayout.LayoutParams pr= (RelativeLayout.LayoutParams) mHolder.mIv_help.getLayoutParams();
		// The top margin is 13/32 of the screen width minus 20dp, and the right margin is 10dp.
		// For example, a 1080px-wide screen gives (int) 438.75 = 438, and if dip2px(20) is 60 the
		// top margin is 378px.
		pr.setMargins(0, (int)(DeviceParameter.getIntScreenWidth(App.getInstance())*13.0f/32.0f)-DeviceParameter.dip2px(context, 20), DeviceParameter.dip2px(context, 10), 0);
		mHolder.mIv_help.setLayoutParams(pr);
		mHolder.mIv_help.setVisibility(View.VISIBLE);
		// The same LayoutParams instance is given to both buttons, so they share one set of
		// margins.
		mHolder.mIv_help_love.setLayoutParams(pr);
		mHolder.mIv_help_love.setVisibility(View.GONE);
		if (groupData.getImage() != null && groupData.getImage().size() > 0) {
			ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), mHolder.mIv_image, isOnlyWifi,
					R.drawable.pic_default_new);
		}
		
		mHolder.mTv_title.setText(groupData.getShort_title());
		// A null or empty help state hides the description line.
		if(TextUtils.isEmpty(groupData.getHelp_state())){
			mHolder.mTv_des.setVisibility(View.GONE);
		}else{
			mHolder.mTv_des.setVisibility(View.VISIBLE);
			mHolder.mTv_des.setText(groupData.getHelp_state());
		}
		int status=groupData.getStatus_help();
		
		// Zero or negative status hides the status label. Status 1 shows the label and the number
		// block. Statuses 2 and 3 show only the count text, red with the help_end format or green
		// with the help_feedback format. Other positive values leave the label visible and change
		// nothing else.
		if(status>0){
			mHolder.tv_status.setVisibility(View.VISIBLE);
			try {
				if(StyleManager.getInstance().isNightMode()){
					switch (status) {
					case 1:
						mHolder.tv_status.setVisibility(View.VISIBLE);
						mHolder.tv_number.setVisibility(View.GONE);
						mHolder.rl_number.setVisibility(View.VISIBLE);
						break;
					case 2:
						mHolder.tv_status.setVisibility(View.GONE);
						mHolder.tv_number.setVisibility(View.VISIBLE);
						mHolder.rl_number.setVisibility(View.GONE);
						mHolder.tv_number.setTextColor(App.getInstance().getResources().getColor(R.color.help_number_red));
						// MessageFormat puts the likes count into the pattern loaded from
						// resources.
						mHolder.tv_number.setText(MessageFormat.format(context.getString(R.string.help_end), groupData.getLikes_count()));
						break;
					case 3:
						mHolder.tv_status.setVisibility(View.GONE);
						mHolder.tv_number.setVisibility(View.VISIBLE);
						mHolder.rl_number.setVisibility(View.GONE);
						mHolder.tv_number.setTextColor(App.getInstance().getResources().getColor(R.color.help_number_green));
						mHolder.tv_number.setText(MessageFormat.format(context.getString(R.string.help_feedback), groupData.getLikes_count()));
						break;
					default:
						break;
					}
					
				}else{
					// Day branch matches the night branch, except that colours come from context
					// resources instead of the App instance.
					switch (status) {
					case 1:
						mHolder.tv_status.setVisibility(View.VISIBLE);
						mHolder.tv_number.setVisibility(View.GONE);
						mHolder.rl_number.setVisibility(View.VISIBLE);
						break;
					case 2:
						mHolder.tv_status.setVisibility(View.GONE);
						mHolder.tv_number.setVisibility(View.VISIBLE);
						mHolder.rl_number.setVisibility(View.GONE);
						mHolder.tv_number.setTextColor(context.getResources().getColor(R.color.help_number_red));
						mHolder.tv_number.setText(MessageFormat.format(context.getString(R.string.help_end), groupData.getLikes_count()));
						break;
					case 3:
						mHolder.tv_status.setVisibility(View.GONE);
						mHolder.tv_number.setVisibility(View.VISIBLE);
						mHolder.rl_number.setVisibility(View.GONE);
						mHolder.tv_number.setTextColor(context.getResources().getColor(R.color.help_number_green));
						mHolder.tv_number.setText(MessageFormat.format(context.getString(R.string.help_feedback), groupData.getLikes_count()));
						break;
					default:
						break;
					}
					
				}
			} catch (Exception e) {
				// Any exception while setting the status views, such as a missing colour or string
				// resource, hides the status label instead of failing the whole row.
				mHolder.tv_status.setVisibility(View.GONE);
			}
			
		}else{
			mHolder.tv_status.setVisibility(View.GONE);
		}
		
		// The donation count view is updated only when a likes count is present.
		if (groupData.getLikes_count() != null) {
			AdapterUtils.showDonateCountView(context, mHolder.peopleNum, groupData.getLikes_count());
		}
		
		// The help button always gets the status; it is clickable for status 1 only, and a reused
		// row has its earlier click listener cleared.
		mHolder.mIv_help.setStatus(status, mHolder.mIv_help_love);
		mHolder.mIv_help.setOnClickListener(null);
		mHolder.mIv_help.setClickable(false);
		if(groupData.getStatus_help() == 1){
			mHolder.mIv_help.setOnClickListener(new HelpBtnClickListener(mHolder.peopleNum,context, newsGroup, new OnPreClickListener() {

				@Override
				public void onPreClick(View view) {
					// Inside MyLoveActivity a click first triggers callBack(1) and logs the
					// recommend-button event; everywhere else it logs the send-help event.
					if (context instanceof MyLoveActivity) {
						((MyLoveActivity) context).callBack(1);
						StatisticUtils.setClickDb("MY_HELP_RECOMMEND_BTN", StatisticsConstants.getPublicParams());
					}else{
						StatisticUtils.setClickDb("HELP_SEND_HELP_BTN", StatisticsConstants.getPublicParams());
					}

				}
			}));
		}
		
		// A new listener is set on each bind, replacing the one a reused row had for its earlier
		// item.
		view.setOnClickListener(new NewsListItemClickListener(context, groupData));
		return view;
	}
	
	/**
	 * Applies the day/night colours through StyleManager. The description colour is chosen here
	 * directly from the current night mode.
	 */
	private static void initStyle(AdapterUtils.BaseTypeHelp2ViewHolder mHolder,View view){
		StyleManager.getInstance().setItemTitleTextColor(mHolder.mTv_title);
		StyleManager.getInstance().setItemDividLine(mHolder.mLine);
		StyleManager.getInstance().setItemBackground(view,12);
		StyleManager.getInstance().setItemDividBackground(mHolder.view_divider);
		StyleManager.getInstance().setTextRed(mHolder.num_after);
		StyleManager.getInstance().setTextRed(mHolder.num_before);
		if(StyleManager.getInstance().isNightMode()){
			mHolder.mTv_des.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default_night));
		}else {
			mHolder.mTv_des.setTextColor(App.getInstance().getResources().getColor(R.color.night_row_title_text_color));
		}
	}
	
	/**
	 * Looks up every child once and stores the holder as the view's tag; getView relies on this
	 * tag to recognise a reusable view.
	 */
	private static void initView(Context context, AdapterUtils.BaseTypeHelp2ViewHolder mHolder, View view) {
		mHolder.mIv_image = (ImageView) view.findViewById(R.id.iv_image);
		mHolder.mIv_recom = (ImageView) view.findViewById(R.id.iv_image_recom);
		mHolder.mLayout_1 = (RelativeLayout) view.findViewById(R.id.layout_1);
		mHolder.mIv_help = (HelpButton) view.findViewById(R.id.iv_help);
		mHolder.mIv_help_love = (ImageView) view.findViewById(R.id.iv_help_love);
		mHolder.mTv_title = (TextView) view.findViewById(R.id.tv_title);
		mHolder.mTv_des = (TextView) view.findViewById(R.id.tv_des);
		mHolder.peopleNum = (LinearLayout) view.findViewById(R.id.template_base_type_help_layout);
		mHolder.mLine = view.findViewById(R.id.line);
		mHolder.tv_status=(TextView) view.findViewById(R.id.tv_status);
		mHolder.rl_number=(RelativeLayout) view.findViewById(R.id.rl_number);
		mHolder.tv_number=(TextView) view.findViewById(R.id.tv_number);
		mHolder.num_after=(TextView) view.findViewById(R.id.num_after);
		mHolder.num_before=(TextView) view.findViewById(R.id.num_before);
		mHolder.view_divider=view.findViewById(R.id.view_divider);
		view.setTag(mHolder);

	}

}
