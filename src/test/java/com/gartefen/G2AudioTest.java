/*
 * Drives the audio singleton with Robolectric's shadow media player, which plays each registered
 * address for a fixed 3000 ms. It records the broadcasts and timer messages the manager sends.
 * Time moves only when the test idles the main looper, so each idleFor is a step of the playback
 * clock. A second test pages an eight-item audio group forward and back through the group manager.
 */
package com.gartefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.audio.DDAudioTimer;
import com.dd.music.audio.DDSingleAudioBroadCastReceiver;
import com.dd.music.entry.Music;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.AudioGroupResultManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The old audio module: a two-item list plays, pauses and resumes; the progress timer ticks only
 * while playing; when an item runs out the next one plays, and after the last the list stops.
 */
@RunWith(RobolectricTestRunner.class)
public class G2AudioTest {

    private static Music music(String id) {
        Music m = new Music();
        m.setMusicId(id);
        m.setMusicName("音频" + id);
        m.setUrl("http://audio.example/" + id + ".mp3");
        // Registers the address with the shadow player as 3000 ms long with 0 ms to prepare, so
        // playback starts on the next looper pass.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.getUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        return m;
    }

    @Test
    public void twoItemListPlaysPausesAndRunsOut() {
        Context context = RuntimeEnvironment.getApplication();
        final List<String> events = new ArrayList<>();
        // Each callback appends a short tag, so the list at the end is the broadcast order.
        context.registerReceiver(new DDSingleAudioBroadCastReceiver() {
            public void onPlay(int pos, Music m) { events.add("play " + m.getMusicId()); }
            public void onStop(int pos, Music m) { events.add("stop " + m.getMusicId()); }
            public void onResume(int pos, Music m) { events.add("resume " + m.getMusicId()); }
            public void onComplete(int pos, Music m) { events.add("complete " + m.getMusicId()); }
            public void onNext(int pos, Music m, boolean cancel) { events.add("next " + m.getMusicId()); }
            public void showNotify(boolean isShow) { }
        }, new IntentFilter(DDAudioManager.ACTION), Context.RECEIVER_NOT_EXPORTED);
        final int[] ticks = {0};
        // Counts every message the timer sends to this handler.
        DDAudioTimer.getInstance().putHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                ticks[0]++;
            }
        });

        DDAudioManager audio = DDAudioManager.getInstance(context);
        audio.SetGoAhead(true);
        audio.reFreshMusicList(Arrays.asList(music("a"), music("b")));
        audio.playByPosition(0);
        // 1.5 s into the 3 s item: a is still playing and at least one tick has arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(audio.isPlaying());
        assertEquals("a", audio.getCurrentMusicId());
        assertTrue(ticks[0] > 0);

        audio.pause();
        // Idling delivers the pause broadcast, which is logged as stop a.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isPlaying());
        int ticksAtPause = ticks[0];
        // Five more seconds with no new ticks shows that the timer sends nothing while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(ticksAtPause, ticks[0]);

        audio.rePlay();
        // Trace: a resumes with 1.5 s left and ends, then b starts and is 2.5 s in at the 4 s
        // mark, so b is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("b", audio.getCurrentMusicId());
        // Four more seconds pass b's end, 4.5 s after the resume; with no third item playback
        // stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(audio.isPlaying());
        // complete b is the last event: no next follows the last item.
        assertEquals(Arrays.asList("play a", "stop a", "resume a", "complete a", "next b", "play b", "complete b"), events);
    }

    @Test
    public void theAudioGroupsNextThenPreviousBringsBackTheFirstFour() {
        List<GroupData> items = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            GroupData item = new GroupData();
            item.setId("g" + i);
            item.setAudio_link("http://audio.example/g" + i + ".mp3");
            items.add(item);
        }
        NewsGroup group = new NewsGroup();
        // Marked style "3", the kind of group setTotalGroupStyle3Data takes.
        group.setGroup_style("3");
        group.setGroup_data(items);
        AudioGroupResultManager groups = AudioGroupResultManager.getInstance();
        groups.setTotalGroupStyle3Data(Arrays.asList(group));
        groups.changeNextGroup();
        // Forward then back returns to the first page, which holds four of the eight items.
        groups.changePreviousGroup();
        List<String> shown = new ArrayList<>();
        for (GroupData item : groups.getCurrentGroupData()) {
            shown.add(item.getId());
        }
        assertEquals(Arrays.asList("g1", "g2", "g3", "g4"), shown);
    }
}
