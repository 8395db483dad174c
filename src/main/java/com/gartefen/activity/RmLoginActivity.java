/*
 * Collects a publisher name and password and hands them to a background LoginTask, or closes the
 * screen on cancel. onCreate reads three intent extras and points both buttons at onClick, which
 * tells them apart by comparing the clicked view with loginButton.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.gartefen.util.AppUtils;

public class RmLoginActivity extends BaseActivity implements View.OnClickListener {
	
	private Button loginButton;
	private Button cancelButton;
	private EditText publisherName;
	private EditText password;
	ProgressBar progressBar;
	
	/**
	 * Read from the starting intent in onCreate; each is null when the intent lacks that key.
	 */
	String loginFrom;
	String shareContent;
	String sharePicture;
	
	/**
	 * Any view other than loginButton, which here can only be the cancel button, just finishes the
	 * activity.
	 */
	@Override
	public void onClick(View view) {
		
		if (view == loginButton) {
			String username = publisherName.getText().toString();
			String userpass = password.getText().toString();
			
			// If either field is empty, a toast is shown and the method returns before the
			// progress bar appears or any task starts.
			if (AppUtils.isEmpty(username) || AppUtils.isEmpty(userpass)) {
				Toast.makeText(this, R.string.msg_name_pass_required, Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				progressBar.setVisibility(View.VISIBLE);
				
				// Both values go through AppUtils.encode with the GBK charset name before reaching
				// LoginTask. An exception from either call, or from starting the task, lands in
				// the catch and shows the login-failed toast.
				username = AppUtils.encode(username, "gbk");
				userpass = AppUtils.encode(userpass, "gbk");
				
				new LoginTask(this, username, userpass).execute();
			} catch(Exception e) {
				Toast.makeText(this, R.string.msg_login_faild, Toast.LENGTH_SHORT).show();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rm_login);
		
		loginFrom = getIntent().getStringExtra("wy_login_from");
		shareContent = getIntent().getStringExtra("share_content");
		sharePicture = getIntent().getStringExtra("share_picture");
		
		loginButton = (Button) findViewById(R.id.wy_login_button_login);
		loginButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.wy_login_button_cancel);
		cancelButton.setOnClickListener(this);
		
		publisherName = (EditText) findViewById(R.id.wy_login_edit_publisherName);
		password = (EditText) findViewById(R.id.wy_login_edit_password);
		
		progressBar = (ProgressBar) findViewById(R.id.account_progress_bar);
	}
}
