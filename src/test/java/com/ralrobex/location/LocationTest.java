/*
 * Drives ChooseAddressActivity under Robolectric against a MockWebServer that serves a small area
 * tree of two provinces. setUp points NetManager at the server, gives ProvinceDataManager an
 * AreasBean whose URL names /areas.json, and waits until the tree is loaded. tearDown empties the
 * singleton's tree so the next test loads it again from its own server. Each test opens the
 * chooser through a host's startActivityForResult, reads the rendered rows after forcing a layout,
 * and checks the default list, the search filter and the result the chooser returns.
 */
package com.ralrobex.location;

import static com.ralrobex.common.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.ralrobex.entity.launch.LaunchPageBean;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.network.NetManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The address chooser: the area tree comes from the back end (a MockWebServer serving the file the launch
 * data names), the chooser is opened as the publish screens open it and returns the row the user taps.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * Beijing's district 朝阳区, Liaoning's city 朝阳市 and its county 朝阳县 all contain 朝阳, so one search
     * term matches rows under both provinces with different codes.
     */
    private static final String AREAS = "{\"data\":["
            + "{\"code\":\"110000\",\"label\":\"北京市\",\"children\":[{\"code\":\"110100\",\"label\":\"北京市\",\"children\":["
            + "{\"code\":\"110105\",\"label\":\"朝阳区\"},{\"code\":\"110108\",\"label\":\"海淀区\"}]}]},"
            + "{\"code\":\"210000\",\"label\":\"辽宁省\",\"children\":[{\"code\":\"211300\",\"label\":\"朝阳市\",\"children\":["
            + "{\"code\":\"211302\",\"label\":\"双塔区\"},{\"code\":\"211321\",\"label\":\"朝阳县\"}]}]}]}";

    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        server = new MockWebServer();
        // A single queued response answers the one area download that initProvinceData starts
        // below.
        server.enqueue(new MockResponse().setBody(AREAS));
        server.start();
        // NetManager must point at this server before the load begins, or the download would go
        // elsewhere.
        NetManager.getNetManager().setBaseUrl(server.url("/").toString());
        // what the launch data hands the app: the address of the area file and its hash
        LaunchPageBean.AreasBean areas = new LaunchPageBean.AreasBean();
        areas.setMd5("md5-1");
        areas.setAreasUrl(server.url("/areas.json").toString());
        ProvinceDataManager.getInstance().initProvinceData(areas);
        // The load completes asynchronously, so getProvinces is polled until it is non-null before
        // any test opens the chooser.
        await(() -> ProvinceDataManager.getInstance().getProvinces() != null);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // the tree is held by a singleton that outlives the test's application
        java.lang.reflect.Field provinces = ProvinceDataManager.class.getDeclaredField("provinces");
        provinces.setAccessible(true);
        // Nulling the field makes the next setUp's wait depend on a fresh load against that test's
        // server, instead of passing at once on the old tree.
        provinces.set(ProvinceDataManager.getInstance(), null);
    }

    /** the chooser as PublishBtmSettingView and WriteContentFragment start it, for result 4 */
    private ChooseAddressActivity openChooser() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The shadow records this start instead of launching anything, so the chooser is built
        // below from the recorded intent with whatever extras the host put there.
        host.startActivityForResult(new Intent(host, ChooseAddressActivity.class), 4);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChooseAddressActivity.class, intent).setup().get();
    }

    /** the rows shown (once the list's animations end), each as "title/address" */
    private static List<String> rows(ChooseAddressActivity activity) {
        RecyclerView list = activity.findViewById(R.id.listview);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out the whole window on each read binds a view holder for every
        // adapter position, so the loop below finds each row's text views.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.location)).getText() + "/"
                    + ((TextView) row.findViewById(R.id.adress)).getText());
        }
        return rows;
    }

    private void awaitRows(ChooseAddressActivity activity, String... expected) {
        // Rows appear only once the tree or a search result has been posted, so the list is
        // re-read until it matches the expected sequence in order.
        await(() -> rows(activity).equals(Arrays.asList(expected)));
    }

    @Test
    public void chooserListsBothProvincesAndReturnsTheChosenCity() throws InterruptedException {
        // The first recorded request is the download setUp started, which proves the path came
        // from the AreasBean URL.
        assertEquals("/areas.json", server.takeRequest().getPath());
        ChooseAddressActivity chooser = openChooser();
        // without the location permission the chooser starts from 北京
        awaitRows(chooser, "朝阳区/北京市朝阳区", "海淀区/北京市海淀区", "北京市/北京市");

        ((EditText) chooser.findViewById(R.id.editext)).setText("朝阳");
        // Searching 朝阳 yields Beijing's district and then Liaoning's county and city, so the
        // filter spans both provinces; position 2 is the city row tapped next.
        awaitRows(chooser, "朝阳区/北京市朝阳区", "朝阳县/朝阳市朝阳县", "朝阳市/辽宁省朝阳市");
        ((RecyclerView) chooser.findViewById(R.id.listview)).findViewHolderForAdapterPosition(2).itemView.performClick();

        // The tap returns RESULT_OK with the row's full address and its area code, 211300 for
        // 辽宁省朝阳市, and it closes the chooser.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("辽宁省朝阳市", result.getStringExtra("key_address"));
        assertEquals("211300", result.getStringExtra("key_adCode"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void locationFailureFallsBackToBeijing() {
        // Granting both location permissions makes the chooser try to locate instead of going
        // straight to the default list.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ChooseAddressActivity chooser = openChooser();
        // the location client reports no location: the chooser shows 北京 and closes its loading
        awaitRows(chooser, "朝阳区/北京市朝阳区", "海淀区/北京市海淀区", "北京市/北京市");
        // The locating dialog must have been created and then dismissed once the fallback rows
        // were shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull("locating showed no loading", loading);
        assertFalse(loading.isShowing());
    }

    @Test
    public void searchWithoutMatchKeepsTheListAndClearingEmptiesIt() {
        ChooseAddressActivity chooser = openChooser();
        awaitRows(chooser, "朝阳区/北京市朝阳区", "海淀区/北京市海淀区", "北京市/北京市");
        EditText search = chooser.findViewById(R.id.editext);

        // the search runs at once, so its (empty) answer is in before the rows are read
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            // With the io handler set to trampoline, the search runs inside setText; resetting in
            // finally keeps the handler from reaching the other tests.
            search.setText("拉萨");
        } finally {
            RxJavaPlugins.reset();
        }
        // Idling the main looper delivers the search result that was posted to the main thread
        // before the rows are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // A search with no match leaves the previous rows in place rather than emptying the list.
        assertEquals(Arrays.asList("朝阳区/北京市朝阳区", "海淀区/北京市海淀区", "北京市/北京市"), rows(chooser));

        // Clearing the text empties the list instead of restoring the default rows.
        search.setText("");
        assertEquals(new ArrayList<String>(), rows(chooser));
    }
}
