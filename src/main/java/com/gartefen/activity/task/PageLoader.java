/*
 * Binds one pager page view to a PageInfo. The label joins the page number and name with a fixed
 * separator. A tap on the picture hands the page to the PdfHost, and ImageLoaderTask fetches the
 * picture asynchronously.
 */
package com.gartefen.activity.task;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.pdf.PdfHost;
import com.gartefen.model.PageInfo;
import com.gartefen.utils.ImageLoaderTask;

/**
 * Fills one page of the page pager: its name, and its picture once loaded; a tap opens the page.
 */
public class PageLoader {

	private final PdfHost host;
	private final PageInfo page;
	private final View pageView;

	public PageLoader(PdfHost host, PageInfo page, View pageView) {
		this.host = host;
		this.page = page;
		this.pageView = pageView;
	}

	public void load() {
		((TextView) pageView.findViewById(R.id.home_page_name)).setText(page.pageNum + "版：" + page.pageName);
		final ImageView imageView = (ImageView) pageView.findViewById(R.id.home_page_image);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				host.openPage(page);
			}
		});
		new ImageLoaderTask(host.getContext()).loadDrawable(page.imageUrl, new ImageLoaderTask.ImageLoaderCallback() {
			public void imageLoaded(Drawable drawable) {
				// A null drawable leaves the view's current image in place, so a failed load
				// changes nothing on screen.
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
				}
			}
		});
	}
}
