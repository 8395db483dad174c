/*
 * Lets the user pick photos by device folder. On creation it queries MediaStore for photo folders,
 * fills the list, and if at least one folder is found, opens PickGalleryActivity for the first
 * folder at once. Tapping a row opens the same picker for that folder. An OK result from the
 * picker is handed straight back to this screen's caller and the screen closes, and a local
 * ACTION_CANCEL_PICK_PHOTO broadcast also closes it. The max_select_count extra (default 1) is
 * forwarded to every picker launch.
 */
package com.gartefen.activity.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.entry.PhotoDirectory;
import com.gartefen.imageloader.LocalImageLoader;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.MediaStoreHelper;

import java.util.ArrayList;
import java.util.List;

public class DeviceGalleryListActivity extends MActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Request code matched in onActivityResult for picker results.
	 */
	private static final int REQUEST_PICK_PHOTO_FROM_GALLERY = 100;

	/**
	 * Local broadcast action, registered in onCreate and unregistered in onDestroy, that closes
	 * this screen.
	 */
	public static final String ACTION_CANCEL_PICK_PHOTO = "action_cancel_pick_photo";

	private ListView listView = null;
	private GalleryListAdapter adapter = null;
	private int maxSelectCount = 1;

	private CancelPickPhotoReceiver cancelPickPhotoReceiver = null;

	private class CancelPickPhotoReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored once the activity is finishing, so back() is not run again
			// during teardown.
			if (DeviceGalleryListActivity.this.isFinishing()) {
				return;
			}
			if (intent.getAction().equals(ACTION_CANCEL_PICK_PHOTO)) {
				back();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the limit is set before any launch of the picker.
		maxSelectCount = getIntent().getIntExtra("max_select_count", 1);
		super.onCreate(savedInstanceState);
		hideTitleView();
		hideBottomView();

		Bundle mediaStoreArgs = new Bundle();
		// The callback writes into adapter, which is created in getCenterView. It must therefore
		// already exist when the folders are delivered.
		MediaStoreHelper.getPhotoDirs(this, mediaStoreArgs, new MediaStoreHelper.PhotosResultCallback() {
			@Override
			public void onResultCallback(List<PhotoDirectory> dirs) {
				// The first folder's picker opens only when folders were found. With a null list,
				// setDatas leaves the rows empty.
				if (dirs != null && dirs.size() > 0) {
					startPickPhoto(dirs.get(0));
				}
				adapter.setDatas(dirs);
			}
		});

		cancelPickPhotoReceiver = new CancelPickPhotoReceiver();
		LocalBroadcastManager.getInstance(this).registerReceiver(cancelPickPhotoReceiver,
				new IntentFilter(ACTION_CANCEL_PICK_PHOTO));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the picker is forwarded with its data. A cancelled picker returns
		// the user to this folder list.
		switch (requestCode) {
		case REQUEST_PICK_PHOTO_FROM_GALLERY:
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK, data);
				back();
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// The click is reported to the NBS event tracer before it is handled.
		NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
		case R.id.cancel:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		PhotoDirectory dir = (PhotoDirectory) adapter.getAdapter().getItem(position);
		startPickPhoto(dir);
	}

	/**
	 * Each folder is sent to the picker along with the same selection limit, and the result comes
	 * back through onActivityResult.
	 */
	private void startPickPhoto(PhotoDirectory dir) {
		Intent intent = new Intent(DeviceGalleryListActivity.this, PickGalleryActivity.class);
		intent.putExtra("photo_dir", dir);
		intent.putExtra("max_select_count", maxSelectCount);
		startActivityForResult(intent, REQUEST_PICK_PHOTO_FROM_GALLERY);
	}

	@Override
	protected void next() {

	}

	/**
	 * Builds the folder list and creates the adapter that the MediaStore callback later fills.
	 */
	@Override
	protected View getCenterView() {
		View view = inflater.inflate(R.layout.device_gallery_list_layout, null);
		view.findViewById(R.id.cancel).setOnClickListener(this);
		adapter = new GalleryListAdapter();
		listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected View getBottomView() {
		return null;
	}

	private class GalleryListAdapter extends BaseAdapter {

		/**
		 * Never null. setDatas copies the given entries into it rather than keeping the caller's
		 * list.
		 */
		private List<PhotoDirectory> datas = new ArrayList<PhotoDirectory>();

		public void setDatas(List<PhotoDirectory> datas) {
			if (datas != null) {
				this.datas.clear();
				this.datas.addAll(datas);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in the view tag, so the child views are looked
		 * up only once per inflated row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.row_device_gallery_list_item, parent, false);
				holder = new ViewHolder();
				holder.imageView = (MyImageView) convertView.findViewById(R.id.img);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PhotoDirectory dir = (PhotoDirectory) getItem(position);
			// The label is the folder name followed by its photo count, for example "Camera" with
			// 12 photos shows "Camera (12)".
			holder.title.setText(dir.getName() + " (" + dir.getPhotos().size() + ")");
			// The cover thumbnail is decoded at a 70dp square converted to pixels for this device.
			int size = DeviceParameter.dip2px(getApplication(), 70.0F);
			LocalImageLoader.loadImage(dir.getCoverPath(), holder.imageView, size, size);
			return convertView;
		}
	}

	static class ViewHolder {
		MyImageView imageView;
		TextView title;
	}

	@Override
	protected void onDestroy() {
		// Unregisters only if the receiver was created, which onCreate does after its own super
		// call.
		if (cancelPickPhotoReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(cancelPickPhotoReceiver);
		}
		super.onDestroy();
	}

}
