/*
 * Keeps a live room's comments in one LiveComment, split into a pinned (top) list and a normal
 * list, and shows them in a RecyclerView. All pinned comments share a single row at position 0,
 * and each normal comment gets its own row after it. Every incoming batch passes through
 * convertData, which drops comments already held and splits pinned from normal. addNewList and
 * addNewListNotChangeUi prepend normal comments, while addMoreList appends them; all three replace
 * the pinned list only when the batch holds pinned entries. getCount recomputes topCount and
 * normalCount, which getItemViewType and the normal holder read, so counting has to happen before
 * typing and binding.
 */
package com.gartefen.activity.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.adapter.viewHolder.BaseTypeLiveRoomNormalViewHolder;
import com.gartefen.activity.adapter.viewHolder.BaseTypeLiveRoomTopViewHolder;
import com.gartefen.activity.ui.LiveRoomActivity;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.LiveComment;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.live.LiveDataUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Iterator;

/***
 * 直播评论适配器
 */
public class LiveRoomRecyclerAdapter extends BaseRecycleAdapter {

	/** 标准评论 */
	public final static int TYPE_INT_NORMAL = 1;
	/** 置顶评论 */
	public final static int TYPE_INT_TOP = 0;

	private LiveRoomActivity context;
	private LayoutInflater inflater;
	private String type;
	private Resources resources;
	/**
	 * topCount is only ever 0 or 1, because all pinned comments collapse into one row, and
	 * normalCount equals the normal list size; both are rewritten on every getCount call.
	 */
	private int topCount, normalCount;
	/**
	 * The constructor gives this both lists empty; setTopList later swaps the pinned list object,
	 * while the normal list is only changed in place.
	 */
	private LiveComment liveComment = new LiveComment();
	private boolean isExpandTop = true;
	/**
	 * The same map is handed to both holder types on every bind, so they share it for the
	 * adapter's whole life.
	 */
	SparseBooleanArray mCollapsedStatus;
	private boolean isOnlyWifi;
	private RecyclerView recyclerView;

	public LiveRoomRecyclerAdapter(LiveRoomActivity context, String type,RecyclerView recyclerView) {

		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.resources = context.getResources();
		this.mCollapsedStatus = new SparseBooleanArray();
		// Read once here, so a later change to the setting is not seen by this adapter.
		this.isOnlyWifi = SettingManager.getWifiDownloadImage(context);

		this.liveComment.setNormalList(new ArrayList<CommentBlock>());
		this.liveComment.setTopList(new ArrayList<CommentBlock>());
		this.recyclerView = recyclerView;
	}

	/**
	 * 置顶评论合并为一项，其余评论每条一项
	 */
	public int getCount() {

		// Example: 3 pinned and 5 normal comments give topCount 1, normalCount 5 and a count of 6.
		int count = 0;
		if (null != liveComment) {
			this.topCount = 0;
			this.normalCount = 0;
			if (CheckUtils.isNoEmptyList(liveComment.getTopList())) {
				this.topCount = 1;
			}
			if (CheckUtils.isNoEmptyList(liveComment.getNormalList())) {
				this.normalCount = this.liveComment.getNormalList().size();
			}
			MLog.i("MyLive getCount=" + this.topCount + this.normalCount);
			count = topCount + normalCount;
		}
		return count;
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so an item's id changes whenever comments are prepended.
		return position;
	}

	@Override
	public int getItemCount() {

		return getCount();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		RecyclerView.ViewHolder viewHolder = null;
		// Any viewType other than 0 or 1 returns null, but getItemViewType only ever yields those
		// two.
		switch (viewType) {
		case TYPE_INT_TOP:
			viewHolder = BaseTypeLiveRoomTopViewHolder.newInstance(context);
			break;
		case TYPE_INT_NORMAL:
			viewHolder = BaseTypeLiveRoomNormalViewHolder.newInstance(context);
			break;
		}
		return viewHolder;

	}

	/**
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.onBindViewHolder(holder, position) 返回类型:void
	 *              </p>
	 * @param holder
	 * @param position
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		super.onBindViewHolder(holder, position);
		if (holder instanceof BaseTypeLiveRoomTopViewHolder) {

			((BaseTypeLiveRoomTopViewHolder) holder).onBindViewHolder(liveComment, this, position, isOnlyWifi,
					mCollapsedStatus);

		} else if (holder instanceof BaseTypeLiveRoomNormalViewHolder) {

			((BaseTypeLiveRoomNormalViewHolder) holder).onBindViewHolder(context, liveComment, this, type, position,
					topCount, isOnlyWifi, mCollapsedStatus);
		}
	}

	/**
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.getItemViewType(position) 返回类型:int
	 *              </p>
	 * @param position
	 * @return
	 */
	@Override
	public int getItemViewType(int position) {

		int type = TYPE_INT_NORMAL;
		// Example: with topCount 1, position 0 is the pinned row and position 3 is a normal row;
		// with topCount 0, every position is normal.
		if (this.topCount == 1 && position == 0) {
			type = TYPE_INT_TOP;
		}
		return type;
	}

	/**
	 * 清空数据源
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.cleanList() 返回类型:void
	 *              </p>
	 */
	public void cleanList() {
		// The lists are cleared in place without refreshUI, so the caller must refresh the view
		// itself.
		if (liveComment != null) {
			if (liveComment.getTopList() != null) {
				liveComment.getTopList().clear();
			}
			if (liveComment.getNormalList() != null) {
				liveComment.getNormalList().clear();
			}
		}
	}

	/***
	 * 获取数据源
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.getList() 返回类型:LiveComment
	 *              </p>
	 */
	public LiveComment getList() {
		return liveComment;
	}

	/**
	 * 获取Recycleview展示的最后一条评论id
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.getMaxId() 返回类型:String
	 *              </p>
	 * @return
	 */
	public String getMaxId() {
		String maxId = "";
		if (CheckUtils.isNoEmptyList(liveComment.getNormalList())) {
			// getCount() - topCount equals the normal list size; with 1 pinned row and 5 normal
			// comments, index is 5 and element 4, the last one, is read.
			int index = getCount() - topCount;
			CommentBlock commentBlock = liveComment.getNormalList().get(index - 1);
			if (null != commentBlock) {
				maxId = commentBlock.getComment_id();
			}
		}
		// getComment_id may return null, and callers get "" in that case.
		if (maxId == null) {
			maxId = "";
		}

		return maxId;
	}

	/**
	 * 获取集合中最新一条
	 * 
	 * @return
	 */
	public String getSinceId() {
		String sinceId = "", content = "";
		if (CheckUtils.isNoEmptyList(liveComment.getNormalList())) {
			// Element 0 is the newest comment because new batches are prepended at the front.
			CommentBlock commentBlock = liveComment.getNormalList().get(0);
			if (commentBlock != null) {
				sinceId = commentBlock.getComment_id();
				content = commentBlock.getContent();
			}
		}

		if (sinceId == null) {
			sinceId = "";
		} else {
			MLog.i("getSinceId() sinceId=" + sinceId);
			MLog.i("getSinceId() content=" + content);
		}
		return sinceId;
	}

	/**
	 * 下拉刷新添加新数据
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.addNewList(newsList) 返回类型:void
	 *              </p>
	 * @param newsList
	 */
	public void addNewList(ArrayList<CommentBlock> newsList) {
		// A null or empty batch changes nothing and triggers no refresh.
		if (CheckUtils.isEmptyList(newsList)) {
			return;
		}
		LiveComment liveComment1 = convertData(newsList);

		if (CheckUtils.isNoEmptyList(liveComment1.getNormalList())) {
			MLog.e("*********", "------------date " + liveComment1.getNormalList().size() + " =  "
					+ liveComment1.getNormalList().toString());
			liveComment.getNormalList().addAll(0, liveComment1.getNormalList());
			// The newest comment id is also recorded in LiveDataUtils after every prepend.
			LiveDataUtils.setSinceId(this.liveComment.getNormalList().get(0).getComment_id());
			MLog.e("*********", "------------liveComment " + liveComment.getNormalList().size() + " =  "
					+ liveComment.getNormalList().toString());
		}
		// The pinned list is replaced, not merged; a batch without pinned entries keeps the old
		// one.
		if (CheckUtils.isNoEmptyList(liveComment1.getTopList())) {
			this.liveComment.setTopList(liveComment1.getTopList());
		}
		refreshUI();
	}

	/**
	 * 下拉刷新添加新数据，不刷新UI
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.addNewListNotChangeUi(newsList) 返回类型:void
	 *              </p>
	 * @param newsList
	 */
	public void addNewListNotChangeUi(ArrayList<CommentBlock> newsList) {
		if (CheckUtils.isEmptyList(newsList)) {
			return;
		}
		// Same merge as addNewList, but it records no since id and does not refresh, so the caller
		// must call refreshUI.
		LiveComment liveComment1 = convertData(newsList);

		if (CheckUtils.isNoEmptyList(liveComment1.getNormalList())) {
			MLog.e("*********", "------------date " + liveComment1.getNormalList().size() + " =  "
					+ liveComment1.getNormalList().toString());
			liveComment.getNormalList().addAll(0, liveComment1.getNormalList());
		}
		if (CheckUtils.isNoEmptyList(liveComment1.getTopList())) {
			this.liveComment.setTopList(liveComment1.getTopList());
		}
	}

	public void cleanTopList() {
		if (null != liveComment) {
			// Installs a new empty list and does not refresh the view.
			liveComment.setTopList(new ArrayList<CommentBlock>());
		}
	}

	/**
	 * 上滑加载更多
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.addMoreList(newsList) 返回类型:void
	 *              </p>
	 * @param newsList
	 */
	public void addMoreList(ArrayList<CommentBlock> newsList) {
		if (CheckUtils.isEmptyList(newsList)) {
			return;
		}
		LiveComment liveComment1 = convertData(newsList);
		if (CheckUtils.isNoEmptyList(liveComment1.getNormalList())) {
			// Appended at the end, so getMaxId then reports the id of this batch's last normal
			// comment.
			this.liveComment.getNormalList().addAll(liveComment1.getNormalList());
		}
		if (CheckUtils.isNoEmptyList(liveComment1.getTopList())) {
			this.liveComment.setTopList(liveComment1.getTopList());
		}
		refreshUI();
	}

	/***
	 * 按置顶评论 分离数据源
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.convertData(newsList) 返回类型:LiveComment
	 *              </p>
	 * @param list
	 * @return
	 */
	private LiveComment convertData(ArrayList<CommentBlock> list) {

		// removeDuplicate edits the caller's list in place, matching comments through
		// CommentBlock's equals.
		ArrayList<CommentBlock> list1 = removeDuplicate(list);
		LiveComment tempLiveComment = new LiveComment();
		ArrayList<CommentBlock> top = new ArrayList<CommentBlock>();

		Iterator<CommentBlock> it = list1.iterator();
		while (it.hasNext()) {
			CommentBlock temp = it.next();
			// Pinned entries are removed through the iterator, so list1 keeps only the normal ones
			// in their original order.
			if (temp.istop()) {
				top.add(temp);
				it.remove();
			}
		}
		tempLiveComment.setTopList(top);
		tempLiveComment.setNormalList(list1);
		return tempLiveComment;
	}

	private ArrayList<CommentBlock> removeDuplicate(ArrayList<CommentBlock> list) {
		if (liveComment != null) {
			ArrayList<CommentBlock> normalList = liveComment.getNormalList();
			ArrayList<CommentBlock> topList = liveComment.getTopList();
			if (normalList != null) {
				list.removeAll(normalList);
			}
			if (topList != null) {
				list.removeAll(topList);
			}
		}
		return list;
	}

	/***
	 * 刷新UI
	 * 
	 * @Description
	 *              <p>
	 *              LiveRoomRecyclerAdapter.refreshUI() 返回类型:void
	 *              </p>
	 */
	public void refreshUI() {
		if (null != recyclerView && null != recyclerView.getAdapter()) {
			// Notifies whatever adapter the RecyclerView currently holds, and does nothing when
			// none is attached.
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * Nothing in this class reads this flag; it is exposed to the holders, which receive this
	 * adapter on bind.
	 */
	public boolean isExpandTop() {
		return isExpandTop;
	}

	public void setExpandTop(boolean isExpandTop) {
		this.isExpandTop = isExpandTop;
	}
}
