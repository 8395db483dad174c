/*
 * Serializable pair of question lists, one for hot questions and one for new ones. Both are null
 * until set.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.List;

public class AskQuestionRankData implements Serializable {

	/**
	 * 热门最新问题及排行
	 */
	private static final long serialVersionUID = -5540545944898017954L;
	private List<AskListQuestion> hot_question = null;
	private List<AskListQuestion> new_question = null;

	public List<AskListQuestion> getHot_question() {
		return hot_question;
	}

	public void setHot_question(List<AskListQuestion> hot_question) {
		this.hot_question = hot_question;
	}

	public List<AskListQuestion> getNew_question() {
		return new_question;
	}

	public void setNew_question(List<AskListQuestion> new_question) {
		this.new_question = new_question;
	}

}
