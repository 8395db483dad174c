/*
 * Keeps an in-memory list of Subscription objects mirrored to a serialized file, with a shared
 * instance created on first use. The constructor loads the file through getSyn, and init and
 * setOffLineSubscription write the whole list back through Syn. Entries whose is_del is "0" count
 * as active for getShowSubscibeList, query and getAllId. An offline subscription replaces any
 * entry with the same org_id and is flagged offline.
 */
package com.gartefen.manager;

import com.gartefen.base.App;
import com.gartefen.entry.Subscription;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;

public class SubscribeManager {
	private ArrayList<Subscription> subscibeList;

	public static SubscribeManager subscribeManager = null;
	public SubscribeManager() {
		super();
		// A missing or unreadable file yields null, which setSubscibeList turns into an empty
		// list.
		setSubscibeList(getSyn());
	}
	/**
	 * Empties only the memory list; the file keeps its contents until Syn or deleteFile.
	 */
	public void clear() {
		subscibeList.clear();
	}

	public static SubscribeManager getInstance() {
		if (subscribeManager == null){
			subscribeManager = new SubscribeManager();
		}
		return subscribeManager;
	}
	/**
	 * A null argument keeps the list non-null by creating or clearing it; otherwise the caller's
	 * list object itself becomes the live list.
	 */
	private void setSubscibeList(ArrayList<Subscription> _subscibeList) {
		if (_subscibeList == null) {
			if (subscibeList == null) {
				subscibeList = new ArrayList<Subscription>();
			} else {
				clear();
			}
		} else {
			subscibeList = _subscibeList;
		}
	}

	/**
	 * Returns a new list holding only the active entries.
	 */
	public ArrayList<Subscription> getShowSubscibeList() {
		ArrayList<Subscription> temp = new ArrayList<Subscription>();
		for (Subscription subscription : subscibeList) {
			if ("0".equals(subscription.getIs_del())) {
				temp.add(subscription);
			}
		}
		return temp;
	}

	public void init(ArrayList<Subscription> _subscibeList) {
		setSubscibeList(_subscibeList);
		Syn();
	}

	public void setOffLineSubscription(Subscription mSubscription) {
		if(mSubscription == null){
			return;
		}
		//离线订阅号，将来需要合并到subscibeList，需要替换subscibeList中已经有的啊
		String orgId = mSubscription.getOrg_id();
		if(CheckUtils.isEmptyStr(orgId)){
			return;
		}

		// Removes every entry with the same org_id. Stepping i back keeps the loop from skipping
		// the element that shifts in: with matches at 1 and 2, index 1 is removed, i returns to 0,
		// and then index 1 holds the old element 2.
		for(int i = 0; i < subscibeList.size(); i++){ 
			Subscription temp = subscibeList.get(i);
			if(temp == null){
				continue;
			}
			String tempOrgId = temp.getOrg_id();
			if(CheckUtils.isEmptyStr(tempOrgId)){
				continue;
			}
			if(tempOrgId.equals(orgId)){
				subscibeList.remove(i);
				i--;
				//去掉之前已经在列表中的被置顶的订阅号
			}
		}

		// The new entry is flagged offline, appended at the end and persisted at once.
		mSubscription.setOffLine(true);
		subscibeList.add(mSubscription);
		
		Syn();
	}


	public ArrayList<Subscription> getOffLineSubscriptionList() {
		ArrayList<Subscription> temp = new ArrayList<Subscription>();
		for (Subscription subscription : subscibeList) {
			if (subscription.isOffLine()) {
				temp.add(subscription);
			}
		}
		return temp;
	}

	/**
	 * True only for a non-empty id that matches an active entry's org_id; an exception thrown
	 * during the scan is swallowed, and the result stays false unless a match was already found.
	 */
	public boolean query(String id) {
		boolean isExist = false;
		if (CheckUtils.isNoEmptyStr(id) && subscibeList != null) {
			try {
				for (Subscription subscribe : subscibeList) {
					if (CheckUtils.isNoEmptyStr(subscribe.getOrg_id())
							&& CheckUtils.isNoEmptyStr(id)
							&& subscribe.getOrg_id().equals(id)
							&& "0".equals(subscribe.getIs_del())) {
						isExist = true;
						break;
					}
				}
			} catch (Exception e) {
			}
		}
		return isExist;
	}

	/**
	 * Serializes the entire current list to the subscription file path.
	 */
	public boolean Syn() {
		String path = FileUtils.getSubscribeFilePath();
		FileUtils.serializeObject(path, subscibeList);
		return false;
	}

	public ArrayList<Subscription> getSyn() {
		String path = FileUtils.getSubscribeFilePath();
		ArrayList<Subscription> temp = (ArrayList<Subscription>) FileUtils
				.unserializeObject(path);
		return temp;
	}

	/**
	 * Joins the org_ids of active entries with commas, so "a" and "b" give "a,b" after the
	 * trailing comma is cut. Returns null for an empty list and "" when no entry is active.
	 */
	public String getAllId() {
		String result = null;
		int size = subscibeList.size();
		if (size > 0) {
			result = "";
			boolean isExist = false;
			for (int i = 0; i < size; i++) {
				Subscription temp = subscibeList.get(i);
				if (temp != null && "0".equals(temp.getIs_del())) {
					String orgId = temp.getOrg_id();
					if (!CheckUtils.isEmptyStr(orgId)) {
						isExist = true;
						result += orgId + ",";
					}
				}
			}
			if (isExist) {
				result = result.substring(0, result.length() - 1);
			}
		}
		return result;
	}

	public void deleteFile() {
		FileUtils.delFile(FileUtils.getSubscribeFilePath());
		clear();
	}

	public boolean isHasMessage() {
		// Defaults to true when the flag has never been saved.
		return PreferenceUtils.getBoolPreference("gov_message", true, App.getInstance());
	}

	public void setHasMessage(boolean isHasMessage) {
		PreferenceUtils.saveBoolPreference("gov_message", isHasMessage,
				App.getInstance());
	}
	/**
	 * 验证对象是否在列表中。
	 */
	public boolean isIn(Subscription offlineitem, ArrayList<Subscription> items){
		// Matches by org_id only; false when the item is null or the list is empty.
		boolean isHaving = false;
		if (offlineitem == null || CheckUtils.isEmptyList(items)) {
			return isHaving;
		}
		for (Subscription subscriptionItem : items) {
			if(offlineitem.getOrg_id().equals(subscriptionItem.getOrg_id())){
				isHaving = true;
				break;
			}
		}
		return isHaving;
	}
}
