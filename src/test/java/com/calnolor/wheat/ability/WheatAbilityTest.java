/*
 * Robolectric tests for the ability library's helpers. They cover string and list utilities, a
 * lifecycle-bound main-thread runnable, the thread pool and delayed posts, and a preference store
 * with a memory layer. They also cover type-tolerant Bundle and Intent readers, the service
 * locator, and routing by class name. Each test calls a helper and checks its return values or
 * recorded side effects. The tests idle the main looper themselves to run what was posted to it.
 * The routing test puts its activity on the shared ActivityStack and takes it off again in
 * finally.
 */
package com.calnolor.wheat.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.component.security.SafeFragmentActivity;
import com.calnolor.wheat.ability.model.UriRequest;
import com.calnolor.wheat.ability.router.IntentUtil;
import com.calnolor.wheat.ability.security.SafeBundle;
import com.calnolor.wheat.ability.service.ServiceApi;
import com.calnolor.wheat.ability.service.ServiceLocator;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.storage.PreferenceStore;
import com.calnolor.wheat.ability.thread.LifecycleRunnable;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class WheatAbilityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Set for each test so helpers that read GlobalContext see the Robolectric application.
        GlobalContext.setContext(app);
    }

    @Test
    public void stringRules() {
        // isBlank treats whitespace-only text as blank, while isEmpty counts a single space as
        // content.
        assertTrue(StringUtils2.isBlank(" \t"));
        assertFalse(StringUtils2.isEmpty(" "));
        // Two nulls compare equal; null against a value does not.
        assertTrue(StringUtils2.isEqual(null, null));
        assertFalse(StringUtils2.isEqual("1", null));
        // contains(str, search): an empty or "empty" like-style both fall in " empty"
        assertTrue(StringUtils2.contains(" empty", "empty"));
        assertFalse(StringUtils2.contains("pray", "mourning"));
        // A null text gives false rather than an exception.
        assertFalse(StringUtils2.contains(null, "a"));
        assertTrue(StringUtils2.isNumeric("20231112"));
        // The minus sign is not accepted as part of a number.
        assertFalse(StringUtils2.isNumeric("-1"));
        // True when the two strings differ; equal values give false.
        assertTrue(StringUtils2.isEmptyOrNotEqual("md5a", "md5b"));
        assertFalse(StringUtils2.isEmptyOrNotEqual("md5a", "md5a"));
    }

    @Test
    public void collectionRulesNeverThrowOnBadIndex() {
        List<String> list = Arrays.asList("a", "b");
        // Out-of-range, negative and null inputs give null or 0 instead of throwing.
        assertEquals("b", CollectionUtils.getItem(list, 1));
        assertNull(CollectionUtils.getItem(list, 2));
        assertNull(CollectionUtils.safeGet(list, -1));
        assertNull(CollectionUtils.get(null, 0));
        assertEquals(0, CollectionUtils.getSize(null));
        // The cast picks the List overload of isEmpty for the null argument.
        assertTrue(CollectionUtils.isEmpty((List<String>) null));
    }

    @Test
    public void aRunnableMadeForADestroyedScreenIsNotRun() {
        // Created, set up and destroyed before anything is posted, so its lifecycle is already
        // DESTROYED.
        FragmentActivity gone = Robolectric.buildActivity(FragmentActivity.class).setup().destroy().get();
        AtomicReference<String> ran = new AtomicReference<>();
        ThreadPoolUtil.postToMainThread(new LifecycleRunnable(gone.getLifecycle()) {
            @Override
            public void run() {
                ran.set("ran");
            }
        });
        // Runs everything queued on the main looper; ran staying null shows the runnable checked
        // its lifecycle and skipped its body.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ran.get());
    }

    @Test
    public void poolTaskRunsOffTheMainThreadAndHandlerTaskAfterItsDelay() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        // The task records whether its thread has the main looper; the latch caps the wait at 5
        // seconds, so a task that never runs fails the test instead of hanging it.
        ThreadPoolUtil.submitNormal(() -> {
            onMain.set(Looper.myLooper() == Looper.getMainLooper());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertFalse(onMain.get());

        AtomicReference<String> ran = new AtomicReference<>();
        ThreadPoolUtil.postToMainThreadDelayed(() -> ran.set("ran"), 500);
        // At 499 ms of looper time the post is still queued; one more millisecond reaches 500 and
        // runs it, so the delay is kept to the millisecond.
        shadowOf(Looper.getMainLooper()).idleFor(499, TimeUnit.MILLISECONDS);
        assertNull(ran.get());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertEquals("ran", ran.get());
    }

    @Test
    public void preferenceStoreKeepsOnlyThe2ValuesOnDisk() {
        // The store name is also the SharedPreferences file name, as the direct reads below show.
        PreferenceStore store = new PreferenceStore("wa_test_store");
        // putString keeps the value in memory only; putString2 also writes it to the file.
        store.putString("memoryOnly", "m");
        store.putString2("kept", "k");
        assertEquals("m", store.getString("memoryOnly"));

        // what a new process sees: the file, not the memory
        assertEquals("k", app.getSharedPreferences("wa_test_store", Context.MODE_PRIVATE).getString("kept", null));
        assertFalse(app.getSharedPreferences("wa_test_store", Context.MODE_PRIVATE).contains("memoryOnly"));

        // Written straight to the file behind the store, so getInt has to read the file since the
        // memory layer has no such key.
        app.getSharedPreferences("wa_test_store", Context.MODE_PRIVATE).edit().putInt("fromDisk", 7).commit();
        assertEquals(7, store.getInt("fromDisk", 0));
        // the disk value is now cached in memory
        assertEquals(7, CacheUtils.getInt("wa_test_store", "fromDisk"));

        // After remove the store gives the default, so neither layer still holds the key.
        store.remove("kept");
        assertEquals("d", store.getString("kept", "d"));
    }

    @Test
    public void safeBundleAndIntentGiveTheDefaultForWrongTypes() {
        Bundle bundle = new Bundle();
        bundle.putString("n", "not a number");
        // A String under "n" read as an int gives the default 5 instead of an exception; a null
        // bundle gives the default too.
        assertEquals(5, SafeBundle.getIntSafe(bundle, "n", 5));
        assertEquals("d", SafeBundle.getStringSafe(null, "n", "d"));

        Intent intent = new Intent().putExtra("flag", "text");
        // The extra is a String, so the boolean read falls back to the default true.
        assertTrue(new com.calnolor.wheat.ability.component.security.SafeIntent(intent).getBooleanExtra("flag", true));
    }

    public interface GreetingApi extends ServiceApi {
        String greet(String name);
    }

    public static class GreetingImpl implements GreetingApi {
        @Override
        public String greet(String name) {
            return "你好，" + name;
        }
    }

    /**
     * Never registered, so lookup has nothing to return.
     */
    public interface UnusedApi extends ServiceApi {
    }

    @Test
    public void serviceLocatorFindsTheRegisteredImplementation() {
        // Maps the interface to the class; getService then hands back an implementation whose
        // greet puts a fixed greeting before the given name.
        ServiceLocator.register(GreetingApi.class, GreetingImpl.class);
        assertEquals("你好，小明", ServiceLocator.getService(GreetingApi.class).greet("小明"));
        assertNull(ServiceLocator.getService(UnusedApi.class));
    }

    @Test
    public void routeByClassNameStartsThatScreenFromTheTopScreen() {
        FragmentActivity top = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Puts the activity on the shared stack, so IntentUtil can start screens from it even when
        // it is given the application context.
        ActivityStack.add(top);
        try {
            UriRequest request = new UriRequest();
            request.setTargetClassName(SafeFragmentActivity.class.getName());
            IntentUtil.startActivity(app, request);
            // getNextStartedActivity takes the recorded intent off the queue, so the later null
            // check sees only what the unknown request started.
            Intent started = shadowOf(top).getNextStartedActivity();
            assertEquals(SafeFragmentActivity.class.getName(), started.getComponent().getClassName());

            UriRequest unknown = new UriRequest();
            unknown.setTargetClassName("com.example.NoSuchScreen");
            // A class name that cannot be resolved starts nothing and throws nothing.
            IntentUtil.startActivity(app, unknown);
            assertNull(shadowOf(top).getNextStartedActivity());
        } finally {
            // Removing in finally keeps the static stack clean for other tests even when an
            // assertion fails.
            ActivityStack.remove(top, true);
        }
    }
}
