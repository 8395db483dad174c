/*
 * Drives the ask flow's navigation and its network submit. submitStep1 and toAskSuccess move the
 * shared form to the next screen in the "form" extra and start it for result with
 * BaseAskActivity.CODE, so the Context passed must be an Activity. submitStep2 posts the form
 * fields together with the current user's id and name. It reports the outcome through the
 * EditAskImpl given to the constructor.
 */
package com.gartefen.activity.ui.ask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gartefen.DDWebCache.DDRequestConfig;
import com.gartefen.DDWebCache.DDWebCache;
import com.gartefen.DDWebCache.DDWebCacheCallback;
import com.gartefen.base.App;
import com.gartefen.entry.AskEditForm;
import com.gartefen.entry.AskSubmit;
import com.gartefen.entry.Result;
import com.gartefen.entry.result.AskSubmitResult;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.io.File;
import java.util.HashMap;

public class EditAskPresenter {
	private EditAskImpl editAskImpl;

	/**
	 * Supplies the callback that submitStep2 reports its result to.
	 */
	public EditAskPresenter(EditAskImpl editAskImpl) {
		this.editAskImpl = editAskImpl;
	}

	public EditAskPresenter() {
	}

	public void submitStep1(Context context, AskEditForm askEditForm) {
		Intent intent = new Intent();
		intent.setClass(context, AskEditStep2Activity.class);
		intent.putExtra("form", askEditForm);
		((Activity) context).startActivityForResult(intent, BaseAskActivity.CODE);
	}

	public void submitStep2(final Context context, AskEditForm askEditForm) {
		DDWebCache<AskSubmit> ddWebCache = new DDWebCache<>();
		DDRequestConfig requestConfig = new DDRequestConfig();
		requestConfig.setUrl("https://api.newsapp.example/ask/submitask");

		// Form fields are sent as they are, while rmw_uid and nickname come from UserCenterManager
		// rather than from the form.
		HashMap<String, String> params = new HashMap<>();
		params.put("gid", askEditForm.getGid());
		params.put("title", askEditForm.getTitle());
		params.put("content", askEditForm.getContent());
		params.put("domain", askEditForm.getDomain());
		params.put("type", askEditForm.getType());
		params.put("rmw_uid", UserCenterManager.getRmwId(App.getInstance()));
		params.put("nickname", UserCenterManager.getUserName(App.getInstance()));
		params.put("mobile", askEditForm.getMobile());
		params.put("userrealname", askEditForm.getUserrealname());
		// Anonymity defaults to "0" when the flag was never set. Null or empty becomes "0", and
		// "1" passes through unchanged.
		params.put("unknowuser", CheckUtils.isEmptyStr(askEditForm.getIs_unknown_user()) ? "0" : askEditForm.getIs_unknown_user());
		requestConfig.setParams(params);

		requestConfig.setHttpType("POST");

		// A file is attached under the key uploadfile only when the form holds a non-empty path
		// that exists on disk; otherwise the request carries no files.
		if (!CheckUtils.isEmptyStr(askEditForm.getUploadfile())) {
			File file = new File(askEditForm.getUploadfile());
			if (file != null && file.exists()) {
				HashMap<String, File> files = new HashMap<>();
				files.put("uploadfile", file);
				requestConfig.setFiles(files);
			}
		}

		requestConfig.setNeedCache(false);

		// The reply is parsed as AskSubmitResult. Only onFinish acts on it, and onStart and
		// onLoading do nothing.
		ddWebCache.getData("", requestConfig, AskSubmitResult.class, new DDWebCacheCallback<AskSubmit>() {
			@Override
			public void onStart(AskSubmit d, Source source) {

			}

			@Override
			public void onLoading(AskSubmit d, Source source) {

			}

			@Override
			public void onFinish(String cacheData, AskSubmit finalData, Result result, Source source) {
				// With null result data the failure is reported, so the caller can offer the
				// submit again.
				if (finalData != null) {
					editAskImpl.onSumitFinish(finalData.getQuestion_code());
				} else {
					editAskImpl.onSumitFail();
				}
			}
		});
	}

	public void toAskSuccess(Context context, AskEditForm askEditForm) {
		Intent intent = new Intent();
		intent.putExtra("form", askEditForm);
		intent.setClass(context, AskSuccessActivity.class);
		((Activity) context).startActivityForResult(intent, BaseAskActivity.CODE);
	}
}
