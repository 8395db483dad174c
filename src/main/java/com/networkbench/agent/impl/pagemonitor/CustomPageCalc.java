/*
 * Singleton that tracks custom pages started by createPageTag and closed by endCustomPage or
 * endCurrentPage. Tags are random UUIDs held in a synchronized map bounded to the ten newest. A
 * single tagActive flag, not per-tag state, decides whether a page may be ended. Ending a page
 * records its end through PageTimingRecorder and clears the flag, so only one end is recorded
 * until createPageTag runs again.
 */
package com.networkbench.agent.impl.pagemonitor;

import com.networkbench.agent.impl.asyncaction.page.timing.PageTimingRecorder;
import com.networkbench.agent.impl.harvest.ScreenNameManager;
import com.networkbench.agent.impl.util.Logger;
import com.networkbench.agent.impl.util.RandomHolder;
import com.networkbench.agent.impl.util.StringUtils2;

import j$.util.DesugarCollections;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CustomPageCalc {
    private static final String LOG_TAG = "NBSAgent.NBSCustomPageCalc";
    private static final int MAX_PAGE_TAGS = 10;
    private static CustomPageCalc INSTANCE = new CustomPageCalc();
    private boolean tagActive;
    private Map<String, String> pageTags;

    public static CustomPageCalc getInstance() {
        return INSTANCE;
    }

    private CustomPageCalc() {
        pageTags = DesugarCollections.synchronizedMap(new LinkedHashMap<String, String>(MAX_PAGE_TAGS){
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                // Evicts the oldest tag once an eleventh is added, so endCustomPage then rejects
                // that oldest tag as unknown.
                return size() > MAX_PAGE_TAGS;
            }
        });
        tagActive = false;
    }

    public String createPageTag() {
        String tag = new UUID(RandomHolder.getRandom().nextLong(), RandomHolder.getRandom().nextLong()).toString();
        tagActive = true;
        // Tags are never removed when a page ends, so once a new tag is created, an older tag that
        // already ended a page can end one again.
        pageTags.put(tag, "");
        return tag;
    }

    public void endCustomPage(String pageTag, String pageName) {
        if (tagActive == false) {
            Logger.warning(LOG_TAG, "customPageTag is not set or has reset to false, skip");
            return;
        }
        if (StringUtils2.isEmpty(pageTag) || StringUtils2.isEmpty(pageName)) {
            Logger.warning(LOG_TAG, "customPageId is empty or pageName is empty");
            return;
        }
        if (!pageTags.containsKey(pageTag)) {
            Logger.warning(LOG_TAG, "customPageId is not find, id is:" + pageTag);
            return;
        }
        long endTime = System.currentTimeMillis();
        Logger.debug(LOG_TAG, "endTime:" + endTime);
        PageTimingRecorder.recordPageEnd(System.currentTimeMillis(), pageName, false);
        tagActive = false;
    }

    public void endCurrentPage() {
        if (tagActive) {
            // Uses the current activity name and passes true, unlike endCustomPage, which passes
            // false.
            PageTimingRecorder.recordPageEnd(System.currentTimeMillis(), ScreenNameManager.getCurrentActivityName(), true);
        }
        tagActive = false;
    }

    public boolean isActive() {
        return tagActive;
    }

}
