/*
 * Serializable pair of one AskSubject and its list of AskListQuestion entries. Both are null until
 * set.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.List;

public class AskSubjectData implements Serializable {

	/**
	 * 问政专题Model
	 */
	private static final long serialVersionUID = 7893807522811088709L;
	private AskSubject subject = null;
	private List<AskListQuestion> question = null;

	public List<AskListQuestion> getQuestion() {
		return question;
	}

	public void setQuestion(List<AskListQuestion> question) {
		this.question = question;
	}

	public AskSubject getSubject() {
		return subject;
	}

	public void setSubject(AskSubject subject) {
		this.subject = subject;
	}

}
