/*
 * Carries a RequestResult response whose data is a list of Subscription entries, kept by reference
 * and null until set.
 */
package com.gartefen.entry;

import java.util.ArrayList;

public class SubscriptionRequestResult extends RequestResult {
	private static final long serialVersionUID = 3680868702781180963L;
	private ArrayList<Subscription> data;

	public ArrayList<Subscription> getData() {
		return data;
	}

	public void setData(ArrayList<Subscription> data) {
		this.data = data;
	}

}
