/*
 * Binds downloaded audio news groups into RecyclerView rows. Each row shows the first GroupData's
 * title, an optional image, the duration and a DonutProgress play control, whose look follows the
 * shared DDAudioManager state: playing this item, paused on it, or neither. Row clicks and the
 * play control go through listener objects, whose pre-hooks record statistics and prepare the
 * audio manager. In edit mode each row also gets a delete checkbox; checked ids collect in
 * deleteItems, and the host MyLoadActivity's select-all box, delete button and count label are
 * kept in step with that set. The mode and selection methods change state first and then make the
 * RecyclerView's adapter rebind every row.
 */
package com.gartefen.activity.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnAudio_2CheckedChangeListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.DonutProgress;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.activity.widget.ShareButton;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.TimeColorConfig;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.TimeUtils;
import com.gartefen.utils.AudioUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashSet;

public class MyLoadTingAdapter extends BaseRecycleAdapter<MyLoadTingAdapter.MyLoadTingViewHolder> {

	/**
	 * Every read takes only index 0 of each NewsGroup's group data, both in binding and in
	 * selectAll.
	 */
	public ArrayList<NewsGroup> list;

	private RecyclerView recyclerView;

	private MyLoadActivity context;

	/**
	 * When true, binding shows cb_delete and wires it to deleteItems; the mode methods below flip
	 * it.
	 */
	private boolean isEditMode = false;

	/**
	 * Read only in the constructors, so the layout chosen in onCreateViewHolder does not follow a
	 * later style switch, while the colour code in binding asks StyleManager again each time.
	 */
	private boolean isNightMode = false;// 是否是夜间模式

	/**
	 * Ids of the GroupData rows checked for deletion; because it is a set, checking the same id
	 * twice leaves one entry, so size() counts distinct rows.
	 */
	private HashSet<String> deleteItems = new HashSet<String>();

	/**
	 * Leaves context, list and recyclerView null; getItemCount still answers 0 for a null list.
	 */
	public MyLoadTingAdapter() {
		isNightMode = StyleManager.getInstance().isNightMode();
	}

	public MyLoadTingAdapter(FragmentActivity act,
			ArrayList<NewsGroup> list,
			RecyclerView recyclerView) {
		// The cast throws ClassCastException unless the activity is a MyLoadActivity; the checkbox
		// handler and selectAll use its getters.
		this.context = (MyLoadActivity) act;
		this.list = list;
		this.recyclerView = recyclerView;
		isNightMode = StyleManager.getInstance().isNightMode();
	}

	public ArrayList<NewsGroup> getList() {
		return list;
	}

	public void setList(ArrayList<NewsGroup> list) {
		this.list = list;
	}

	/**
	 * Returns the live set itself, so a caller that changes it also changes which checkboxes bind
	 * as checked.
	 */
	public HashSet<String> getDeleteItems() {
		return deleteItems;
	}

	@Override
	public MyLoadTingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		if (isNightMode) {
			view = View.inflate(context, R.layout.myload_ting_night, null);
		} else {
			view = View.inflate(context, R.layout.myload_ting, null);
		}
		MyLoadTingViewHolder holder = new MyLoadTingViewHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(MyLoadTingViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		// Style is applied before data on every bind so that recycled rows pick up the current
		// night mode.
		initStyle(holder, holder.itemView, position);
		// Throws if the group's data list is empty.
		final GroupData groupData = list.get(position).getGroup_data().get(0);

		holder.mTitle.setText(groupData.getShort_title());

		// 设置图片
		if (groupData.getImage() != null && groupData.getImage().size() > 0) {

			holder.mImage.setVisibility(View.VISIBLE);

			ImageUtils.loadBitmapOnlyWifi(groupData.getImage().get(0), holder.mImage, App.isOnlyWifiForList, R.drawable.pic_default_new);

			// With an image, the title's CENTER_VERTICAL rule is removed (value 0); without one,
			// it is set to TRUE. Both branches must write it because a recycled holder keeps the
			// previous row's layout params.
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.mTitle.getLayoutParams();
			p.addRule(RelativeLayout.CENTER_VERTICAL, 0);
			holder.mTitle.setLayoutParams(p);

		} else {

			holder.mImage.setVisibility(View.GONE);
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) holder.mTitle.getLayoutParams();
			p.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

			holder.mTitle.setLayoutParams(p);

		}

		// 设置时间
		String time = TimeUtils.getUITime2(groupData.getMedias_times());
		holder.mplayTime.setText(time);

		// The progress view is tagged with the item id, and DonutProgress.start below takes that
		// tag as its key.
		holder.mplayTime.setTag(time);
		holder.mProgress.setTag(groupData.getId());
		// The old listener is detached so that the start, pause and stop calls below run with no
		// handler from an earlier binding attached.
		holder.mProgress.setOnStateChangeListener(null);

		// 判断当前播放器中的音频文件与holder中的音频文件一样
		if (DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
			MLog.i("holder.mProgress.getTag()=" + holder.mProgress.getTag());
			DonutProgress.start(holder.mProgress.getTag() + "");

			holder.mLine.setVisibility(View.INVISIBLE);
			if (StyleManager.getInstance().isNightMode()) {
				holder.mplayTime.setTextColor(context.getResources().getColor(R.color.listen_red));
			} else {
				holder.mplayTime.setTextColor(context.getResources().getColor(R.color.listen_red));
			}

		} else if (!DDAudioManager.getInstance(App.getInstance()).isPlaying() && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId()) && DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
			holder.mLine.setVisibility(View.VISIBLE);
			holder.mProgress.pause();

			holder.mProgress.setMax(DDAudioManager.getInstance(App.getInstance()).getSeekingDurtion());
			holder.mProgress.setProgress(DDAudioManager.getInstance(App.getInstance()).getSeekingPosition());
			if (StyleManager.getInstance().isNightMode()) {
				holder.mplayTime.setTextColor(context.getResources().getColor(R.color.listen_default_night));
			} else {
				holder.mplayTime.setTextColor(context.getResources().getColor(R.color.listen_default));
			}

		} else {
			holder.mLine.setVisibility(View.VISIBLE);
			holder.mProgress.stop();

			if (StyleManager.getInstance().isNightMode()) {
				holder.mplayTime.setTextColor(context.getResources().getColor(R.color.listen_default_night));
			} else {
				holder.mplayTime.setTextColor(context.getResources().getColor(R.color.listen_default));
			}
		}

		// In edit mode this listener is replaced further down by one whose start hook does not set
		// the enter tag.
		holder.mProgress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(context, holder.mProgress, holder.mplayTime, holder.mLine, null, groupData, false, new TimeColorConfig(R.color.listen_red, R.color.listen_default, R.color.listen_red, R.color.listen_default_night), new OnAudio_2CheckedChangeListener.OnPreClickListener() {
			@Override
			public void onPreStart() {
				StatisticUtils.setClickDb("MY_DOWNLOAD_AUDIO_PLAY_BTN", StatisticsConstants.getPublicParams());
				DDAudioManager.getInstance(App.getInstance()).setEnterTag("download");
			}

			@Override
			public void onPreStop() {
				StatisticUtils.setClickDb("MY_DOWNLOAD_AUDIO_STOP_BTN", StatisticsConstants.getPublicParams());
			}
		}));

		// Before the list-item listener acts, the pre-click hook pauses and clears the queue when
		// a different id is playing. When a different id is current and nothing is playing, it
		// loads this item's music list; only when offline does it also start playback at index 0
		// and show the notification.
		holder.itemView.setOnClickListener(new NewsListItemClickListener(context, groupData, new OnPreClickListener() {

			@Override
			public void onPreClick(View view) {
				DDAudioManager.getInstance(App.getInstance()).setEnterTag("download");
				if (!TextUtils.equals(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId(), groupData.getId()) && DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
					DDAudioManager.getInstance(App.getInstance()).pause();
					DDAudioManager.getInstance(App.getInstance()).cleanList();
				}
				if (!TextUtils.equals(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId(), groupData.getId()) && !DDAudioManager.getInstance(App.getInstance()).isPlaying()) {
					ArrayList<Music> musicList = AudioUtils.getMusicList(groupData);
					DDAudioManager.getInstance(App.getInstance()).reFreshMusicList(musicList);
					if (!CommonUtils.isNetworkConnected(App.getInstance())) {
						DDAudioManager.getInstance(App.getInstance()).playByPosition(0);
						DDAudioManager.getInstance(App.getInstance()).showNotify(false);
					}
				}

			}
		}));

		// Set in both directions because holders are reused across modes.
		if (isEditMode) {
			holder.cb_delete.setVisibility(View.VISIBLE);
		} else {
			holder.cb_delete.setVisibility(View.GONE);
		}

		if (isEditMode) {
			holder.mProgress.setOnStateChangeListener(new OnAudio_2CheckedChangeListener(context, holder.mProgress, holder.mplayTime, holder.mLine, null, groupData, false, new TimeColorConfig(R.color.listen_red, R.color.listen_default, R.color.listen_red, R.color.listen_default_night), new OnAudio_2CheckedChangeListener.OnPreClickListener() {
				@Override
				public void onPreStart() {
					StatisticUtils.setClickDb("MY_DOWNLOAD_AUDIO_PLAY_BTN", StatisticsConstants.getPublicParams());
				}

				@Override
				public void onPreStop() {
					StatisticUtils.setClickDb("MY_DOWNLOAD_AUDIO_STOP_BTN", StatisticsConstants.getPublicParams());
				}
			}));

			// Guards against a position beyond the current list before reading its group data.
			if (position < list.size()) {
				final GroupData item = list.get(position).getGroup_data().get(0);
				// The listener is removed before restoring the checked state, so setChecked does
				// not run the handler and add, remove or untick select-all on its own.
				holder.cb_delete.setOnCheckedChangeListener(null);

				if (deleteItems.contains(item.getId())) {
					holder.cb_delete.setChecked(true);
				} else {
					holder.cb_delete.setChecked(false);
				}

				holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// Checking adds the id and ticks select-all once the set matches the row
						// count (3 rows, 3 ids ticks it); unchecking removes the id and always
						// unticks select-all.
						if (isChecked) {

							addDeteleItem(item.getId());
							if (deleteItems.size() == list.size()) {
								context.getCb_selectall().setChecked(true);
							}

						} else {

							deleteItems.remove(item.getId());
							context.getCb_selectall().setChecked(false);
						}
						// The delete button stays enabled only while at least one id is selected,
						// and the label shows the count as "(n)".
						if (deleteItems.size() == 0) {
							context.getRl_delete().setEnabled(false);

						} else {
							context.getRl_delete().setEnabled(true);
						}
						context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
					}
				});

			}
		}

	}

	public boolean isEditMode() {
		return isEditMode;
	}

	/**
	 * Only sets the flag: it neither rebinds nor clears deleteItems, unlike inEditMode and
	 * inNormalMode.
	 */
	public void setEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;

	}



	public Object getItem(int position) {

		NewsGroup newsGroup = list.get(position);
		return newsGroup;

	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when rows before it are removed.
		return position;
	}

	@Override
	public int getItemCount() {

		return list != null ? list.size() : 0;
	}

	protected void addDeteleItem(String id) {
		deleteItems.add(id);
	}

	/**
	 * 设置样式
	 */
	@SuppressWarnings("deprecation")
	private static void initStyle(MyLoadTingViewHolder holder, View convertView, int position) {
		// Reapplies title colour, divider drawable, the progress background for its current state
		// and the row background from StyleManager.
		StyleManager.getInstance().setItemTitleTextColor(holder.mTitle);

		if (StyleManager.getInstance().isNightMode()) {
			holder.mLine.setImageResource(R.drawable.listen_list_line_night);

		} else {
			holder.mLine.setImageResource(R.drawable.listen_list_line);
		}

		holder.mProgress.changeBackground(holder.mProgress.getState());

		StyleManager.getInstance().setBackgound(convertView);

	}

	class MyLoadTingViewHolder extends RecyclerView.ViewHolder {

		MyImageView mImage;

		TextView mTitle, mplayTime;

		DonutProgress mProgress;

		ImageView mLine;

		LinearLayout mAudiolayout;
		RelativeLayout mLayout, mLayout_parent;
		TextView mTv_name;
		TextView mTv_tag;
		ShareButton mShare;
		CollectView mCollect;

		CheckBox cb_delete;// 删除操作需要

		View line, mDivider1;

		public MyLoadTingViewHolder(View itemView) {
			super(itemView);

			// Only these six views are looked up; the holder's other declared fields are not
			// assigned here.
			mImage = (MyImageView) itemView.findViewById(R.id.base_type_audio8_image);
			mProgress = (DonutProgress) itemView.findViewById(R.id.base_type_audio8_progress);
			mplayTime = (TextView) itemView.findViewById(R.id.base_type_audio8_time);
			mLine = (ImageView) itemView.findViewById(R.id.iv_line);
			mTitle = (TextView) itemView.findViewById(R.id.base_type_audio8_title);

			cb_delete = (CheckBox) itemView.findViewById(R.id.cb_ting_delet);

		}
	}

	/**
	 * 执行编辑状态点击
	 */
	public void inEditMode() {
		// Clears the selection first so each edit session starts empty; the rebind shows unchecked
		// boxes. It is skipped when the RecyclerView has no adapter attached.
		deleteItems.clear();
		isEditMode = true;
		if (recyclerView.getAdapter() != null) {

			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 执行正常状态点击
	 */
	public void inNormalMode() {
		// Leaving edit mode also drops every selection, and the rebind hides the checkboxes.
		deleteItems.clear();
		isEditMode = false;

		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}

	/**
	 * 全选操作
	 */

	public void selectAll() {
		// Adds the first GroupData id of each group; the rebind then checks every box with its
		// listener detached, so the select-all box and delete button are not updated from here.
		for (NewsGroup groupData2 : list) {
			deleteItems.add(groupData2.getGroup_data().get(0).getId());
		}
		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
		context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
	}

	/**
	 * 全不选操作
	 */
	public void unselectAll() {
		// Empties the set and rebinds; as in selectAll, the delete button's enabled state is not
		// touched here.
		deleteItems.clear();
		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}

		context.getTv_delete_number().setText("(" + deleteItems.size() + ")");
	}

	public void setRefreshData(ArrayList<NewsGroup> list) {
		// Replaces the list without clearing deleteItems, so ids of rows no longer in the list
		// stay in the set and its count.
		this.list = list;
		if (recyclerView.getAdapter() != null) {
			recyclerView.getAdapter().notifyDataSetChanged();
		}
	}



}
