/*
 * Lets the user write a comment on the item named by the "id" extra. onCreate reads the saved
 * access token and gives the submit and cancel buttons listener objects that receive the activity.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

public class SinaWeiboCommentActivity extends BaseActivity {
	private Button submitButton;
	private Button cancelButton;
	EditText contentEdit;
	String sourceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_create);
		
		super.onCreate(savedInstanceState);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		sourceId = getIntent().getStringExtra("id");
	    contentEdit = (EditText)findViewById(R.id.comment_create_edit);
	    // Defaults to an empty string when no token has been saved.
	    accessToken = preferences.getString("access_token", "");
	    submitButton = (Button)findViewById(R.id.comment_create_button_comment);
	    cancelButton = (Button)findViewById(R.id.comment_create_button_cancel);
	    cancelButton.setOnClickListener(new CommentCancelListener(this));
	    submitButton.setOnClickListener(new CommentSubmitListener(this));
	}
}
