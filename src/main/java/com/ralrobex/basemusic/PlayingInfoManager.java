/*
 * Holds the playing queue as an album plus an index into its music list, together with the repeat
 * mode. Next and previous move the index within the list size and wrap at either end. An empty or
 * missing list turns every move into a no-op. setPlayingIndex stores any value, and
 * getCurrentMusic returns null for an index outside the list.
 */
package com.ralrobex.basemusic;

import com.ralrobex.entity.music.bean.base.BaseAlbumItem;
import com.ralrobex.entity.music.bean.base.BaseArtistItem;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;

import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 播放队列：当前专辑、正在播放的位置和播放模式
 */
public class PlayingInfoManager<B extends BaseAlbumItem<M, A>,
        M extends BaseMusicItem<A>,
        A extends BaseArtistItem> {

    /**
     * 播放模式：列表循环、单曲循环、随机播放、播放一次（播完即停）
     */
    public enum RepeatMode {
        LIST_CYCLE,
        SINGLE_CYCLE,
        RANDOM,
        SINGLE
    }

    /**
     * One Random per manager, used only by moveToNext in RANDOM mode.
     */
    private final Random random = new Random();

    private B album;

    /**
     * Starts at 0; -1 after prepareRandom means no track is current.
     */
    private int playingIndex;

    private RepeatMode repeatMode = RepeatMode.LIST_CYCLE;

    /**
     * True when the album has at least one track; the index isn't consulted.
     */
    public boolean hasPlayingInfo() {
        return !getMusicList().isEmpty();
    }

    public B getAlbum() {
        return album;
    }

    public void setAlbum(B album) {
        this.album = album;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    /**
     * 专辑的音频列表；没有专辑时为空列表
     */
    public List<M> getMusicList() {
        if (album == null || album.getMusics() == null) {
            return Collections.emptyList();
        }
        return album.getMusics();
    }

    /**
     * 当前音频；位置不在列表内时为 null
     */
    public M getCurrentMusic() {
        List<M> musics = getMusicList();
        if (playingIndex < 0 || playingIndex >= musics.size()) {
            return null;
        }
        return musics.get(playingIndex);
    }

    /**
     * 下一首：随机模式随机取一首，其余模式按列表顺序，末尾回到第一首
     */
    public void moveToNext() {
        int size = getMusicList().size();
        if (size == 0) {
            return;
        }
        if (repeatMode == RepeatMode.RANDOM) {
            // May pick the index that is already playing; with size 1 it always gives 0.
            playingIndex = random.nextInt(size);
        } else {
            // Wraps at the end: size 5 and index 4 give 0, and from -1 after prepareRandom the
            // result is 0.
            playingIndex = (playingIndex + 1) % size;
        }
    }

    /**
     * 上一首：按列表顺序，第一首之前是最后一首
     */
    public void moveToPrevious() {
        int size = getMusicList().size();
        if (size == 0) {
            return;
        }
        // Adding size keeps the operand non-negative before %: size 5 and index 0 give (0-1+5)%5 =
        // 4.
        playingIndex = (playingIndex - 1 + size) % size;
    }

    public Enum<RepeatMode> getRepeatMode() {
        return repeatMode;
    }

    /**
     * 切换到下一种模式：列表循环 → 单曲循环 → 随机播放 → 列表循环（播放一次 → 列表循环）
     */
    public Enum<RepeatMode> changeMode() {
        if (repeatMode == RepeatMode.LIST_CYCLE) {
            repeatMode = RepeatMode.SINGLE_CYCLE;
        } else if (repeatMode == RepeatMode.SINGLE_CYCLE) {
            repeatMode = RepeatMode.RANDOM;
        } else {
            repeatMode = RepeatMode.LIST_CYCLE;
        }
        // Returns the mode just set so the caller can show it without a second call.
        return repeatMode;
    }

    public void setSingleCycleMode() {
        repeatMode = RepeatMode.SINGLE_CYCLE;
    }

    public void setListCycleMode() {
        repeatMode = RepeatMode.LIST_CYCLE;
    }

    /**
     * 播放一次：PlayerManager.single()（“播放一次”，文章的语音播报）经控制器走到这里；播到末尾即停，
     * 再播从头开始（见 MusicPlayerController 中 SINGLE 的处理）
     */
    public void setRandomMode() {
        repeatMode = RepeatMode.SINGLE;
    }

    /**
     * 随机播放前忘掉当前位置，随机选中的一首即使与正在播放的是同一首也会从头播放
     */
    public void prepareRandom() {
        playingIndex = -1;
    }
}
