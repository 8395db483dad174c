/*
 * Singleton that holds the user's collection items and saves the whole list to one file through
 * FileUtils. Syn serializes the list after each change, and the constructor loads it back from the
 * same file. An item's offline intent value matters here. Items marked 1 are left out of query and
 * getCollectListWithoutOfflineCancel, and items marked -1 are left out of getOffineCollectionList.
 */
package com.gartefen.manager;

import com.gartefen.entry.CollectionItem;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;

public class CollectManager {
	private ArrayList<CollectionItem> collectList;// 用于存放收藏数据的集合
	public static CollectManager collectManager = null;

	public static CollectManager getInstance() {
		if (collectManager == null)
			collectManager = new CollectManager();
		return collectManager;
	}

	public ArrayList<CollectionItem> getCollectList() {
		return collectList;
	}

	/**
	 * If the file is missing or cannot be read, getSyn returns null and the collection starts as a
	 * new empty list.
	 */
	public CollectManager() {
		setCollectList(getSyn());
	}

	/**
	 * Returns a new list without the items whose offline intent is 1; a null input gives an empty
	 * list.
	 */
	public ArrayList<CollectionItem> getCollectListWithoutOfflineCancel(
			ArrayList<CollectionItem> collect) {
		ArrayList<CollectionItem> list = new ArrayList<CollectionItem>();
		if (collect != null) {
			for (CollectionItem temp : collect) {
				if (temp.getOffLineIntent() != 1) {
					list.add(temp);
				}
			}
		}
		return list;
	}

	public void clear() {
		if (collectList != null) {
			collectList.clear();
		}
	}

	/**
	 * A null input leaves an empty list, either new or cleared. A non-null input is adopted as the
	 * list object itself, so later changes to it through this class also alter the caller's list.
	 */
	private void setCollectList(ArrayList<CollectionItem> local) {
		if (local == null) {
			if (collectList == null) {
				collectList = new ArrayList<CollectionItem>();
			} else {
				clear();
			}
		} else {
			collectList = local;
		}
	}

	/** 初始化 **/
	public void init(ArrayList<CollectionItem> local) {
		setCollectList(local);
		Syn();
	}

	/** 数据增加 **/
	public void add(CollectionItem temp, int state) {
		MLog.i("RRR add state=" + state);
		if (temp != null) {
			dele(temp.getNews_id());
			collectList.add(temp);
		}
		Syn();
	}

	/** 数据删除 **/
	public void dele(String id) {
		MLog.i("RRR delete id=" + id);
		boolean isSyn = false;
		if (CheckUtils.isNoEmptyStr(id)) {
			for (int i = 0; i < collectList.size(); i++) {
				CollectionItem temp = collectList.get(i);
				if (temp != null) {
					if (!CheckUtils.isEmptyStr(temp.getNews_id())) {
						if (temp.getNews_id().equals(id)) {
							collectList.remove(i);
							isSyn = true;
						}
					} else {
						collectList.remove(i);
						isSyn = true;
					}
				}
			}
		}
		if (isSyn) {
			Syn();
		}
	}

	/** 数据查询 **/
	public boolean query(String data) {
		if (CheckUtils.isNoEmptyStr(data) && collectList != null) {
			for (CollectionItem collect : collectList) {
				if (CheckUtils.isNoEmptyStr(collect.getNews_id())
						&& CheckUtils.isNoEmptyStr(data)
						&& collect.getNews_id().equals(data)) {
					if (collect.getOffLineIntent() != 1) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Writes the in-memory list to the collection file and always returns false.
	 */
	public boolean Syn() {
		String file = FileUtils.getCollectFilePath();
		FileUtils.serializeObject(file, collectList);
		return false;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<CollectionItem> getSyn() {
		ArrayList<CollectionItem> list = null;
		try {
			String file = FileUtils.getCollectFilePath();
			list = (ArrayList<CollectionItem>) FileUtils
					.unserializeObject(file);
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * Empties the in-memory list and deletes the saved file.
	 */
	public void deleteFile() {
		clear();
		FileUtils.delFile(FileUtils.getCollectFilePath());
	}

	/**
	 * A null or empty list is ignored; otherwise it replaces the collection and saves it.
	 */
	public void saveInOffLine(ArrayList<CollectionItem> offCollectList) {
		if (!CheckUtils.isEmptyList(offCollectList)) {
			init(offCollectList);
		}
	}

	/**
	 * Reads from the file rather than the in-memory list and leaves out items whose offline intent
	 * is -1. It returns null when the file yields no items.
	 */
	public ArrayList<CollectionItem> getOffineCollectionList() {
		ArrayList<CollectionItem> list = getSyn();
		ArrayList<CollectionItem> result;
		if (CheckUtils.isEmptyList(list)) {
			result = null;
		} else {
			result = new ArrayList<CollectionItem>();
			for (CollectionItem temp : list) {
				if (temp.getOffLineIntent() != -1) {
					result.add(temp);
				}
			}
		}
		return result;
	}

	/**
	 * Matches by news id, so items held as different objects with the same id still count.
	 */
	public boolean isIn(CollectionItem temp,
			ArrayList<CollectionItem> collectionOffList) {
		boolean result = false;
		if (temp != null && !CheckUtils.isEmptyList(collectionOffList)) {
			for (CollectionItem item : collectionOffList) {
				if (temp.getNews_id().equals(item.getNews_id())) {
					result = true;
					break;
				}
			}
		}
		return result;
	}
}
