/*
 * Gson-mapped object combining an ifaa block, a transaction and a long expired value, parsed from
 * JSON and serialized back through the shared Gson instance.
 */
package com.valmeza.etas.model.json;

import com.valmeza.etas.utils.GsonHolder;
import com.valmeza.etas.utils.SdkLogger;

public class Tbs {
	private IfaaResponse ifaa;
	private Transaction transaction;
	private long expired;

	public IfaaResponse getIfaa() {
		return ifaa;
	}

	public void setIfaa(IfaaResponse ifaa) {
		this.ifaa = ifaa;
	}

	public Transaction getTransaction() {
		return transaction;
	}

	public void setTransaction(Transaction transaction) {
		this.transaction = transaction;
	}

	public long getExpired() {
		return expired;
	}

	public void setExpired(long expired) {
		this.expired = expired;
	}

	/**
	 * Returns null when parsing throws, after logging the exception; expired stays 0 when the JSON
	 * omits it.
	 */
	public static Tbs fromJson(String jsonStr) {
		SdkLogger.logInfo("jsonStr = "+jsonStr);
		Tbs tbs = null;
		try {
			tbs = GsonHolder.getGson().fromJson(jsonStr, Tbs.class);
		} catch (Exception e) {
			SdkLogger.logError("Tbs fromJson error:" + e);
		}
		return tbs;
	}

	public String toJson() {
		return GsonHolder.getGson().toJson(this);
	}
}
