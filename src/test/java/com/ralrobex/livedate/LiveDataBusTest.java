/*
 * Checks that LiveDataBus hands out one shared channel per key and that it delivers only values
 * set after an observer registered. This holds for a forever observer, for an observer bound to an
 * owner before that owner starts, and for one added while the owner is already resumed. A removed
 * observer gets nothing more.
 */
package com.ralrobex.livedate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.ralrobex.livedate.base.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The bus hands observers only the events sent after they registered. */
@RunWith(RobolectricTestRunner.class)
public class LiveDataBusTest {

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void observersGetOnlyLaterEvents() {
        MutableLiveData<String> bus = LiveDataBus.getInstance().getLiveData("login", String.class);
        // Looking the key up without a type returns the very same instance, so both lookups share
        // one channel and one stored value.
        assertSame(bus, LiveDataBus.getInstance().getLiveData("login"));
        // This value exists before any observer does; no list may ever contain it, which the three
        // equality checks below prove.
        bus.setValue("old");

        List<String> forever = new ArrayList<>();
        Observer<String> foreverObserver = forever::add;
        bus.observeForever(foreverObserver);
        Owner owner = new Owner();
        List<String> bound = new ArrayList<>();
        bus.observe(owner, bound::add);
        // Moving to RESUMED makes the bound observer active, and a plain LiveData would hand it
        // the stored value at this point, so this is where a stale delivery would show up.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        // an owner already started when it registers
        List<String> late = new ArrayList<>();
        bus.observe(owner, late::add);

        // A single later value must reach all three observers exactly once.
        bus.setValue("new");
        assertEquals(List.of("new"), forever);
        assertEquals(List.of("new"), bound);
        assertEquals(List.of("new"), late);

        // After removal the forever list stays at its one entry, while the bus keeps its other
        // observers.
        bus.removeObserver(foreverObserver);
        bus.setValue("after");
        assertEquals(List.of("new"), forever);
    }
}
