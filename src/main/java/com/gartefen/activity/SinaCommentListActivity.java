/*
 * Lists the comments for one item, named by the "id" extra, and loads them on a background
 * CommentLoadThread while a progress dialog shows. onCreate builds a list with a refresh button in
 * a header and another in a footer, each handled by its own listener object. It then reads the
 * saved access token and starts the load.
 */
package com.gartefen.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public class SinaCommentListActivity extends BaseActivity {
	
	CommentLoader commentLoader;
	
	private LinearLayout headerView;
	private LinearLayout footerView;
	
	private Button headerButton;
	Button footerButton;
	
	ListView commentListView;
	
	List comments;
	
	int pageSize = 20;
	
	CommentAdapter commentAdapter;
	
	ProgressDialog progressDialog;
	
	String sourceId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.comment_list);
		
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		commentLoader = new CommentLoader(this);
		
		// The header is inflated from the bottom_loader layout and the footer from top_loader, and
		// their refresh buttons are looked up by those layouts' ids.
		headerView = (LinearLayout)View.inflate(getApplicationContext(), R.layout.bottom_loader, null);
		footerView = (LinearLayout)View.inflate(getApplicationContext(), R.layout.top_loader, null);
		
		footerButton = (Button)footerView.findViewById(R.id.top_loader_refresh);
		commentListView = (ListView)findViewById(R.id.comment_comment_list);
		
		commentListView.addHeaderView(headerView);
		commentListView.setCacheColorHint(Color.WHITE);
		// The footer is added only when the list has none yet, so the list never holds two of
		// them.
		if(commentListView.getFooterViewsCount() == 0) {
			commentListView.addFooterView(footerView);
		}
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.app_name));
		progressDialog.setMessage(getString(R.string.notice_loading_content));
		progressDialog.setOnKeyListener(new CommentKeyListener(this));
		
		headerButton = (Button)headerView.findViewById(R.id.bottom_loader_refresh);
		commentAdapter = new CommentAdapter(this);
		headerButton.setOnClickListener(new HeaderClickListener(this));
		
		footerButton.setOnClickListener(new CommentFooterClickListener(this));
		// The dialog is shown before the load thread starts, so it covers the whole first load.
		// CommentKeyListener handles key presses while the dialog is up.
		progressDialog.show();
		sourceId = getIntent().getStringExtra("id");
		// Defaults to an empty string when no token has been saved.
		accessToken = preferences.getString("access_token", "");
		
		new CommentLoadThread(this).start();
		
		super.onCreate(savedInstanceState);
	}
}
