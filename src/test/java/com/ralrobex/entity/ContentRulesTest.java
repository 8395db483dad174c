/*
 * Unit checks for the content, component, page, menu and activity beans that feed channel screens.
 * Each test builds a bean or parses a small JSON string, sets a few fields, then reads a derived
 * getter. This pins down fallback values, text-to-number parsing, size scaling and conversions
 * between bean types. The tests share no state. Only the activity-label test sets the global
 * context to the Robolectric application before the bean is used.
 */
package com.ralrobex.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.entity.adv.CompAdvBean;
import com.ralrobex.entity.base.CommonBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ImageBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.datasource.Parameter;
import com.ralrobex.entity.mail.SlideShows;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.entity.response.SearchResultBean;
import com.ralrobex.entity.works.WorksOriginalBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Rules of the content, component and page beans that the channel screens lay out from. */
@RunWith(RobolectricTestRunner.class)
public class ContentRulesTest {

    @Test
    public void contentTypeAndStyleNumbersFallBackToZero() {
        ContentBean content = new ContentBean();
        // A type that is not a number and a style that is only a space both read as 0 rather than
        // throwing, so callers can switch on the int values without checking first.
        content.setObjectType("x");
        content.setAppStyle(" ");
        assertEquals(0, content.getIntObjectType());
        assertEquals(0, content.getIntAppStyle());
        content.setObjectType("8");
        content.setAppStyle("13");
        assertEquals(8, content.getIntObjectType());
        assertEquals(13, content.getIntAppStyle());
    }

    @Test
    public void relationIdsFallBackToEachOther() {
        ContentBean content = new ContentBean();
        // A relation id of "0" counts as unset, so the getter falls through to the content
        // relation id.
        content.setRelId("0");
        content.setContentRelId("55");
        assertEquals("55", content.getRelId());

        ContentBean none = new ContentBean();
        // neither id set: the content relation id reads (and keeps) "0"
        assertEquals("0", none.getContentRelId());
    }

    @Test
    public void moreButtonShowsOnlyWhenEveryOperationIsAllowed() {
        ContentBean content = new ContentBean();
        // With no operation list set, the button stays hidden, not shown by default. One 0 in the
        // list hides it.
        assertFalse(content.isShowMoreButton());
        content.setOperStatus(Arrays.asList(1, 1));
        assertTrue(content.isShowMoreButton());
        content.setOperStatus(Arrays.asList(1, 0));
        assertFalse(content.isShowMoreButton());
    }

    @Test
    public void slideShowItemBecomesContentWithVideoAndAudio() {
        SlideShows slide = new SlideShows();
        slide.pageId = "p1";
        slide.videoUrl = "https://v.example/2.mp4";
        slide.videoDuration = "30";
        slide.videoLandscape = 1;
        slide.voiceDuration = 45;
        slide.photoNum = "6";
        ContentBean content = new ContentBean();

        // The video and voice fields of the slide land in nested info objects on the content,
        // which the getters below read without null checks.
        content.slideShowToBean(slide);

        assertEquals("p1", content.getPageId());
        assertEquals("https://v.example/2.mp4", content.getVideoInfo().getVideoUrl());
        assertEquals(1, content.getVideoInfo().getVideoLandScape());
        assertEquals(45, content.getVoiceInfo().getVoiceDuration());
        assertEquals("6", content.getPhotoNum());
    }

    @Test
    public void componentStyleFallsBackToItsOwnStyle() {
        CompBean comp = new CompBean();
        comp.setCompStyle("Zh_Single_Row-02");
        // Until a source style is set, the component style answers for it. An explicit source
        // style then wins.
        assertEquals("Zh_Single_Row-02", comp.getSourceStyle());
        comp.setSourceStyle("Zh_Banner-01");
        assertEquals("Zh_Banner-01", comp.getSourceStyle());
    }

    @Test
    public void componentBackgroundHeightScalesWithWidth() {
        CompBean comp = new CompBean();
        // The size text is width*height.
        comp.setImgSize("758*75");
        // a size without a background image counts for nothing
        assertEquals(0, comp.getCalHeightByW(1080f));
        comp.setBackgroundImgUrl("https://img.example/bg.png");
        // The height is width × 75 / 758, so 1080 × 75 / 758 = 106.86, which the expected value
        // shows is truncated to 106.
        assertEquals(106, comp.getCalHeightByW(1080f));
    }

    @Test
    public void componentBecomesOneCachedContentItem() {
        CompBean comp = new CompBean();
        comp.setObjectId("o1");
        comp.setObjectTitle("专题");
        comp.setCompStyle("11");

        ContentBean content = comp.compBeanToContentBean();

        assertEquals("o1", content.getObjectId());
        assertEquals("专题", content.getNewsTitle());
        assertEquals("11", content.getAppStyle());
        // A second conversion returns the very same object, so changes made to the returned bean
        // are also seen by later callers of the conversion.
        assertSame(content, comp.compBeanToContentBean());
        // A fresh component hands out an empty data list, not null.
        assertTrue(new CompBean().getDataList().isEmpty());
    }

    @Test
    public void pageStatusBarIsWhiteOnlyForWhite() {
        PageBean page = new PageBean();
        // Only the exact text "white" turns the flag on. Unset or any other colour leaves it off.
        assertFalse(page.statusBarColorFlag());
        page.setStatusBarColor("black");
        assertFalse(page.statusBarColorFlag());
        page.setStatusBarColor("white");
        assertTrue(page.statusBarColorFlag());
    }

    @Test
    public void pageRemembersItsLastShownComponent() {
        PageBean page = new PageBean();
        assertNull(page.getLastCompBean());
        CompBean first = new CompBean();
        CompBean last = new CompBean();
        page.addNewPageCompData(Arrays.asList(first, last));
        // Adding a null page of components neither throws nor clears the last remembered
        // component.
        page.addNewPageCompData(null);
        assertSame(last, page.getLastCompBean());
    }

    @Test
    public void morningAndEveningTopicPageIsANewsSubject() {
        PageBean page = new PageBean();
        TopicInfoBean topic = new TopicInfoBean();
        // The assertions show topic type 25 counts as a news subject and type 21 does not.
        // Changing the type on the same topic object is seen by the page, so the page reads its
        // topic live.
        topic.setTopicType(25);
        page.setTopicInfo(topic);
        assertTrue(page.isNewsSubjectInfor());
        topic.setTopicType(21);
        assertFalse(page.isNewsSubjectInfor());
    }

    @Test
    public void topicTypeNamesTheTopicKind() {
        TopicInfoBean topic = new TopicInfoBean();
        topic.setTopicType(22);
        assertEquals("audioTopic", topic.getTopicTypeWord());
        topic.setTopicType(26);
        assertEquals("timeAxisTopic", topic.getTopicTypeWord());
        topic.setTopicType(99);
        // An unknown topic type gives an empty word, not null.
        assertEquals("", topic.getTopicTypeWord());
    }

    @Test
    public void menuReadsSearchAndNavBarFlagsFromEscapedExtraData() {
        MenuBean menu = new MenuBean();
        // The extra data arrives with backslashes before its quotes, so the menu must strip them
        // before the JSON can be read. The flags are the text "1" and "0".
        menu.setExtraData("{\\\"haveSearch\\\":\\\"1\\\",\\\"haveTopNav\\\":\\\"0\\\"}");
        assertTrue(menu.isShowSearch());
        assertFalse(menu.hasNavBar());
    }

    @Test
    public void menuTypesTellTabsApart() {
        MenuBean menu = new MenuBean();
        menu.setType("2");
        menu.setTopStyle("13");
        // One set of type, top style and data source values turns on several flags at once. These
        // assertions pin which ones, and which stay off.
        menu.dataSourceType = "local_searchresulttab";
        assertTrue(menu.isMine());
        assertFalse(menu.isCommonPage());
        assertTrue(menu.isTabVideo());
        assertTrue(menu.isSearchTab());
        assertTrue(menu.isTemplate());
        assertTrue(menu.forceRecreateTab());
        assertFalse(menu.isLeaveWord());
    }

    @Test
    public void coverSizeGivesWidthHeightAndScaledHeight() {
        ImageBean image = new ImageBean();
        image.setCoverSize("750*500");
        // A cover size without a cover URL yields no width/height pair.
        assertNull(image.getImageWHArray());
        image.setCoverUrl("https://img.example/c.jpg");
        assertArrayEquals(new int[]{750, 500}, image.getImageWHArray());
        // The scaled height is 375 × 500 / 750 = 250, and the width/height scale is 750 / 500 =
        // 1.5.
        assertEquals(250, image.getCalHeightByW(375f));
        assertEquals(1.5f, image.getImageWhScale(), 0.001f);
        // Only "*" separates the two numbers. An "x" makes the size unreadable and gives null.
        image.setCoverSize("750x500");
        assertNull(image.getImageWHArray());
    }

    @Test
    public void verticalStyleDependsOnWhichPicturesExist() {
        // With "2" first the vertical style applies. With "1" it applies only when the second
        // picture is present and the third is missing. All null also gives true.
        assertTrue(CommonBean.showVStye("2", "u", "m"));
        assertFalse(CommonBean.showVStye("1", "u", "m"));
        assertTrue(CommonBean.showVStye("1", "u", null));
        assertFalse(CommonBean.showVStye("1", "", "m"));
        assertTrue(CommonBean.showVStye(null, null, null));
    }

    @Test
    public void newsDetailStyleFallsBackToLowercaseField() {
        // Gson fills the all-lowercase field from the JSON key. The getter falls back to that
        // field until the camel-case style is set.
        NewsDetailBean news = new com.google.gson.Gson().fromJson("{\"appstyle\":\"7\"}", NewsDetailBean.class);
        assertEquals("7", news.getAppStyle());
        news.setAppStyle("3");
        assertEquals("3", news.getAppStyle());
    }

    @Test
    public void searchResultMapsStyleAndTypeCodes() {
        SearchResultBean result = new SearchResultBean();
        // An unset style reads "0". Style "25" is mapped to "3" rather than passed through.
        assertEquals("0", result.getAppStyle());
        result.setAppStyle("25");
        assertEquals("3", result.getAppStyle());
        // A search type given as a word is mapped to its code, numeric text is parsed, and
        // anything else gives 0.
        result.setSearchType("activity");
        assertEquals(3, result.getSearchType());
        result.setSearchType("5");
        assertEquals(5, result.getSearchType());
        result.setSearchType("x");
        assertEquals(0, result.getSearchType());
    }

    @Test
    public void originalWorkStyleAndTopFlagAreNumbers() {
        WorksOriginalBean work = new WorksOriginalBean();
        work.setAppStyle("12");
        assertEquals(12, work.getIntAppStyle());
        work.setAppStyle("abc");
        assertEquals(0, work.getIntAppStyle());
        WorksOriginalBean.ContentExtDTO ext = new WorksOriginalBean.ContentExtDTO();
        // "01" counts as top, so the flag is compared as a number, not as text.
        ext.setTop("01");
        assertTrue(ext.isTop());
        ext.setTop("2");
        assertFalse(ext.isTop());
    }

    @Test
    public void extraDataMapReadsTypedValues() {
        // Every value is JSON text, and the typed getters convert on read.
        MasterObjectData data = MasterObjectData.changeJsonStringToMap(
                "{\"count\":\"3.9\",\"on\":\"1\",\"off\":\"0\",\"name\":\"栏目\"}");
        // "3.9" is read as a decimal and cut to 3, not rounded to 4.
        assertEquals(3, data.getInt("count"));
        assertTrue(data.getBoolean("on"));
        assertFalse(data.getBoolean("off"));
        assertEquals("栏目", data.getString("name"));
        assertEquals("", data.getString("missing"));
        // Text that is not JSON yields an empty map rather than an exception.
        assertEquals(0, MasterObjectData.changeJsonStringToMap("not json").size());
    }

    @Test
    public void activityLabelStatusAndColorsFollowItsType() {
        // The global context must point at the Robolectric application before the activity bean
        // builds its label.
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        BaseActivityBean activity = new BaseActivityBean();
        activity.setActivityType("vote");
        activity.activityTypeToLabelName();
        assertEquals("投票", activity.localFieldActivityLabelName);
        activity.setActivityType("other");
        // Converting again with an unknown type overwrites the earlier label with null instead of
        // keeping it.
        activity.activityTypeToLabelName();
        assertNull(activity.localFieldActivityLabelName);

        activity.setStartTime(1000L);
        activity.setEndTime(2000L);
        // With start 1000 and end 2000: 999 gives status 0, 1500 gives 1 and 2001 gives 2.
        assertEquals(0, activity.checkActivityStatus(999L));
        assertEquals(1, activity.checkActivityStatus(1500L));
        assertEquals(2, activity.checkActivityStatus(2001L));
        // Each label type maps to its own pair of colours, given as ARGB ints.
        assertArrayEquals(new int[]{0xFF79C888, 0xFF51B189}, activity.getActivityLabelNameColors("raffle"));
        assertArrayEquals(new int[]{0xFFFE6A00, 0xFFFF2B00},
                activity.getActivityLabelNameColors("collect"));
    }

    @Test
    public void itemActionIsReadFromExtraData() {
        ContentBean holder = new ContentBean();
        // The nested "action" object becomes action data. The other keys stay readable through the
        // master extra data map.
        holder.setExtraData("{\"action\":{\"pageId\":\"p9\"},\"haveSearch\":\"1\"}");
        assertEquals("p9", holder.getActionData().getPageId());
        assertEquals("1", holder.getMasterExtraData().getString("haveSearch"));
        ContentBean none = new ContentBean();
        none.setExtraData("{\"haveSearch\":\"1\"}");
        // Without an "action" key, the action data is null rather than an empty object.
        assertNull(none.getActionData());
    }

    @Test
    public void firstColumnPictureBecomesAPhotoWithWeightAsWidth() {
        ContentBean content = new ContentBean();
        // With no pictures, the getter still returns an object whose URL is null, so callers can
        // dereference it.
        assertNull(content.getManuscriptImageUrl().url);
        ManuscriptImageBean picture = new ManuscriptImageBean();
        picture.url = "https://img.example/p.jpg";
        picture.weight = 640;
        picture.height = 480;
        content.setFullColumnImgUrls(Collections.singletonList(picture));

        // The picture's weight field becomes the photo width. Both dimensions turn from ints into
        // text.
        PhotoBean photo = content.getManuscriptImageUrl().dataChangeToPhotoBean();

        assertEquals("https://img.example/p.jpg", photo.getPicPath());
        assertEquals("640", photo.getWidth());
        assertEquals("480", photo.getHeight());
    }

    @Test
    public void refreshTimeMovesOnlyOnFirstPageLoadsAndPulls() {
        CompParameterBean params = new CompParameterBean();
        // The refresh time moves only on a pull-down load of the first page. With the page number
        // left as constructed, the first call counts as the first page.
        params.loadStrategy = CompParameterBean.PULL_DOWN;
        params.setRefreshTime(100L);
        assertEquals(100L, params.refreshTime);
        params.pageNum = 2;
        params.setRefreshTime(200L);
        // Page 2 is not the first page, so 200 is ignored.
        assertEquals(100L, params.refreshTime);
        params.pageNum = 1;
        params.loadStrategy = "push_up";
        params.setRefreshTime(300L);
        // A push-up load leaves the time alone even on page 1.
        assertEquals(100L, params.refreshTime);
    }

    @Test
    public void chineseDateTextSplitsIntoParts() {
        // The month keeps its leading zero while the day drops it. Text without seconds reads "00"
        // for them.
        TimeNumberBean time = new TimeNumberBean("2024年05月08日14:30");
        assertEquals("05", time.getStringMonth());
        assertEquals("8", time.getStringDay());
        assertEquals("14", time.getStringHour());
        assertEquals("30", time.getStringMin());
        assertEquals("00", time.getStringSecond());
    }

    @Test
    public void feedAdBecomesContentWithCoverPicturesAndVideo() {
        // The ad id comes as a JSON number and the rest of the ad sits under "matInfo".
        CompAdvBean ad = new com.google.gson.Gson().fromJson("{\"id\":77,\"matInfo\":{\"advSubType\":1,"
                + "\"advTitle\":\"广告标题\",\"openType\":\"1\",\"linkUrl\":\"https://ad.example/l\","
                + "\"matImageUrl\":[\"https://ad.example/1.jpg\",\"https://ad.example/2.jpg\"],"
                + "\"matVideoUrl\":\"https://ad.example/v.mp4\"}}", CompAdvBean.class);
        ContentBean content = new ContentBean();

        content.compAdvBeanToBean(ad);

        // The numeric id becomes the text "77".
        assertEquals("77", content.getObjectId());
        assertEquals("广告标题", content.getNewsTitle());
        // any open type but "0" opens as an ad link (object type 4)
        assertEquals("4", content.getObjectType());
        // The first material image becomes the cover, and all images go into the column picture
        // list.
        assertEquals("https://ad.example/1.jpg", content.getCoverUrl());
        assertEquals(2, content.getFullColumnImgUrls().size());
        assertEquals("https://ad.example/v.mp4", content.getVideoInfo().getVideoUrl());
    }

    @Test
    public void dataSourceExtraReplacesItsEntries() {
        Parameter parameter = new Parameter();
        parameter.setExtraString("{\"a\":1}");
        // Each call replaces the whole map, so the key from the first call is gone.
        parameter.setExtraString("{\"b\":2}");
        assertFalse(parameter.getExtra().containsKey("a"));
        assertEquals(2, parameter.getExtra().getInt("b"));
        // Empty text leaves the previous map in place instead of clearing it.
        parameter.setExtraString("");
        assertEquals(2, parameter.getExtra().getInt("b"));
    }
}
