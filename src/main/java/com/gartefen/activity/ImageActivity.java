/*
 * Shows one image whose URL, page URL and title come from intent extras. These values, together
 * with a Handler created here on the main thread and so tied to the main looper, are handed to an
 * ImageHelper. A loader then runs over the helper, and taps on the image go to a listener that
 * receives this activity.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.gartefen.activity.task.ImageLoader;
import com.gartefen.ui.ImageHelper;

public class ImageActivity extends BaseActivity {
	private ImageHelper imageHelper;
	private String imageUrl, pageUrl, imageTitle;
	private ImageView imageView;
	private ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image);
		imageUrl = getIntent().getStringExtra("image_url");
		pageUrl = getIntent().getStringExtra("url");
		imageTitle = getIntent().getStringExtra("title");
		imageHelper = new ImageHelper(this);
		imageHelper.setImageUrl(imageUrl);
		imageHelper.setPageUrl(pageUrl);
		imageHelper.setTitle(imageTitle);
		imageView = imageHelper.getImageView();
		uiHandler = new Handler();
		imageHelper.setHandler(uiHandler);
		imageLoader = new ImageLoader(
				imageHelper);
		imageLoader.load();
		imageView.setOnClickListener(new ImageClickListener(this));
	}
}
