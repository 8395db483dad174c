/*
 * Lets the page pager ask its host screen for a Context and hand back a tapped page.
 */
package com.gartefen.activity.pdf;

import android.content.Context;

import com.gartefen.model.PageInfo;

/**
 * The screen that shows paper pages in a pager: where a page's picture loads, and what a tap on a
 * page opens.
 */
public interface PdfHost {

	Context getContext();

	void openPage(PageInfo page);
}
