/*
 * Shows a single image full size from the "url" extra, loading it only when that extra is
 * non-empty; the click listener is attached in every case.
 */
package com.gartefen.activity;

import android.app.Activity;
import android.os.Bundle;

import com.loopj.android.image.SmartImageView;
import com.gartefen.util.AppUtils;

public class WeiboImageActivity extends Activity {
    private SmartImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_image);
		
		String url = getIntent().getStringExtra("url");
		
		imageView = (SmartImageView)findViewById(R.id.weibo_image_fullsize);
		
		if(!AppUtils.isEmpty(url)) {
			imageView.setImageUrl(url);
		}
		
		imageView.setOnClickListener(new FullImageClickListener(this));
	}
}
