/*
 * Reads a cached JSON string for an audio topic, parses it with AudioJsonParser into a TopicResult
 * and reports its TopicObject. The file is found from the "path_dir" and "key" entries of the
 * request map, and timestamped MLog lines bracket the read and the parse. On success the object is
 * added to that same map under "data" and the map goes to onFinish. An empty string, a result
 * without data, or any exception all end in onFail(1).
 */
package com.gartefen.action.file;

import android.content.Context;

import com.gartefen.controller.IResultListener;
import com.gartefen.entry.TopicObject;
import com.gartefen.entry.TopicResult;
import com.gartefen.manager.parser.json.AudioJsonParser;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.Map;

public class GetAudioGroupResultByFile extends BaseFileAction {
    private TopicObject topicObject;
    private String key;
    private String pDir;

    @Override
    public void onExecute(Context context, Map<String, Object> objMap, IResultListener l) {
        try {
            // The empty defaults apply only when the map is null; a map without these entries
            // gives null instead.
            String currKey = "";
            String currDir = "";
            if (objMap != null) {
                currKey = (String) objMap.get("key");
                currDir = (String) objMap.get("path_dir");
            }
            String filePath = FileUtils.getFileUrl(currDir, currKey);
            MLog.s("AudioFragment::Time:start=" + System.currentTimeMillis());
            String json = (String) (FileUtils.unserializeObject(filePath));
            MLog.s("AudioFragment::get json=" + json);
            MLog.s("AudioFragment::Time:end=" + System.currentTimeMillis());
            if (CheckUtils.isNoEmptyStr(json)) {
                MLog.s("AudioFragment::Time:parser:start=" + System.currentTimeMillis());
                TopicResult topicResult = (TopicResult) (new AudioJsonParser().getObject(json));
                MLog.s("AudioFragment::Time:parser:end=" + System.currentTimeMillis());
                // This local, not the field of the same name, decides between success and failure.
                TopicObject topicObject = topicResult.getData();
                if (topicObject == null) {
                    l.onFail(1);
                } else {
                    objMap.put("data", topicObject);
                    l.onFinish(objMap);
                }
            } else {
                l.onFail(1);
            }

        } catch (Exception e) {
            // Parse and cast errors, such as a cached object that is not a String, report the same
            // code 1 as an empty cache.
            l.onFail(1);
        }
    }

}
