/*
 * Hands audio-topic data to requesters through ResultCallback2, each result wrapped with a fresh
 * empty ResultMeta. The library list and the album are delivered synchronously inside the call.
 * The playback count arrives later from CommonNetUtils through a BaseObserver. One eager instance,
 * reached through getInstance, serves every caller and holds no state.
 */
package com.ralrobex.musicplayer.data.repository;

import com.ralrobex.basemusic.response.ResultMeta;
import com.ralrobex.basemusic.response.ResultWrapper;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.response.AudioPlaybackQuantityBean;
import com.ralrobex.musicplayer.data.bean.LibraryInfo;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据层：音频专题的音频列表、播放量和抽屉页的库信息，结果经回调交给请求者
 */
public class DataRepository {

    /**
     * Created when the class loads, so getInstance needs no locking and always returns the same
     * object.
     */
    private static final DataRepository S_REQUEST_MANAGER = new DataRepository();

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        return S_REQUEST_MANAGER;
    }

    /**
     * 库信息：项目里没有这份清单，给出空列表
     */
    public void getLibraryInfo(ResultWrapper.ResultCallback2<List<LibraryInfo>> result) {
        // The callback runs before this method returns.
        result.onResult(new ResultWrapper<>(new ArrayList<>(), new ResultMeta()));
    }

    /**
     * 专题的音频列表：分组里各组件的第一条内容组成专辑
     */
    public void getFreeMusicList(ResultWrapper.ResultCallback2<MusicAlbum> result, GroupBean groupBean) {
        result.onResult(new ResultWrapper<>(new MusicAlbum(groupBean), new ResultMeta()));
    }

    /**
     * 专题的全网播放量：后台按专题 id 返回列表，取第一条；请求失败时不回调
     */
    public void getAudioPlaybackVolume(ResultWrapper.ResultCallback2<AudioPlaybackQuantityBean> result,
                                       String wmMediaId) {
        CommonNetUtils.getInstance().getAudioPlaybackVolumes(wmMediaId, new BaseObserver<List<AudioPlaybackQuantityBean>>() {
            @Override
            protected void onSuccess(List<AudioPlaybackQuantityBean> list) {
                // A null or empty list still produces a callback, with null data; otherwise only
                // the first entry is used.
                AudioPlaybackQuantityBean bean = list == null || list.isEmpty() ? null : list.get(0);
                result.onResult(new ResultWrapper<>(bean, new ResultMeta()));
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
            }
        });
    }
}
