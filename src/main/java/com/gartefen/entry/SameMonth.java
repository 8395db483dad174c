/*
 * Wraps a list of Date values, kept by reference from the constructor.
 */
package com.gartefen.entry;

import java.util.ArrayList;
import java.util.Date;

public class SameMonth {

	ArrayList<Date> dates;

	public SameMonth(ArrayList<Date> dates) {
		this.dates=dates;
	}
}
