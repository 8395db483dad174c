/*
 * Keeps four per-category counters and a total as ints that start at 0. As a DataSupport subclass,
 * it can be saved and queried through LitePal.
 */
package com.gartefen.entry;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class MessageData extends DataSupport implements Serializable {
    /**
     * 用户操作数据，本地数据库做缓存
     */
	private static final long serialVersionUID = 5016822966122638630L;
	private int ask = 0;
	private int help = 0;
	private int subscription = 0;
	private int comment = 0;
	/**
	 * allCount is set on its own; no setter here recomputes it from the four counts, so callers
	 * keep it in step.
	 */
	private int allCount = 0;

	public int getAsk() {
		return ask;
	}

	public void setAsk(int ask) {
		this.ask = ask;
	}

	public int getHelp() {
		return help;
	}

	public void setHelp(int help) {
		this.help = help;
	}

	public int getSubscription() {
		return subscription;
	}

	public void setSubscription(int subscription) {
		this.subscription = subscription;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getAllCount() {
		return allCount;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}
	
	@Override
	public String toString() {
		// Lists the four category counts but leaves out allCount.
		return "Message----ask=" + ask + "  ,help=  " + help + "  ,sub="
				+ subscription + ",comemnt=" + comment;
	}
}
