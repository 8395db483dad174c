package com.ralrobex.musicplayer.domain.request;

import androidx.lifecycle.ViewModel;

import com.kunminx.architecture.domain.result.MutableResult;
import com.kunminx.architecture.domain.result.Result;
import com.ralrobex.basemusic.response.ResultWrapper;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.response.AudioPlaybackQuantityBean;
import com.ralrobex.musicplayer.data.bean.MusicAlbum;
import com.ralrobex.musicplayer.data.repository.DataRepository;

/**
 * Music request class
 *
 * Requests music data from the data layer and exposes it to the UI layer as Results
*/
public class MusicRequester extends ViewModel {

    /**
     * Mutable Results holding the music album and the audio playback quantity from the data layer
     */
    private final MutableResult<ResultWrapper<MusicAlbum>> mFreeMusicsResult = new MutableResult<>();
    /**
     * Holds the response of requestAudioPlaybackVolume. It is read only through
     * getAudioPlaybackVolume.
     */
    private final MutableResult<ResultWrapper<AudioPlaybackQuantityBean>> viewsCnt = new MutableResult<>();

    /**
     * Return FreeMusicResult, the UI layer observes it to receive the asynchronous result
     * @return Result<ResultWrapper<MusicAlbum>>
     */
    public Result<ResultWrapper<MusicAlbum>> getFreeMusicsResult() {
        return mFreeMusicsResult;
    }

    /**
     * Observed by the UI for the outcome of requestAudioPlaybackVolume. It is typed as Result,
     * like getFreeMusicsResult.
     */
    public Result<ResultWrapper<AudioPlaybackQuantityBean>> getAudioPlaybackVolume() {
        return viewsCnt;
    }

    /**
     * Request the music list, the response is delivered to mFreeMusicsResult
     * @param groupBean request
     * */
    public void requestFreeMusicsList(GroupBean groupBean) {
        // groupBean is forwarded to the repository as given. The answer arrives later through
        // mFreeMusicsResult, not as a return value.
        DataRepository
                .getInstance()
                .getFreeMusicList(
                        mFreeMusicsResult::a,groupBean);
    }

    /**
     * Asks for the playback count of one media item. wmMediaId is passed on unchanged, and the
     * response is published on viewsCnt for observers of getAudioPlaybackVolume.
     */
    public void requestAudioPlaybackVolume(String wmMediaId) {
        DataRepository
                .getInstance()
                .getAudioPlaybackVolume(
                        viewsCnt::a,
                        wmMediaId);
    }
}
