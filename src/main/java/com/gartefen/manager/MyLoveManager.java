/*
 * Holds the user's custom channel data and a recommended channel list. Both are loaded from
 * serialized files when the instance is built, and each is written back through syn or synRecom
 * after it changes. init and addAll change the custom data, while initRecom replaces the
 * recommended list. getInstance makes the shared instance on its first call.
 */
package com.gartefen.manager;

import com.gartefen.entry.GroupData;
import com.gartefen.entry.LoveQuantity;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的频道
 */
public class MyLoveManager {
	public static MyLoveManager  loveManager;
	private LoveQuantity myLove;//自定义列表数据
	private List<GroupData> recomLoveList;//推荐列表数据

	/**
	 * @return the data
	 */
	public LoveQuantity getMyLove() {
		return myLove;
	}
	
	public List<GroupData> getMyLoveList() {
		if(myLove != null){
			return myLove.getData();
		} else {
			return null;
		}
	}

	/**
	 * @return the recomLoveList
	 */
	public List<GroupData> getRecomLoveList() {
		return recomLoveList;
	}

	/**
	 * 获取单例，首次调用时创建
	 * 
	 * @return
	 */
	public static MyLoveManager getInstance() {
		if (loveManager == null) {
			loveManager = new MyLoveManager();
		}
		return loveManager;
	}

	public MyLoveManager() {
		// Neither reader catches exceptions, so a stored object of the wrong type makes the cast,
		// and so construction and getInstance, throw ClassCastException.
		setMyLove(getSynLove());//从持久化中读取自定义数据
		setLoveRecom(getSynRecom());//从持久化中读取推荐数据
	}

	public void clearMyLove() {
		myLove = null;
	}

	private void setMyLove(LoveQuantity init_data) {
		// Null input keeps a new empty LoveQuantity only when none was held; a held value is set
		// to null instead, so getMyLove and getMyLoveList can return null.
		if (init_data == null) {
			if (myLove == null) {
				myLove = new LoveQuantity();
			} else {
				clearMyLove();
			}
		} else {
			myLove = init_data;
		}
	}
	
	/**
	 * 设置推荐列表数据
	 * @param init_data
	 */
	private void setLoveRecom(List<GroupData> init_data){
		// Unlike setMyLove, empty input leaves a non-empty held list in place.
		if(CheckUtils.isEmptyList(init_data)){
			if(CheckUtils.isEmptyList(recomLoveList)){
				recomLoveList = new ArrayList<GroupData>();
			}
		}else{
			recomLoveList = init_data;
		}
	}
	/**
	 * 初始化用户频道列表
	 */
	public void init(LoveQuantity init_data) {
		setMyLove(init_data);
		syn();
	}
	
	/**
	 * 初始化推荐频道列表
	 * @param init_data
	 */
	public void initRecom(List<GroupData> init_data){
		setLoveRecom(init_data);
		synRecom();
	}

	public void addAll(LoveQuantity temps) {
		// Three cases: with no held value, temps itself is kept; a held value with empty data
		// takes temps' list; otherwise items are appended. Nothing is written when temps has no
		// data.
		if (temps != null && !CheckUtils.isEmptyList(temps.getData())) {
			if (myLove == null) {
				myLove = temps;
			} else if (CheckUtils.isEmptyList(myLove.getData())) {
				myLove.setData(temps.getData());
			} else {
				myLove.getData().addAll(temps.getData());
			}
			syn();
		}
	}

	/**
	 * 同步我的频道
	 * 
	 * @return
	 */
	public boolean syn() {
		String path = FileUtils.getMyLoveFilePath();
		FileUtils.serializeObject(path, myLove);
		// Returns false regardless of the write.
		return false;
	}
	/**
	 * 同步推荐频道
	 * @return
	 */
	public boolean synRecom(){
		String path = FileUtils.getLoveRecomFilePath();
		FileUtils.serializeObject(path, recomLoveList);
		return false;
	}

	/**
	 * 取出我的频道数据
	 * 
	 * @return
	 */
	public LoveQuantity getSynLove() {
		String path = FileUtils.getMyLoveFilePath();
		LoveQuantity temp = (LoveQuantity) FileUtils.unserializeObject(path);
		return temp;
	}
	/**
	 * 取出推荐频道数据
	 * @return
	 */
	public List<GroupData> getSynRecom(){
		String path = FileUtils.getLoveRecomFilePath();
		List<GroupData> temp = (List<GroupData>) FileUtils.unserializeObject(path);
		return temp;
	}
	/**
	 * 删除频道数据
	 */
	public void deleteFile() {
		// Only the custom data and its file are cleared; the recommended list and its file stay.
		clearMyLove();

		FileUtils.delFile(FileUtils.getMyLoveFilePath());
	}
}
