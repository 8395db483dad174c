/*
 * Holds one survey as a serializable bean: the question, the end time, the style and several flags
 * as strings, plus a list of SurveyChoice options. Callers fill it through setters and read it
 * back through getters. toString joins every field into one line, the choice list included.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class Survey implements Serializable {
	private static final long serialVersionUID = -777370767209952087L;
	/**
	 * Every string field starts as the empty string, so its getter returns "" rather than null
	 * until a setter stores something else. The choice list has no default and stays null.
	 */
	private String survey_id = "";
	private String is_multiple = "";
	private String is_endearly = "";
	private String is_showresult = "";
	// 投票样式
	private String survey_style = "";
	private String survey_endtime = "";
	private String survey_question = "";
	private ArrayList<SurveyChoice> survey_choice;

	public String getSurvey_id() {
		return survey_id;
	}

	public void setSurvey_id(String survey_id) {
		this.survey_id = survey_id;
	}

	public String getIs_multiple() {
		return is_multiple;
	}

	public void setIs_multiple(String is_multiple) {
		this.is_multiple = is_multiple;
	}

	public String getIs_endearly() {
		return is_endearly;
	}

	public void setIs_endearly(String is_endearly) {
		this.is_endearly = is_endearly;
	}

	public String getIs_showresult() {
		return is_showresult;
	}

	public void setIs_showresult(String is_showresult) {
		this.is_showresult = is_showresult;
	}

	public String getSurvey_style() {
		return survey_style;
	}

	public void setSurvey_style(String survey_style) {
		this.survey_style = survey_style;
	}

	public String getSurvey_endtime() {
		return survey_endtime;
	}

	public void setSurvey_endtime(String survey_endtime) {
		this.survey_endtime = survey_endtime;
	}

	public String getSurvey_question() {
		return survey_question;
	}

	public void setSurvey_question(String survey_question) {
		this.survey_question = survey_question;
	}

	public ArrayList<SurveyChoice> getSurvey_choice() {
		return survey_choice;
	}

	public void setSurvey_choice(ArrayList<SurveyChoice> survey_choice) {
		this.survey_choice = survey_choice;
	}

	/**
	 * The choice list prints through ArrayList's toString, which calls each SurveyChoice's own
	 * toString, or prints as null when it was never set.
	 */
	@Override
	public String toString() {
		return "Survey [survey_id=" + survey_id + ", is_multiple="
				+ is_multiple + ", is_endearly=" + is_endearly
				+ ", is_showresult=" + is_showresult + ", survey_style="
				+ survey_style + ", survey_endtime=" + survey_endtime
				+ ", survey_question=" + survey_question + ", survey_choice="
				+ survey_choice + "]";
	}

}
