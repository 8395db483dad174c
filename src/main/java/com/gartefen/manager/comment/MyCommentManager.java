/*
 * Stores one list of MyComment objects as a serialized file behind a single shared manager. init
 * writes the list, getMyCommentData reads it back and deleteFile removes it. The manager keeps no
 * list in memory, so every read goes to the file.
 */
package com.gartefen.manager.comment;

import com.gartefen.entry.MyComment;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own comments, as last fetched from the back end, kept in a file for the "my
 * comments" screen to show before (or without) the network.
 */
public class MyCommentManager {

    private static MyCommentManager instance;

    public static synchronized MyCommentManager getInstance() {
        if (instance == null) {
            instance = new MyCommentManager();
        }
        return instance;
    }

    private String path() {
        return FileUtils.getFileUrl("my_comment", "list");
    }

    @SuppressWarnings("unchecked")
    public List<MyComment> getMyCommentData() {
        Object data = FileUtils.unserializeObject(path());
        // Anything read back that is not a List, including null, gives a fresh empty list. Only
        // the container is tested, not its elements.
        return data instanceof List ? (List<MyComment>) data : new ArrayList<MyComment>();
    }

    public void init(List<MyComment> comments) {
        // A null argument is written as an empty list, and whatever list type the caller passes is
        // written as an ArrayList.
        FileUtils.serializeObject(path(), comments == null ? new ArrayList<MyComment>() : new ArrayList<MyComment>(comments));
    }

    public void deleteFile() {
        FileUtils.delFile(path());
    }
}
