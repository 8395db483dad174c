/*
 * A process-wide deque of trace records. New records are pushed at the front, so peekRecord
 * returns the most recently added one, or null when the deque is empty.
 */
package com.networkbench.agent.impl.trace;

import com.networkbench.agent.impl.data.record.TraceRecord;

import java.util.concurrent.LinkedBlockingDeque;

public class SeriesQueue {
    public static LinkedBlockingDeque<TraceRecord> queue = new LinkedBlockingDeque<>();

    public static void addRecord(TraceRecord record) {
        queue.addFirst(record);
    }

    public static TraceRecord peekRecord() {
        return queue.peekFirst();
    }

    public static void removeRecord(TraceRecord record) {
        // Removes the first element equal to the record, wherever it sits in the deque.
        queue.remove(record);
    }
}
