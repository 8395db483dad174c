/*
 * Holds the process-wide channel list for the home pager, together with the editor's classify and
 * local groups and the current page. The first getInstance call loads the list from the saved
 * custom file, else from TopChannelManager's assets. getTopChannels answers with that list and,
 * while no custom file exists, refreshes it from the network. saveCustomChannels writes the file,
 * after which network refreshes stop. The list setters replace null with an empty list, so the
 * getters never return null.
 */
package com.gartefen.manager.channel;

import android.content.Context;

import com.gartefen.entry.Result;
import com.gartefen.entry.TopChannel;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.TopChannelManager;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The home pager's channels: the user's own ordering (kept in a file once customised), else the
 * back end's list, else the bundled default; plus the channel groups of the channel editor
 * (classify, local) and the channel shown now.
 */
public class ChannelDataUtils {

    private static ChannelDataUtils instance;

    private List<TopChannel> channels = new ArrayList<TopChannel>();
    private List<TopChannel> classifys = new ArrayList<TopChannel>();
    private List<TopChannel> locals = new ArrayList<TopChannel>();
    private int currentPosition;

    public static synchronized ChannelDataUtils getInstance() {
        if (instance == null) {
            instance = new ChannelDataUtils();
        }
        return instance;
    }

    private static String customPath() {
        return FileUtils.getCollectFileUrl("custom_channels");
    }

    @SuppressWarnings("unchecked")
    private ChannelDataUtils() {
        // The first getInstance call does this file I/O; a failure reading the assets is only
        // logged and leaves the list empty.
        Object saved = FileUtils.unserializeObject(customPath());
        if (saved instanceof List) {
            channels = (List<TopChannel>) saved;
        } else {
            try {
                List<TopChannel> assets = TopChannelManager.getInstance().getTopChannelByAssest();
                if (assets != null) {
                    channels = assets;
                }
            } catch (Exception e) {
                MLog.printStackTrace(e);
            }
        }
    }

    /**
     * The channels to show: answered at once with the current ones, then with the back end's
     * unless the user has ordered their own.
     */
    public void getTopChannels(Context context, final NetCallBack callBack) {
        // The callback always fires once synchronously and may fire a second time with the network
        // list, so callers must accept two answers.
        callBack.onSuccess(NetTask.TAG_GET_TOP_CHANNEL, channels, null);
        // The file is read again on every call, so a save made since start-up stops the fetch.
        if (FileUtils.unserializeObject(customPath()) != null) {
            return;
        }
        new NetTask(NetTask.TAG_GET_TOP_CHANNEL, context, new NetCallBack() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int requestCode, Object resultObject, Result result) {
                // A null, non-list or empty answer neither replaces the list nor reaches the
                // callback, so the caller keeps the first answer.
                if (resultObject instanceof List && !((List<?>) resultObject).isEmpty()) {
                    channels = (List<TopChannel>) resultObject;
                    callBack.onSuccess(requestCode, channels, result);
                }
            }

            @Override
            public void onFailure(int requestCode, Throwable error, Result result) {
                callBack.onFailure(requestCode, error, result);
            }

            @Override
            public void onNetworkUnavailable(int code) {
                callBack.onNetworkUnavailable(code);
            }
        }).execute();
    }

    public List<TopChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<TopChannel> channels) {
        this.channels = channels == null ? new ArrayList<TopChannel>() : channels;
    }

    /** Keeps the user's ordering: from now on it is shown instead of the back end's. */
    public void saveCustomChannels() {
        // A copy is written, so later changes to the list are not saved until this runs again.
        FileUtils.serializeObject(customPath(), new ArrayList<TopChannel>(channels));
    }

    public List<TopChannel> getClassifys() {
        return classifys;
    }

    public void setClassifys(List<TopChannel> classifys) {
        this.classifys = classifys == null ? new ArrayList<TopChannel>() : classifys;
    }

    public List<TopChannel> getLocals() {
        return locals;
    }

    public void setLocals(List<TopChannel> locals) {
        this.locals = locals == null ? new ArrayList<TopChannel>() : locals;
    }

    /** The channel shown now (the pager's page). */
    public void setCurrentPosition(int position) {
        // There is no range check here; getCurrentTopChannel returns null for a position outside
        // the list, such as 5 in a list of 3, and getCurrentTagId then gives an empty string.
        this.currentPosition = position;
    }

    public TopChannel getCurrentTopChannel() {
        return currentPosition >= 0 && currentPosition < channels.size() ? channels.get(currentPosition) : null;
    }

    public String getCurrentTagId() {
        TopChannel channel = getCurrentTopChannel();
        return channel == null ? "" : channel.getCategory_id();
    }

    /** The pager position of a channel, or -1. */
    public int getPositionByTagId(String tagId) {
        for (int i = 0; i < channels.size(); i++) {
            // Returns the first match. Channels without an id are skipped and a null tagId matches
            // none, which gives -1.
            if (channels.get(i).getCategory_id() != null && channels.get(i).getCategory_id().equals(tagId)) {
                return i;
            }
        }
        return -1;
    }

}
