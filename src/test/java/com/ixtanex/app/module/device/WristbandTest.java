package com.ixtanex.app.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.biz.ClingSyncService;
import com.ixtanex.app.module.device.broadcastReceiver.AlarmReceiver;
import com.ixtanex.app.module.device.fragment.ClingHeartRateFragment;
import com.ixtanex.app.module.device.fragment.ClingSleepFragment;
import com.ixtanex.app.module.device.fragment.ClingStepNoFragment;
import com.ixtanex.app.module.device.fragment.DeviceDetailFragment;
import com.ixtanex.app.module.device.fragment.DeviceRegisterFragment;
import com.ixtanex.app.module.device.fragment.WristStrapHintFragment;
import com.ixtanex.app.module.device.po.BusinessEntity;
import com.ixtanex.app.module.device.po.ClingAccountEntity;
import com.ixtanex.app.module.device.po.ClingDeviceEntity;
import com.ixtanex.app.module.device.po.ClingLastDataEntity;
import com.ixtanex.app.module.device.po.MinuteDataEntity;
import com.ixtanex.app.module.device.service.ClingSyncLongRunService;
import com.ixtanex.app.module.device.service.MyExecutorService;
import com.ixtanex.app.module.home.HomeFragment;
import com.ixtanex.app.module.main.NewMainActivity;
import com.ixtanex.app.module.my.MyFragment;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.util.CommonUtil;
import com.squareup.picasso.Picasso;
import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.StandInBand;
import com.tortavia.clingsdk.listener.OnBleListener;
import com.tortavia.clingsdk.systembroadcast.ClingSystemBroadcastService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.objectbox.Box;
import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.PersistenceManager;

/**
 * The wristband: scan and register with the activation code, the detail's connect toggle, unpairing
 * on the band page, the hint page turning into the detail page, the main screen's device tab, the
 * 30-minute background upload and its batches.
 */
@RunWith(RobolectricTestRunner.class)
public class WristbandTest {

    private static final String ADDRESS = "00:11:22:33:44:77";
    /** Characters 6 to 9 of the name are the activation code. */
    private static final String NAME = "CLING-AB12CD";
    private static final String CLING_ID = "0A1B2C3D";

    /**
     * Static because it is started once for the class, so its captured lists outlive each test and
     * must be cleared in setup.
     */
    private static StubServer server;
    /**
     * Every activity controller a test builds, so closeScreens can take each one through the rest
     * of its lifecycle.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The stub's base URL is published as the ixtanex.server system property before any screen
        // starts.
        server = StubServer.start();
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A logged-in user, Bluetooth on; the SDK's and the pages' process-wide state as at a start. */
    @Before
    public void loggedInWithBluetoothOn() throws Exception {
        // User id 7 is the id that the expected bindings, the expected uploaded records and the
        // registerDevice call below all use.
        UserInfo user = new UserInfo();
        user.setUserId(7);
        PersistenceManager.saveObj(user);
        // The server is shared across tests, so the lists it captured are emptied before each one
        // rather than trusted from the last.
        server.records.clear();
        server.batches.clear();
        server.bindings.clear();
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth scan and connect, location and storage permissions are granted up front so the
        // screens' permission checks pass.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Bluetooth, location and the GPS provider are all switched on so the scan and connect
        // paths find them enabled.
        shadowOf(adapter()).setEnabled(true);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(true);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Clears any band connection a previous test left in the SDK's static fields.
        forgetTheBand();
        // lastClickTime is static in CommonUtil; it is reset to 0 so click timing from one test
        // does not carry into the next.
        setStatic(CommonUtil.class, "lastClickTime", 0L);
        // The upload flag is static and several tests wait for it to read false, so it must start
        // false.
        ClingSyncService.isUploading = false;
        // Each page fragment is held in a static singleton that would otherwise still point at a
        // fragment of an activity destroyed in an earlier test.
        setStatic(DeviceDetailFragment.class, "deviceDetailFragment", null);
        setStatic(WristStrapHintFragment.class, "wristStrapHintFragment", null);
        setStatic(ClingStepNoFragment.class, "clingStepNoFragment", null);
        setStatic(ClingSleepFragment.class, "clingSleepFragment", null);
        setStatic(ClingHeartRateFragment.class, "clingHeartRateFragment", null);
        idle(); // the SDK reports ready
    }

    @After
    public void closeScreens() throws Exception {
        // Each screen goes through pause, stop and destroy so its activity has ended before the
        // next setup resets the statics.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // the detail page's delayed uploads (80 s after a connection change) end with the test
        MyExecutorService.getExecutorService().shutdownNow();
        // The static executor is cleared after shutdownNow, since a shut-down executor rejects any
        // new task the next test would give it.
        setStatic(MyExecutorService.class, "executorService", null);
        // Picasso keeps a process-wide singleton built on the context it first saw; clearing it
        // keeps that from reaching into the next test.
        setStatic(Picasso.class, "singleton", null);
        // Runs again after the screens close, as the tests' connections leave the SDK's static
        // fields set.
        forgetTheBand();
    }

    /** The SDK's connection is process-wide; each test starts, and leaves, with none. */
    private static void forgetTheBand() throws Exception {
        // Nulling these four static fields and clearing connected leaves the SDK with no band,
        // GATT link, registration or scan callback.
        for (String field : new String[]{"gatt", "band", "registering", "scanCallback"}) {
            setStatic(ClingSdk.class, field, null);
        }
        setStatic(ClingSdk.class, "connected", false);
    }

    @Test
    public void theScanListsTheBandAWrongCodeIsRefusedAndTheRightOneRegistersIt() throws Exception {
        // One scan result is queued, so the list is expected to hold exactly one row.
        bandInTheAir();
        WristStrapSearchActivity search = start(WristStrapSearchActivity.class);
        ListView found = search.findViewById(R.id.new_devices);
        assertEquals(1, found.getAdapter().getCount());
        View row = found.getAdapter().getView(0, null, found);
        assertEquals(NAME, ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Clicking the row selects the band; the confirm button then asks the server and waits for
        // the code dialog.
        found.performItemClick(row, 0, 0);

        Dialog code = confirmAndAwaitCodeDialog(search, null);
        ((EditText) code.findViewById(R.id.register_code_dialog_editText)).setText("1234");
        // 1234 differs from the AB12 in CLING-AB12CD, so the code is refused with a toast and the
        // search stays open.
        code.findViewById(R.id.register_textView).performClick();
        idle();
        assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        // A row for the band is already stored by this point, and it stays unregistered after a
        // wrong code.
        assertFalse(box(ClingDeviceEntity.class).getAll().get(0).isMbClingRegistered());

        // Passing the first dialog makes the wait skip it and return only a newly opened code
        // dialog.
        Dialog again = confirmAndAwaitCodeDialog(search, code);
        ((EditText) again.findViewById(R.id.register_code_dialog_editText)).setText("ab12");
        // Lowercase ab12 is accepted against AB12 in the name, so the check is expected to ignore
        // case.
        again.findViewById(R.id.register_textView).performClick();
        // Registration goes through the server and the SDK on other threads, so the test polls
        // until the search finishes.
        await(search::isFinishing);

        // Result code 2 is the one the hint page and main screen tests feed back to their own
        // callers after a registration.
        assertEquals(2, shadowOf(search).getResultCode());
        ClingDeviceEntity band = box(ClingDeviceEntity.class).getAll().get(0);
        assertEquals(NAME, band.getDeviceName());
        assertEquals(CLING_ID, band.getClingId());
        assertTrue(band.isMbClingRegistered());
        // A successful register also connects the band, writes exactly one last-data row and marks
        // the account as registered before.
        assertTrue(band.isMbDeviceConnected());
        assertEquals(1, box(ClingLastDataEntity.class).count());
        assertTrue(box(ClingAccountEntity.class).getAll().get(0).isRegisterBefore());
    }

    @Test
    public void theSearchAsksForABandBeforeConfirmingAndRefusesTheCodeOfANameTooShortToHoldOne() throws Exception {
        // A name of just CLING has no characters 6 to 9, so even ab12, accepted for CLING-AB12CD,
        // is refused.
        shadowOf(bandInTheAir()).setName("CLING");
        WristStrapSearchActivity search = start(WristStrapSearchActivity.class);
        // Confirm with no band chosen only shows a toast asking for one.
        search.findViewById(R.id.btn_cancel).performClick();
        assertEquals("请先选择一种要配对的设备", ShadowToast.getTextOfLatestToast());

        ListView found = search.findViewById(R.id.new_devices);
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        Dialog code = confirmAndAwaitCodeDialog(search, null);
        ((EditText) code.findViewById(R.id.register_code_dialog_editText)).setText("ab12");
        code.findViewById(R.id.register_textView).performClick();
        assertEquals("激活码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    @Test
    public void theDetailDisconnectsAndReconnectsTheBandShowingItsStateAndBattery() throws Exception {
        registeredBand();
        WristStrapDetailActivity detail = start(WristStrapDetailActivity.class);
        // The go-connect row is hidden once a registered band exists.
        assertEquals(View.GONE, detail.findViewById(R.id.item_device_goconnect_layout).getVisibility());
        assertEquals(detail.getString(R.string.label_device_item_bluetooth_connected), text(detail, R.id.item_device_blutooth_label));
        assertEquals("66%", text(detail, R.id.item_device_power_label));

        // The tap shows a dialog while disconnecting; it must be showing before the looper runs
        // and closed after.
        detail.findViewById(R.id.item_device_blutooth_layout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.label_device_item_bluetooth_disconnected), text(detail, R.id.item_device_blutooth_label));
        assertFalse(box(ClingDeviceEntity.class).getAll().get(0).isMbDeviceConnected());

        // The battery changes while the band is disconnected, so the page can only show 15% if the
        // reconnect reads it again.
        StandInBand.at(ADDRESS).setBattery(15);
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS); // a connect takes about 3 s
        // The same row toggles: a second tap on a disconnected band reconnects it.
        detail.findViewById(R.id.item_device_blutooth_layout).performClick();
        idle();
        assertEquals(detail.getString(R.string.label_device_item_bluetooth_connected), text(detail, R.id.item_device_blutooth_label));
        assertEquals("15%", text(detail, R.id.item_device_power_label));
        assertTrue(box(ClingDeviceEntity.class).getAll().get(0).isMbDeviceConnected());
    }

    @Test
    public void theDetailsBluetoothRowSaysSoOnAPhoneWithoutBluetooth() {
        // Only a stored row is needed, since with Bluetooth unsupported the tap is expected to
        // stop at a toast.
        bandRow();
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        WristStrapDetailActivity detail = start(WristStrapDetailActivity.class);
        detail.findViewById(R.id.item_device_blutooth_layout).performClick();
        assertEquals(detail.getString(R.string.ble_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpairingOnTheBandPageClearsTheStoreAndTheServersBinding() throws Exception {
        registeredBand();
        // Seeds the server with the binding a registration makes, with the same source, id, name
        // and user the hint page test asserts.
        StubServer.Binding binding = new StubServer.Binding();
        binding.deviceSource = "clingband";
        binding.deviceNo = CLING_ID;
        binding.deviceName = NAME;
        binding.userId = "7";
        server.bindings.add(binding);
        WristStrapHintActivity page = start(WristStrapHintActivity.class);
        assertEquals(NAME, text(page, R.id.item_device_name_textView));

        // The unpair row asks for confirmation; confirming deletes the binding on the server,
        // which the test polls for.
        page.findViewById(R.id.item_device_connect_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.perfect_textView).performClick();
        await(() -> server.bindings.isEmpty());

        ClingDeviceEntity band = box(ClingDeviceEntity.class).getAll().get(0);
        // Unpairing keeps the device row but empties its clingId and clears its registered flag.
        assertEquals("", band.getClingId());
        assertFalse(band.isMbClingRegistered());
        assertFalse(ClingSdk.isAccountBondWithCling());
        // The page swaps from the bound layout to the unbound image.
        assertEquals(View.VISIBLE, page.findViewById(R.id.unbind_imageView).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.bind_linearLayout).getVisibility());
    }

    @Test
    public void theHintPageOpensTheGuideAndTurnsIntoTheBandsDetailOnceABandIsRegistered() throws Exception {
        WristStrapHintActivity page = start(WristStrapHintActivity.class);
        // The guide image starts the guide activity directly, not for a result.
        page.findViewById(R.id.wrist_strap_user_guider_imageView).performClick();
        assertEquals(WristStrapGuideActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        TextView hint = page.findViewById(R.id.wrist_strap_hint_textView);
        assertEquals("请先连接手环", hint.getText().toString());
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(WristStrapSearchActivity.class.getName(), scan.getComponent().getClassName());

        registeredBand(); // what the search leaves when it returns 2
        // Delivering result 2 sends the binding request; the hint fragment hides only after the
        // server answers.
        shadowOf(page).receiveResult(scan, 2, new Intent());
        await(() -> WristStrapHintFragment.getFragment().isHidden()); // once the server has bound the band

        StubServer.Binding binding = server.bindings.get(0);
        assertEquals("clingband", binding.deviceSource);
        assertEquals(CLING_ID, binding.deviceNo);
        assertEquals(NAME, binding.deviceName);
        assertEquals("7", binding.userId);
        assertEquals(View.VISIBLE, page.findViewById(R.id.bind_linearLayout).getVisibility());
        assertEquals(NAME, text(page, R.id.item_device_name_textView));
        assertTrue(DeviceDetailFragment.getFragment().isAdded());
        assertFalse(DeviceDetailFragment.getFragment().isHidden());
        assertTrue(WristStrapHintFragment.getFragment().isHidden());
        // Binding also starts the long-running sync service.
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClingSyncLongRunService.class.getName(), sync.getComponent().getClassName());
    }

    @Test
    public void theHintPageHoldsOnlyItsOwnFragmentAfterItIsRecreated() {
        // Built by hand rather than with start() so the controller itself can be recreated; it is
        // still added to screens for teardown.
        ActivityController<WristStrapHintActivity> page = Robolectric.buildActivity(WristStrapHintActivity.class).setup();
        screens.add(page);
        page.recreate();
        idle();
        // The recreated page's fragment manager is expected to hold exactly the one fragment the
        // static getter returns.
        assertEquals(Collections.singletonList(WristStrapHintFragment.getFragment()),
                page.get().getSupportFragmentManager().getFragments());
    }

    @Test
    public void theMainScreensDeviceTabAddsThePatchRegistersABandBindsItAndShowsTheBandsPageAfterARestart() throws Exception {
        // The main screen's tab fragments are static singletons too, so they are cleared before it
        // starts.
        setStatic(HomeFragment.class, "homeFragment", null);
        setStatic(MyFragment.class, "myFragment", null);
        setStatic(DeviceRegisterFragment.class, "deviceRegisterFragment", null);
        NewMainActivity main = start(NewMainActivity.class);
        main.findViewById(R.id.main_tab_device).performClick();
        idle();
        // The MRWearDetailActivity row opens its page directly; the wristband row opens the search
        // for a result.
        main.findViewById(R.id.mr_wear_goconnect_layout).performClick();
        assertEquals(MRWearDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.cling_wrist_strap_goconnect_layout).performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(WristStrapSearchActivity.class.getName(), scan.getComponent().getClassName());

        registeredBand(); // what the search leaves when it returns 2
        shadowOf(main).receiveResult(scan, 2, new Intent());
        await(() -> DeviceRegisterFragment.getFragment().isHidden()); // once the server has bound the band

        assertEquals("clingband", server.bindings.get(0).deviceSource);
        assertEquals(CLING_ID, server.bindings.get(0).deviceNo);
        assertEquals("7", server.bindings.get(0).userId);
        // registerStatus is a public static on NewMainActivity and is expected to read 3 after the
        // band is bound.
        assertEquals(3, NewMainActivity.registerStatus);
        assertTrue(DeviceRegisterFragment.getFragment().isHidden());
        assertTrue(main.findViewById(R.id.device_fragment_wriststrap_cardview).isShown());
        Intent sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClingSyncLongRunService.class.getName(), sync.getComponent().getClassName());

        // the app starts again with the band stored
        NewMainActivity.registerStatus = 2;
        // The restart begins from registerStatus 2 with the tab fragments cleared again, so the
        // main screen must rebuild its tabs from the stored band.
        setStatic(HomeFragment.class, "homeFragment", null);
        setStatic(MyFragment.class, "myFragment", null);
        setStatic(DeviceRegisterFragment.class, "deviceRegisterFragment", null);
        NewMainActivity again = start(NewMainActivity.class);
        again.findViewById(R.id.main_tab_device).performClick();
        idle();
        // lastShowFragment is expected to be 3 after the device tab is chosen with a band stored.
        assertEquals(3, NewMainActivity.lastShowFragment);
        assertTrue(again.findViewById(R.id.device_fragment_wriststrap_cardview).isShown());
    }

    @Test
    public void aRingingCallIsShownOnTheBandWithItsCaller() throws Exception {
        registeredBand();
        // The broadcast service is only created, never started, and stays alive until the call
        // broadcast has been handled.
        ServiceController<ClingSystemBroadcastService> service = Robolectric.buildService(ClingSystemBroadcastService.class).create();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Both the telephony shadow and the broadcast extras say ringing; READ_PHONE_STATE is
        // granted first since reading call state needs it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "13912345678"));
        idle();

        assertTrue(StandInBand.at(ADDRESS).getShown().contains("1 13912345678: Incoming call"));
        service.destroy();
    }

    @Test
    public void theBackgroundSyncUploadsTheMinutesAsSegmentsAndRunsAgainHalfAnHourLater() throws Exception {
        bandRow();
        // Steps at 08:00 and 08:01 make one run ended by the unusable 08:02 minute: 10 + 20 = 30
        // from 08:00 to 08:02. The usable 08:03 minute opens a run with no end yet. Usable
        // heart-rate minutes are each sent alone, 70 and 72.
        minute("steps", "10", true, "08:00");
        minute("steps", "20", true, "08:01");
        minute("steps", "0", false, "08:02");
        minute("steps", "5", true, "08:03");
        minute("heart_rate", "70", true, "08:00");
        minute("heart_rate", "72", true, "08:01");
        minute("heart_rate", "0", false, "08:02");

        // Clock readings taken on both sides of startCommand bound the time the service schedules
        // its next alarm from.
        long before = System.currentTimeMillis();
        ServiceController<ClingSyncLongRunService> service = Robolectric.buildService(ClingSyncLongRunService.class).create().startCommand(0, 1);
        long after = System.currentTimeMillis();
        await(() -> server.records.size() == 3 && !ClingSyncService.isUploading); // the app has had the answer too

        StubServer.Record steps = record("step", "2026-12-11 08:00:00");
        assertEquals("30", steps.factor_value);
        assertEquals("2026-12-11 08:02:00", steps.end_time);
        assertEquals(CLING_ID, steps.device_no);
        assertEquals("7", steps.userId);
        assertEquals("70", record("heart_rate", "2026-12-11 08:00:00").factor_value);
        assertEquals("72", record("heart_rate", "2026-12-11 08:01:00").factor_value);
        assertEquals(1, box(MinuteDataEntity.class).count()); // the open run waits for its end

        ShadowAlarmManager alarms = shadowOf((AlarmManager) service.get().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm must fall 30 × 60 × 1000 = 1,800,000 ms after the start, inside the
        // before/after window.
        assertTrue(alarm.triggerAtTime >= before + 30 * 60 * 1000 && alarm.triggerAtTime <= after + 30 * 60 * 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The receiver is called with the alarm's saved intent, as the system would when the alarm
        // fires, and must start the sync service again.
        new AlarmReceiver().onReceive(RuntimeEnvironment.getApplication(), fired);
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ClingSyncLongRunService.class.getName(), restart.getComponent().getClassName());

        // The open 08:03 run (5) gains 08:04 (7) and ends at the unusable 08:05, so the second run
        // sends 5 + 7 = 12 from 08:03 to 08:05.
        minute("steps", "7", true, "08:04");
        minute("steps", "0", false, "08:05");
        service.withIntent(restart).startCommand(0, 2);
        await(() -> server.records.size() == 4);
        StubServer.Record next = record("step", "2026-12-11 08:03:00");
        assertEquals("12", next.factor_value);
        assertEquals("2026-12-11 08:05:00", next.end_time);
    }

    @Test
    public void theUploadSendsAtMostAHundredRecordsACallAndRemovesOnlyWhatItConsidered() throws Exception {
        bandRow();
        Box<BusinessEntity> queue = box(BusinessEntity.class);
        // 150 rows with values 1 to 150; i / 60 and i % 60 give the hour and minute, so row 150
        // starts at 02:29.
        for (int i = 0; i < 150; i++) {
            BusinessEntity row = new BusinessEntity();
            row.setRecordId(UUID.randomUUID().toString());
            row.setFactor_name("step");
            row.setFactor_type("int");
            row.setFactor_unit("steps");
            row.setFactor_value(String.valueOf(i + 1));
            // two rows not yet complete (no start time) are never sent
            row.setStart_time(i == 10 || i == 20 ? null : String.format("2026-12-11 %02d:%02d:00", i / 60, i % 60));
            row.setEnd_time(String.format("2026-12-11 %02d:%02d:30", i / 60, i % 60));
            queue.put(row);
        }

        // A bare activity is enough as the context for the upload call.
        new ClingSyncService(Robolectric.buildActivity(Activity.class).setup().get()).postMessages();
        // The queue empties only once both calls have finished, the two incomplete rows included.
        await(() -> queue.count() == 0);

        // The first call considers rows 1 to 100 but sends 98, skipping the two with no start
        // time; the second sends the other 50, 148 records in all.
        assertEquals(Arrays.asList(98, 50), server.batches);
        assertEquals(148, server.records.size());
        assertFalse(ClingSyncService.isUploading);
    }

    @Test
    public void anIncompleteRowInTheQueueDoesNotStopTheBackgroundSync() throws Exception {
        bandRow();
        BusinessEntity incomplete = new BusinessEntity(); // a one-reading heart-rate run of the patch: no end time
        incomplete.setRecordId(UUID.randomUUID().toString());
        incomplete.setFactor_name("heart_rate");
        incomplete.setFactor_value("70");
        incomplete.setStart_time("2026-12-11 07:00:00");
        box(BusinessEntity.class).put(incomplete);
        // The first run meets only the incomplete row; the looper is idled so that run finishes
        // before any minutes are stored.
        ServiceController<ClingSyncLongRunService> service = Robolectric.buildService(ClingSyncLongRunService.class).create().startCommand(0, 1);
        idle();

        // The second run must still send the 08:00 step of 10, so the incomplete row must not hold
        // the sync up.
        minute("steps", "10", true, "08:00");
        minute("steps", "0", false, "08:01");
        service.startCommand(0, 2);
        await(() -> server.records.size() == 1);
        assertEquals("10", server.records.get(0).factor_value);
    }

    /** The band, in range, answering at its address; its name on the Bluetooth device. */
    private BluetoothDevice bandInTheAir() {
        // The device for the fixed address gets the name the scan list shows.
        BluetoothDevice device = adapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        // Any GATT connection to this device is reported as connected at once.
        shadowOf(device).setGattConnectionInterceptor(gatt -> shadowOf(gatt).notifyConnection(ADDRESS));
        StandInBand.add(ADDRESS, CLING_ID, 17).setBattery(66);
        // One scan result with RSSI -50, so the search lists exactly this device.
        shadowOf(adapter().getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
        return device;
    }

    /** What a registration leaves: the band registered to the user through the SDK and connected, the rows written. */
    private void registeredBand() {
        // Writes the rows a registration leaves, the device row with an empty clingId, then lets
        // ClingSdk.registerDevice for user 7 connect the band; the failure callback fails the
        // test.
        BluetoothDevice device = bandInTheAir();
        ClingDeviceEntity row = new ClingDeviceEntity();
        row.setDeviceName(NAME);
        row.setDeviceType(2);
        row.setClingId("");
        row.setMbClingRegistered(true);
        box(ClingDeviceEntity.class).put(row);
        ClingAccountEntity account = new ClingAccountEntity();
        account.setRegisterBefore(true);
        box(ClingAccountEntity.class).put(account);
        ClingSdk.registerDevice(7, device, new OnBleListener.OnRegisterDeviceListener() {
            @Override
            public void onRegisterDeviceSucceed() {
            }

            @Override
            public void onRegisterDeviceFailed(int reason, String msg) {
                fail(msg);
            }
        });
        // Runs the main looper so the SDK's register work posted there completes before the test
        // goes on.
        idle();
    }

    private void bandRow() {
        ClingDeviceEntity row = new ClingDeviceEntity();
        row.setDeviceName(NAME);
        row.setClingId(CLING_ID);
        row.setMbClingRegistered(true);
        box(ClingDeviceEntity.class).put(row);
    }

    /** A minute row as the SDK's data leaves it. */
    private static void minute(String factor, String value, boolean usable, String time) {
        // time is HH:mm; minuteTime is the start of that minute on the fixed date.
        MinuteDataEntity row = new MinuteDataEntity();
        row.setFactor_name(factor);
        row.setFactor_value(value);
        row.setStepUsable(usable);
        row.setMinuteTime("2026-12-11 " + time + ":00");
        String[] hm = time.split(":");
        // The end is the next minute, e.g. 08:01 gives 08:02:00; the hour is not carried, which
        // holds for every time used here.
        row.setEndTime(String.format("2026-12-11 %s:%02d:00", hm[0], Integer.parseInt(hm[1]) + 1));
        box(MinuteDataEntity.class).put(row);
    }

    /**
     * Finds the captured record by factor name and start time, and fails the test when none
     * matches.
     */
    private static StubServer.Record record(String factor, String start) {
        for (StubServer.Record r : server.records) {
            if (factor.equals(r.factor_name) && start.equals(r.start_time)) {
                return r;
            }
        }
        throw new AssertionError("no " + factor + " record from " + start);
    }

    /** Taps the confirm button and waits for the activation-code dialog the server's answer opens. */
    private static Dialog confirmAndAwaitCodeDialog(Activity search, Dialog previous) throws Exception {
        search.findViewById(R.id.btn_cancel).performClick();
        // The wait also needs the code field, so a different dialog opened meanwhile is not taken
        // for the code dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().findViewById(R.id.register_code_dialog_editText) != null);
        return ShadowDialog.getLatestDialog();
    }

    private <T extends Activity> T start(Class<T> type) {
        // setup runs create, start and resume; the idle lets work posted during them finish before
        // the screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        screens.add(controller);
        idle();
        return controller.get();
    }

    private static BluetoothAdapter adapter() {
        // The adapter is fetched through the application's BluetoothManager on each call.
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T> Box<T> box(Class<T> type) {
        // The ObjectBox store comes from the app's application object, so tests read and write the
        // same rows the app does.
        return ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(type);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // Up to 600 rounds of 50 ms, about 30 s, each first running the main looper so replies
        // posted back to it get handled; then the test fails.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // Static fields only: the value is set with a null target, and setAccessible lets it reach
        // private fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
