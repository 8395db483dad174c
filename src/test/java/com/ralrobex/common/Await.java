/*
 * Waits on the test thread until a condition becomes true, idling the Robolectric main looper
 * between checks so that results posted back from pool threads get delivered.
 */
package com.ralrobex.common;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.util.function.BooleanSupplier;

/** The tests' wait for what the app answers on its main looper, its pool threads and its back end. */
public final class Await {

    private Await() {
    }

    /** idles the main looper, its clock 10 ms on each pass, until the condition holds, for 10 s of wall time */
    public static void await(BooleanSupplier condition) {
        // The deadline uses real wall time because the looper's clock is simulated and would never
        // reach it on its own.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            // Runs every task already due on the main looper, such as callbacks posted there by
            // network threads.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }
}
