package tv.danmaku.ijk.media.player;

/**
 * Stand-in for ijkplayer's player interface (a native player engine, not here): the calls a
 * player answers about its playing. Players of the app implement it over the platform's.
 */
public interface IMediaPlayer {

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();
}
