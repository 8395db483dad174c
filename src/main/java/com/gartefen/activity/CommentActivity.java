/*
 * Lets the user write a comment on the item named by the "id" extra. It loads the "access_token"
 * preference, or an empty string when absent, into the inherited accessToken field. It binds
 * cancel and submit to listeners that receive this activity, and those listeners can read newsId
 * and contentInput from it.
 */
package com.gartefen.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

public class CommentActivity extends BaseActivity {
	EditText contentInput;
	private Button cancelButton, submitButton;
	String newsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment);
		super.onCreate(savedInstanceState);
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		newsId = getIntent().getStringExtra("id");
		contentInput = (EditText) findViewById(R.id.comment_input);
		accessToken = sharedPreferences.getString(
				"access_token", "");
		cancelButton = (Button) findViewById(R.id.top_cancel);
		submitButton = (Button) findViewById(R.id.top_submit);
		submitButton.setOnClickListener(new CommentSubmitListener(this));
		cancelButton.setOnClickListener(new CommentCancelListener(this));
	}
}
