package com.gartefen.activity.ui;

import android.view.View;

import com.gartefen.entry.MessageData;
import com.gartefen.manager.message.MessageDBManager;
import com.gartefen.manager.message.MessageDataUtils;

public class DotUIManager {
	public static DotUIManager manager;
	private int askCount = 0;
	private int commentCount = 0;
	private int govsubCount = 0;
	private int loveCount = 0;
	private int allCount = 0;
	public static DotUIManager getInStance(){
		if(manager == null)
			manager = new DotUIManager();
		return manager;
	}
	private DotUIManager(){
		
	}
	
	public int isAskVisible(){
		return getAskCount() != 0 ?View.VISIBLE:View.INVISIBLE;
	}
	
	public int isCommentVisible(){
		return getCommentCount() != 0 ?View.VISIBLE:View.INVISIBLE;
	}
	
	public int isGovSubVisible(){
		return getGovsubCount() != 0 ?View.VISIBLE:View.INVISIBLE;
	}
	
	public int isLoveVisible(){
		return getLoveCount() != 0 ?View.VISIBLE:View.INVISIBLE;
	}
	
	public int isMyVisible(){
		return getAllCount() != 0 ?View.VISIBLE:View.INVISIBLE;
	}
	
	public int getAskCount() {
		return askCount;
	}
	public void setAskCount(int askCount) {
		this.askCount = askCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_ASK);
	}
	public int getCommentCount() {
		return commentCount;
	}
	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_COMMENT);
	}
	public int getGovsubCount() {
		return govsubCount;
	}
	public void setGovsubCount(int govsubCount) {
		this.govsubCount = govsubCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_SUB);
	}
	public int getLoveCount() {
		return loveCount;
	}
	public void setLoveCount(int loveCount) {
		this.loveCount = loveCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_HELP);
	}
	
	public void setData(){
		MessageData data = MessageDataUtils.getInstance().getMessageDatas();
		if(data != null){
			askCount = data.getAsk();
			commentCount = data.getComment();
			govsubCount = data.getSubscription();
			loveCount = data.getHelp();
			allCount = data.getAllCount();
		}
	}
	public int getAllCount() {
		
		setData();
		return allCount;
	}
	public void setAllCount(int allCount) {
		this.allCount = allCount;
		MessageDataUtils.getInstance().dispelMessageData(MessageDBManager.MSG_ALL);
	}
	
	public void setMyAllCountGone(){
		if(getAllCount() == 1){
			setAllCount(0);
			MessageDataUtils.getInstance().dispelAllCount();
		}
	}
	
}
