/*
 * Buffers CPU exception events and CPU samples between harvests and formats them as one string.
 * start must run first: until it does, the add methods ignore input, formatData returns "" and
 * reset does nothing. formatData outputs events before metrics, and reset clears both buffers for
 * the next period.
 */
package com.networkbench.agent.impl.performance.cpu;

import com.networkbench.agent.impl.crash.CrashReporter;
import com.networkbench.agent.impl.logging.AgentLog;
import com.networkbench.agent.impl.performance.CpuPerformanceData;
import com.networkbench.agent.impl.performance.CpuSample;
import com.networkbench.agent.impl.performance.cpu.model.CpuEventList;
import com.networkbench.agent.impl.performance.cpu.model.CpuExceptionData;
import com.networkbench.agent.impl.util.AgentConfig;

public class CpuDataManager {

    CpuEventList eventBuffer;
    CpuPerformanceData cpuData;

    public void start(int interval) {
        // Calling start again replaces both buffers, discarding anything collected before.
        eventBuffer = new CpuEventList(interval);
        cpuData = new CpuPerformanceData("cpuMetrics", interval, "otelMetric");
    }

    public void addErrorEvent(CpuExceptionData event) {
        // Null input is dropped silently, as are events that arrive before start.
        if (eventBuffer == null || event == null) return;
        // Each accepted error event is sent to CrashReporter as well as kept in the buffer.
        CrashReporter.report(AgentConfig.getInstance().getContext(), event);
        AgentLog.debug("addErrorEvent" + event.asJsonObject());
        eventBuffer.addEvent(event);
    }

    public void addCpuData(CpuSample value) {
        if (cpuData == null || value == null) return;
        AgentLog.debug("addCpuEventData" + value.getValue());
        cpuData.getMetrics().add(value);
    }

    public String formatData() {
        String buff = "";
        // Event output comes first, then metrics output is appended; either part may be "" when it
        // has no data.
        if (eventBuffer != null)
            buff = eventBuffer.formatInfo();
        if (cpuData != null) {
            buff += cpuData.formatInfo();
        }
        return buff;

    }

    public void reset() {
        if (eventBuffer != null) {
            eventBuffer.reset();
            // The event buffer is reset before flushPending is called.
            eventBuffer.flushPending();
        }
        if (cpuData != null) {
            cpuData.reset();
        }

    }
}
