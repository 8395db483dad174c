/*
 * downLoad shows a progress dialog on the caller's thread, then starts a worker thread that
 * streams the package to a file, checks it with hasSameSignature, and posts back through the
 * handler to dismiss the dialog and call installAPK. The field dg is shared by the caller, the
 * worker and the posted task, and setDgNull cancels it and clears it.
 */
package com.gartefen.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;

import com.gartefen.utils.CommonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Arrays;

/**
 * Downloads the app package to the app's own files directory, checks that it matches the installed app's
 * package name and signatures, and then opens the system installer.
 */
public class AppUpdateManager extends BaseManager {

	private ProgressDialog dg;

	public void downLoad(final Context context, final Handler handler) {

		try {
			// The target is <files dir>/zenmero.apk. Every call reuses this name, and the
			// FileOutputStream below truncates any earlier copy.
			final String dirString = new StringBuilder().append(
					context.getFilesDir().getAbsolutePath())
					.append(File.separator).append("zenmero.apk")
					.toString();

			// The dialog is indeterminate and cancelable; cancelling it closes only the dialog,
			// and the worker thread keeps downloading.
			dg = ProgressDialog.show(context, "", "正在下载新版本，请稍候...", true,
					true);

			new Thread() {
				@Override
				public void run() {
					BufferedInputStream bis = null;
					BufferedOutputStream bos = null;
					try {
						File file = new File(dirString);
						FileOutputStream fos = new FileOutputStream(file);
						bos = new BufferedOutputStream(fos);

						String strUrl = MessageFormat.format(
								"http://mobile.news.example/soft/app.apk",
								CommonUtils.getMetaData(context,
										"UMENG_CHANNEL"));
						URL url = new URL(strUrl);
						InputStream is = url.openConnection().getInputStream();
						bis = new BufferedInputStream(is);
						byte[] buffer = new byte[1024];
						int len;
						// Copies until read returns -1 at end of stream, writing only len bytes
						// each time; a 2500-byte body goes out as 1024, 1024 and 452.
						while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
							bos.write(buffer, 0, len);
						}
						bos.flush();
						// A file that fails the check is deleted and nothing is installed, but the
						// finally block still dismisses the dialog and closes the streams.
						if (!hasSameSignature(context, dirString)) {
							file.delete();
							return;
						}
						// Made readable by all, not just the owner, so the installer, which runs
						// as another app, can open a file in this app's private directory.
						file.setReadable(true, false);
						handler.post(new Runnable() {
							@Override
							public void run() {
								if (dg != null) {
									dg.dismiss();
								}
								installAPK(context, dirString);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (dg != null) {
							dg.dismiss();
						}
						try {
							if (bis != null) {
								bis.close();
							}
							if (bos != null) {
								bos.close();
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}.start();
		} catch (Exception e) {
		}

	}

	/**
	 * Returns false when the archive cannot be parsed, carries no signatures, the installed app
	 * has no signatures, or any call throws. Otherwise the package names must be equal and the two
	 * signature arrays must match element by element, in order.
	 */
	private boolean hasSameSignature(Context context, String apkPath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	private void installAPK(Context context, String dirString) {
		File file = new File(dirString);
		int flag = Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		Intent intent = new Intent();
		intent.addFlags(flag);
		// NEW_TASK lets startActivity work from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}

	public void setDgNull() {
		if (dg != null) {
			dg.cancel();
			dg = null;
		}
	}
}
