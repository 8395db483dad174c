/*
 * Parses sample JSON strings into the response beans with a plain Gson instance, and checks nested
 * objects, lists and how numeric text fills number fields and the reverse. Each test is
 * self-contained and shares only the stateless Gson. The last test also runs the login conversion
 * that turns a parsed login into the stored user row.
 */
package com.ralrobex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.entity.comment.CommentListBean;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.vote.live.LiveInteractiveVotingBean;
import com.ralrobex.entity.message.MailDetailBean;
import com.ralrobex.entity.message.MailListBean;
import com.ralrobex.entity.message.RemarkBean;
import com.ralrobex.entity.response.AreaTreeselectBean;
import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.room.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Response beans parsed from the JSON the back end sends. Plain Gson: the number adapters of
 * com.ralrobex.network.adapter are not in the build yet.
 */
@RunWith(RobolectricTestRunner.class)
public class EntityJsonTest {

    /**
     * Gson holds no per-call state, so one instance serves every test.
     */
    private final Gson gson = new Gson();

    @Test
    public void newsDetailParsesNestedVideoShareInteractAndRelation() {
        String json = "{\"newsId\":\"3001\",\"newsTitle\":\"两会速递\",\"newsType\":\"1\","
                + "\"videoInfo\":[{\"videoUrl\":\"https://v.example/1.mp4\",\"videoDuration\":\"95\","
                + "\"videoLandScape\":2,\"resolutionWidth\":720,\"resolutionHeight\":1280}],"
                + "\"shareInfo\":{\"shareTitle\":\"标题\",\"shareUrl\":\"https://s.example/3001\",\"shareOpen\":\"1\"},"
                + "\"interact\":{\"contentId\":\"3001\",\"likeNum\":\"12\",\"commentNum\":\"3\",\"collectNum\":\"0\"},"
                + "\"reLInfo\":{\"relId\":\"77\",\"relType\":\"1\",\"channelId\":\"c9\"},"
                + "\"audioList\":[{\"voiceUrl\":\"https://a.example/1.mp3\",\"voiceDuration\":61,\"sourceType\":\"2\"}],"
                + "\"photoList\":null}";

        // The video info comes as an array even though the bean exposes a single URL.
        NewsDetailBean bean = gson.fromJson(json, NewsDetailBean.class);

        assertEquals(1, bean.getVideoInfo().size());
        assertEquals(2, bean.getVideoInfo().get(0).videoLandScape);
        assertEquals("95", bean.getVideoInfo().get(0).getVideoDuration());
        // The URL getter reads the first entry of the video list.
        assertEquals("https://v.example/1.mp4", bean.getUrl());
        assertEquals("1", bean.getShareInfo().getShareOpen());
        assertEquals("https://s.example/3001", bean.getShareInfo().shareUrl);
        // likeNum comes as a string and is read as a number
        assertEquals(12L, bean.getInteract().getLikeNum());
        // The comment count stays text, unlike the like count.
        assertEquals("3", bean.getInteract().getCommentNum());
        assertEquals("77", bean.getReLInfo().getRelId());
        assertEquals("c9", bean.getReLInfo().getChannelId());
        assertEquals(61, bean.getAudioList().get(0).getVoiceDuration());
        // An explicit JSON null leaves the list null, not empty.
        assertNull(bean.getPhotoList());
    }

    @Test
    public void groupParsesComponentsWithTheirContent() {
        String json = "{\"id\":\"g1\",\"blockDesc\":\"精选\",\"groupStrategy\":\"1\",\"searchValue\":\"\","
                + "\"comps\":[{\"id\":\"c1\",\"compStyle\":\"Zh_Single_Row-01\",\"pageId\":\"p1\","
                + "\"operDataList\":[{\"objectId\":\"n1\",\"objectType\":\"8\",\"newsTitle\":\"第一条\"},"
                + "{\"objectId\":\"n2\",\"objectType\":\"1\",\"newsTitle\":\"第二条\"}]}]}";

        GroupBean group = gson.fromJson(json, GroupBean.class);

        assertEquals("g1", group.getId());
        assertEquals("1", group.getGroupStrategy());
        // A missing ad list stays null, while the component's content list is filled.
        assertNull(group.getCompAdList());
        CompBean comp = group.getComps().get(0);
        assertEquals("c1", comp.getId());
        assertEquals(2, comp.getOperDataList().size());
        assertEquals("第二条", comp.getOperDataList().get(1).getNewsTitle());
        // The object type is text in the JSON and is parsed by the int getter.
        assertEquals(1, comp.getOperDataList().get(1).getIntObjectType());
    }

    @Test
    public void pagedListKeepsPagingFieldsItemsAndSameIds() {
        String json = "{\"pageNum\":\"2\",\"pageSize\":20,\"totalCount\":41,\"hasNext\":1,"
                + "\"sameIds\":[\"n5\",\"n9\"],"
                + "\"list\":[{\"id\":\"101\",\"commentContent\":\"写得好\",\"likeNum\":\"8\"},"
                + "{\"id\":\"102\",\"commentContent\":\"赞\"}]}";

        CommentListBean page = gson.fromJson(json, CommentListBean.class);

        // The page number arrives as "2" and lands in a number field.
        assertEquals(2, page.getPageNum());
        assertEquals(20, page.getPageSize());
        assertEquals(41, page.getTotalCount());
        assertEquals(1, page.getHasNext());
        assertEquals(2, page.sameIds.length);
        assertEquals(2, page.getList().size());
        // The comment id arrives as "101" and is read as the number 101.
        assertEquals(101, page.getList().get(0).getId());
        assertEquals("8", page.getList().get(0).getLikeNum());
        // a comment without likeNum shows 0
        assertEquals("0", page.getList().get(1).getLikeNum());
    }

    @Test
    public void areaTreeNestsProvinceCityAndCounty() {
        String json = "[{\"code\":\"110000\",\"label\":\"北京市\",\"children\":[{\"code\":\"110100\",\"label\":\"市辖区\","
                + "\"parentCode\":\"110000\",\"children\":[{\"code\":\"110101\",\"label\":\"东城区\"}]}]}]";

        List<AreaTreeselectBean> areas = gson.fromJson(json, new TypeToken<List<AreaTreeselectBean>>() {
        }.getType());

        AreaTreeselectBean.City city = areas.get(0).getChildren().get(0);
        // The city level is the nested class City, whose fields are reachable both directly and
        // through getters.
        assertEquals("110000", city.parentCode);
        assertEquals("东城区", city.getChildren().get(0).getLabel());
        assertEquals("110101", city.children.get(0).code);
    }

    @Test
    public void mailListCarriesRemarkAsJsonText() {
        String json = "{\"hasNext\":0,\"list\":[{\"contentId\":\"9\",\"contentType\":\"2002\",\"message\":\"赞了你的评论\","
                + "\"time\":\"2024-03-01 10:00:00\",\"likeCount\":5,"
                + "\"remark\":\"{\\\"userName\\\":\\\"读者\\\",\\\"contentRelType\\\":2,\\\"planStartTimeLong\\\":1709258400000}\"}]}";

        MailListBean mails = gson.fromJson(json, MailListBean.class);
        MailDetailBean mail = mails.getList().get(0);
        RemarkBean remark = gson.fromJson(mail.getRemark(), RemarkBean.class);

        // hasNext is a JSON number here but is stored as text, so it reads "0".
        assertEquals("0", mails.getHasNext());
        assertEquals(5L, mail.getLikeCount());
        // No item type is sent, so it reads 0.
        assertEquals(0, mail.getItemType());
        assertEquals("读者", remark.getUserName());
        assertEquals(2, remark.getContentRelType());
        assertEquals(1709258400000L, remark.getPlanStartTimeLong());
    }

    @Test
    public void loginUserDataParsesNumbersAndNestedProfile() {
        String json = "{\"id\":900123,\"userType\":\"1\",\"status\":1,\"userName\":\"小明\","
                + "\"userExtend\":{\"creatorId\":\"456\",\"city\":\"北京\",\"airec\":0}}";

        LoginUserData user = gson.fromJson(json, LoginUserData.class);

        // The id is stored as a long, and the text user type as an int.
        assertEquals(900123L, user.getId());
        assertEquals(1, user.getUserType());
        // The creator id arrives as the text "456" but is read as the int 456.
        assertEquals(456, user.getUserExtend().getCreatorId());
        assertEquals(0, user.getUserExtend().getAirec());
        // A profile field absent from the JSON stays null.
        assertNull(user.getUserExtend().getSex());
    }

    @Test
    public void likeAndCollectStatusesAreReadFromTheirText() {
        String json = "[{\"contentId\":\"1\",\"likeStatus\":\"1\",\"collectStatus\":\"0\"},{\"contentId\":\"2\"}]";

        List<DisplayWorkInfoBean> list = gson.fromJson(json, new TypeToken<List<DisplayWorkInfoBean>>() {
        }.getType());

        // "1" reads as liked and "0" as not collected.
        assertTrue(list.get(0).isLikeStatus());
        assertFalse(list.get(0).isCollectStatus());
        assertFalse(list.get(1).isLikeStatus());
        // With no status sent, the boolean getter gives false while the raw collect status stays
        // null.
        assertNull(list.get(1).getCollectStatus());
    }

    @Test
    public void voteParsesItemsWithPercentages() {
        String json = "{\"id\":55,\"theme\":\"你支持哪一项\",\"status\":\"running\",\"votedItemId\":0,"
                + "\"items\":[{\"id\":1,\"name\":\"甲\",\"percentage\":60},{\"id\":2,\"name\":\"乙\",\"percentage\":\"40\"}]}";

        LiveInteractiveVotingBean vote = gson.fromJson(json, LiveInteractiveVotingBean.class);

        assertEquals(55L, vote.getId());
        assertEquals(0L, vote.getVotedItemId());
        // The percentage parses the same whether it arrives as the number 60 or the text "40".
        assertEquals(40, vote.getItems().get(1).getPercentage());
        assertEquals("甲", vote.getItems().get(0).getName());
    }

    @Test
    public void loginDataBecomesTheStoredUserRow() {
        String json = "{\"id\":900123,\"phone\":\"13800000000\",\"status\":1,\"userType\":2,"
                + "\"userExtend\":{\"creatorId\":456,\"city\":\"北京\",\"headPhotoUrl\":\"https://h.example/1.png\"}}";

        // The parsed login is flattened into the room row: the id becomes uid and the profile
        // fields move up to the row.
        UserEntity row = LoginDataChangeUtils.loginDataParse(gson.fromJson(json, LoginUserData.class));

        assertEquals(900123L, row.uid);
        // The user type is kept as a boxed Integer on the row.
        assertEquals(Integer.valueOf(2), row.userType);
        assertEquals(456, row.creatorId);
        assertEquals("北京", row.city);
        // A null login still yields a row, with its fields left null, rather than null or an
        // exception.
        assertNull(LoginDataChangeUtils.loginDataParse(null).phone);
    }
}
