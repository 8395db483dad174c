/*
 * Runs one save pass. It first stores the harvester's HTTP and replay data, then the event data.
 * Each step is guarded by its own atomic flag, so a pass skips a step whose flag is already set.
 * Each flag is cleared afterwards, whatever the outcome.
 */
package com.networkbench.agent.impl.store;

import com.networkbench.agent.impl.event.EventDataManager;
import com.networkbench.agent.impl.harvest.Harvest;
import com.networkbench.agent.impl.harvest.Harvester;
import com.networkbench.agent.impl.log.AgentLog;

public class HarvestThread extends Thread {
    @Override
    public void run() {
        try {
            Harvester harvester = Harvest.getInstance().getHarvester();
            // The harvester step is skipped when there is no harvester or when its send flag is
            // already true.
            if (null != harvester && !harvester.getIsSendState().get()) {
                try {
                    AgentLog.info("NBSDataRunnble run...");
                    harvester.getIsSendState().set(true);
                    harvester.saveHttpData();
                    harvester.saveReplayData();
                } catch (Throwable ignored) {
                } finally {
                    // The flag is cleared in finally even when a save throws, so later passes are
                    // not locked out.
                    harvester.getIsSendState().set(false);
                }
            }

            // The event step runs regardless of the harvester step, even when no harvester exists.
            if (!EventDataManager.getInstance().isSaving.get()) {
                try {
                    EventDataManager.getInstance().isSaving.set(true);
                    EventDataManager.getInstance().saveData();
                } catch (Throwable ignored) {
                } finally {
                    EventDataManager.getInstance().isSaving.set(false);
                }
            }

        } catch (Throwable e) {
            // Anything thrown outside the guarded saves, such as while fetching the harvester, is
            // only logged.
            AgentLog.error("NBSDataRunnble run has an error : " + e.getMessage());
        }
    }
}
