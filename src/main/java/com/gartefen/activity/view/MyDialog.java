/*
 * Dialog that lists the given names, one per row, under a title and closes when its single button
 * is pressed. onCreate sets the layout first and only then runs the init steps, because each of
 * them looks up its views in that layout.
 */
package com.gartefen.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义对话框
 * 
 */
public class MyDialog extends Dialog {
	private TextView titleTextView;
	private Button button;
	private Context context;
	private ListView contListView;
	private String title;
	private String[] nameStrings;
	
	public MyDialog(Context context) {
		super(context);
		this.context = context;
		this.nameStrings = new String[0];
	}

	/**
	 * This constructor sets context, names and title; the single-argument one shows an
	 * empty list with no title.
	 */
	public MyDialog(Context context, int theme, String[] nameStrings,String title) {
		super(context, theme);
		this.context = context;
		this.nameStrings =nameStrings;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 载入布局
		setContentView(R.layout.my_dialog);
		initTitle();
		initListView();
		initButton();
	}

	/**  
	 * 初始化 标题 
	 */
	private void initTitle() {
		titleTextView = (TextView) findViewById(R.id.title);
		titleTextView.setText(title);
	}

	/**  
	 * 初始化 列表 
	 */
	private void initListView() {
		contListView = (ListView) findViewById(R.id.listview);
		List<HashMap<String, String>> contents = new ArrayList<HashMap<String, String>>();
		// nameStrings must be non-null here; each name becomes a one-entry map under "from", which
		// the adapter binds to the content text view of its row.
		int size = nameStrings.length;
		for (int i = 0; i < size; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("from", nameStrings[i]);
			contents.add(map);
		}

		SimpleAdapter adapter = new SimpleAdapter(context, contents, R.layout.mydialog_list_content, new String[] { "from" }, new int[] { R.id.content });
		contListView.setAdapter(adapter);
	}
	/**  
	 * 初始化 按钮 
	 */
	private void initButton() {
		button = (Button) findViewById(R.id.dialog_button_ok);
		button.setOnClickListener(new android.view.View.OnClickListener() {  
		    @Override  
		    public void onClick(View arg0) {  
		    	// The button only dismisses the dialog; nothing is passed back to the caller.
		    	dismiss();  
		    }  
		});  
	}
	/**
	 * Returns null until onCreate has run, since the list view is only looked up there.
	 */
	public ListView getListView(){
		return contListView;
	}
}
