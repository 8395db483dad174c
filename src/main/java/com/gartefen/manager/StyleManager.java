/*
 * Applies day or night styling to Android views. Most methods read the night-mode setting, then
 * set a text color, background, divider, image or compound drawable from app resources fetched
 * through App.getInstance(). Callers reach it through getInstance(), which lazily builds one
 * shared object. The styling calls carry no order between them: each reflects only the setting at
 * the moment it runs. Several setters take a small int code from the constant groups below, and
 * night mode usually replaces that code with one fixed color. The class also adds a night-mode
 * flag to URLs and reads a color from a theme's styled attributes.
 */
package com.gartefen.manager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.pdframework.util.HttpConnectionUtils;
import com.gartefen.utils.MLog;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class StyleManager {
	/**
	 * Shared instance built by getInstance(). It is public and non-final, so code elsewhere can
	 * also read or replace it.
	 */
	public static StyleManager styleManager=null;
	
	/**
	 * Day-mode title color codes for setItemTitleTextColor(TextView,int). The groups below reuse
	 * the same small numbers, so a code only means something with the method of its own group. For
	 * example, 3 is a black title but a gray date.
	 */
	public static final int TITLE_TEXT_COLOR_DARK_GRAY=1;
	public static final int TITLE_TEXT_COLOR_RIGHT_GRAY=2;
	public static final int TITLE_TEXT_COLOR_BLACK=3;
	public static final int TITLE_TEXT_COLOR_RED=4;
	public static final int TITLE_TEXT_COLOR_WHITE=5;
	public static final int TITLE_TEXT_COLOR_111111=6;
	public static final int TITLE_TEXT_COLOR_555555=7;
	
	/**
	 * Date color codes for setItemDateTextColor(TextView,int). They are only consulted in day
	 * mode.
	 */
	public static final int DATE_TEXT_COLOR_WHITE=1;
	public static final int DATE_TEXT_COLOR_LIGHT_MID_GRAY=2;
	public static final int DATE_TEXT_COLOR_GRAY=3;
	public static final int DATE_TEXT_COLOR_EEEE=4;
	
	/**
	 * Description color codes for setItemDescriptionTextColor(TextView,int). They are only
	 * consulted in day mode.
	 */
	public static final int DES_TEXT_COLOR_DARK_GRAY=1;
	public static final int DES_TEXT_COLOR_LIGHT_MID_GRAY=2;
	public static final int DES_TEXT_COLOR_WHITE=3;
	public static final int DES_TEXT_COLOR_555=4;
	
	/**
	 * Comment-count color codes for setItemCommentnumTextColor(TextView,int). They are only
	 * consulted in day mode.
	 */
	public static final int COMMENTNUM_TEXT_COLOR_GRAY=1;
	public static final int COMMENTNUM_TEXT_COLOR_LIGHT_MID_GRAY=2;
	public static final int COMMENTNUM_TEXT_COLOR_WHITE=3;
	public static final int COMMENTNUM_TEXT_COLOR_555555=4;
	
	 /**
	  * Row layout kinds for setItemBackground(View,int), numbered 0 to 14. The kind decides which
	  * background family a list row gets.
	  */
	 public static final int BG_NEWS=0;
	 public static final int BG_FLASH=1;//快讯样式
	 public static final int BG_HELP3=2;//资讯样式
	 public static final int BG_AUDIO2=3;
	 public static final int BG_LIVE=4;
	 public static final int BG_TOPIC=5;
	 public static final int BG_IMG=6;
	 public static final int BG_ABOUT=7;//关于作者
	 public static final int BG_COMMENT=8;//评论
	 public static final int BG_ASK=9;//互动
	 public static final int BG_ABOUT_IMG=10;//关于作者左侧大图模板样式
	 public static final int AUDIO_GROUP4=11;//语音第四组布局
	 public static final int BG_HELP=12;
	 public static final int BG_VIDEO=13;
	 public static final int BG_ADVERT=14;//广告
	 
	 /**
	  * Picture kinds for getItemImageViewDefaultPic2, numbered 1 to 7, each mapped to a
	  * placeholder drawable id.
	  */
	 public static final int PIC_DEFAULT_LIST_COMMON=1;
	 public static final int PIC_DEFAULT_GOV=2;
	 public static final int PIC_DEFAULT_MUTI_PIC=3;//首页多图
	 public static final int PIC_DEFAULT_TOP_PICTURE=4;//首页大图
	 public static final int PIC_DEFAULT_TOP_NEW_PICTURE=5;//头条
	 public static final int PIC_DEFAULT_SUBJECT=6;//专题
	 public static final int PIC_0=7;
	
	private boolean isNightMode;
	 
	 /**
	  * Queries SettingManager with the application object on every call. Each method that calls
	  * this therefore follows the stored setting at the time it runs, not the setting at the time
	  * the instance was made.
	  */
	 public  boolean isNightMode() {
		boolean  status = SettingManager.getNightMode(App.getInstance());
		
		return status;
	}

	public  void setNightMode(boolean isNightMode) {
		this.isNightMode = isNightMode;
	}
	
	/**
	 * Creates the instance on the first call and seeds it with the stored setting. Every later
	 * call returns that same object.
	 */
	public static StyleManager getInstance(){
		if(styleManager==null){
			styleManager=new StyleManager();
			boolean  status = SettingManager.getNightMode(App.getInstance());
			styleManager.setNightMode(status);
		}
		return styleManager;
	}
	
	/**
	 * Day-mode default is TITLE_TEXT_COLOR_111111 (6), which resolves to list_news_title_color.
	 */
	public void setItemTitleTextColor(TextView tv){
		setItemTitleTextColor(tv, TITLE_TEXT_COLOR_111111);
	}
	
	/**
	 * Day-mode default is DES_TEXT_COLOR_555 (4), which resolves to list_help_des_color.
	 */
	public void setItemDescriptionTextColor(TextView tv){
		setItemDescriptionTextColor(tv, DES_TEXT_COLOR_555);
	}
	
	/**
	 * Day-mode default is COMMENTNUM_TEXT_COLOR_GRAY (1).
	 */
	public void setItemCommentnumTextColor(TextView tv){
		setItemCommentnumTextColor(tv, COMMENTNUM_TEXT_COLOR_GRAY);
	}
	
	/**
	 * Day-mode default is DATE_TEXT_COLOR_GRAY (3), which resolves to list_news_date_color.
	 */
	public void setItemDateTextColor(TextView tv){
		setItemDateTextColor(tv, DATE_TEXT_COLOR_GRAY);
	}
	
	/**
	 * Plain news-row background, picked as a drawable for the current mode. A null view is
	 * ignored. The typed overload below falls back to this for news, about and unknown kinds.
	 */
	public void setItemBackground(View v){
		if(v!=null){
			if(isNightMode()){
				
				v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_news_bg_night));
			}else{
				
				v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_news_bg));
			}
		}
	}
	/**
	 * Puts the mode's default placeholder picture into an image view, for example while no real
	 * image is loaded. A null view is ignored.
	 */
	public void setEmpty(ImageView v){
		if(v!=null){
			if(isNightMode()){
				
				v.setImageResource(R.drawable.pic_default_new_night);
			}else{
				
				v.setImageResource(R.drawable.pic_default_new);
			}
		}
	}
	
	/**
	 * Chooses among three background families by row kind. Example: type 11 (AUDIO_GROUP4) gets a
	 * solid color. Type 3 (BG_AUDIO2) gets the flash drawable. Type 0, 7, or any number outside 0
	 * to 14 gets the plain news background from setItemBackground(View).
	 */
	public void setItemBackground(View v,int type){
		if(v!=null){
			switch (type) {
			case BG_NEWS:
			case BG_ABOUT:
				setItemBackground(v);
				break;
			case BG_FLASH:
			case BG_HELP3:
			case BG_AUDIO2:
			case BG_LIVE:
			case BG_TOPIC:
			case BG_IMG:
			case BG_COMMENT:
			case BG_ASK:
			case BG_ABOUT_IMG:
			case BG_HELP:
			case BG_VIDEO:
			case BG_ADVERT:
				// Most row kinds share the flash-style drawable, which has its own night variant.
				if(isNightMode()){
					
					v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg_night));
				}else{
					
					v.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.list_flash_bg));
				}
				break;
			// The fourth audio group uses a flat color rather than a drawable, so the row has no
			// drawable states in either mode.
			case AUDIO_GROUP4:
				if(isNightMode()){
					
					v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
				}else{
					
					v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_item_bg_group_4_color));
				}
				break;
			// Unknown kinds are not rejected; they get the news background.
			default:
				setItemBackground(v);
				break;
			}
		}
	}
	
	public void setItemTagTextColor(TextView tv){
		if(tv!=null){
			if(isNightMode()){
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.tag_red));
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_tag_text_color));
			}else{
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.tag_red));
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_tag_text_color));
			}
		}
	}
	
	public void setAdvertItemTagTextColor(TextView tv){
		if(tv!=null){
			if(isNightMode()){
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.list_advert_tag_bg_color));
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_advert_tag_text_color));
			}else{
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.list_advert_tag_bg_color));
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_advert_tag_text_color));
			}
		}
	}
	
	//返回推荐资讯的字体颜色
	public void setItemHelpTextColor(TextView title_after,TextView title_before,TextView title,TextView desc
			,TextView add_info){
		
		// Nothing is styled unless all five views are non-null. One missing view leaves the other
		// four unchanged as well.
		if(title_after!=null&&title_before!=null&&desc!=null&&add_info!=null&&title!=null){
			if(isNightMode()){
				
				title_after.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_desc));
				title_before.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_desc));
				title.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title));
				
				desc.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_desc));
				add_info.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_add_info));
			}else{
				
				title_after.setTextColor(App.getInstance().getResources().getColor(R.color.black));
				title_before.setTextColor(App.getInstance().getResources().getColor(R.color.black));
				
				title.setTextColor(App.getInstance().getResources().getColor(R.color.white));
				desc.setTextColor(App.getInstance().getResources().getColor(R.color.shallow_gray));
				add_info.setTextColor(App.getInstance().getResources().getColor(R.color.main_tab_comment_color));
			}
		}
	}
	
	//返回视频标题的字体颜色
	public void setItemVideoTitleColor(TextView tv){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title));
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.white));
			}
		}
	}
	
	/**
	 * In night mode colorType is ignored and every title gets one night color. In day mode the
	 * code picks the color. Example: colorType 7 in day mode gives list_ask_title_color. Any code
	 * outside 1 to 7 gives the same color as 6.
	 */
	public void setItemTitleTextColor(TextView tv,int colorType){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_title_text_color));
			}else{
				switch (colorType) {
				case TITLE_TEXT_COLOR_DARK_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_dark_gray));
					break;
				case TITLE_TEXT_COLOR_RIGHT_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_right_gray));
					break;
				case TITLE_TEXT_COLOR_BLACK:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_black));
					break;
				case TITLE_TEXT_COLOR_RED:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_red));
					break;
				case TITLE_TEXT_COLOR_WHITE:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_title_text_color_white));
					break;
				case TITLE_TEXT_COLOR_111111:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_title_color));
					break;
				case TITLE_TEXT_COLOR_555555:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_ask_title_color));
					break;
				// Unknown codes fall back to the list news title color, the same result as
				// TITLE_TEXT_COLOR_111111.
				default:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_title_color));
					break;
				}
			}
		}
	}
	
	//视频播放时间内容
	public void setItemVideoLenghTextColor(TextView tv){
		if(tv!=null){
			// The icon drawn left of the duration text changes with the mode together with the
			// text color.
			Drawable drawable;
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_date_text_color));
				drawable = App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_time_night);
				// setCompoundDrawables draws a drawable at its current bounds, so the bounds are
				// set to its minimum size first. Without this the icon would have zero size and
				// not show.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				tv.setCompoundDrawables(drawable, null, null, null);
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_white));
				drawable = App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_time);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}
	
	/**
	 * Same pattern as the duration setter, with the play-count icon. tv is used without a null
	 * check, so the caller must pass a non-null view.
	 */
	public void setItemVideoPlaynumTextColor(TextView tv){
		Drawable drawable;
		if(isNightMode()){
			tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_date_text_color));
			MLog.s("设置字体颜色----夜间模式");
			drawable = App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_play_times_night);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
		}else{
			tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_white));
			drawable = App.getInstance().getResources().getDrawable(R.drawable.template_pic_typ8_play_times);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
		}
	}
	
	/**
	 * Night mode uses one date color whatever the code. Example: in day mode, colorType 3 gives
	 * list_news_date_color, while an unknown code such as 0 gives day_item_date_text_color_gray
	 * instead.
	 */
	public void setItemDateTextColor(TextView tv,int colorType){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_date_text_color));
				MLog.s("设置字体颜色----夜间模式");
			}else{
				switch (colorType) {
				case DATE_TEXT_COLOR_WHITE:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_white));
					break;
				case DATE_TEXT_COLOR_LIGHT_MID_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_light_mid_gray));
					break;
				case DATE_TEXT_COLOR_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_news_date_color));
					break;
				case DATE_TEXT_COLOR_EEEE:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_eeee));
					break;
				default:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_date_text_color_gray));
					break;
				}
			}
		}
	}
	
	/**
	 * Night mode uses one description color whatever the code. In day mode, codes 1 to 3 pick
	 * their own color, and both 4 and any unknown code give list_help_des_color.
	 */
	public void setItemDescriptionTextColor(TextView tv,int colorType){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_des_text_color));
				MLog.s("设置字体颜色----夜间模式");
			}else{
				switch (colorType) {
				case DES_TEXT_COLOR_DARK_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_des_text_color_dark_gray));
					break;
				case DES_TEXT_COLOR_LIGHT_MID_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_des_text_color_light_mid_gray));
					break;
				case DES_TEXT_COLOR_WHITE:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_des_text_color_white));
					break;
				case DES_TEXT_COLOR_555:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_help_des_color));
					break;
				default:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_help_des_color));
					break;
				}
			}
		}
	}
	/**
	 * Solid item background color for the current mode. A null view is ignored.
	 */
	public void setBackgound(View v){
		if(v!=null){
			if(isNightMode()){
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
			}else{
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_item_bg_color));
			}
		}
	}
	/**
	 * Same night color as setBackgound, but day mode uses the home list color instead of the item
	 * color.
	 */
	public void setHomeListBackgound(View v){
		if(v!=null){
			if(isNightMode()){
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
			}else{
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.news_list_color));
			}
		}
	}
	/**
	 * Text color of the list footer for the current mode. A null view is ignored.
	 */
	public void setListFooterTextColor(TextView tv){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.news_footer_text_color_night));
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.news_footer_text_color));
			}
		}
	}
	
	public void setMyCommentListViewHeaderBackground(View v){
		if(v!=null){
			if(isNightMode()){
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.drawable.bg_night));
			}else{
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.drawable.bg_day));
			}
		}
	}
	
	/**
	 * The caller supplies drawable ids for both modes and this picks one. listView is used without
	 * a null check, so it must be non-null.
	 */
	public void setListViewDivider(ListView listView,int day,int night){
		if(isNightMode()){
			listView.setDivider(App.getInstance().getResources().getDrawable(night));
		}else{
			listView.setDivider(App.getInstance().getResources().getDrawable(day));
		}
	}
	
	/**
	 * Generic version taking the caller's background resource ids for each mode. view must be
	 * non-null.
	 */
	public void setViewBackground(View view,int day,int night){
		if(isNightMode()){
			view.setBackgroundResource(night);
		}else{
			view.setBackgroundResource(day);
		}
	}
	
	/**
	 * Generic version taking the caller's image resource ids for each mode. view must be non-null.
	 */
	public void setImageViewRescoure(ImageView view,int day,int night){
		if(isNightMode()){
			view.setImageResource(night);
		}else{
			view.setImageResource(day);
		}
	}
	
	/**
	 * Night mode uses one mid blue-gray for every code. In day mode, codes 1 to 3 map to their own
	 * colors. Example: code 4 (COMMENTNUM_TEXT_COLOR_555555) has no case, so it reaches the
	 * default and gets the same gray as code 1.
	 */
	public void setItemCommentnumTextColor(TextView tv,int colorType){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_commentnum_text_color_mid_blue_gray));
			}else{
				switch (colorType) {
				case COMMENTNUM_TEXT_COLOR_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_gray));
					break;
				case COMMENTNUM_TEXT_COLOR_LIGHT_MID_GRAY:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_light_mid_gray));
					break;
				case COMMENTNUM_TEXT_COLOR_WHITE:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_white));
					break;
				default:
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_Commentnum_text_color_gray));
					break;
				}
			}
		}
	}
	/**
	 * Reply counts share the night color of comment counts. In day mode they use the ask-title
	 * color.
	 */
	public void setItemReplynumTextColor(TextView tv){
		if(tv!=null){
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_commentnum_text_color_mid_blue_gray));
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.list_ask_title_color));
			}
		}
	}
	
	/**
	 * colorType is not read. Both modes set the tag text color and a left compound icon sized to
	 * its minimum bounds so that it renders.
	 */
	public void setItemTagTextColor(TextView tv,int colorType){
		if(tv!=null){
			Drawable drawable;
			if(isNightMode()){
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_item_tag_text_color_white));
				drawable = App.getInstance().getResources().getDrawable(R.drawable.icon_bg_night);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				
				tv.setCompoundDrawables(drawable, null, null, null);
				
			}else{
				tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_item_tag_text_color_white));
				drawable = App.getInstance().getResources().getDrawable(R.drawable.icon_bg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null, null, null);
			}
		}
	}
	
	/**
	 * Reads the setting directly through App.getContext() instead of isNightMode(). The outcome
	 * follows the same stored setting.
	 */
	public void setTitleBackground(View tv){
		if(tv!=null){
			boolean status = SettingManager.getNightMode(App.getContext());
			if(status){
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_bg_color));
			}else{
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_item_bg_color));
			}
		}
	}
	/**
	 * 首页title文字颜色
	 * @param tv
	 */
	public void setHomeTitleTextColor(TextView tv){
		// ColorStateList.createFromXml parses a color selector resource, so the text color can
		// change with the view's state, for example when it is selected. Parse errors, and a null
		// tv, end in the catch block and are only logged.
		try {
			if(isNightMode()){
				tv.setTextColor(ColorStateList.createFromXml(App.getInstance()
						.getResources(), App.getInstance().getResources()
						.getXml(R.color.subscribe_item_text_color_night)));
				MLog.s("######HomeStyle::夜间");
			}else{
				tv.setTextColor(ColorStateList.createFromXml(App.getInstance()
						.getResources(), App.getInstance().getResources()
						.getXml(R.color.subscribe_item_text_color)));
				MLog.s("######HomeStyle::日间");
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
	}
	
	/**
	 * 首页titleBackground
	 * @param tv
	 */
	public void setHomeTitleBackground(View tv){
		// Navigation bar color for the current mode, read directly from SettingManager.
		if(tv!=null){
			boolean status = SettingManager.getNightMode(App.getContext());
			if(status){
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.nav_bg_night));
			}else{
				tv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.nav_bg));
			}
		}
	}
	
	/**
	 * Applies a tab background resource, which can carry its own pressed and selected states.
	 */
	public void setHomeTabBackground(View v){
		if(v!=null){
			if(isNightMode()){
				
				v.setBackgroundResource(R.drawable.tab_button_bg_night);
			}else{
				
				v.setBackgroundResource(R.drawable.tab_button_bg);
			}
		}
	}
	/**
	 * 设置订阅头左侧竖线
	 * @param iv
	 */
	public void setHomeTitleLine(ImageView iv){
		// The drawable is inflated from XML with Drawable.createFromXml. Any exception is caught
		// and the image is left as it was.
		try {
			if(iv!=null){
				if(isNightMode()){
					
					Drawable drawable=Drawable.createFromXml(App.getInstance().getResources(),
							App.getInstance().getResources().getXml(R.drawable.subscribe_p_line_night));
					iv.setImageDrawable(drawable);
				}else{
					
					Drawable drawable=Drawable.createFromXml(App.getInstance().getResources(),
							App.getInstance().getResources().getXml(R.drawable.subscribe_p_line));
					iv.setImageDrawable(drawable);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Thin top line color: a navigation line color at night, the ask line color by day.
	 */
	public void setHomeTopLine(View v){
		if(v!=null){
			if(isNightMode()){
				
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.nav_h_line_night));
			}else{
				
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.ask_line));
			}
		}
	}
	
	public void setAskNewsLine(View v){
	}
	/**
	 * Divider line color for list items. The return value is always 0, whatever the view.
	 */
	public  int setItemDividLine(View view ) {
		if(view != null){
			boolean  status = SettingManager.getNightMode(App.getContext());
			if(status){
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_main_tab_divid_line));
			}else{
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.list_news_divide_line));
			}
		}
		return 0;
	}
	/**
	 * Advert divider: a night color, or white by day. Always returns 0.
	 */
	public  int setAdvertItemDividLine(View view ) {
		if(view != null){
			boolean  status = SettingManager.getNightMode(App.getContext());
			if(status){
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.advert_divide_line_night));
			}else{
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
			}
		}
		return 0;
	}
	
	/**
	 * Background of the gap between items. Always returns 0.
	 */
	public  int setItemDividBackground(View view) {
		if(view != null){
			boolean  status = SettingManager.getNightMode(App.getContext());
			if(status){
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_item_divide_bg_color));
			}else{
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.fragment_middle));
			}
		}
		return 0;
	}
	/**
	 * Dashed-line background resource chosen by mode. A null view is ignored.
	 */
	public void setItemDivideVirtualLine(View view){
		if(view != null){
			boolean  status = SettingManager.getNightMode(App.getContext());
			if(status){
				view.setBackgroundResource(R.drawable.virtual_line_night);
			}else{
				view.setBackgroundResource(R.drawable.virtual_line);
			}
		}
	}
	/**
	 * Arrow drawable set as the background, not the image, of the view.
	 */
	public void setItemGroupStyle1TemplateArrowsImage(ImageView iv){
		if(iv != null){
			if(isNightMode()){
				iv.setBackgroundResource(R.drawable.account_arrow_night);
			}else{
				iv.setBackgroundResource(R.drawable.account_arrow);
			}
		}
	}
	public void setCardTempateCardDecorationDivider(ImageView iv){
		if(iv != null){
			if(isNightMode()){
				iv.setBackgroundResource(R.drawable.account_arrow_night);
			}else{
				iv.setBackgroundResource(R.drawable.account_arrow);
			}
		}
	}
	
	/**
	 * Bottom line of a group, with a separate night color.
	 */
	public void setItemGroupBottomLine(View v){
		if(v!=null){
			if(isNightMode()){
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_group_top_line));
			}else{
				v.setBackgroundColor(App.getInstance().getResources().getColor(R.color.day_group_top_line));
			}
		}
	}
	
	public void setItemGroupSttyle4TemplateArrowsImage(ImageView iv){
		if(iv != null){
			if(isNightMode()){
				iv.setBackgroundResource(R.drawable.account_arrow_red);
			}else{
				iv.setBackgroundResource(R.drawable.account_arrow_red);
			}
		}
	}
	
	/**
	 * Accent line of the style-4 group: home red by day, a night red at night.
	 */
	public void setItemGroupStyle4TemplateLine(ImageView iv){
		if(iv != null){
			if(isNightMode()){
				iv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_red));
			}else{
				iv.setBackgroundColor(App.getInstance().getResources().getColor(R.color.home_red));
			}
		}
		
	}
	/**
	 * Title of the style-2 group, using the same red pair as the style-4 line.
	 */
	public void setItemGroupStyle2TemplateTitle(TextView tv){
			if(tv != null){
				if(isNightMode()){
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_red));
				}else{
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.home_red));
				}
			}
	}
	/**
	 * Paper tab background: a night color, or white by day.
	 */
	public  void setPaperTabBackground(View view ) {
		if(view != null){
			if(isNightMode()){
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_paper_tab_bg_color));
			}else{
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
			}
		}
	}
	/**
	 * Ask tab background: the general night background, or white by day.
	 */
	public  void setAskTabBackground(View view ) {
		if(view != null){
			if(isNightMode()){
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_bg_color));
			}else{
				view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
			}
		}
	}
	
	/**
	 * Only the indeterminate spinner drawable is swapped. A null pb leaves it as it was.
	 */
	public void setProgressBarBackground(ProgressBar pb,ImageView iv){
		if(pb != null){
			if(isNightMode()){
				
				pb.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night));
			}else{
				
				pb.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress));
			}
		}
		
	}
	 
	/**
	 * Maps a picture kind to a placeholder drawable id; the result does not depend on the mode.
	 * Example: picType 5 (PIC_DEFAULT_TOP_NEW_PICTURE) returns pic_default_new. picType 1 or 3
	 * returns pic_default_list_common.
	 */
	public int getItemImageViewDefaultPic2(  int picType ,ImageView iv){
		// Starting value is the common list placeholder, so unknown kinds reach the empty default
		// branch and return it.
		int picDefaultId = R.drawable.pic_default_list_common;
		switch (picType) {
		case PIC_DEFAULT_LIST_COMMON:
		case PIC_DEFAULT_MUTI_PIC:
			picDefaultId = R.drawable.pic_default_list_common;
			break;
		case PIC_DEFAULT_GOV:
		case PIC_DEFAULT_TOP_PICTURE:
		case PIC_DEFAULT_TOP_NEW_PICTURE:
		case PIC_DEFAULT_SUBJECT:
			picDefaultId = R.drawable.pic_default_new;
			break;
		// PIC_0 returns 0, meaning no placeholder resource at all.
		case PIC_0:
			picDefaultId = 0;
			break;
		default:
			break;
		}
		// iv is only asked to redraw. Its content is not changed here and a null iv is skipped.
		if(iv!=null){
			iv.invalidate();
		}
		return picDefaultId;
	}
	
		/**
		 * Refresh header text color. The log lines record which branch ran, including the
		 * null-view case.
		 */
		public void setRefreshTextColor(TextView tv){
			if(tv != null ){
				MLog.s("------------------setRefreshTextColor---");
				if(isNightMode()){
					MLog.s("------------------setRefreshTextColor_night---");
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_refresh_text_color));
				}else{
					MLog.s("------------------setRefreshTextColor--day-");
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.day_refresh_text_color));
				}
			}else{
				MLog.s("------------------setRefreshTextColor-null--");
			}
		}
		
		
		/**
		 * MP3 play-time text color: a night color, or the listen default color by day.
		 */
		public void setMp3PlayTimeTextColor(TextView tv){
			if(tv != null ){
				if(isNightMode()){
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.night_mp3_play_time));
				}else{
					tv.setTextColor(App.getInstance().getResources().getColor(R.color.listen_default));
				}
			}
		}
		
		public void setImageShade(ImageView iv){
				if(iv != null ){
					iv.invalidate();
				}
		}
		
		/**
		 * isNightMode=0/1
		 * @param url
		 * @return
		 */
		public String setUrlParameterNightMode(String url)
		{
			// The parameter name isNightMode and the value from getNightModeCode are handed to
			// HttpConnectionUtils.setUrlParameter. Example: with night mode on, the value passed
			// is "1".
			String newUrl = HttpConnectionUtils.setUrlParameter(url, "isNightMode", getNightModeCode());
			MLog.s("setUrlParameterNightMode::" + newUrl);
			return newUrl;
		}
		
		/**
		 * 机构 webView
		 * @param url
		 * @return
		 */
		public String setInstitutionUrlParameterNightMode(String url){
			// The night-mode parameter is applied first, then isInApp with value "1", each on the
			// URL returned by the previous step.
			String newUrl=setUrlParameterNightMode(url);
			newUrl=HttpConnectionUtils.setUrlParameter(newUrl, "isInApp", "1");
			return newUrl;
		}
		
		/**
		 * String form of the current setting: "1" for night, "0" for day.
		 */
		public String getNightModeCode(){
			return isNightMode() ? "1" : "0";
		}
		
		/**
		 * Parses a color selector like setHomeTitleTextColor does, but lets
		 * Resources.NotFoundException, XmlPullParserException and IOException reach the caller
		 * instead of catching them.
		 */
		public void setGovCenterTextColor(TextView tv) throws Resources.NotFoundException, XmlPullParserException, IOException{
			if(tv!=null){
				if(isNightMode()){
					tv.setTextColor(ColorStateList.createFromXml(App.getInstance()
							.getResources(), App.getInstance().getResources()
							.getXml(R.color.gov_txt_rtb_night)));
				}else{
					tv.setTextColor(ColorStateList.createFromXml(App.getInstance()
							.getResources(), App.getInstance().getResources()
							.getXml(R.color.gov_txt_rtb)));
				}
			}
		}
		
		/**
		 * Same selector parsing for a radio button, so its text color can follow the checked
		 * state. Parse failures propagate to the caller.
		 */
		public void setMoreInstitutionTextColor(RadioButton rb) throws Resources.NotFoundException, XmlPullParserException, IOException{
			if(rb!=null){
				if(isNightMode()){
					rb.setTextColor(ColorStateList.createFromXml(App.getInstance()
							.getResources(), App.getInstance().getResources()
							.getXml(R.color.gov_radiobutton_text_color_night)));
				}else{
					rb.setTextColor(ColorStateList.createFromXml(App.getInstance()
							.getResources(), App.getInstance().getResources()
							.getXml(R.color.gov_radiobutton_text_color)));
				}
			}
		}
		public void setPaperGridview(View view){
			if(view!=null){
				if(isNightMode()){
					
					// Colors here come from literal strings parsed by Color.parseColor, not from
					// color resources, so changing the resource files does not affect them.
					view.setBackgroundColor(Color.parseColor("#303d4c"));
				}else{
					
					view.setBackgroundColor(Color.parseColor("#d9d9d9"));
				}
			}
		}
		/**
		 * Red text color, with a separate night variant. A null view is ignored.
		 */
		public void setTextRed(TextView view){
			if(view!=null){
				if(isNightMode()){
					view.setTextColor(App.getInstance().getResources().getColor(R.color.night_red_p));
				}else{
					view.setTextColor(App.getInstance().getResources().getColor(R.color.red_p));
				}
			}
		}
		/**
		 * Green text color, with a separate night variant. A null view is ignored.
		 */
		public void setTextGreen(TextView view){
			if(view!=null){
				if(isNightMode()){
					view.setTextColor(App.getInstance().getResources().getColor(R.color.night_green_p));
				}else{
					view.setTextColor(App.getInstance().getResources().getColor(R.color.green_p));
				}
			}
		}
		/**
		 * Line background set from color resources for each mode.
		 */
		public void setLiveGuestLine(ImageView view){
			if(view!=null){
				if(isNightMode()){
					view.setBackgroundResource(R.color.setting_text_color);
				}else{
					view.setBackgroundResource(R.color.living_state_gray);
				}
			}
		}
		/**
		 * Reads one color from the context's theme, independent of the night-mode setting. index
		 * is a position in the ThemeColor styleable, and 0 is returned if the theme does not
		 * define that attribute.
		 */
		public int getThemeColor(Context context,int index) {
			// A null attribute set and zero default style mean the values come only from the theme
			// of the given context.
			TypedArray a = context.obtainStyledAttributes(null,
					R.styleable.ThemeColor, 0, 0);
			int themeColor = a.getColor(index, 0);
			// The TypedArray is recycled after the color is read and must not be used afterwards;
			// the int already holds the result.
			a.recycle();
			return themeColor;
		}
}
