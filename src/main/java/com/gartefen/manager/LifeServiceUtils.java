/*
 * Delivers the life-service list to the caller up to twice. The first delivery comes from the
 * serialized cache file or, when none is read, from the bundled lifeService.json asset, which is
 * then written as the cache. The second comes from a NetTask. A network success is forwarded and
 * saved over the cache, while failures and no-network events are forwarded without touching it.
 */
package com.gartefen.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.gartefen.base.App;
import com.gartefen.entry.LifeService;
import com.gartefen.entry.LifeServiceData;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;

/**
 * 生活服务
 */
public class LifeServiceUtils {

	public static void getData(final Context mContext, final int tag, final NetCallBack callBack) {
		final String path = FileUtils.getLifeServiceFilePath();
		ArrayList<LifeService> temp = (ArrayList<LifeService>) FileUtils.unserializeObject(path);
		if (temp == null) {
			String defaultJson = StringUtils.readFromAssets(App.getInstance(), "lifeService.json");
			Gson gson = HttpParseUtils.getGsonInstance();
			LifeServiceData data = gson.fromJson(defaultJson, LifeServiceData.class);

			// The first delivery always passes a null Result, so the callback must handle that.
			callBack.onSuccess(tag, data.getData(), null);
			FileUtils.serializeObject(path, data.getData());

		} else {
			callBack.onSuccess(tag, temp, null);
		}

		// The inner onSuccess reports the caller's tag in place of the NetTask tag that its own
		// parameter shadows. onFailure and onNetworkUnavailable forward the NetTask tag.
		final int callerTag = tag;
		NetTask task = new NetTask(NetTask.TAG_GET_LIFE_SERVICE, mContext, new NetCallBack() {

			@Override
			public void onSuccess(int tag, Object object, Result result) {
				callBack.onSuccess(callerTag, object, result);
				ArrayList<LifeService> lifeService = (ArrayList<LifeService>) object;
				FileUtils.serializeObject(path, lifeService);
			}

			@Override
			public void onFailure(int tag, Throwable t, Result result) {
				callBack.onFailure(tag, t, result);
			}

			@Override
			public void onNetworkUnavailable(int tag) {
				callBack.onNetworkUnavailable(tag);
			}
		});
		task.execute("");
	}

}
