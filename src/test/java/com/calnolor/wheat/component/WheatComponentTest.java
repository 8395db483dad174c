/*
 * Tests the task chain and the view-model event proxy of the component framework. The chain tests
 * build their sub-tasks from a static plan; each sub-task finishes or fails synchronously.
 * Comparing the callback log pins down both the call order and the stop-on-failure rule. The
 * view-model tests observe an interface through BaseViewModel, with a lifecycle owner held at
 * RESUMED. They check that calls on the returned proxy reach the observer on the main thread, and
 * that they also reach a second observer joined later.
 */
package com.calnolor.wheat.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.calnolor.wheat.component.framework.mvvm.model.BaseTaskChain;
import com.calnolor.wheat.component.framework.mvvm.model.BaseTaskWithResult;
import com.calnolor.wheat.component.framework.mvvm.model.TaskCallback;
import com.calnolor.wheat.component.framework.mvvm.vm.BaseViewModel;
import com.calnolor.wheat.component.framework.mvvm.vm.ObservableModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheatComponentTest {

    /** A sub-task that reports its result, or fails when the result is null. */
    static class Step extends BaseTaskWithResult<String> {
        private final String tag;
        private final String result;

        Step(TaskCallback<String> callback, String tag, String result) {
            super(callback);
            this.tag = tag;
            this.result = result;
        }

        @Override
        protected void onStart() {
            if (result == null) {
                // The error code is "E_" plus the tag, so a failing t1 reports E_t1.
                onFailed("E_" + tag);
            } else {
                onFinish(result);
            }
        }

        @Override
        protected String getTaskTag() {
            return tag;
        }
    }

    static class Chain extends BaseTaskChain<String> {
        /**
         * Static so the registration hook can read it; each test sets it before building its
         * chain.
         */
        static String[] plan;
        final List<String> log = new ArrayList<>();

        @Override
        protected void onRegisterChainTask(TaskCallback<String> callback) {
            for (int i = 0; i < plan.length; i++) {
                // Tags follow the position, t0, t1 and so on, in registration order.
                registerTask(new Step(callback, "t" + i, plan[i]));
            }
        }

        @Override
        protected void onAllTaskFinish(String taskTag) {
            log.add("all");
        }

        @Override
        protected void onSubTaskFinish(String taskTag, String result) {
            log.add(taskTag + "=" + result);
        }

        @Override
        protected void onSubTaskFailed(String taskTag, String errorCode) {
            log.add(taskTag + "!" + errorCode);
        }

        @Override
        protected String getTaskTag() {
            return "chain";
        }
    }

    @Test
    public void chainRunsItsTasksInOrder() {
        Chain.plan = new String[]{"a", "b"};
        Chain chain = new Chain();
        chain.start();
        // Each sub-task's result is logged before the next one starts, and onAllTaskFinish comes
        // last.
        assertEquals(List.of("t0=a", "t1=b", "all"), chain.log);
    }

    @Test
    public void failingTaskStopsTheChain() {
        Chain.plan = new String[]{"a", null, "c"};
        Chain chain = new Chain();
        chain.start();
        // t2 never runs and onAllTaskFinish is not called; the failure leaves the chain cancelled.
        assertEquals(List.of("t0=a", "t1!E_t1"), chain.log);
        assertTrue(chain.isCancel());
    }

    public interface PageEvents extends ObservableModel {
        void onTitle(String title);
    }

    static class Owner implements LifecycleOwner {
        /**
         * A hand-made lifecycle owner, so the test sets the state directly without an activity.
         */
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void viewModelEventsReachTheObserverOnTheMainThread() throws Exception {
        Owner owner = new Owner();
        // Moved to RESUMED before observing, so the observer is attached to an active owner.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        List<String> titles = new ArrayList<>();
        PageEvents events = new BaseViewModel().observe(owner, titles::add, PageEvents.class);

        // Called on the main thread, this event reaches the observer at once.
        events.onTitle("首页");
        Thread worker = new Thread(() -> events.onTitle("要闻"));
        worker.start();
        worker.join();
        // After join the worker's event is still missing: it was posted to the main looper, and
        // only idling the looper delivers the second title.
        assertEquals(List.of("首页"), titles);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("首页", "要闻"), titles);
    }

    @Test
    public void aSecondObserverJoinsTheEventsOfAnObservedProxy() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        BaseViewModel model = new BaseViewModel();
        PageEvents events = model.observe(owner, first::add, PageEvents.class);

        // observeRepeat takes the proxy returned by observe and returns true once the second
        // observer is added; after that one call reaches both lists.
        assertTrue(model.observeRepeat(owner, second::add, events));
        events.onTitle("首页");
        assertEquals(List.of("首页"), first);
        assertEquals(List.of("首页"), second);
    }
}
