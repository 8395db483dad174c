/*
 * Passes the "newsid", "pagenum" and "date" extras to a PdfHelper built on this activity. It binds
 * the helper's button to a listener that receives the activity and runs a loader created once over
 * the helper. The extras are passed on unchecked, so a missing one reaches the helper as null.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.Button;

import com.gartefen.activity.helper.PdfHelper;
import com.gartefen.activity.task.PdfLoader;

public class PdfActivity extends BaseActivity {
	private PdfHelper pdfHelper;
	private String newsId, pageNum, date;
	private PdfLoader pdfLoader;
	private Button pdfButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdf);
		pdfHelper = new PdfHelper(this);
		newsId = getIntent().getStringExtra("newsid");
		pageNum = getIntent().getStringExtra("pagenum");
		date = getIntent().getStringExtra("date");
		pdfHelper.setNewsId(newsId);
		pdfHelper.setDate(date);
		pdfHelper.setPageNum(pageNum);
		pdfButton = pdfHelper.getPdfButton();
		pdfButton.setOnClickListener(new PdfButtonListener(this));
		if (pdfLoader == null) {
			pdfLoader = new PdfLoader(pdfHelper);
		}
		pdfLoader.load();
	}

}
