/*
 * Checks the device screens with Robolectric and StubServer. The hub fragment must send a
 * logged-out user to login, and the list fragment must show the patch and band rows with the
 * patch's add button. The patch detail screen must handle the scan result, unbind after a confirm,
 * and show a message when Bluetooth is missing. Fragments are shown inside the nested Host
 * activity, whose static page field each test sets before building it. Before each test the
 * MRDevicePresenter singleton is cleared and a user with id 7 is saved; after each test Picasso's
 * singleton is cleared because every test gets a new Application.
 */
package com.ixtanex.app.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.deviceInterface.wellania.MRDevicePresenter;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.user.OperationLoginActivity;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.util.DataUtil;
import com.ixtanex.app.util.UserManager;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import io.objectbox.Box;
import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;

/**
 * The device screens: the hub, the device list and the patch detail with its unbind.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * The Bluetooth address and serial the detail tests write into the patch row and pass back in
     * the scan result.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final String NAME = "MrECGKV0001";

    /**
     * One StubServer for the whole class; its bindings list is shared across tests.
     */
    private static StubServer server;

    /** Hosts a device page as the main screen's device tab does. */
    public static class Host extends AppCompatActivity {
        /**
         * A test assigns this before Robolectric builds Host, and onCreate adds whatever it holds,
         * so each test must set it before building Host.
         */
        static Fragment page;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is applied before super.onCreate so AppCompat builds the window with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            // A framework id gives the container an id without adding a resource; the fragment
            // transaction finds the container by that id.
            content.setId(android.R.id.custom);
            setContentView(content);
            // commitNow adds the fragment synchronously, so its views exist as soon as setup
            // returns.
            getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newPresenter() throws Exception {
        // Clears the presenter's static instance so the next getInstance builds one for this
        // test's Application and store.
        setStatic(MRDevicePresenter.class, "instance");
        UserInfo user = new UserInfo();
        // The unbind test's server binding carries this id as the string "7".
        user.setUserId(7);
        PersistenceManager.saveObj(user);
    }

    @After
    public void forgetPicasso() throws Exception {
        setStatic(Picasso.class, "singleton");
    }

    @Test
    public void theHubSendsALoggedOutUserToLoginAndOpensThePatchScreenOnceLoggedIn() {
        Host.page = new DeviceNewFragment();
        Host host = Robolectric.buildActivity(Host.class).setup().get();

        // A logged-out click starts the login screen, and the null check on the next line proves
        // nothing else was started.
        host.findViewById(R.id.device_fragment_mrwear_cardview).performClick();
        assertEquals(OperationLoginActivity.class.getName(), next(host).getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());

        // With a login and these three permissions granted, the same click opens the patch detail
        // screen instead.
        UserManager.doLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host.findViewById(R.id.device_fragment_mrwear_cardview).performClick();
        assertEquals(MRWearDetailActivity.class.getName(), next(host).getComponent().getClassName());
    }

    @Test
    public void theListShowsThePatchAndTheBandEachUnderItsOwnTypeAndAddingThePatchOpensTheScan() {
        UserManager.doLogin();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Host.page = new DeviceFragment();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Lets the fragment finish its posted work, which fills the box and the list.
        idle();

        // This test puts no rows of its own, so both rows come from the fragment: the patch row
        // first, then the band.
        List<DeviceEntity> rows = box(DeviceEntity.class).getAll();
        assertEquals(2, rows.size());
        assertEquals("mrwear", rows.get(0).getType());
        assertEquals("clingband", rows.get(1).getType());
        ListView list = host.findViewById(R.id.zListView);
        // Adapter positions count header views, so the first data row sits at
        // getHeaderViewsCount(): position 0 with no header, 1 with one header.
        View patchRow = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        patchRow.findViewById(R.id.item_device_goconnect_layout).performClick();

        // The scan screen is told which device type to look for through the type extra.
        Intent scan = next(host);
        assertEquals(ActivityBluToothDeviceList.class.getName(), scan.getComponent().getClassName());
        assertEquals("mrwear", scan.getStringExtra("type"));
    }

    @Test
    public void addingThePatchOpensTheScanAndItsResultShowsThePatchConnectedWithItsBatteryAndLead() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MRWearDetailActivity detail = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();
        // A fresh row has no address, so the connect button is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_device_goconnect_layout).getVisibility());
        detail.findViewById(R.id.item_device_goconnect_layout).performClick();
        Intent scan = next(detail);
        assertEquals(ActivityBluToothDeviceList.class.getName(), scan.getComponent().getClassName());
        assertEquals("mrwear", scan.getStringExtra("type"));

        // what the scan list and the presenter leave behind: the row connected, the patch's battery known
        DeviceEntity row = box(DeviceEntity.class).getAll().get(0);
        // The row is given the address, the serial and connected status 1 before the result
        // arrives, so the detail screen reads a connected patch from the store.
        row.setAddress(ADDRESS);
        row.setSerializeNumber(NAME);
        row.setBlutoothStatus(1);
        box(DeviceEntity.class).put(row);
        // The screen reads battery and lead from these statics: 80 shows as "80%", and lead 0
        // shows the connected label.
        DataUtil.patch_power = 80;
        DataUtil.patch_lead = 0;
        Intent found = new Intent().putExtra("address", ADDRESS).putExtra("type", "mrwear").putExtra("serialNumber", NAME);
        // REQUEST_SCAN goes in as the result code, the code the scan list answers with in
        // PatchTest's scan test.
        shadowOf(detail).receiveResult(scan, ActivityBluToothDeviceList.REQUEST_SCAN, found);

        // Once connected, the connect button hides and the Bluetooth, lead and power rows show the
        // stored state.
        assertEquals(View.GONE, detail.findViewById(R.id.item_device_goconnect_layout).getVisibility());
        assertEquals(detail.getString(R.string.label_device_item_bluetooth_connected), text(detail, R.id.item_device_blutooth_label));
        assertEquals(detail.getString(R.string.label_device_item_leadStatus_connect), text(detail, R.id.item_device_lead_label));
        assertEquals("80%", text(detail, R.id.item_device_power_label));
        assertEquals(1, box(DeviceEntity.class).getAll().get(0).getBlutoothStatus());
    }

    @Test
    public void unbindingAfterTheConfirmTellsTheServerAndClearsThePatchRow() throws Exception {
        // A bound patch row plus a matching server binding for user 7, so the unbind has a record
        // to remove on each side.
        DeviceEntity row = new DeviceEntity();
        row.setType("mrwear");
        row.setName("Mr.Wear胸贴");
        row.setAddress(ADDRESS);
        row.setSerializeNumber(NAME);
        box(DeviceEntity.class).put(row);
        StubServer.Binding binding = new StubServer.Binding();
        binding.deviceSource = "mrwear";
        binding.deviceNo = NAME;
        binding.userId = "7";
        server.bindings.add(binding);
        MRWearDetailActivity detail = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();

        // Clicking the connected row asks for confirmation before anything is unbound.
        detail.findViewById(R.id.item_device_connect_layout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.label_tip_do_disconnect),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The unbind goes over the network, so the test waits up to about 30 seconds for the row's
        // address to be cleared.
        await(() -> "".equals(box(DeviceEntity.class).getAll().get(0).getAddress()));

        // After the unbind the server binding is gone, the row shows status 0, and the connect
        // button is visible again.
        assertEquals(0, server.bindings.size());
        assertEquals(0, box(DeviceEntity.class).getAll().get(0).getBlutoothStatus());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.item_device_goconnect_layout).getVisibility());
    }

    @Test
    public void thePatchsBluetoothRowSaysSoOnAPhoneWithoutBluetooth() {
        DeviceEntity row = new DeviceEntity();
        row.setType("mrwear");
        row.setAddress(ADDRESS);
        row.setSerializeNumber(NAME);
        box(DeviceEntity.class).put(row);
        // With Bluetooth unsupported, Robolectric's BluetoothAdapter.getDefaultAdapter returns
        // null, and the Bluetooth row must answer a click with a toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        MRWearDetailActivity detail = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();

        detail.findViewById(R.id.item_device_blutooth_layout).performClick();
        assertEquals(detail.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fails with "nothing started" when no start is waiting; otherwise it removes and returns the
     * oldest one.
     */
    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T> Box<T> box(Class<T> type) {
        // Reaches the ObjectBox store through Zilla.APP cast to ZillaApplication, so every read
        // sees the current test's store.
        return ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(type);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 600 rounds with 50 ms sleeps, about 30 seconds; the looper is idled before each
        // check so callbacks posted from network threads run first.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // Reached only when the condition never held within the rounds.
        fail("timed out");
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, so the reset fails
        // the test instead of being skipped.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
