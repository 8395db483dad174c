/*
 * Serializable state of one red-packet draw, keyed by envid, that RedPacketManager persists and
 * RedPacketHelper updates during play.
 */
package com.gartefen.redpacket;

import java.io.Serializable;

public class RedPacket implements Serializable {
	
	private String envid;
	private String code;
	/**
	 * Attempts left; each loss lowers it by one, and zero or less means no chance remains.
	 */
	private int limitnum;
	/**
	 * Bound n of a one-in-n win roll, so 5 gives a 1/5 chance; it must be positive.
	 */
	private int probability;
	private boolean isWined;
	private boolean isEnd;
	
	public String getEnvid() {
		return envid;
	}
	
	public void setEnvid(String envid) {
		this.envid = envid;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public int getLimitnum() {
		return limitnum;
	}
	
	public void setLimitnum(int limitnum) {
		this.limitnum = limitnum;
	}
	
	public int getProbability() {
		return probability;
	}
	
	public void setProbability(int probability) {
		this.probability = probability;
	}
	
	public boolean isWined() {
		return isWined;
	}
	
	public void setIsWined(boolean isWined) {
		this.isWined = isWined;
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void setIsEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}
}
