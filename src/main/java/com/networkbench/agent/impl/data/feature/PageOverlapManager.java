/*
 * Groups page visits by page name so that visits of the same page that are close in time become
 * one page record. addPage collects visits into a set per name. collectOverlapPages takes each set
 * in which no visit is newer than overlapWindowMs, merges it and removes it from the map. A merge
 * uses the earliest-starting visit as its origin, runs to the latest timestamp and end time, and
 * places the trace units of all visits under one new pageLoading root before relinking parents.
 * getFirstVisualVc returns the vc value of the earliest visit of the current page.
 */
package com.networkbench.agent.impl.data.feature;

import com.networkbench.agent.impl.data.type.PageMetrics;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.networkbench.agent.impl.instrumentation.NBSUnit;
import com.networkbench.agent.impl.pagemonitor.PageStatus;
import com.networkbench.agent.impl.util.AgentConfig;
import com.networkbench.agent.impl.util.Logger;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class PageOverlapManager {

    /**
     * Name given to the root of each merged page; mergePage skips source units with this name.
     */
    public static final String pageLoadingMetric = "pageLoading";

    private static final String LOG_TAG = "NBSAgent.OverLapView";

    /**
     * A set stays open while any of its visits has an age in the range [0, overlapWindowMs).
     */
    public static int overlapWindowMs = 8000;

    /**
     * Each per-name set is a CopyOnWriteArraySet, so it can be iterated while other visits are
     * added.
     */
    private static Map<String, Set<PageVisit>> pageSetsByName = new ConcurrentHashMap<String, Set<PageVisit>>();

    public static void clear() {
        pageSetsByName.clear();
    }

    public static void addPage(PageVisit page, String pageName) {
        if (page == null || pageName == null) {
            return;
        }
        // The first visit for a name creates its set, and later visits join it; a visit equal to
        // one already present is not added again.
        if (hasPageSet(pageName)) {
            pageSetsByName.get(pageName).add(page);
        } else {
            Set<PageVisit> pageSet = newPageSet(page);
            pageSetsByName.put(pageName, pageSet);
        }
    }

    public static boolean hasPageSet(String pageName) {
        if (pageSetsByName.containsKey(pageName)) {
            return true;
        }
        return false;

    }

    private static Set<PageVisit> newPageSet(PageVisit page) {
        Set<PageVisit> list = new CopyOnWriteArraySet<PageVisit>();
        list.add(page);
        return list;
    }

    public static String getFirstVisualVc() {
        String firstVC = "";
        try {
            AgentConfig.log.info("11111 pageDataMap size:" + pageSetsByName.size());
            // Returns "" when there is no current page, no stored sets or no set for the current
            // page name; errors are logged and also give "".
            if (PageVisit.currentPage == null || pageSetsByName.size() <= 0) {
                return "";
            }
            Set<PageVisit> overlapView = pageSetsByName.get(PageVisit.currentPage.getPageName());
            if (overlapView != null && overlapView.size()>0){
                PageVisit page = findEarliest(overlapView);
                if (page != null) {
                    firstVC = getVc(page);
                    AgentConfig.log.info("getFirstVCForVisual firstVC:" + firstVC);
                    return firstVC;
                }
            }
        } catch (Throwable e) {
            AgentConfig.log.error("error getFirstVCForVisual", e);
        }
        return "";

    }

    public static List<HarvestableArray> collectOverlapPages() {
        List<HarvestableArray> result = new ArrayList<HarvestableArray>();
        List<String> filterKeys = new ArrayList<String>();

        for (Map.Entry<String, Set<PageVisit>> entry : pageSetsByName.entrySet()) {
            Set<PageVisit> list = entry.getValue();
            // Example with the 8000 ms window: a set whose newest visit is 9000 ms old is merged
            // now, while a set with a visit 3000 ms old waits for a later call.
            if (isExpired(list)) {
                // Expired keys are removed after the loop, even when the merged page is then left
                // out of the result.
                filterKeys.add(entry.getKey() + "");
                PageVisit pageVisit = mergePages(list);
                Logger.debug(LOG_TAG, "overlap page is null");
                if (pageVisit != null && !pageVisit.isSkipped() && !pageVisit.isDiscarded()) {
                    result.add(pageVisit);
                }
            }
        }
        for (String key : filterKeys) {
            pageSetsByName.remove(key);
        }
        return result;
    }


    public static PageVisit mergePages(Set<PageVisit> list) {
        // The earliest-starting visit supplies the start time, title and page id, and it is ended
        // before the metrics of all visits are gathered.
        PageVisit originPage = findEarliest(list);
        PageVisit result = null;
        if (originPage != null) {
            finishPage(originPage);
            List<PageMetrics> traces = toTraceUnits(list);

            long startTime = originPage.getStartTime();
            long endTime = latestTimestamp(list);
            long endPageTime = latestEndTimestamp(list);
            // An end value of 0 means no visit has a positive end time, so the page end falls back
            // to the latest timestamp. Example: start 1000, latest timestamp 5000 and latest end
            // 4200 give durations of 4000 and 3200.
            if (endPageTime == 0) {
                endPageTime = endTime;
            }
            PageMetrics pageUnit = buildPageUnit(traces, startTime, endPageTime, endTime);
            result = new PageVisit(3, endTime - startTime, endPageTime - startTime, originPage.getPageTitle(), pageUnit, originPage.getPageId());
        }
        return result;
    }


    private static boolean isExpired(Set<PageVisit> list) {

        // An empty set counts as expired, and so does a visit with a future timestamp (negative
        // age).
        for (PageVisit page : list) {
            if (System.currentTimeMillis() - page.getTimestamp() >= 0 && System.currentTimeMillis() - page.getTimestamp() < overlapWindowMs) {
                return false;
            }
        }
        return true;
    }


    private static void finishPage(PageVisit page) {
        page.end();
    }


    private static String getVc(PageVisit earliest) {
        String vc = earliest.getVcValue();
        return vc;
    }


    private static PageVisit findEarliest(Set<PageVisit> list) {
        PageVisit result = null;
        if (list.size() > 0) {
            for (PageVisit page : list) {
                if (result == null) {
                    result = page;
                }
                // The strict comparison keeps the first visit met among equal start times, so set
                // iteration order breaks ties; an empty set gives null.
                if (result.getStartTime() > page.getStartTime()) {
                    result = page;
                }
            }
        }
        return result;
    }

    private static List<PageMetrics> toTraceUnits(Set<PageVisit> view) {
        List<PageMetrics> units = new ArrayList<PageMetrics>();
        if (view.size() > 0) {
            for (PageVisit page : view) {
                units.add(page.getPageMetrics());
            }
        }
        return units;
    }


    private static long latestTimestamp(Set<PageVisit> view) {
        long latestTime = 0;
        if (view.size() > 0) {
            for (PageVisit page : view) {
                if (latestTime < page.getTimestamp()) {
                    latestTime = page.getTimestamp();
                }
            }
        }
        return latestTime;
    }

    /**
     * Starts at 0, so the result stays 0 when no visit has a positive end time, and mergePages
     * treats that as "no end".
     */
    private static long latestEndTimestamp(Set<PageVisit> view) {
        long latestTime = 0;
        if (view.size() > 0) {
            for (PageVisit page : view) {
                if (latestTime < page.getEndTime()) {
                    latestTime = page.getEndTime();
                }
            }
        }
        return latestTime;
    }


    /**
     * The result is marked finished if any visit finished. Its status comes from the last finished
     * visit, in iteration order, whose status is not timeout, so a timeout status is never copied.
     */
    private static PageMetrics buildPageUnit(List<PageMetrics> pages, long startTime, long endPageTime, long endTime) {
        PageMetrics result = createPageUnit(startTime, endPageTime, endTime);
        for (PageMetrics page : pages) {
            mergePage(page, result);
            if (page.isFinished()) {
                result.setFinished(true);
                if (page.getStatus() != PageStatus.PAGE_STATUS_TIMEOUT) {
                    result.setStatus(page.getStatus());
                }
            }
        }
        // Parents are linked only after every visit is merged, because a unit's enclosing unit may
        // come from another visit.
        linkParents(result.getUnits(), result.getRootUnit());
        return result;
    }

    private static NBSTraceUnit createTraceUnit(long timestamp) {
        NBSTraceUnit unit = new NBSTraceUnit(timestamp);
        unit.metricName = pageLoadingMetric;
        unit.setUnitThreadWithUIThread();
        unit.segmentType = 0;
        // A callType of 1 is what linkParents selects, so this root takes part in parent linking.
        unit.callType = 1;
        unit.nodeType = 2;
        return unit;
    }

    private static PageMetrics createPageUnit(long startTime, long endPageTime, long endTime) {

        NBSTraceUnit root = createTraceUnit(startTime);
        PageMetrics result = new PageMetrics(root);
        result.setStartTime(startTime);
        result.setEndTime(endPageTime);
        return result;
    }

    /**
     * Moves the units of src, except pageLoading ones, under the root of dest.
     *
     * @param src
     * @param dest
     */

    private static void mergePage(PageMetrics src, PageMetrics dest) {
        // A visit without a unit map contributes nothing, not even its tags.
        if (src.getUnits() == null) {
            return;
        }
        for (Map.Entry<UUID, NBSUnit> entry : src.getUnits().entrySet()) {
            if (entry.getValue().metricName == null || entry.getValue().metricName.equals(pageLoadingMetric)) {
                continue;
            }
            // The == test compares UUID references, so a unit is moved under dest's root only when
            // it holds the same object as src's root id.
            if (entry.getValue().parentUUID == src.getRootUnit().myUUID) {
                entry.getValue().parentUUID = dest.getRootUnit().myUUID;
            }
            // When a key is already in dest, the unit merged first is kept.
            if (!dest.getUnits().containsKey(entry.getKey())) {
                dest.getUnits().put(entry.getKey(), entry.getValue());
            }
        }
        //link root uuid
        src.getRootUnit().myUUID = dest.getRootUnit().myUUID;
        // Tags from later visits overwrite earlier values for the same key.
        dest.getTags().putAll(src.getTags());
    }


    /**
     * Only units with callType 1 are linked. Each one gets as parent the latest-starting unit
     * whose span strictly contains its start, or the root when no such unit exists. Every map
     * value must be an NBSTraceUnit, or the cast throws ClassCastException.
     */
    public static void linkParents(Map<UUID, NBSUnit> units, NBSUnit root) {

        Object[] objArray = units.values().toArray();
        List<NBSUnit> nbsUnits = new ArrayList<NBSUnit>();
        for (int i = 0; i < objArray.length; i++) {
            if (((NBSTraceUnit) objArray[i]).callType == 1) {
                nbsUnits.add((NBSTraceUnit) objArray[i]);
            }
        }
        for (int i = 0; i < nbsUnits.size(); i++) {
            NBSUnit tempUnit = null;
            for (int j = 0; j < nbsUnits.size(); j++) {
                // pick the latest-starting unit whose time span encloses the start of unit i
                if (nbsUnits.get(i).entryTimestamp > nbsUnits.get(j).entryTimestamp && nbsUnits.get(i).entryTimestamp < nbsUnits.get(j).exitTimestamp) {
                    if (tempUnit == null) {
                        tempUnit = nbsUnits.get(j);
                    } else {
                        if (tempUnit != null && tempUnit.entryTimestamp < nbsUnits.get(j).entryTimestamp) {
                            tempUnit = nbsUnits.get(j);
                        }
                    }
                }
            }
            // Example: A runs 100–600, B runs 200–400, and C starts at 300. A and B both enclose
            // 300 and B starts later, so C's parent is B, B's parent is A, and A has no enclosing
            // unit and goes under the root.
            if (tempUnit != null) {
                nbsUnits.get(i).parentUUID = tempUnit.myUUID;
            }
            // A unit with no enclosing unit is put under the root whatever parent it had before;
            // the root itself is left unchanged.
            if (nbsUnits.get(i).parentUUID == null || tempUnit==null) {
                if (!nbsUnits.get(i).equals(root)) {
                    nbsUnits.get(i).parentUUID = root.myUUID;
                }
            }
        }
    }

}
