/*
 * Unit checks for the audio player, live room and tracking beans. Audio and live beans are built
 * from settings or parsed news details, and the tests assert playback speed, orientation, replay
 * URLs and which audio entry is chosen. Tracking beans are filled from content, pages or live
 * rooms, and the tests assert the type, region and position texts derived along the way. Tests
 * that format relative times set the global context to the Robolectric application first, and one
 * test builds its input from the current clock.
 */
package com.ralrobex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.google.gson.Gson;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.NewsDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/** Rules of the audio, live and tracking beans. */
@RunWith(RobolectricTestRunner.class)
public class MediaAndTrackingRulesTest {

    @Test
    public void audioSpeedComesFromTheDefaultMultiple() {
        VoicePlayerBean audio = new VoicePlayerBean();
        // With no default multiple, the speed is 1.0.
        assertEquals(1.0f, audio.getFloatMultiple(), 0f);
        audio.setDefaultMultiple("1.5");
        assertEquals(1.5f, audio.getFloatMultiple(), 0f);
        audio.setDefaultMultiple("3");
        // "3" is not taken as a speed and falls back to 1.0, while "1.5" is used as given.
        assertEquals(1.0f, audio.getFloatMultiple(), 0f);
        // The multiplier switch is off until its text is "1".
        assertFalse(audio.isOpenAudioMultiplier());
        audio.setOpenMultipleAdjustment("1");
        assertTrue(audio.isOpenAudioMultiplier());
    }

    @Test
    public void audioItemsAreTheSameByObjectId() {
        VoicePlayerBean playing = new VoicePlayerBean();
        playing.setObjectId("a1");
        // Only the object id decides sameness, so the other arguments do not matter here.
        assertTrue(playing.isSameObject("a1", 0, "0", "https://a.example/1.mp3"));
        assertFalse(playing.isSameObject("a2", 0, "0", null));
        // A bean with no object id does not match.
        assertFalse(playing.isSameObject(new VoicePlayerBean()));
        playing.setRelId("r9");
        playing.setContentRelId("0");
        // A content relation id of "0" falls back to the relation id.
        assertEquals("r9", playing.getContentRelId());
    }

    @Test
    public void liveOrientationAndReplayFollowTheirSwitches() {
        LiveInfo live = new LiveInfo();
        live.setLiveLandScape("GENERAL");
        // The orientation text is matched without regard to case. "GENERAL" gives 2 and "vertical"
        // gives 1.
        assertEquals(2, live.getLiveLandScapeWithInt());
        live.setLiveLandScape("vertical");
        assertEquals(1, live.getLiveLandScapeWithInt());
        live.setReplayUri("https://r.example/1.m3u8");
        // The replay URL reads empty until the playback switch is on.
        assertEquals("", live.getReplayUri());
        live.playbackSwitch = true;
        assertEquals("https://r.example/1.m3u8", live.getReplayUri());
    }

    @Test
    public void liveMessageTypeFallsBackToDataType() {
        ReceiveImageTextSentMessagesBean message = new ReceiveImageTextSentMessagesBean();
        message.setDataType("ZH_TEXT_MSG");
        // Until an option type is set, the data type answers for it.
        assertEquals("ZH_TEXT_MSG", message.getOptionType());
        message.setOptionType("ZH_IMAGE_MSG");
        assertEquals("ZH_IMAGE_MSG", message.getOptionType());
    }

    @Test
    public void publishTypeNamesTheItemType() {
        TraceBean trace = new TraceBean();
        assertEquals("video", trace.toItemType(1));
        assertEquals("article", trace.toItemType(8));
        assertEquals("item", trace.toItemType(10));
        // Publish type 1 gives "video", 8 gives "article" and 10 gives "item". Any type not
        // mapped, such as 2, gives empty text.
        assertEquals("", trace.toItemType(2));
    }

    @Test
    public void liveTrackingNamesStatusModeAndSource() {
        ConvertLiveBean live = new ConvertLiveBean("L1");
        live.setTitle("直播标题");
        live.setStatus("wait");
        live.setTplId(6);
        VliveBean source = new VliveBean();
        source.name = "机位一";
        live.setLiveSourceList(Collections.singletonList(source));

        TrackContentBean track = new TrackContentBean(live);

        // Status "wait" maps to "liveSubscribe", and template 6 gives live mode "2". The source
        // name comes from the first live source.
        assertEquals("liveSubscribe", track.getLive_type());
        assertEquals("2", track.live_mode);
        assertEquals("机位一", track.vlive_name);
        assertEquals("L1", track.getContent_id());

        live.setStatus("gone");
        live.setLiveSourceList(null);
        TrackContentBean unknown = new TrackContentBean(live);
        // An unknown status gives "unKnow". With no sources, the source name falls back to the
        // live title.
        assertEquals("unKnow", unknown.getLive_type());
        assertEquals("直播标题", unknown.vlive_name);
    }

    @Test
    public void contentTrackingNamesRegionByPage() {
        ContentBean content = new ContentBean();
        content.setObjectId("n1");
        content.setObjectType("8");
        content.setFromPage("searchPage");

        TrackContentBean track = new TrackContentBean();
        // The second argument is null, so everything comes from the content itself.
        track.contentBeantoBean(content, null);

        assertEquals("searchPage", track.getPage_id());
        // From page "searchPage" gives region "7", and the content type is the object type as
        // given.
        assertEquals("7", track.getRegion_name());
        assertEquals("8", track.getContent_type());
    }

    @Test
    public void topicContentTrackingNamesTheTopicType() {
        ContentBean content = new ContentBean();
        content.setObjectId("t1");
        content.setObjectType("5");
        content.setObjectLevel("23");
        content.setPageId("p1");

        TrackContentBean track = new TrackContentBean();
        track.contentBeantoBean(content, null);

        // Object type "5" with level "23" is traced as a topic of type "liveTopic", whose id is
        // the object id.
        assertEquals("liveTopic", track.getSummary_type());
        assertEquals("t1", track.getSummary_id());
    }

    @Test
    public void trackingPositionJoinsPageAndAction() {
        TrackContentBean track = new TrackContentBean();
        track.setPage_name("searchPage");
        track.exporeOrClick(true);
        // The position is the page name, an underscore, then the action. Each action call
        // overwrites it.
        assertEquals("searchPage_detailPageShow", track.position);
        track.likeAction(false);
        assertEquals("searchPage_dislike", track.position);
        track.setExposure(1200L);
        // Setting an exposure time records a browse.
        assertEquals("searchPage_browse", track.position);
    }

    @Test
    public void channelPageTrackingUsesTheChannel() {
        PageBean page = new PageBean();
        page.setId("p7");
        page.setName("要闻");
        ChannelInfoBean channel = new ChannelInfoBean();
        channel.setChannelId("ch3");
        page.setChannelInfo(channel);

        TrackContentBean track = new TrackContentBean();
        track.pageBeanToTrackContentBean(page);

        // A channel page is traced with content type "11". Its content id is the channel id, while
        // its page id stays the page's own id.
        assertEquals("11", track.getContent_type());
        assertEquals("ch3", track.getContent_id());
        assertEquals("p7", track.getPage_id());
    }

    @Test
    public void newsDetailAudioOfSourceThreeBecomesTheTrack() {
        // The relative-time text built from the publish time needs the global context.
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        NewsDetailBean news = new Gson().fromJson("{\"newsTitle\":\"早间新闻\",\"newsContent\":\"<p>正文</p>\","
                + "\"publishTime\":\"2020-01-01 10:00:00\",\"audioList\":["
                + "{\"sourceType\":\"2\",\"voiceUrl\":\"https://a.example/tts.mp3\"},"
                + "{\"sourceType\":\"3\",\"voiceUrl\":\"https://a.example/live.mp3\",\"duration\":90,\"defaultMultiple\":\"1.5\"}]}",
                NewsDetailBean.class);
        VoicePlayerBean audio = new VoicePlayerBean();

        // Of the two audio entries, the one with source type "3" is chosen, so its URL and speed
        // are used.
        audio.setNewsDetailBean(news);

        assertEquals("早间新闻", audio.getTitle());
        assertEquals("https://a.example/live.mp3", audio.getUrl());
        assertEquals(1.5f, audio.getFloatMultiple(), 0f);
        // Content text is present, so the flag is true.
        assertTrue(audio.getNewsContent());
        // a publish time older than two days reads as a date and is not shown
        assertEquals("", audio.publishTime);
    }

    @Test
    public void recentPublishTimeShowsAsRelativeTime() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        VoicePlayerBean audio = new VoicePlayerBean();
        // Formats a time five minutes before now in the same pattern the bean reads.
        String fiveMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - 5 * 60 * 1000L));

        audio.setPublishTime(fiveMinutesAgo);

        assertFalse(audio.publishTime.isEmpty());
        // A recent time is shown as relative text with no dashes, unlike a date.
        assertFalse(audio.publishTime.contains("-"));
    }

    @Test
    public void liveRoomTakesItsIdsAndLandscapeCoverFromTheNews() {
        NewsDetailBean news = new Gson().fromJson("{\"newsId\":\"L9\",\"newsType\":\"2\",\"newsTitle\":\"直播\","
                + "\"fullColumnImgUrls\":[{\"url\":\"https://img.example/v.jpg\",\"landscape\":2},"
                + "{\"url\":\"https://img.example/h.jpg\",\"landscape\":1}]}", NewsDetailBean.class);
        LiveInfo info = new LiveInfo();
        info.setTplId("6");

        // The live id comes from the news id. The template id arrives as the text "6" and is read
        // as the int 6.
        ConvertLiveBean live = new ConvertLiveBean(news, info, "1", "r5", "https://img.example/cover.jpg");

        assertEquals("L9", live.getLiveId());
        // Among the column pictures, the one with landscape 1 becomes the text live cover.
        assertEquals("https://img.example/h.jpg", live.getTextLiveCover());
        assertEquals(6, live.getTplId());
        // With no live state, the status is empty text.
        assertEquals("", live.getStatus());

        news.setFullColumnImgUrls(null);
        ConvertLiveBean coverOnly = new ConvertLiveBean(news, info, "1", "r5", "https://img.example/cover.jpg");
        // Without column pictures, the cover URL passed in is used.
        assertEquals("https://img.example/cover.jpg", coverOnly.getTextLiveCover());
    }

    @Test
    public void liveRoomFromNewsWithoutAPopUpFlagHasNoPopUp() {
        NewsDetailBean news = new Gson().fromJson("{\"newsId\":\"L9\",\"newsType\":\"2\"}", NewsDetailBean.class);
        ConvertLiveBean live = new ConvertLiveBean(news, new LiveInfo(), "1", "r5", "https://img.example/cover.jpg");
        // Without a pop-up flag in the news, there is no pop-up.
        assertFalse(live.isHasPopUp());
    }

    @Test
    public void endedLivePlaysItsReplayInsteadOfTheVideo() {
        NewsDetailBean news = new Gson().fromJson("{\"videoInfo\":[{\"videoUrl\":\"https://v.example/1.mp4\"}],"
                + "\"liveInfo\":{\"liveState\":\"end\",\"vlive\":[{\"replayUri\":\"https://r.example/1.m3u8\"}]}}",
                NewsDetailBean.class);
        // When the live state is "end", the URL is the first replay URL of the live sources.
        assertEquals("https://r.example/1.m3u8", news.getUrl());
        news.getLiveInfo().setLiveState("running");
        // Any other live state plays the first video instead.
        assertEquals("https://v.example/1.mp4", news.getUrl());
    }
}
