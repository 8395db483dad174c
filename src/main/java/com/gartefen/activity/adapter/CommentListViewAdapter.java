/*
 * Feeds a ListView with Comment rows, inflating comment_list_item when nothing is recycled and
 * filling in author, creation time, message and type. The list is swapped through setCommentList
 * or changed in place through getCommentList; in both cases the caller must call
 * notifyDataSetChanged, which this class never calls.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments of one news item: author, time, text and where it was sent from.
 */
public class CommentListViewAdapter extends BaseAdapter {
	private List<Comment> commentList;
	private Context context;

	public CommentListViewAdapter(Context context) {
		this.context = context;
		// Starts empty, so getCount is 0 before any list is set.
		this.commentList = new ArrayList<Comment>();
	}

	public int getCount() {
		return commentList.size();
	}

	public Object getItem(int position) {
		return commentList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Comment comment = commentList.get(position);
		// Recycled rows are reused as they are; all four fields are rewritten on every call, so no
		// old text stays.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.comment_list_item_author)).setText(comment.getAuthor());
		((TextView) convertView.findViewById(R.id.comment_list_item_time)).setText(comment.getCreateTime());
		((TextView) convertView.findViewById(R.id.comment_list_item_message)).setText(comment.getMessage());
		((TextView) convertView.findViewById(R.id.comment_list_item_type)).setText(comment.getType());
		return convertView;
	}

	public List<Comment> getCommentList() {
		return commentList;
	}

	/**
	 * Keeps the caller's list by reference; it must not be null, since getCount calls size on it.
	 */
	public void setCommentList(List<Comment> commentList) {
		this.commentList = commentList;
	}
}
