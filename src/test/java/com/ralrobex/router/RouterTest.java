/*
 * Initialises the router on the Robolectric application and checks that RouterManager finds
 * ARouter's AutowiredService provider by its interface. It also checks that an ActionBean with no
 * page set starts no activity and yields no fragment.
 */
package com.ralrobex.router;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.ralrobex.router.data.ActionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route index classes are handed to ARouter before init, so providers are found by their interface on
 * the JVM. (The app's own routes are proven by the first module that has a routed screen.)
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void providersAreFoundAfterInitAndABeanWithoutPageOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // init has to run before getService, since the provider lookup depends on the route index
        // that init registers.
        RouterInitializer.getInstance().init(app);

        assertNotNull(RouterManager.getInstance().getService(AutowiredService.class));

        ActionBean noPage = new ActionBean();
        RouterManager.getInstance().navigate(app, noPage);
        // Navigating with the empty bean queues nothing on the application's shadow, and
        // getFragment returns null for it.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(RouterManager.getInstance().getFragment(noPage));
    }
}
