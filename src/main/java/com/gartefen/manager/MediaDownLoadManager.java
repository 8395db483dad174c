/*
 * Runs audio and video downloads for news groups and records finished groups in a list serialized
 * to the file FileUtils names for MEDIA_DIR. It also keeps three in-memory URL lists that mark
 * downloads in progress. One shared instance is created lazily, and its constructor loads the
 * saved list. getStatus reports DOWNLOADING if any in-progress list holds the URL, otherwise
 * DOWNLOADED if the MD5-named local file exists and is non-empty. Each download method adds the
 * URL on start, removes it on success or failure, and on success appends the group, rewrites the
 * saved file and points matching player tracks at the local path; player batches chain
 * DownloadFinish callbacks item by item until downloadComplete resets state.
 */
package com.gartefen.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.MyLoadActivity;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.http.DownloadTask;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MD5Util;
import com.gartefen.pdframework.util.PreferenceNoClearUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MDialog;
import com.gartefen.utils.MLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频、视频下载管理类
 */
public class MediaDownLoadManager {

	/**
	 * Status codes returned by getStatus; DOWNLOADED equals 2.
	 */
	public static final int UNDOWNLOAD = 0;
	public static final int DOWNLOADING = 1;
	public static final int DOWNLOADED = 0x02;

	/**
	 * Passed to FileUtils.getDownloadFileUrl to locate the serialized group list that Sync writes
	 * and getSync reads.
	 */
	public static final String MEDIA_DIR = "mediadata";

	/** 下载列表 */
	private ArrayList<NewsGroup> groups;

	/**
	 * Set on the first getInStance call; public and non-final, so any code can read or replace it.
	 */
	public static MediaDownLoadManager manager;

	/**
	 * Items finished in the current player batch; DownloadFinish increments it only in onSuccess,
	 * and download and downloadComplete reset it to 0.
	 */
	private int playerDownloadCount = 0;
	// 下载列表
	private ArrayList<String> downloadList = new ArrayList<String>();
	// 播放器的下载列表
	private ArrayList<String> playerDownloadList = new ArrayList<String>();
	// 专辑详情页下载队列
	private ArrayList<String> subjectDownloadList = new ArrayList<String>();
	/** 当前播放器下载组的元数据列表 */
	private List<GroupData> listGroupData;
	/** 减少对AudioGroupResultManager这个类的依赖，增加一个变量用来下载音频 ，从audioGroupResultManager赋值 */
	private List<GroupData> downloadListGroupData;

	/**
	 * The type argument is ignored; every caller gets the same instance.
	 */
	public static MediaDownLoadManager getInStance(int type) {
		if (manager == null) {
			manager = new MediaDownLoadManager();
		}
		return manager;
	}

	/**
	 * Loads the saved finished-group list first, so groups is non-null before any download
	 * callback appends to it.
	 */
	private MediaDownLoadManager() {
		setNewsGroup();
	}

	/** 本地文件名为url的MD5加上扩展名 */
	private String getDownLoadFilePath(String url, String type) {
		// An empty url skips FileUtils and yields "". The extension is everything from the last
		// dot in the whole URL; a URL with no dot at all gets .mp3 for type "audio" and .mp4 for
		// anything else.
		String path = "";
		if (CheckUtils.isNoEmptyStr(url)) {
			String fileName = MD5Util.getMD5(url.getBytes());
			if (url.contains(".")) {
				fileName += url.substring(url.lastIndexOf("."));
			} else {
				if (isAudio(type)) {
					fileName += ".mp3";
				} else {
					fileName += ".mp4";
				}
			}
			path = FileUtils.getMediaFilePath(fileName);
		}
		return path;
	}

	/**
	 * 匹配文件名检测是否已下载
	 * 
	 * @param url
	 * @param type
	 * @return
	 */
	private boolean isFilePathDownloaded(String url, String type) {
		// Builds the same MD5 file name as getDownLoadFilePath but asks FileUtils whether that
		// name is present instead of checking file length.
		boolean isDwonLoaded = false;
		if (CheckUtils.isNoEmptyStr(url)) {
			String fileName = MD5Util.getMD5(url.getBytes());
			if (url.contains(".")) {
				fileName += url.substring(url.lastIndexOf("."));
			} else {
				if (isAudio(type)) {
					fileName += ".mp3";
				} else {
					fileName += ".mp4";
				}
			}
			isDwonLoaded = FileUtils.iaMediaFilePathDownloaded(fileName);
		}
		return isDwonLoaded;
	}

	/**
	 * 检测音频列表是否已下载，空项和无地址的项跳过
	 * 
	 * @param musicList
	 * @return
	 */
	public boolean isListDownloaded(List<Music> musicList) {
		// Returns false for a null or empty list. Otherwise it returns true unless some entry with
		// a URL fails isDownLoad2, so a list whose entries all lack URLs counts as downloaded.
		boolean isDownloaded = false;
		if (CheckUtils.isNoEmptyList(musicList)) {
			for (Music music : musicList) {
				if (music == null || !CheckUtils.isNoEmptyStr(music.getUrl())) {
					continue;
				}
				// The type is fixed to "audio", so URLs with no dot are matched against .mp3
				// names.
				if (!isDownLoad2(music.getUrl(), "audio")) {
					return false;
				}
			}
			isDownloaded = true;
		}
		return isDownloaded;
	}

	/**
	 * 检测本地文件是否已下载，长度为0的文件会被删除
	 * 
	 * @param url
	 * @return
	 */
	public boolean isDownLoad(String url, String type) {
		// For an empty url the path is "", which does not exist, so the result is false.
		File file = new File(getDownLoadFilePath(url, type));
		MLog.i("isDownload url=" + url);
		if (file.exists() && file.length() != 0) {
			MLog.i("isDownload 22222 file path=" + file.getAbsolutePath());
			return true;
		} else {
			// A zero-length file is deleted so it is not taken as a finished download on the next
			// check.
			if (file.exists() && file.length() == 0) {
				file.delete();
			}
			MLog.i("isDownload 11111");
			return false;
		}
	}

	/**
	 * Checks by file name through FileUtils and does not test the file's length.
	 */
	public boolean isMusicDownLoad(String url, String type) {
		return isFilePathDownloaded(url, type);
	}

	/**
	 * Treats url as a local file path first and falls back to isDownLoad on the MD5-named file. An
	 * empty file at either location is deleted.
	 */
	public boolean isDownLoad2(String url, String type) {
		boolean isDownLoad2 = false;
		File file = new File(url);
		if (file.exists() && file.length() != 0) {
			isDownLoad2 = true;
		} else {
			if (file.exists() && file.length() == 0) {
				file.delete();
			}
			isDownLoad2 = isDownLoad(url, type);
		}
		return isDownLoad2;
	}

	/**
	 * An item still in progress returns the original url, so callers keep using the remote address
	 * until the file is complete.
	 */
	public String getMediaPath(String url, String type) {
		String path = "";
		if (getStatus(url, type) == DOWNLOADED) {
			path = getDownLoadFilePath(url, type);
		} else {
			path = url;
		}
		return path;
	}

	/**
	 * The in-progress lists are checked first, so a URL still listed reports DOWNLOADING even if
	 * its file already exists.
	 */
	public int getStatus(String url, String type) {
		// 添加播放器的下载列表 和 专辑详情页的下载列表的判断
		if (downloadList.contains(url) || playerDownloadList.contains(url) || subjectDownloadList.contains(url)) {
			return DOWNLOADING;
		} else {
			if (isDownLoad(url, type)) {
				return DOWNLOADED;
			} else {
				return UNDOWNLOAD;
			}
		}

	}

	/**
	 * @param type
	 *            audio or video
	 * @return
	 */
	public ArrayList<NewsGroup> getMediaDownloadInfo(String type) {
		// Reads the file fresh through getSync rather than using groups. It filters on the type of
		// each group's first group_data entry, so every saved group needs at least one entry.
		ArrayList<NewsGroup> temp = new ArrayList<NewsGroup>();
		ArrayList<NewsGroup> groups2 = getSync();
		MLog.list("getMediaDownloadInfo=", groups2);
		if (CheckUtils.isNoEmptyList(groups2)) {
			for (NewsGroup news : groups2) {
				String dataType = news.getGroup_data().get(0).getType();
				if (type.equals(dataType)) {
					temp.add(news);
				}
			}
		}
		return temp;
	}

	public void downLoad(NewsGroup group, DownloadManager.IDownloadFinishListener listener) {
		// Only the first GroupData decides type and URL: audio_link for "audio", video_link_1
		// otherwise.
		String dataType = group.getGroup_data().get(0).getType();

		String url = "";
		if (isAudio(dataType)) {
			url = group.getGroup_data().get(0).getAudio_link();
		} else {
			url = group.getGroup_data().get(0).getVideo_link_1();
		}

		// Nothing happens, and the listener is not called, when the URL is in progress or already
		// on disk. Each getStatus call checks the disk again.
		if (DOWNLOADING != getStatus(url, dataType) && DOWNLOADED != getStatus(url, dataType)) {

			final String url2 = url;
			DownloadManager.download(url, getDownLoadFilePath(url, dataType), dataType, new DownloadManager.IDownloadFinishListener() {

				@Override
				public void onSuccess(String url, String path) {
					// The listener runs before the URL is removed, so inside it getStatus still
					// reports DOWNLOADING for this URL.
					listener.onSuccess(url, path);
					downloadList.remove(url);
					// The group is appended without a duplicate check, then the whole list is
					// rewritten.
					groups.add(group);
					Sync();
					MLog.i("onSuccess url=" + url);
					MLog.i("onSuccess path=" + path);
					
					// Player tracks are matched by exact URL equality and switched to the
					// downloaded file.
					if (isAudio(dataType)) {
						List<Music> list = DDAudioManager.getInstance(App.getInstance()).getMusicList();
						if (list != null) {
							for (Music music : list) {
								if (music.getUrl().equals(url)) {
									music.setPath(path);
								}
							}
						}
					}
				}

				@Override
				public void onStart() {
					listener.onStart();
					// The URL is listed only once the task starts, so a repeat call before onStart
					// still sees UNDOWNLOAD and can start a second task.
					downloadList.add(url2);
					// The timestamp is stored on the group object that onSuccess later appends and
					// saves.
					group.getGroup_data().get(0).setDownLoadTime(System.currentTimeMillis());
				}

				@Override
				public void onFail() {
					listener.onFail();
					MLog.s("download::onFail");
					// After removal, status falls back to what the disk shows.
					downloadList.remove(url2);
				}
			});
		}

	}

	/**
	 * 播放器列表下载
	 * 
	 * @param group
	 * @param listener
	 * @param downloadType
	 *            1 播放器下载<br>
	 *            2 专辑详情页单个item 下载
	 */
	public void downLoadList(NewsGroup group, DownloadManager.IDownloadFinishListener listener, int downloadType) {
		// downloadType 1 is tracked in playerDownloadList and 2 in subjectDownloadList. Any other
		// value is tracked in neither, so such a download never shows as DOWNLOADING.
		String dataType = group.getGroup_data().get(0).getType();

		String url = "";
		if (isAudio(dataType)) {
			url = group.getGroup_data().get(0).getAudio_link();
		} else {
			// Both branches read audio_link, so a non-audio group is fetched from its audio link.
			url = group.getGroup_data().get(0).getAudio_link();
		}

		final String url2 = url;
		// The path is computed before the status check so the already-handled branch can report
		// it.
		final String path = getDownLoadFilePath(url, dataType);
		if (DOWNLOADING != getStatus(url, dataType) && DOWNLOADED != getStatus(url, dataType)) {

			DownloadManager.download(url, path, dataType, downloadType, new DownloadManager.IDownloadFinishListener() {

				@Override
				public void onSuccess(String url, String path) {
					listener.onSuccess(url, path);
					// 移除不同下载列表的音频url
					if (downloadType == 1) {
						playerDownloadList.remove(url);
					} else if (downloadType == 2) {
						subjectDownloadList.remove(url);
					}

					groups.add(group);
					Sync();
					MLog.i("onSuccess url=" + url);
					MLog.i("onSuccess path=" + path);
					
					if (isAudio(dataType)) {
						List<Music> list = DDAudioManager.getInstance(App.getInstance()).getMusicList();
						if (list != null) {
							for (Music music : list) {
								if (music.getUrl().equals(url)) {
									music.setPath(path);
								}
							}
						}
					}
				}

				@Override
				public void onStart() {
					listener.onStart();
					// 加入不同下载列表的音频url
					if (downloadType == 1) {
						playerDownloadList.add(url2);
					} else if (downloadType == 2) {
						subjectDownloadList.add(url2);
					}
					group.getGroup_data().get(0).setDownLoadTime(System.currentTimeMillis());
				}

				@Override
				public void onFail() {
					listener.onFail();
					MLog.s("download::onFail");
					// 移除不同下载列表的音频url
					if (downloadType == 1) {
						playerDownloadList.remove(url2);
					} else if (downloadType == 2) {
						subjectDownloadList.remove(url2);
					}
				}
			});
		} else {
			// When the item is already in progress or on disk, the listener gets onSuccess at once
			// with the expected path and no onStart. For an in-progress item that file may still
			// be incomplete.
			listener.onSuccess(url2, path);
		}

	}

	/** 页面下载音频列表 */
	public void downLoadAudioList(NewsGroup group, DownloadManager.IDownloadFinishListener listener, int downloadType) {
		// Like downLoadList, but non-audio groups use video_link_1, the URL is removed before the
		// listener runs, and a failed download deletes its file.
		String dataType = group.getGroup_data().get(0).getType();
		String url = "";
		if (isAudio(dataType)) {
			url = group.getGroup_data().get(0).getAudio_link();
		} else {
			url = group.getGroup_data().get(0).getVideo_link_1();
		}
		final String url2 = url;
		final String path = getDownLoadFilePath(url, dataType);

		if (DOWNLOADING != getStatus(url, dataType) && DOWNLOADED != getStatus(url, dataType)) {

			DownloadManager.download(url, path, dataType, downloadType, new DownloadManager.IDownloadFinishListener() {

				@Override
				public void onSuccess(String url, String path) {
					// 移除不同下载列表的音频url
					if (downloadType == 1) {
						// Removing first matters because the listener (DownloadFinish) may start
						// the next item from inside this call.
						playerDownloadList.remove(url);
					} else if (downloadType == 2) {
						subjectDownloadList.remove(url);
					}
					listener.onSuccess(url, path);

					// 处理音频业务
					groups.add(group);
					Sync();
					MLog.i("onSuccess url=" + url);
					MLog.i("onSuccess path=" + path);
					if (isAudio(dataType)) {
						List<Music> list = DDAudioManager.getInstance(App.getInstance()).getMusicList();
						if (list != null) {
							for (Music music : list) {
								if (music.getUrl().equals(url)) {
									music.setPath(path);
								}
							}
						}
					}

				}

				@Override
				public void onStart() {
					listener.onStart();
					// 加入不同下载列表的音频url
					if (downloadType == 1) {
						playerDownloadList.add(url2);
					} else if (downloadType == 2) {
						subjectDownloadList.add(url2);
					}
					group.getGroup_data().get(0).setDownLoadTime(System.currentTimeMillis());
				}

				@Override
				public void onFail() {
					listener.onFail();
					MLog.s("download::onFail");
					// 移除不同下载列表的音频url
					if (downloadType == 1) {
						playerDownloadList.remove(url2);
					} else if (downloadType == 2) {
						subjectDownloadList.remove(url2);
					}
					
					//删除本地空文件，以防下次重连后继续下载时，因文件存在，无法下载音频
					File file=new File(path);
					if(file!=null && file.exists()){
						file.delete();
					}
				}
			});
		} else {
			// This immediate onSuccess lets a DownloadFinish chain skip items that are already
			// done or running and still count them in playerDownloadCount.
			listener.onSuccess(url2, path);
		}

	}

	/**
	 * Overwrites the file with the whole groups list; always returns false whatever the write
	 * does.
	 */
	public boolean Sync() {
		String fileName = FileUtils.getDownloadFileUrl(MEDIA_DIR);
		FileUtils.serializeObject(fileName, groups);
		return false;
	}

	@SuppressWarnings("unchecked")
	public ArrayList<NewsGroup> getSync() {
		String fileName = FileUtils.getDownloadFileUrl(MEDIA_DIR);
		MLog.i("getSync ");
		// Unchecked cast of whatever FileUtils deserializes; callers such as setNewsGroup treat
		// null as possible.
		ArrayList<NewsGroup> temp = (ArrayList<NewsGroup>) FileUtils.unserializeObject(fileName);
		return temp;
	}

	/**
	 * A missing or unreadable saved file leaves an empty list.
	 */
	public void setNewsGroup() {
		groups = getSync();
		if (groups == null) {
			groups = new ArrayList<NewsGroup>();
		}
	}

	/**
	 * Matches saved groups by the id of their first entry, removes them and deletes each local
	 * file. The list is saved once after the loop, and the method returns a fresh read of the
	 * file, even when the input list is empty.
	 */
	public List<NewsGroup> delete(List<NewsGroup> list) {
		if (CheckUtils.isNoEmptyList(list)) {
			for (NewsGroup temp : list) {
				String id = temp.getGroup_data().get(0).getId();
				String type = temp.getGroup_data().get(0).getType();

				String url = "";
				if (isAudio(type)) {
					url = temp.getGroup_data().get(0).getAudio_link();
				} else {
					url = temp.getGroup_data().get(0).getVideo_link_1();
				}

				for (int i = 0; i < groups.size(); i++) {
					NewsGroup group = groups.get(i);
					// The URL and file path come from the item passed in, not from the stored
					// group.
					if (id.equals(group.getGroup_data().get(0).getId())) {
						groups.remove(i);
						
						//正在播放当前音频， 如果是8个音频列表无需停止放音频 
						if(!"audio8_list".equals(DDAudioManager.getInstance(App.getInstance()).getCurrentTag())){
							// Playback is paused only if the current track's URL equals the
							// deleted one and the player tag is not "audio8_list".
							if (DDAudioManager.getInstance(App.getInstance()).isPlaying()
									&& url.equals(DDAudioManager.getInstance(App.getInstance()).getCurrentMusic().getUrl())) {
								DDAudioManager.getInstance(App.getInstance()).pause();
							}
						}
						File file = new File(getDownLoadFilePath(url, temp.getGroup_data().get(0).getType()));
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
			Sync();
		}
		return getSync();
	}

	/**
	 * Exact, case-sensitive match on "audio"; null gives false.
	 */
	public boolean isAudio(String type) {
		return "audio".equals(type) ? true : false;
	}

	/** 下载列表功能弹出框 */
	@SuppressWarnings("unused")
	class DownloadFinish implements DownloadManager.IDownloadFinishListener {
		/** 当前下载组数据 */
		List<GroupData> downloadListGroupData;
		/**
		 * Index in downloadListGroupData of the item this callback belongs to.
		 */
		int position;
		PopupWindow popupWindow;
		ImageView btn_download;
		TextView downloadText;
		/**
		 * 音频下载列表的下载情况
		 */
		TextView tv_download;
		Context mContext;

		/**
		 * Looks up the count view in the popup's content view, so popupWindow must be non-null
		 * here.
		 */
		public DownloadFinish(List<GroupData> downloadListGroupData, int position, PopupWindow popupWindow,
				ImageView btnwindow, TextView downText, Context context) {
			super();
			this.position = position;
			this.downloadListGroupData = downloadListGroupData;
			this.popupWindow = popupWindow;
			downloadText = (TextView) popupWindow.getContentView().findViewById(R.id.audio_download_count);
			btn_download = btnwindow;
			tv_download = downText;
			mContext = context;
		}

		@Override
		public void onStart() {
			if (downloadText != null) {
				// Shows items finished over the batch size; for example, 2/5 while the third of
				// five runs.
				downloadText.setText("正在下载（" + playerDownloadCount + "/" + downloadListGroupData.size() + ")");
			}
		}

		@Override
		public void onSuccess(final String url, String file) {
			// Also counts items that downLoadAudioList reported at once because they were already
			// done or running.
			playerDownloadCount++;
			if (downloadText != null) {
				downloadText.setText("正在下载（" + playerDownloadCount + "/" + downloadListGroupData.size() + ")");
			}
			// Each success starts item position+1 with a fresh callback and type 1. With 3 items,
			// the callback at position 2 sees 3 > 3 as false and finishes the batch.
			if (downloadListGroupData.size() > position + 1) {

				NewsGroup group = EnityUtils.groupDataToNewsGroup(downloadListGroupData.get(position + 1));

				// The argument 10 is ignored by getInStance.
				MediaDownLoadManager.getInStance(10).downLoadAudioList(group,
						new DownloadFinish(downloadListGroupData, position + 1,
								popupWindow, btn_download, tv_download, mContext), 1);

			} else {
				downloadComplete(popupWindow, btn_download, tv_download, mContext);
			}

		}

		@Override
		public void onFail() {
			// A failure advances the chain without counting, so the final count stays below the
			// size and downloadComplete will not mark the group as downloaded.
			if (downloadListGroupData.size() > position + 1) {

				NewsGroup group = EnityUtils.groupDataToNewsGroup(downloadListGroupData.get(position + 1));
				
				MediaDownLoadManager.getInStance(10).downLoadAudioList(group,
						new DownloadFinish(downloadListGroupData, position + 1, popupWindow, btn_download, tv_download, mContext), 1);

			} else {
				downloadComplete(popupWindow, btn_download, tv_download, mContext);
			}

		}

	}

	/**
	 * 下载完成统一设置下载状态
	 */
	public void downloadComplete(final PopupWindow popupWindow, final ImageView btn_download, final TextView tv_download, final Context mContext) {

		// 判断当前列表是否全部下载完成
		if (CheckUtils.isNoEmptyList(downloadListGroupData)) {
			// 判断播放器当前列表是否全部已经下载完成
			boolean isDownloadALL = MediaDownLoadManager.getInStance(10)
					.isListDownloaded(AudioGroupResultManager.getInstance().getCurrentGroupStyle3MusicList());
			// 当前列表全部下载成功
			if (playerDownloadCount == downloadListGroupData.size() && isDownloadALL) {
				// 设置已下载状态
				btn_download.setImageResource(R.drawable.listensubject_icon_downloaded);
				// The button and label change only when every batch item succeeded and the
				// player's current list also checks as downloaded.
				tv_download.setText("已下载本组");

			}
			// Clearing makes isDownloadingList false and lets the next download() reload items
			// from AudioGroupResultManager.
			downloadListGroupData.clear();

		}
		// 播放器列表下载完成
		if (CheckUtils.isNoEmptyList(playerDownloadList)) {
			playerDownloadList.clear();
		}

		// 弹出弹框逻辑 start;
		if (PreferenceNoClearUtils.getBoolPreference("is_downLoad_aduio_before",
				true, App.getInstance())) {

			// The flag defaults to true and is saved as false before the dialog shows, so later
			// completions skip the dialog.
			PreferenceNoClearUtils.saveBoolPreference("is_downLoad_aduio_before", false,
					App.getInstance());

			MDialog mDialog = new MDialog.Builder(mContext).setMessage("下载完毕，您可以去我的下载--音频中离线播放啦")
					.setPositiveButton("去看看", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(mContext, MyLoadActivity.class);
							mContext.startActivity(intent);

						}
					}).setNegativeButton("知道了", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create();
			mDialog.show();
		}
		// 弹出弹框逻辑 end;
		playerDownloadCount = 0;
		// The popup is dismissed after the dialog is built, and the player queue is then cancelled
		// through stopDownload(1).
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// 停止播放器下载并清空队列
		MediaDownLoadManager.getInStance(10).stopDownload(1);
	}

	/**
	 * 停止下载 <br>
	 * 取消下载任务， 清空缓存的下载任务列表
	 * 
	 * @param downloadType
	 *            1 播放器下载<br>
	 *            2 专辑详情页单个item 下载
	 */
	public void stopDownload(int downloadType) {
		// Type 1 cancels player tasks and clears the player URLs and batch items; type 2 cancels
		// detail-page tasks and clears their URLs; any other value does nothing.
		switch (downloadType) {
		case 1:
			if (CheckUtils.isNoEmptyList(DownloadManager.groupDownloadList)) {
				for (DownloadTask task : DownloadManager.groupDownloadList) {
					task.cancel(true);
				}
			}
			if (CheckUtils.isNoEmptyList(playerDownloadList)) {
				playerDownloadList.clear();
			}
			// This is the same list object every DownloadFinish in the chain holds, so any later
			// callback sees size 0 and goes to downloadComplete.
			if (downloadListGroupData != null) {
				downloadListGroupData.clear();
			}
			break;
		case 2:
			if (CheckUtils.isNoEmptyList(DownloadManager.subjectDownloadList)) {
				for (DownloadTask task : DownloadManager.subjectDownloadList) {
					task.cancel(true);
				}
			}
			if (CheckUtils.isNoEmptyList(subjectDownloadList)) {
				subjectDownloadList.clear();
			}
			break;
		}
	}

	/** 下载音频列表 */
	public void download(final PopupWindow popupWindow, final ImageView btn_download, final TextView tv_download, final Context context) {
		// The count is reset before the batch starts so the progress text starts at 0.
		playerDownloadCount = 0;

		// A non-empty list, for example one extended by addDownloadList, is kept; otherwise it is
		// loaded from AudioGroupResultManager.
		if (downloadListGroupData == null || downloadListGroupData.size() == 0) {
			downloadListGroupData = AudioGroupResultManager.getInstance().getCurrentGroupDataWithoutdownload();
		}

		if (CheckUtils.isNoEmptyList(downloadListGroupData)) {
			// Only item 0 starts here; DownloadFinish starts each later item.
			NewsGroup group = EnityUtils.groupDataToNewsGroup(downloadListGroupData.get(0));

			downLoadAudioList(group,
					new DownloadFinish(downloadListGroupData, 0, popupWindow, btn_download, tv_download, context), 1);

		}
	}
	
	/**
	 * 添加到下载列表里
	 */
	public void addDownloadList() {
		List<GroupData> list = AudioGroupResultManager.getInstance().getCurrentGroupDataWithoutdownload();
		// Does nothing while no batch list exists. If only some entries are already present, all
		// entries are appended, including those already there.
		if (downloadListGroupData != null && !downloadListGroupData.containsAll(list)) {
			downloadListGroupData.addAll(list);
		}
	}
	
	/**
	 * 检测播放器的下载列表是否正在下载中
	 * 
	 * @return
	 */
	public boolean isDownloadingList() {
		// True while a player batch runs; downloadComplete and stopDownload(1) clear the list.
		if (CheckUtils.isNoEmptyList(downloadListGroupData)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 检测专辑详情页的下载列表是否正在下载中
	 * 
	 * @return
	 */
	public boolean isDownloadingSubjectList() {
		// Holds detail-page URLs from onStart until success or failure.
		if(CheckUtils.isNoEmptyList(subjectDownloadList)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 暂停下载
	 * */
	public void pauseDownload() {
		// Pauses tasks in both DownloadManager lists; the URL lists stay as they are, so getStatus
		// keeps reporting DOWNLOADING.
		for (DownloadTask task : DownloadManager.groupDownloadList) {
			task.pause();
		}
		for (DownloadTask task : DownloadManager.subjectDownloadList) {
			task.pause();
		}
	}

	/**
	 * 继续下载
	 * */
	public void continueDownload() {
		for (DownloadTask task : DownloadManager.groupDownloadList) {
			task.continued();
		}
		for (DownloadTask task : DownloadManager.subjectDownloadList) {
			task.continued();
		}
	}

	/**
	 * 删除下载
	 * */
	public void stopDownload() {
		// Cancels player tasks first, then detail-page tasks.
		stopDownload(1);
		stopDownload(2);
	}
	
	/**
	 *检测所有列表是否正在下载中
	 * 
	 * @return
	 */
	public boolean isTaskDownloading() {
		// 有列表下载就提示不能再继续下载
		if (isDownloadingList() || isDownloadingSubjectList()) {
			return true;
		}
		return false;
	}
}
