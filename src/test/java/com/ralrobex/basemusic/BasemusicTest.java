/*
 * Robolectric tests drive a MusicPlayerController through queueing, playback, pause, next, the
 * play modes and the floating mini player. Each test checks the PCM bytes handed to Robolectric's
 * AudioTrack against the samples of WAV files it writes itself. setUp registers one listener that
 * collects every byte written to any AudioTrack into `sound`. It then initialises the controller
 * with a callback that records service start and stop flags, and observes the dispatcher's events
 * into `events` through an owner held at RESUMED. Playback runs on player threads, so tests wait
 * with runUntil, which advances the main looper and sleeps briefly. tearDown removes the listener
 * and hides the float window so the next test does not inherit either.
 */
package com.ralrobex.basemusic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.basemusic.domain.PlayerStateEvent;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.entity.music.bean.TestArtist;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.music.bean.base.BaseAlbumItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The audio core: MusicPlayerController driven as PlayerManager drives it, playing WAV files the test writes through
 * ExoPlayer; the sound that reaches the audio output is what Robolectric's AudioTrack is handed (it plays a track
 * through at once, there is no device clock behind it). Then the queue and play-mode rules and the mini player.
 */
@RunWith(RobolectricTestRunner.class)
public class BasemusicTest {

    private Application app;
    private MusicPlayerController<BaseAlbumItem<VoicePlayerBean, TestArtist>, VoicePlayerBean, TestArtist> controller;
    /**
     * Every event the dispatcher sends, in arrival order; tests read it by position, so the first
     * event of a play is the item and the second is the play state.
     */
    private final List<PlayerStateEvent> events = new ArrayList<>();
    /**
     * The flags the player passes to the first initPlayer callback: TRUE once playback starts,
     * FALSE after the mini player is closed.
     */
    private final List<Boolean> serviceCalls = new ArrayList<>();
    /**
     * Bytes from every AudioTrack, joined in write order, so the second item's samples land
     * directly after the first item's.
     */
    private final ByteArrayOutputStream sound = new ByteArrayOutputStream();
    /**
     * Kept in a field so that tearDown removes the very listener instance setUp added; a second
     * `this::heard` would be a different object.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener output = this::heard;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        // Registered before the controller exists, so no byte written during initialisation or the
        // first play is missed.
        ShadowAudioTrack.addAudioDataListener(output);
        // as PlayerManager.init: the service follows the player, network addresses go through the cache proxy
        controller = new MusicPlayerController<>();
        // The identity mapper leaves every address as it is, so the local file paths reach the
        // player unchanged.
        controller.initPlayer(app, serviceCalls::add, url -> url);
        // This owner never leaves RESUMED, so the observation below stays registered for the whole
        // test.
        LifecycleOwner page = new LifecycleOwner() {
            private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

            {
                lifecycle.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return lifecycle;
            }
        };
        controller.getDispatcher().observe(page, events::add);
    }

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(output);
        // the app-wide state the player touched, as it was
        if (FloatWindow.get() != null) {
            FloatWindow.get().setColseed(true);
            FloatWindow.get().hide();
        }
        AppConfig.region = null;
    }

    /**
     * Synchronized with the reading method below because the player's threads write here while the
     * test thread reads.
     */
    private synchronized void heard(AudioTrack track, byte[] data, AudioFormat format) {
        sound.write(data, 0, data.length);
    }

    /**
     * Returns a copy, so repeated calls can return longer arrays while playback goes on.
     */
    private synchronized byte[] heard() {
        return sound.toByteArray();
    }

    @Test
    public void playsALocalFilePausesAndGoesOnToTheNextItem() throws IOException {
        // One second at 8 kHz, 16-bit mono, gives 8000 samples, or 16000 bytes of PCM; the
        // three-second file gives 48000.
        File one = wav("one.wav", 1, 440);
        File two = wav("two.wav", 3, 880);
        byte[] soundOne = pcm(one);
        byte[] soundTwo = pcm(two);
        VoicePlayerBean first = voice("v1", "第一条", one);
        VoicePlayerBean second = voice("v2", "第二条", two);
        controller.playItemAt(album(first, second), 0);

        // the length is shown once the player has read it, which may be after the sound was heard
        runUntil(() -> heard().length >= soundOne.length && !"00:00".equals(controller.getTotalTimeText()));
        // Exact equality: at this point the output must hold the first file's samples and nothing
        // more.
        assertArrayEquals(soundOne, heard());
        assertFalse(controller.isPaused());
        // The total time is mm:ss, so a one-second file reads 00:01.
        assertEquals("00:01", controller.getTotalTimeText());
        assertSame(first, events.get(0).music);
        // Type 3 is the paused-or-not event, the last of pushState's order 2, 1, 3.
        assertEquals(3, events.get(1).eventType);
        assertFalse(events.get(1).paused);
        assertEquals(Boolean.TRUE, serviceCalls.get(0));

        // the pause button (PlayerManager.pauseAudio)
        controller.stopPlayback();
        // Gives the pause 100 ms of looper time to pass through the player and come back as an
        // event.
        idle(100);
        assertTrue(controller.isPaused());
        assertFalse(controller.isPlaying());
        assertTrue(last().paused);

        // the next button (PlayerManager.playNext)
        events.clear();
        controller.playNext(false);
        runUntil(() -> heard().length >= soundOne.length + soundTwo.length && "00:03".equals(controller.getTotalTimeText()));
        // Everything after the first file's 16000 bytes must be the second file's 48000 bytes
        // exactly.
        assertArrayEquals(soundTwo, Arrays.copyOfRange(heard(), soundOne.length, heard().length));
        assertSame(second, controller.getCurrentMusic());
        assertSame(second, events.get(0).music);
        assertFalse(controller.isPaused());
        assertEquals("00:03", controller.getTotalTimeText());
    }

    @Test
    public void theMiniPlayerFollowsThePlayModeAtTheEndOfATrack() throws IOException {
        // The float window must be built before bindAndRefresh, which fills its title and play
        // button.
        FloatWindow.with(app).setLayoutId(R.layout.layout_voice_broadcast_float).build();
        View mini = FloatWindow.get().getView();
        TextView title = mini.findViewById(R.id.mtvTitle);
        File one = wav("one.wav", 1, 440);
        VoicePlayerBean second = voice("v2", "第二条", wav("two.wav", 2, 880));
        controller.playItemAt(album(voice("v1", "第一条", one), second), 0);
        controller.bindAndRefresh();
        assertEquals("第一条", title.getText().toString());
        // Checks which drawable resource the play button's background was created from.
        assertEquals(R.mipmap.voice_play_black,
                shadowOf(mini.findViewById(R.id.ivPlay).getBackground()).getCreatedFromResId());

        // list cycle: at the end of a track (the mini player's progress tick) the next one plays
        runUntil(() -> controller.getPlayingIndex() == 1);
        assertSame(second, controller.getCurrentMusic());

        // play once (PlayerManager.single): at the end of this one it stops
        controller.setRandomMode();
        runUntil(controller::isPaused);
        assertEquals(1, controller.getPlayingIndex());
        assertTrue(last().paused);

        // closing the mini player ends the queue; the next audio plays again
        mini.findViewById(R.id.ivClose).performClick();
        assertFalse(controller.hasPlayingInfo());
        assertEquals(Boolean.FALSE, serviceCalls.get(serviceCalls.size() - 1));
        // Measures from here, so the new play must add the whole of file one again, 16000 bytes.
        int before = heard().length;
        int length = pcm(one).length;
        controller.playItemAt(album(voice("v3", "第三条", one)), 0);
        runUntil(() -> heard().length >= before + length);
        assertFalse(controller.isPaused());
    }

    @Test
    public void playOnTheMiniPlayerPlaysTheQueuedVoiceItsLengthStillUnknown() throws IOException {
        FloatWindow.with(app).setLayoutId(R.layout.layout_voice_broadcast_float).build();
        View mini = FloatWindow.get().getView();
        File one = wav("one.wav", 1, 440);
        byte[] soundOne = pcm(one);
        VoicePlayerBean first = voice("v1", "第一条", one);
        // queued, not loaded: the player knows no length yet
        controller.playItem(album(first, voice("v2", "第二条", wav("two.wav", 1, 880))));
        controller.bindAndRefresh();

        mini.findViewById(R.id.ivPlay).performClick();
        // Waits on the byte count alone, because the total time is not known when play is pressed.
        runUntil(() -> heard().length >= soundOne.length);
        // the queued voice is heard first (the next one may have begun since)
        assertArrayEquals(soundOne, Arrays.copyOf(heard(), soundOne.length));
    }

    @Test
    public void theTimerStopsAtTheEndOfTheCurrentVoice() throws IOException {
        controller.playItemAt(album(voice("v1", "第一条", wav("one.wav", 1, 440)), voice("v2", "第二条", wav("two.wav", 1, 880))), 0);
        // the timer dialog: stop when this voice ends (PlayerManager.timingMode(1))
        controller.setPlayMode(1);
        // Waits for an event flagged completed; the index then stays at 0 because the queue does
        // not move on.
        runUntil(() -> !events.isEmpty() && last().completed);
        assertTrue(last().paused);
        assertTrue(controller.isPaused());
        assertEquals(0, controller.getPlayingIndex());
    }

    @Test
    public void theQueueAndTheModesGoRound() throws IOException {
        // All three items share one file, since this test checks queue positions rather than
        // sound.
        File file = wav("one.wav", 1, 440);
        VoicePlayerBean a = voice("a", "甲", file);
        VoicePlayerBean b = voice("b", "乙", file);
        VoicePlayerBean c = voice("c", "丙", file);
        controller.playItem(album(a, b, c));
        // previous from the first wraps round to the last, next from the last to the first
        controller.playPrevious();
        assertSame(c, controller.getCurrentMusic());
        controller.playNext(false);
        assertSame(a, controller.getCurrentMusic());

        // the mode button: list cycle, single cycle, random, and back
        events.clear();
        // Each press sends one event carrying the new mode, so three presses starting from list
        // cycle give the three modes asserted below.
        for (int i = 0; i < 3; i++) {
            controller.dispatchPlaylist();
        }
        assertEquals(Arrays.asList(PlayingInfoManager.RepeatMode.SINGLE_CYCLE, PlayingInfoManager.RepeatMode.RANDOM,
                PlayingInfoManager.RepeatMode.LIST_CYCLE), repeatModes());

        // a page that comes back asks for the state: progress, the current item, then paused or not
        events.clear();
        controller.pushState();
        assertEquals(Arrays.asList(2, 1, 3), eventTypes());

        // random play picks an item of the queue and plays it
        controller.playRandom();
        assertTrue(Arrays.asList(a, b, c).contains(controller.getCurrentMusic()));

        // an item without an address is not played
        controller.playItemAt(album(voice("d", "丁", null)), 0);
        assertTrue(controller.isPaused());
        assertTrue(last().paused);
    }

    private List<Enum<PlayingInfoManager.RepeatMode>> repeatModes() {
        List<Enum<PlayingInfoManager.RepeatMode>> modes = new ArrayList<>();
        for (PlayerStateEvent event : events) {
            modes.add(event.repeatMode);
        }
        return modes;
    }

    private List<Integer> eventTypes() {
        List<Integer> types = new ArrayList<>();
        for (PlayerStateEvent event : events) {
            types.add(event.eventType);
        }
        return types;
    }

    private PlayerStateEvent last() {
        return events.get(events.size() - 1);
    }

    /** Lets the player's threads and the main looper run (the looper's clock moves on), until the condition holds. */
    private void runUntil(BooleanSupplier condition) {
        // At most 500 rounds of 10 ms, about 5 s of looper time; the final assert fails the test
        // if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void idle(long millis) {
        // idleFor moves the main looper's clock on and runs whatever falls due; the real 2 ms
        // sleep lets the player threads, which do not follow that clock, make progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(2);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it.
            Thread.currentThread().interrupt();
        }
    }

    private static BaseAlbumItem<VoicePlayerBean, TestArtist> album(VoicePlayerBean... voices) {
        BaseAlbumItem<VoicePlayerBean, TestArtist> album = new BaseAlbumItem<>();
        album.setMusics(new ArrayList<>(Arrays.asList(voices)));
        return album;
    }

    private static VoicePlayerBean voice(String id, String title, File file) {
        VoicePlayerBean voice = new VoicePlayerBean();
        voice.setObjectId(id);
        voice.setTitle(title);
        voice.setUrl(file == null ? null : file.getAbsolutePath());
        return voice;
    }

    /** The samples of a WAV the test wrote (after its 44-byte header). */
    private static byte[] pcm(File wav) throws IOException {
        byte[] all = java.nio.file.Files.readAllBytes(wav.toPath());
        // Skips exactly the 44-byte header that `wav` writes; a one-second file of 16044 bytes
        // yields 16000.
        return Arrays.copyOfRange(all, 44, all.length);
    }

    /** A mono 16-bit 8 kHz WAV of a tone, in a "storage" folder as the device's files are. */
    private File wav(String name, int seconds, int hertz) throws IOException {
        File dir = new File(app.getFilesDir(), "storage");
        dir.mkdirs();
        File file = new File(dir, name);
        int rate = 8000;
        // For example, 3 seconds gives 24000 samples, 48000 data bytes and a 48044-byte file.
        int samples = rate * seconds;
        ByteBuffer buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes: the 36 header bytes left plus the
        // data.
        buffer.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes());
        // fmt chunk: 16 bytes long, format 1 (PCM), 1 channel, the rate, a byte rate of 16000
        // (rate × 2 bytes), a block align of 2 and 16 bits per sample.
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate)
                .putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        buffer.put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 8000 stays well inside the range of a short; at 440 Hz and 8000
            // samples per second, one cycle spans about 18 samples.
            buffer.putShort((short) (8000 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(buffer.array());
        }
        return file;
    }
}
