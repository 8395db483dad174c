/*
 * Checks the server for a newer app version and, if one is offered, walks the user through an
 * update dialog, a download and the system installer. getData posts a version request whose
 * listener toggles the optional progress view, stores the description and download URL, and opens
 * the dialog. The dialog's update button reads that stored URL, so the dialog only makes sense
 * after a successful fetch. The download runs on a worker thread, checks that the file is an APK
 * of this same app, and reports back on the UI thread. Each step records a download statistic
 * code: "1" offered, "2" accepted, "3" closed, "4" success, "5" failure.
 */
package com.gartefen.activity.controller;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.gartefen.action.web.GetVersionByWeb;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.controller.ActionController;
import com.gartefen.controller.IResultListener;
import com.gartefen.entry.Version;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * 检查更新Controller
 */
public class CheckUpdateController {
	private Activity context;

	/**
	 * May be null; every visibility change checks for null first.
	 */
	private RelativeLayout progress;

	/**
	 * Set by onFinish and read later by the update button's click listener, so it holds the URL
	 * from the most recent version response.
	 */
	private String downLoadUrl;
	private ProgressDialog dialog;

	private Dialog settingDialog;
	private String description;

	/**
	 * "unauto" marks a check the user asked for, so only then are "no update" and failure toasts
	 * shown; any other value keeps the check silent.
	 */
	private String type;

	public CheckUpdateController(BaseActivity context, RelativeLayout progress) {
		this.context = context;
		this.progress = progress;
	}

	public void getData(String type) {
		// Stored before the request is posted so the listener callbacks can read it.
		this.type = type;
		GetVersionResultListener resultListener = new GetVersionResultListener();
		ActionController.postWeb(context, GetVersionByWeb.class, null, resultListener);
	}

	class GetVersionResultListener implements IResultListener {

		@Override
		public void onStart() {
			if (progress != null) {
				progress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onFinish(Map<String, Object> result) {
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
			// A missing "news_list_by_web" entry leaves flag empty, which is handled the same as
			// "no update".
			Version version = (Version) result.get("news_list_by_web");
			MLog.i("GGG onFinish version=" + version);
			String flag = "";
			if (version != null) {
				flag = version.getType();
				description = version.getDescription();
				downLoadUrl = version.getDownload_url();
			}
			try {
				// Only a version type of "1" opens the dialog; for example, type "0" on a manual
				// check shows the check_update_fail toast instead.
				if ("1".equals(flag)) {
					showUpdateDialog();
					StatisticUtils.setDownloadDb("1", StatisticsConstants.getPublicParams());
				}else if ("unauto".equals(type)) {
							Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
						}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onFail(int statusCode) {
			MLog.i("GGG onFail version=");
			if (progress != null) {
				progress.setVisibility(View.GONE);
			}
			try {
				if ("unauto".equals(type)) {
							// Status 2000 shows error_web_notify_text; any other status shows
							// check_update_fail.
							if (2000 == statusCode) {
								Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(context, R.string.check_update_fail, Toast.LENGTH_SHORT).show();
							}
						}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public void isHasMoreData(boolean flag) {
		}

	}

	/**
	 * Builds the dialog from update_notify_dialog and wires the update button to mClickListener.
	 * Both close controls cancel the dialog and record statistic "3". The description text is the
	 * one stored by onFinish.
	 */
	protected void showUpdateDialog() {
		try {
			// 构造方法Dialog(Context context, int theme) 主题样式
			settingDialog = new Dialog(context, R.style.dm_alert_dialog);
			Window dialogWindow = settingDialog.getWindow();
			dialogWindow.setContentView(R.layout.update_notify_dialog);

			TextView descriptionTv = (TextView) settingDialog.findViewById(R.id.content);
			settingDialog.findViewById(R.id.update).setOnClickListener(mClickListener);
			settingDialog.findViewById(R.id.close).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					if (settingDialog != null) {
						settingDialog.cancel();
					}
					StatisticUtils.setDownloadDb("3", StatisticsConstants.getPublicParams());
				}
			});
			settingDialog.findViewById(R.id.updateDialogCloseIv).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					if (settingDialog != null) {
						settingDialog.cancel();
					}
					StatisticUtils.setDownloadDb("3", StatisticsConstants.getPublicParams());
				}
			});
			descriptionTv.setText(description);
			if (settingDialog != null) {
				settingDialog.show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Records statistic "2", then shows the progress dialog before starting the download of the
	 * URL saved by onFinish.
	 */
	private OnClickListener mClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			NBSEventTrace.onClickEvent(v);
			if (settingDialog != null) {
				settingDialog.cancel();
			}
			StatisticUtils.setDownloadDb("2", StatisticsConstants.getPublicParams());
			showDownloadDialog();
			downLoadTheFile(downLoadUrl);
		}
	};

	/**
	 * 显示正在下载对话框
	 */
	protected void showDownloadDialog() {
		// Kept in a field so the download thread's UI callbacks can dismiss it.
		dialog = new ProgressDialog(context);
		dialog.setMessage("正在更新，请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * 下载文件
	 */
	private void downLoadTheFile(String path) {
		// A null URL or one that is not http or https only gets a toast, and no thread is started.
		if (!URLUtil.isNetworkUrl(path)) {
			Toast.makeText(context, "服务器地址错误！", Toast.LENGTH_SHORT).show();
		} else {
			// Network I/O runs off the main thread, while the toasts and the dialog dismissal are
			// posted back with runOnUiThread because views can only be touched on the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean result = downloadFile(path);
					if (!result) {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "对不起，下载失败", Toast.LENGTH_SHORT).show();
								StatisticUtils.setDownloadDb("5",
										StatisticsConstants.getPublicParams());
								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});

					} else {
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();
								StatisticUtils.setDownloadDb("4",
										StatisticsConstants.getPublicParams());

								if (dialog != null) {
									dialog.dismiss();
								}
							}
						});

					}
				}
			}).start();
		}
	}

	/**
	 * 下载并保存文件，完成后安装
	 */
	private boolean downloadFile(String pathUrl) {
		boolean result = false;
		InputStream is = null;
		try {
			// Takes the last path segment without its extension, e.g. ".../apk/news_2.apk" gives
			// "news_2". If the last "." comes before the last "/", substring throws and the method
			// returns false.
			String url_en = pathUrl.substring(pathUrl.lastIndexOf("/") + 1, pathUrl
					.lastIndexOf("."));
			URL myURL = new URL(pathUrl);
			URLConnection conn = NBSInstrumentation.openConnection(myURL.openConnection());
			conn.connect();
			is = conn.getInputStream();
			if (is == null) {
				throw new RuntimeException("stream is null");
			}
			File myTempFile = FileUtils.getApkSDUrl(url_en);
			FileOutputStream fos = new FileOutputStream(myTempFile);
			// Copies in 128-byte chunks until read returns -1, or 0, at the end of the stream.
			byte buf[] = new byte[128];
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				} else {
					fos.write(buf, 0, numread);
				}
			} while (true);
			// An archive that cannot be parsed, or one whose package name differs from this app's,
			// is deleted and fails the download, so only an APK of this same app reaches the
			// installer.
			PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(
					myTempFile.getAbsolutePath(), 0);
			if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)) {
				myTempFile.delete();
				throw new RuntimeException("package mismatch");
			}
			installAPK(myTempFile);
			// Becomes true only after the install intent starts; any exception along the way
			// leaves it false.
			result = true;

		} catch (Exception e) {

		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 下载完成，安装应用
	 */
	private void installAPK(File file) {
		// Opens the downloaded file with ACTION_VIEW and the APK MIME type, so the system package
		// installer handles it.
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);

	}
}
