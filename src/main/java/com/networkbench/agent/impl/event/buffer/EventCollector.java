/*
 * Buffers events for one channel: addEvent appends under a lock on the pending list, and
 * drainEvents hands back everything gathered so far and empties the buffer, so each event is
 * returned by at most one drain.
 */
package com.networkbench.agent.impl.event.buffer;

import com.networkbench.agent.impl.event.Event;
import com.networkbench.agent.impl.event.EventType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class EventCollector implements EventChannel {
    private final EventType channel;
    private final ArrayList<Event> pendingEvents = new ArrayList();

    /**
     * Instantiates a new Event collector.
     *
     * @param channel the channel
     */
    public EventCollector(EventType channel) {
        this.channel = channel;
    }

    @Override
    public EventType getChannel() {
        return this.channel;
    }

    @Override
    public void addEvent(Event event) {
        synchronized (this.pendingEvents) {
            // Null events are dropped here, so a drain never returns null entries.
            if (event != null) this.pendingEvents.add(event);
        }
    }

    @Override
    public Collection<Event> drainEvents() {
        synchronized (this.pendingEvents) {
            // An empty buffer yields the shared immutable empty list instead of a new one, so
            // callers must not add to the result.
            if (this.pendingEvents.size() == 0) {
                return Collections.emptyList();
            }

            ArrayList result = new ArrayList(this.pendingEvents);
            this.pendingEvents.clear();
            return result;
        }
    }
}
