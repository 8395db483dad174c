/*
 * Loads the cached paper by starting a GetPaperFileAsyncTask with the listener and the request
 * map; that task does the reading and the reporting.
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.activity.controller.paper.GetPaperFileAsyncTask;
import com.gartefen.controller.IResultListener;

import java.util.Map;

public class GetPaperByFile extends BaseFileAction {

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        GetPaperFileAsyncTask mTask = new GetPaperFileAsyncTask(l);
        mTask.execute(objMap);
    }
}
