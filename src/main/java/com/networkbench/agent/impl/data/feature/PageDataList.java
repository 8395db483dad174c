/*
 * Stores harvested page records under the "pages" key, capped at the configured UI page count. The
 * oldest entry is dropped before any add that would go over the cap.
 */
package com.networkbench.agent.impl.data.feature;

import com.networkbench.agent.impl.data.actions.PageActionData;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.networkbench.agent.impl.logging.AgentLog;

import java.util.List;

public class PageDataList extends PageActionData {

    public PageDataList() {
        this.actionsKey = "pages";
        this.type = "pageMetrics";
        this.prefix = "page";
    }


    public void addPages(List<HarvestableArray> pages) {
        // Example with a cap of 3 and 2 stored pages, adding 2: 2+2>3, so each page goes through
        // addAction; the first is simply added (size 3), and the second evicts the oldest, so the
        // size stays 3.
        if (hasRoomFor(pages.size())) {
            for (HarvestableArray page : pages) {
                addAction(page);
            }
        } else {
            actions.addAll(pages);
        }
    }

    @Override
    public void addAction(HarvestableArray action) {
        try {
            if (hasRoomFor(1)) {
                actions.remove(0);
            }
            actions.add(action);
        } catch (Throwable e) {
            AgentLog.error("NBSPageData add() has an error : " + e);
        }
    }

    // true when adding numActions would exceed the configured page limit
    private boolean hasRoomFor(int numActions) {
        return actions.size() + numActions > Harvest.getInstance().getConfiguration().getUiPages();
    }


    /**
     * Returns the number of stored pages, not a type code.
     */
    public int getType() {
        return actions.size();
    }


}
