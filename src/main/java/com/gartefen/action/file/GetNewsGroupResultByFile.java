/*
 * Loads the cached news groups by starting a GetNewsFileAsyncTask with the listener and the
 * request map; that task reads the file and reports, so nothing is reported from here.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.activity.controller.base.GetNewsFileAsyncTask;
import com.gartefen.controller.IResultListener;

import java.util.Map;

public class GetNewsGroupResultByFile extends BaseFileAction {

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        GetNewsFileAsyncTask mTask = new GetNewsFileAsyncTask(l);
        mTask.execute(objMap);
    }

}
