/*
 * Holds two lists of AskField, domains and types, each null until set. Its toString labels the
 * output AskFieldResult and prints both lists.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class AskAllField implements Serializable {

	/**
	 * 问政领域Model
	 */
	private ArrayList<AskField> domain = null;
	/**
	 * Stays null, not empty, when nothing was set, so callers must check before iterating.
	 */
	private ArrayList<AskField> type = null;

	public ArrayList<AskField> getDomain() {
		return domain;
	}

	public void setDomain(ArrayList<AskField> domain) {
		this.domain = domain;
	}

	public ArrayList<AskField> getType() {
		return type;
	}

	public void setType(ArrayList<AskField> type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "AskFieldResult{" + "domain=" + domain + ", type=" + type + '}';
	}

}
