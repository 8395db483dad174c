/*
 * Classifies comments from raw server fields and styles their text. isAdministratorReply and
 * isCommentDeleted turn the user type and deletion flag into booleans. setCommentContentColor uses
 * the deleted flag and the night-mode setting from StyleManager to pick one of four colours. The
 * TextView overload also changes the layout of deleted comments.
 */
package com.gartefen.utils;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.ExpandableTextView;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;

public class CommentViewUtils {

	/**
	 * True only when user_type is non-empty and contains "管理员" somewhere, so a label with other
	 * text around it also counts; null or empty gives false.
	 */
	public static boolean isAdministratorReply(String user_type){
		boolean isAdministratorReply = false;
		if(!CheckUtils.isEmptyStr(user_type)){
			if(user_type.contains("管理员")){
				isAdministratorReply = true;
			}
		}
		
		return isAdministratorReply;
	}
	
	/**
	 * Only the exact string "1" marks a deletion; null, empty, "0" or " 1" all give false.
	 */
	public static boolean isCommentDeleted(String del){
		boolean isCommentDeleted = false;
		if(!CheckUtils.isEmptyStr(del)){
			if(del.equals("1")){
				isCommentDeleted = true;
			}
		}
		return isCommentDeleted;
	}
	
	/**
	 * A null view is ignored, and only the text colour changes here; the layout is left as it is.
	 */
	public static void setCommentContentColor(ExpandableTextView contentView, boolean isCommentDeleted) {
		if(contentView != null){
			if(isCommentDeleted){
				if(StyleManager.getInstance().isNightMode()){
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_content_delete_night));
				}else{
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_content_delete));
				}
			}else{
				if(StyleManager.getInstance().isNightMode()){
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_parent_content_night));
				}else{
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_parent_content));
				}
			}
		}
	}
	
	public static void setCommentContentColor(TextView contentView, boolean isCommentDeleted) {
		if(contentView != null){
			if(isCommentDeleted){
				if(StyleManager.getInstance().isNightMode()){
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_content_delete_night));
				}else{
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_content_delete));
				}
				// The cast requires the view to sit in a RelativeLayout. Deleted text is centred
				// vertically with 10dp top and bottom margins, converted to pixels for the device
				// density; the non-deleted branch leaves the layout params untouched.
				RelativeLayout.LayoutParams commentContentLayoutParams = (RelativeLayout.LayoutParams)contentView.getLayoutParams();
				commentContentLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
				commentContentLayoutParams.bottomMargin = DeviceParameter.dip2px(App.getContext(),10);
				commentContentLayoutParams.topMargin = DeviceParameter.dip2px(App.getContext(),10);
				contentView.setLayoutParams(commentContentLayoutParams);
			}else{
				if(StyleManager.getInstance().isNightMode()){
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_parent_content_night));
				}else{
					contentView.setTextColor(App.getContext().getResources().getColor(R.color.comment_parent_content));
				}
			}
		}
	}
}
