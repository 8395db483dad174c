/*
 * Unit checks for the beans behind likes, comments, shares, follows and the event messages passed
 * between screens. Each test builds one bean, sets fields and reads derived getters, pinning down
 * which field wins when several could answer, defaults when nothing is set, and equality rules.
 * The tests share no state.
 */
package com.ralrobex.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralrobex.entity.comment.TransparentBean;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.custom.content.CommentItem;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.mail.PushListBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.FollowWorksBean;
import com.ralrobex.entity.response.PersonalInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the beans behind likes, comments, shares, follows and the events between screens. */
@RunWith(RobolectricTestRunner.class)
public class InteractionRulesTest {

    @Test
    public void commentBarReadsContentFromItsShareBean() {
        TransparentBean bar = new TransparentBean();
        bar.setContentId("own");
        bar.setContentRelId("");
        ShareBean share = new ShareBean();
        share.setContentId("shared");
        share.setContentRelId("88");
        // Once a share bean is attached, the content id comes from it and the bar's own id is
        // ignored.
        bar.setShareBean(share);
        assertEquals("shared", bar.getContentId());
        // the relation id falls back to the share only when blank
        assertEquals("88", bar.getContentRelId());
        bar.setContentRelId("5");
        // A non-blank own relation id wins over the share's.
        assertEquals("5", bar.getContentRelId());
    }

    @Test
    public void commentIdFallsBackToNumericId() {
        CommentItem comment = new CommentItem();
        // With neither id set, the comment id is empty text, not null.
        assertEquals("", comment.getCommentId());
        comment.setId(42);
        assertEquals("42", comment.getCommentId());
        comment.setCommentId("c-7");
        // An explicit comment id wins over the numeric id.
        assertEquals("c-7", comment.getCommentId());
    }

    @Test
    public void sensitiveCommentShowsItsMaskedText() {
        CommentItem comment = new CommentItem();
        comment.setCommentContent("原文");
        comment.setCommentContentSensitive("**");
        // Without the sensitive-exists flag, the original text shows even when a masked text is
        // present.
        assertEquals("原文", comment.getRealCommentContent());
        comment.setSensitiveExist(1);
        comment.setSensitiveShow(0);
        // The masked text shows only when sensitive text exists and showing it is off.
        assertEquals("**", comment.getRealCommentContent());
        comment.setSensitiveShow(1);
        assertEquals("原文", comment.getRealCommentContent());
    }

    @Test
    public void shareFallsBackToDownloadPageAndNeedsAllPosterSwitches() {
        ShareBean share = new ShareBean();
        // An unset share URL falls back to a fixed download page, and an unset relation id reads
        // "0".
        assertEquals("https://www.newsportal.example/download", share.getShareUrl());
        assertEquals("0", share.getContentRelId());
        share.setShareOpen("1");
        assertFalse(share.canSharePoster());
        share.setSharePosterOpen("1");
        // A poster needs both the share switch and the poster switch. The poster control left
        // unset does not block it.
        assertTrue(share.canSharePoster());
        share.setPosterShareControl("0");
        // A poster control of "0" blocks the poster even with both switches on.
        assertFalse(share.canSharePoster());
    }

    @Test
    public void articlesAndLivesAlwaysShowTheFloatingWindow() {
        ShareBean share = new ShareBean();
        share.setContentType("8");
        assertFalse(share.isShowFloatingWindow());
        share.setContentType("2");
        share.setShowFloatingWindow(false);
        // Content type "2" shows the window even after it was turned off explicitly, while type
        // "8" follows the flag, which is off by default.
        assertTrue(share.isShowFloatingWindow());
    }

    @Test
    public void followRowKnowsOrdinaryUsersAndTitlesItself() {
        FollowBean follow = new FollowBean();
        follow.setFansUserType("5");
        // Fans user type "5" counts as ordinary and "2" does not.
        assertTrue(follow.isOrdinaryUsers());
        follow.setFansUserType("2");
        assertFalse(follow.isOrdinaryUsers());
        follow.setAttentionUserName("关注的人");
        follow.setCreatorId("c1");
        // The converted content takes its title from the followed user's name, and its account id
        // from the creator id.
        assertEquals("关注的人", follow.changeContent().getNewsTitle());
        assertEquals("c1", follow.changeContent().getRmhInfo().getRmhId());
    }

    @Test
    public void accountFollowSwitchDefaultsToOn() {
        PeopleMasterBean master = new PeopleMasterBean();
        // Unset reads 1. Text that is not a number, such as "yes", also reads 1, and only "0"
        // turns it off.
        assertEquals(1, master.getCnIsAttention());
        master.cnIsAttention = "0";
        assertEquals(0, master.getCnIsAttention());
        master.cnIsAttention = "yes";
        assertEquals(1, master.getCnIsAttention());
        master.posterShareControl = "0";
        // The getter returns "1" even though the field holds "0".
        assertEquals("1", master.getPosterShareControl());
    }

    @Test
    public void personalInfoFallsBackToUserFields() {
        PersonalInfoBean info = new PersonalInfoBean();
        info.setUserName("用户");
        info.setCreatorId("c2");
        // The account name and id fall back to the user name and creator id until they are set.
        assertEquals("用户", info.getRmhName());
        assertEquals("c2", info.getRmhId());
        info.setRmhName("号主");
        assertEquals("号主", info.getRmhName());
        info.setCategoryAuth("cat.png");
        assertFalse(info.isAuthentication());
        info.setAuthIcon("auth.png");
        // A category picture alone is not enough. An auth icon is what makes the user
        // authenticated.
        assertTrue(info.isAuthentication());
    }

    @Test
    public void followPageKnowsWhetherTheUserFollowsAnyone() {
        FollowWorksBean works = new FollowWorksBean();
        assertFalse(works.isHasAttentionUser());
        works.setHasAttentionUser(1);
        // The flag is stored as an int, and only 1 reads as true.
        assertTrue(works.isHasAttentionUser());
    }

    @Test
    public void contentRequestKeepsBothRelationIdsEqual() {
        // The constructor takes the relation type as an int and hands it back as text.
        ContentDetailBean request = new ContentDetailBean("c1", "r1", 3);
        assertEquals("r1", request.getContentRelId());
        assertEquals("3", request.getRelType());
        request.setContentRelId("r2");
        // Setting the content relation id also changes the relation id, so the two never differ.
        assertEquals("r2", request.getRelId());
    }

    @Test
    public void eventExtrasReadBackWithDefaultsForMissingOrOtherTypes() {
        EventMessage event = new EventMessage("zan_creator_event")
                .putExtra("content_id", "101")
                .putExtra("is_zan", true);
        assertEquals("101", event.getStringExtra("content_id"));
        assertTrue(event.getBooleanExtra("is_zan", false));
        // Reading a text extra as an int gives the default 7, so extras are not converted between
        // types.
        assertEquals(7, event.getIntExtra("content_id", 7));
        assertNull(event.getStringExtra("missing"));
        // putExtras(null) returns the event too, and every read then falls back to its default.
        assertEquals(3L, event.putExtras(null).getLongExtra("any", 3L));
    }

    @Test
    public void classifyEntriesAreEqualByIdOnly() {
        ClassifyDialogBean a = new ClassifyDialogBean();
        a.id = "1";
        a.name = "时政";
        ClassifyDialogBean b = a.clone();
        // The clone is then changed apart from the original.
        b.name = "其他";
        // Equality and hash code look at the id only, so a different name still counts as equal.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        b.id = "2";
        assertNotEquals(a, b);
    }

    @Test
    public void askDetailFallsBackToNewsIdAndReadsVisitorSwitch() {
        AskItemDetail detail = new com.google.gson.Gson().fromJson(
                "{\"newsId\":9001,\"visitorComment\":\"1\"}", AskItemDetail.class);
        // With no ask id in the JSON, the ask id falls back to the news id. The text visitor
        // switch "1" reads as the int 1.
        assertEquals(9001L, detail.getAskId());
        assertEquals(1, detail.getVisitorComment());
    }

    @Test
    public void pushItemKeyJoinsIdAndType() {
        PushListBean push = new PushListBean();
        push.newsId = "12";
        push.newsType = "5";
        // The key is the news id, an underscore, then the news type.
        assertEquals("12_5", push.getIdType());
    }
}
