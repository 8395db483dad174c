/*
 * Keeps three lists for the ask feature in memory and mirrors them to serialized files: asks,
 * questions the user asked, and questions the user follows. The constructor loads the asked and
 * followed lists from their files. Each set or add then replaces or extends a held list, and a syn
 * method writes that list back to its fixed path. Setting the followed list also passes
 * AskManager.saveFollow a map from each followed question's formatted id to true.
 */
package com.gartefen.manager;

import android.text.TextUtils;

import com.gartefen.entry.Ask;
import com.gartefen.entry.Question;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 我的问
 */
public class MyAskManager {
	public static MyAskManager manager;
	private List<Ask> asks;
	//我问的问题列表
	private List<Question> questionList;
	//我关注的问题列表
	private List<Question> attentionList;

	/**
	 * @return the questionList
	 */
	public List<Question> getQuestionList() {
		return questionList;
	}

	/**
	 * @return the attentionList
	 */
	public List<Question> getAttentionList() {
		return attentionList;
	}

	/**
	 * 获取单例，首次调用时创建
	 * @return
	 */
	public static MyAskManager getInstance() {
		if (manager == null) {
			manager = new MyAskManager();
		}
		return manager;
	}

	public MyAskManager() {
		// Each reader catches any exception and returns null instead, so a missing or unreadable
		// file does not stop construction; the second setter also reaches AskManager through
		// saveFollow.
		setMyQuestion(getQuestionSyn());
		setMyAttention(getAttentionSyn());
	}

	public void clear() {
		asks = null;
	}

	public void clearQuestionList() {
		questionList = null;
	}

	public void clearAttentionList() {
		attentionList = null;
	}

	/**
	 * Non-empty input is taken by reference. Empty input creates a fresh empty list only when
	 * nothing was held; when items were held, the field becomes null instead, so the getters can
	 * return null. setMyQuestion and setMyAttention follow the same rule.
	 */
	private void setMyAsk(List<Ask> init_data) {
		if (CheckUtils.isEmptyList(init_data)) {
			if (CheckUtils.isEmptyList(asks)) {
				asks = new ArrayList<Ask>();
			} else {
				clear();
			}
		} else {
			asks = init_data;
		}
	}

	public void setMyQuestion(List<Question> init_data) {
		if (CheckUtils.isEmptyList(init_data)) {
			if (CheckUtils.isEmptyList(questionList)) {
				questionList = new ArrayList<Question>();
			} else {
				clearQuestionList();
			}
		} else {
			questionList = init_data;
		}
	}

	public void setMyAttention(List<Question> init_data) {
		if (CheckUtils.isEmptyList(init_data)) {
			if (CheckUtils.isEmptyList(attentionList)) {
				attentionList = new ArrayList<Question>();
			} else {
				clearAttentionList();
			}
		} else {
			attentionList = init_data;
		}
		
		// Runs after every set, even when the list became null; in that case toMap yields an empty
		// map.
		AskManager.getInstance().saveFollow(toMap());
	}
	/**
	 * 将我关注的列表转为以问题id为键的map
	 */
	private HashMap<String,Boolean> toMap(){
		HashMap<String,Boolean> map = new HashMap<String,Boolean>();
		if(attentionList != null){
			for(Question question : attentionList){
				// Keys are formatted ids, not the raw ids that isInAttention compares.
				map.put(AskManager.getInstance().formateQuestionId(question.getId()),true);
			}
		}
		return map;
	}
	/**
	 * 初始化同步数据
	 */
	public void init(List<Ask> init_data) {
		// The passed asks replace the held ones, then the lists held in memory are written to their
		// files.
		setMyAsk(init_data);
		syn();
		synQuestionList();
		synAttentionList();
	}

	/**
	 * An empty held list is replaced by the passed list object itself, so later appends also
	 * change the caller's list. Otherwise items are appended and duplicates are kept. Nothing is
	 * written when temps is empty.
	 */
	public void addAll(List<Ask> temps) {
		if (!CheckUtils.isEmptyList(temps)) {
			if (CheckUtils.isEmptyList(asks)) {
				asks = temps;
			} else {
				asks.addAll(temps);
			}
			syn();
		}
	}

	/**
	 * 同步
	 * 
	 * @return
	 */
	public boolean syn() {
		String path = FileUtils.getFileUrl("Ask_user", "ask_user_1");
		FileUtils.serializeObject(path, asks);
		// Returns false whatever the write does.
		return false;
	}

	/**
	 * 同步,我问的问题列表数据
	 */
	public void synQuestionList() {
		String pathQuestion = FileUtils.getFileUrl("MyQuestion", "ask_question");
		FileUtils.serializeObject(pathQuestion, questionList);
	}

	/**
	 * 同步,保存我关注的问题列表
	 */
	public void synAttentionList() {
		String pathAttention = FileUtils.getFileUrl("MyAttention", "ask_attention");
		// An empty or null list is written too, so no follow removed since stays in the file.
		FileUtils.serializeObject(pathAttention, attentionList);
	}
	/**
	 * 是否在我关注的问题列表中
	 * @param id
	 * @return
	 */
	public boolean isInAttention(String id) {
		boolean flag = false;
		if(attentionList == null || TextUtils.isEmpty(id))
			return flag;
		
		for (Question temp : attentionList) {
			// Compared on the raw id with equals, so a question whose id is null never matches.
			if (id.equals(temp.getId())) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 取出数据
	 * 
	 * @return
	 */
	public List<Ask> getSyn() {
		List<Ask> temp = null;
		try {
			String path = FileUtils.getFileUrl("Ask_user", "ask_user_1");
			temp = (List<Ask>) FileUtils.unserializeObject(path);
		} catch (Exception ex) {

		}
		return temp;
	}

	/**
	 * 取出数据，我问的问题列表
	 * 
	 * @return
	 */
	public List<Question> getQuestionSyn() {
		List<Question> temp = null;
		try {
			String path = FileUtils.getFileUrl("MyQuestion", "ask_question");
			temp = (List<Question>) FileUtils.unserializeObject(path);
		} catch (Exception ex) {

		}
		return temp;
	}

	/**
	 * 取出数据，我关注的问题列表
	 * 
	 * @return
	 */
	public List<Question> getAttentionSyn() {
		List<Question> temp = null;
		try {
			String path = FileUtils.getFileUrl("MyAttention", "ask_attention");
			temp = (List<Question>) FileUtils.unserializeObject(path);
		} catch (Exception ex) {

		}
		return temp;
	}

	public void deleteFile() {
		// AskManager is cleared first, then all three held lists are nulled, so the getters return
		// null until a set or init runs again.
		AskManager.getInstance().deleteAll();
		
		clear();
		
		clearQuestionList();
		clearAttentionList();

		// Only this one file is removed here; a later syn call would write the now-null fields.
		FileUtils.delFile(FileUtils.getMyQuestionFilePath());
	}
}
