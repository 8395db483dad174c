/*
 * Shows a share screen for one weibo. onCreate binds the title, text box and two buttons, and
 * reads the weibo id and access token from the intent. Sharing and cancelling go to listener
 * objects that receive the activity itself.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ShareWeiboActivity extends BaseActivity {
	private Button cancelButton;
	private Button shareButton;
	
	private TextView titleView;
	EditText contentEdit;
	
	String content;
	String weiboId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.share_weibo);
		super.onCreate(savedInstanceState);
		
		titleView = (TextView)findViewById(R.id.share_weibo_title);
		contentEdit = (EditText)findViewById(R.id.share_weibo_content);
		shareButton = (Button)findViewById(R.id.share_weibo_btn_share);
		cancelButton = (Button)findViewById(R.id.share_weibo_btn_cancel);
		weiboId = getIntent().getStringExtra("weiboId");
		// Fills the inherited accessToken field from the intent, not from preferences; it is null
		// when the extra is absent.
		accessToken = getIntent().getStringExtra("access_token");
		
		titleView.setText(R.string.share_suggest_default);
		shareButton.setOnClickListener(new ShareClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}
}
