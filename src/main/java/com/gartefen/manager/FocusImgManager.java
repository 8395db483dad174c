/*
 * Holds one shared FocusData and the local path of its downloaded image. getFocusDataByWeb starts
 * a NetTask. On success it stores the returned data and, if that data has an image, starts an
 * ImageSaveTask whose finish callback sets imagePath. Until those callbacks run, getData and
 * getImagePath return null or the values left by an earlier fetch.
 */
package com.gartefen.manager;

import com.gartefen.base.App;
import com.gartefen.entry.FocusData;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.imageloader.ImageSaveTask;
import com.gartefen.utils.MLog;

public class FocusImgManager {
    private static FocusImgManager manager;

    private FocusData data;
    private String imagePath;

    private FocusImgManager() {

    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static FocusImgManager getInstance() {
        if (manager == null) {
            manager = new FocusImgManager();
        }
        return manager;
    }

    public FocusData getData() {
        return data;
    }

    public void setData(FocusData data) {
        this.data = data;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void getFocusDataByWeb() {
        NetTask task = new NetTask(NetTask.TAG_GET_FOCUS, App.getInstance(), new NetCallBack() {

            @Override
            public void onSuccess(int tag, Object object, Result result) {
                // The new data replaces the old at once, while imagePath keeps its earlier value
                // until the save below finishes.
                data = (FocusData) object;
                MLog.i("focusImage=" + data);
                if (data.getImage() != null) {
                    ImageSaveTask imageSaveTask = new ImageSaveTask(data.getImage().getUrl(), App.getInstance(), false, false, new ImageSaveTask.OnFinishListener() {

                        @Override
                        public void onFinish(String folderPath, String fileName) {
                            // Joins the reported folder and file name with a slash, e.g. folder
                            // /cache and file a.jpg give /cache/a.jpg.
                            imagePath = folderPath + "/" + fileName;
                        }
                    });
                    imageSaveTask.execute("");
                }
            }

            @Override
            public void onNetworkUnavailable(int arg0) {

            }

            @Override
            public void onFailure(int tag, Throwable t, Result result) {
                // On failure, and when the network is unavailable, data and imagePath keep
                // whatever they held before.
                MLog.i("focusImage onFailure");
            }

        });
        task.execute("");
    }

}
