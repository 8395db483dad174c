/*
 * Exercises the room helpers for drafts, reading history, search words, corner ads, read marks and
 * users against a real database that Room opens in Robolectric. The database and every helper are
 * static singletons reached through getInstance, so tearDown closes the database and nulls each
 * instance to give the next test a fresh store. The tests pin down per-user filtering,
 * newest-first order, one row per key and the 200-row caps.
 */
package com.ralrobex.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralrobex.room.database.WDDatabase;
import com.ralrobex.room.entity.CornersAdvModel;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.room.entity.ReadContentModel;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.room.entity.UserEntity;
import com.ralrobex.room.entity.publish.DraftsModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The room helpers against the real WDDatabase (schema 15, opened and validated by Room). */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // the helpers and the database are process-wide singletons
        if (WDDatabase.instance != null) {
            // Closing before dropping the reference releases the open connection; the next
            // getInstance then builds a new database.
            WDDatabase.instance.close();
        }
        WDDatabase.instance = null;
        DraftsDaoHelper.instance = null;
        HistoryDaoHelper.instance = null;
        SearchDaoHelper.instance = null;
        CornersAdvDaoHelper.instance = null;
        ReadContentDaoHelper.instance = null;
    }

    /**
     * Only owner, title and save time are set; keys stay empty, so saveDraft has to generate them.
     */
    private static DraftsModel draft(String title, long saveTime, String userId) {
        DraftsModel model = new DraftsModel();
        model.setUserId(userId);
        model.setTitle(title);
        model.setSaveTime(saveTime);
        return model;
    }

    @Test
    public void draftsAreSavedListedNewestFirstUpdatedAndDeletedPerUser() {
        // The user id passed to getInstance decides whose drafts getDrafts lists, as the u2 call
        // below shows.
        DraftsDaoHelper helper = DraftsDaoHelper.getInstance(context, "u1");
        DraftsModel older = helper.saveDraft(draft("旧稿", 1000L, "u1"), null);
        helper.saveDraft(draft("新稿", 2000L, "u1"), null);
        DraftsDaoHelper.getInstance(context, "u2").saveDraft(draft("别人的", 3000L, "u2"), null);

        List<DraftsModel> drafts = DraftsDaoHelper.getInstance(context, "u1").getDrafts();
        // a draft without keys gets a generated one; drafts of the other user are not listed
        assertEquals(2, drafts.size());
        assertEquals("新稿", drafts.get(0).getTitle());
        // The generated key is ten digits, an underscore and 32 lowercase hex characters.
        assertTrue(older.getKeys().matches("\\d{10}_[0-9a-f]{32}"));

        older.setTitle("改过");
        // Passing the existing keys updates that row in place instead of inserting a second draft.
        helper.saveDraft(older, older.getKeys());
        // drafts.get(0) is the newest draft, so the one row left is the edited older draft.
        helper.deleteDraftByKey(drafts.get(0).getKeys());
        drafts = helper.getDrafts();
        assertEquals(1, drafts.size());
        assertEquals("改过", drafts.get(0).getTitle());
    }

    @Test
    public void draftsOfTheUserAreTrimmedAt200() {
        DraftsDaoHelper helper = DraftsDaoHelper.getInstance(context, "u1");
        for (int i = 0; i < 200; i++) {
            // Save times 0 to 199 fill the cap exactly; the next insert must drop one row so the
            // count stays at 200.
            helper.insertDraft(draft("d" + i, i, "u1"));
        }
        helper.insertDraft(draft("d200", 200, "u1"));
        assertEquals(200, helper.getDrafts().size());
    }

    /**
     * The content id is set equal to the key.
     */
    private static HistoryLocalModel read(String keys, String time) {
        HistoryLocalModel model = new HistoryLocalModel();
        model.setKeys(keys);
        model.setContentId(keys);
        model.setTime(time);
        return model;
    }

    @Test
    public void historyKeepsOneEntryPerKeyNewestFirst() {
        HistoryDaoHelper helper = HistoryDaoHelper.getInstance(context);
        helper.addHistory(read("a", "1000"));
        helper.addHistory(read("b", "2000"));
        // Adding "a" again replaces its earlier row, and the newer time puts it first.
        helper.addHistory(read("a", "3000"));
        // An entry with an empty key is not stored, which is why the count below is 2.
        helper.addHistory(read("", "4000"));

        List<HistoryLocalModel> history = helper.getHistory();
        assertEquals(2, helper.getHistoryCount());
        assertEquals("a", history.get(0).getKeys());
        assertEquals("3000", history.get(0).getTime());

        helper.deleteHistoryByKey("a");
        assertEquals("b", helper.getHistory().get(0).getKeys());
        helper.clearHistory();
        assertEquals(0, helper.getHistoryCount());
    }

    @Test
    public void historyDropsTheOldestBeyond200() {
        HistoryDaoHelper helper = HistoryDaoHelper.getInstance(context);
        for (int i = 0; i < 201; i++) {
            // Keys k0 to k200 get rising times 1000 to 1200; k0, the oldest, is dropped, so index
            // 0 is k200 and index 199 is k1.
            helper.addHistory(read("k" + i, String.valueOf(1000 + i)));
        }
        List<HistoryLocalModel> history = helper.getHistory();
        assertEquals(200, history.size());
        assertEquals("k200", history.get(0).getKeys());
        assertEquals("k1", history.get(199).getKeys());
    }

    @Test
    public void searchWordsArePagedPerUserNewestFirst() {
        SearchDaoHelper helper = SearchDaoHelper.getInstance(context);
        for (int i = 0; i < 12; i++) {
            helper.saveSearch(new SearchHistoryModel("词" + i, "u1"));
        }
        helper.saveSearch(new SearchHistoryModel("别人", "u2"));

        List<SearchHistoryModel> words = helper.getSearchHistory("u1");
        // Only 10 of u1's 12 words come back, newest first, so 词11 heads the page.
        assertEquals(10, words.size());
        assertEquals("词11", words.get(0).getName());
        helper.deleteSearchById(words.get(0).getId());
        assertEquals("词10", helper.getSearchHistory("u1").get(0).getName());
        // Called with the user id here, it clears all of u1's words while u2's single word
        // remains.
        helper.deleteSearchByKeyword("u1");
        assertTrue(helper.getSearchHistory("u1").isEmpty());
        assertEquals(1, helper.getSearchHistory("u2").size());
    }

    @Test
    public void cornerAdIsFoundByPageAndAdAndCleared() {
        CornersAdvModel model = new CornersAdvModel();
        model.pageId = "p1";
        model.advId = "7";
        // keys is set by hand in page_ad form; findAdv below is queried by the two ids.
        model.keys = "p1_7";
        model.showCount = 1;
        CornersAdvDaoHelper helper = CornersAdvDaoHelper.getInstance(context);
        helper.saveAdvs(model);

        assertEquals(1, helper.findAdv("p1", "7").showCount);
        assertNull(helper.findAdv("p1", "8"));
        helper.removeAllAdvs();
        assertNull(helper.findAdv("p1", "7"));
    }

    @Test
    public void readMarkIsFoundByContentAndRedId() {
        ReadContentModel mark = new ReadContentModel();
        mark.objectId = "c1";
        mark.redId = "r1";
        mark.userId = "u1";
        ReadContentDaoHelper helper = ReadContentDaoHelper.getInstance(context);
        helper.saveReadContent(mark);

        assertNotNull(helper.getReadContent("c1", "r1", "u1"));
        // A mark is found only when content, red id and user all match; another redId returns
        // null.
        assertNull(helper.getReadContent("c1", "r2", "u1"));
        helper.clearReadContents(context);
        assertTrue(helper.getReadContents().isEmpty());
    }

    @Test
    public void usersAreStoredAndClearUsersRemovesThem() {
        UserEntity user = new UserEntity();
        user.ids = 1;
        user.uid = 42L;
        user.userName = "张三";
        // DaoProvider hands out the user DAO directly; clearUsers then empties the table.
        DaoProvider.getInstance().getUserDao(context).insertAll(user);
        assertEquals("张三", DaoProvider.getInstance().getUserDao(context).getAll().get(0).userName);

        DaoProvider.getInstance().clearUsers(context);
        assertTrue(DaoProvider.getInstance().getUserDao(context).getAll().isEmpty());
    }
}
