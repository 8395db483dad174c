/*
 * A process-wide singleton that owns one MediaPlayer at a time, its own copy of the Music list,
 * and the index of the current item. playByPosition, playById, next and previous all go through
 * start, which releases the old player and prepares a new one asynchronously, so playback and the
 * PLAY broadcast happen only in onPrepared. Completion, errors, pause and resume update the
 * prepared and playing flags and start or stop the shared DDAudioTimer. Each change is sent as a
 * package-local broadcast carrying a state code, the position, the Music and a flag.
 */
package com.dd.music.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.dd.music.entry.Music;

import java.util.ArrayList;
import java.util.List;

/**
 * The old version's audio player: one list of {@link Music} played on the platform
 * {@link MediaPlayer}. Each change of state is broadcast (action {@link #ACTION}) to the
 * {@link DDSingleAudioBroadCastReceiver}s of the screens, and the {@link DDAudioTimer} ticks while
 * it plays. With "go ahead" (continuous play) on, the next item starts when one ends.
 */
public class DDAudioManager {

    /**
     * The extra keys and STATE_ codes below are package-private and shared with
     * DDSingleAudioBroadCastReceiver, which maps each code back to a listener method.
     */
    public static final String ACTION = "com.dd.music.receiver";
    static final String EXTRA_STATE = "state";
    static final String EXTRA_POSITION = "position";
    static final String EXTRA_MUSIC = "music";
    static final String EXTRA_FLAG = "flag";

    static final int STATE_PLAY = 1;
    static final int STATE_STOP = 2;
    static final int STATE_RESUME = 3;
    static final int STATE_COMPLETE = 4;
    static final int STATE_NEXT = 5;
    static final int STATE_NOTIFY = 6;

    /**
     * Created once by getInstance with the first caller's context and never replaced, so the
     * context arguments of later calls are ignored.
     */
    private static DDAudioManager instance;

    private final Context context;
    private final List<Music> musicList = new ArrayList<Music>();
    private MediaPlayer player;
    /**
     * -1 means there is no current item. It indexes musicList, so every list change has to
     * recompute it, as reFreshMusicList does.
     */
    private int position = -1;
    /**
     * Set true only in onPrepared and false in release. Seeking, time queries and in-place
     * resuming all require it.
     */
    private boolean prepared;
    private boolean playing;
    private boolean goAhead = true;
    private String currentTag = "";
    private String enterTag = "";

    private DDAudioManager(Context context) {
        // Holds the application context, so the singleton does not keep a screen's context. The
        // fallback covers a context whose getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DDAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new DDAudioManager(context);
        }
        return instance;
    }

    // ---- the list ----

    public ArrayList<Music> getMusicList() {
        // Returns a copy, so callers cannot change the list behind position.
        return new ArrayList<Music>(musicList);
    }

    /** Takes a new list; the item playing keeps playing and keeps its place if the new list has it. */
    public void reFreshMusicList(List<Music> list) {
        // The id is read before the clear, because afterwards getCurrentMusic would find nothing.
        // If the new list lacks that id, position becomes -1 while the player keeps going, and the
        // next call to next then starts at index 0.
        String currentId = getCurrentMusicId();
        musicList.clear();
        if (list != null) {
            musicList.addAll(list);
        }
        position = indexOf(currentId);
    }

    public void refreshMusicListByTag(List<Music> list, String tag) {
        reFreshMusicList(list);
        currentTag = tag == null ? "" : tag;
    }

    /** Stops and forgets the list. */
    public void cleanList() {
        // The item and position are captured first because release and the clear reset that state,
        // and the STOP broadcast still has to name what was playing.
        Music music = getCurrentMusic();
        int pos = position;
        release();
        musicList.clear();
        position = -1;
        if (music != null) {
            broadcast(STATE_STOP, pos, music, false);
        }
    }

    private int indexOf(String musicId) {
        if (musicId == null) {
            return -1;
        }
        for (int i = 0; i < musicList.size(); i++) {
            if (musicId.equals(musicList.get(i).getMusicId())) {
                return i;
            }
        }
        return -1;
    }

    // ---- playing ----

    /** Plays the item at pos; the item already loaded there is resumed where it stopped. */
    public void playByPosition(int pos) {
        if (pos < 0 || pos >= musicList.size()) {
            return;
        }
        // Choosing the current, prepared item again resumes it instead of restarting. For example,
        // with item 2 paused, playByPosition(2) calls rePlay, while playByPosition(3) reloads.
        if (pos == position && player != null && prepared) {
            rePlay();
            return;
        }
        position = pos;
        start(musicList.get(pos));
    }

    public void playById(String musicId) {
        // An unknown or null id gives -1, which the range check in playByPosition turns into a
        // no-op.
        playByPosition(indexOf(musicId));
    }

    private void start(final Music music) {
        release();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Runs after asynchronous preparation finishes, and position is read at this
                // moment, not when start was called.
                prepared = true;
                mp.start();
                playing = true;
                DDAudioTimer.getInstance().start();
                broadcast(STATE_PLAY, position, music, false);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onComplete();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener. Screens receive STOP for the failed item.
                int pos = position;
                release();
                broadcast(STATE_STOP, pos, music, false);
                return true;
            }
        });
        try {
            player.setDataSource(music.getPlaySource());
            player.prepareAsync();
        } catch (Exception e) {
            release();
            broadcast(STATE_STOP, position, music, false);
        }
    }

    /**
     * COMPLETE is broadcast before the next step is chosen, so screens see item pos end before any
     * NEXT. In a list of 5 with goAhead on, finishing index 3 moves to 4, while finishing index 4
     * releases the player.
     */
    private void onComplete() {
        Music music = getCurrentMusic();
        int pos = position;
        playing = false;
        DDAudioTimer.getInstance().stop();
        broadcast(STATE_COMPLETE, pos, music, false);
        if (goAhead && pos + 1 < musicList.size()) {
            next(false);
        } else {
            release();
        }
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            playing = false;
            DDAudioTimer.getInstance().stop();
            broadcast(STATE_STOP, position, getCurrentMusic(), false);
        }
    }

    /** Goes on with the paused item. */
    public void rePlay() {
        // Handles three cases. A prepared, paused player resumes in place. With no player (after
        // release, an error or completion) the current item reloads from its start. A player that
        // is playing or still preparing is left alone.
        if (player != null && prepared && !playing) {
            player.start();
            playing = true;
            DDAudioTimer.getInstance().start();
            broadcast(STATE_RESUME, position, getCurrentMusic(), false);
        } else if (player == null && getCurrentMusic() != null) {
            start(getCurrentMusic());
        }
    }

    /** Moves to the next item; isNeedCancel tells the screens the move was the user's. */
    public void next(boolean isNeedCancel) {
        // At the last item nothing happens and nothing is broadcast. NEXT is sent before start, so
        // screens learn of the new item before its PLAY arrives.
        if (position + 1 < musicList.size()) {
            position++;
            Music music = musicList.get(position);
            broadcast(STATE_NEXT, position, music, isNeedCancel);
            start(music);
        }
    }

    public void previous() {
        // Unlike next, this sends no NEXT broadcast, so screens learn of the change only from the
        // PLAY that follows preparation.
        if (position > 0) {
            position--;
            start(musicList.get(position));
        }
    }

    public void seekTo(int millis) {
        if (player != null && prepared) {
            player.seekTo(millis);
        }
    }

    private void release() {
        // The timer stops even when there is no player, so ticks never outlive playback. position
        // and the list are left untouched.
        DDAudioTimer.getInstance().stop();
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }

    // ---- state ----

    public boolean isPlaying() {
        return playing;
    }

    public Music getCurrentMusic() {
        return position >= 0 && position < musicList.size() ? musicList.get(position) : null;
    }

    public String getCurrentMusicId() {
        Music music = getCurrentMusic();
        return music == null ? null : music.getMusicId();
    }

    public int getCurrentMusicPosition() {
        return position;
    }

    public Music getNextMusic() {
        return position + 1 < musicList.size() ? musicList.get(position + 1) : null;
    }

    /**
     * The upper bound also guards against a position left beyond a list that has shrunk.
     */
    public Music getPrevoiusMusic() {
        return position > 0 && position <= musicList.size() ? musicList.get(position - 1) : null;
    }

    /** Played time of the current item, in milliseconds. */
    public int getSeekingPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /** Length of the current item, in milliseconds. */
    public int getSeekingDurtion() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void SetGoAhead(boolean goAhead) {
        this.goAhead = goAhead;
    }

    public boolean isGoAhead() {
        return goAhead;
    }

    /** The list the playing items came from (e.g. "audio8_list"). */
    public String getCurrentTag() {
        return currentTag;
    }

    /** Where the user started the playing (news, subject, download...). */
    public void setEnterTag(String enterTag) {
        this.enterTag = enterTag == null ? "" : enterTag;
    }

    public String getEnterTag() {
        return enterTag;
    }

    /** Tells the screens whether the player bar is to be shown. */
    public void showNotify(boolean isShow) {
        // Sent even when there is no current item, in which case the Music extra is null.
        broadcast(STATE_NOTIFY, position, getCurrentMusic(), isShow);
    }

    private void broadcast(int state, int pos, Music music, boolean flag) {
        Intent intent = new Intent(ACTION);
        // setPackage limits delivery to receivers inside this app.
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_STATE, state);
        intent.putExtra(EXTRA_POSITION, pos);
        intent.putExtra(EXTRA_MUSIC, music);
        intent.putExtra(EXTRA_FLAG, flag);
        context.sendBroadcast(intent);
    }
}
