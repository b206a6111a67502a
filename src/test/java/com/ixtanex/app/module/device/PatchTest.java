/*
 * Covers the ECG patch under Robolectric from scan to upload. The scan lists and binds the patch
 * through StubServer, the detail screen connects to the bound patch and shows the battery and lead
 * StandInPatch reports, fed acceleration becomes step records, and fed ECG is written to a pace
 * file. SynService uploads closed runs of step, sleep and heart-rate records from the ObjectBox
 * store. patchInTheAir makes a device whose GATT connection offers a service with the UUIDs from
 * BluetoothUtil, and boundPatch adds the stored row the detail screen reads. Before each test the
 * presenter and the server's records are cleared and user 7 is saved; await polls the main looper
 * while network and Bluetooth callbacks arrive.
 */
package com.ixtanex.app.module.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtanex.app.R;
import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.biz.SynService;
import com.ixtanex.app.module.device.deviceInterface.wellania.MRDevicePresenter;
import com.ixtanex.app.module.device.po.BusinessEntity;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.device.po.RecordEntity;
import com.ixtanex.app.module.task.SynDataTask;
import com.ixtanex.app.module.task.TaskHandler;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.util.BluetoothUtil;
import com.squareup.picasso.Picasso;
import com.wellania.ecgpatch.StandInPatch;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import io.objectbox.Box;
import stubs.server.StubServer;
import zilla.libcore.Zilla;
import zilla.libcore.file.FileHelper;
import zilla.libcore.file.PersistenceManager;

/**
 * The ECG patch: scan, bind and connect, disconnect, the step upload and the daily task.
 */
@RunWith(RobolectricTestRunner.class)
public class PatchTest {

    /**
     * The address and serial shared by the fake device in range, the stored rows and the expected
     * uploads.
     */
    private static final String ADDRESS = "00:11:22:33:44:55";
    private static final String NAME = "MrECGKV0001";

    /**
     * Started once for the class; its records are cleared before each test but its bindings are
     * not.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        System.setProperty("ixtanex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The presenter is a process-wide singleton; each test has a new Application and store. */
    @Before
    public void newPresenter() throws Exception {
        // Clears the static instance so getInstance builds a presenter for this test's
        // Application.
        setStatic(MRDevicePresenter.class, "instance");
        UserInfo user = new UserInfo();
        user.setUserId(7);
        // Saved as the current user; uploads and bindings carry its id as "7".
        PersistenceManager.saveObj(user);
        // The server list is shared by the whole class, so clearing it lets each test count
        // uploads from zero.
        server.records.clear();
    }

    @After
    public void forgetPicasso() throws Exception {
        setStatic(Picasso.class, "singleton");
    }

    @Test
    public void theScanListsOnlyPatchesAndConfirmingBindsConnectsReturnsItAndDisconnects() throws Exception {
        Box<DeviceEntity> devices = box(DeviceEntity.class);
        DeviceEntity row = new DeviceEntity();
        row.setType("mrwear");
        row.setName("Mr.Wear胸贴");
        // The row starts with no serial and no address, as before any patch is chosen; the flow
        // below must fill them in.
        row.setSerializeNumber("");
        devices.put(row);
        Context app = RuntimeEnvironment.getApplication();
        // BLE support, the three permissions and an enabled adapter are all set before the screen
        // starts, so its scan can run at once.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice patch = patchInTheAir(adapter);
        // A second device named Phone is also in range, and the list must leave it out.
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(other).setName("Phone");
        // StandInPatch is given this address with battery 80 before any connection is made.
        StandInPatch.add(ADDRESS).setBattery(80);
        // in the air when the screen starts its scan
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -60, 0));
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(patch, null, -50, 0));

        Intent intent = new Intent(app, ActivityBluToothDeviceList.class);
        intent.putExtra("name", "Mr.Wear胸贴");
        intent.putExtra("type", "mrwear");
        ActivityBluToothDeviceList list = Robolectric.buildActivity(ActivityBluToothDeviceList.class, intent).setup().get();
        idle();
        ListView found = list.findViewById(R.id.new_devices);
        // Of the two scan results only the patch is listed, so the count is 1 and the listed name
        // is the patch serial.
        assertEquals(1, found.getAdapter().getCount());
        assertEquals(NAME, ((BluetoothDevice) found.getAdapter().getItem(0)).getName());

        // The patch row is tapped and then btn_cancel is clicked; the binding goes over the
        // network, so the test waits until the screen is finishing before reading its result.
        found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
        list.findViewById(R.id.btn_cancel).performClick();
        await(() -> list.isFinishing());

        ShadowActivity screen = shadowOf(list);
        // The result code equals REQUEST_SCAN, and the result intent carries the address, type and
        // serial that DeviceScreensTest hands to the detail screen.
        assertEquals(ActivityBluToothDeviceList.REQUEST_SCAN, screen.getResultCode());
        assertEquals(ADDRESS, screen.getResultIntent().getStringExtra("address"));
        assertEquals("mrwear", screen.getResultIntent().getStringExtra("type"));
        assertEquals(NAME, screen.getResultIntent().getStringExtra("serialNumber"));
        // Bindings are not cleared between tests, so the newest one, at size minus one, is the one
        // this scan made.
        StubServer.Binding binding = server.bindings.get(server.bindings.size() - 1);
        assertEquals("mrwear", binding.deviceSource);
        assertEquals(NAME, binding.deviceNo);
        assertEquals("7", binding.userId);
        // The existing row is updated in place with connected status 1 and the patch address.
        assertEquals(1, devices.getAll().get(0).getBlutoothStatus());
        assertEquals(ADDRESS, devices.getAll().get(0).getAddress());

        MRDevicePresenter.getInstance().doDisConnect("mrwear", ADDRESS);
        idle();
        // Disconnecting marks the row with status -1, unlike the unbind in DeviceScreensTest,
        // which leaves status 0.
        assertEquals(-1, devices.getAll().get(0).getBlutoothStatus());
    }

    @Test
    public void theConnectedPatchShowsItsOwnBatteryAndLeadAndItsWalkIsUploadedAsSteps() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Battery 73 with the lead on; the detail screen must show these values exactly as the
        // patch reports them.
        StandInPatch patch = boundPatch(73).setLeadOn(true);

        // the detail connects the bound patch and shows what the patch itself reports
        MRWearDetailActivity detail = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();
        // Waits for the first report to reach the screen, with battery 73 shown as "73%".
        await(() -> "73%".equals(text(detail, R.id.item_device_power_label)));
        assertEquals(app.getString(R.string.label_device_item_bluetooth_connected), text(detail, R.id.item_device_blutooth_label));
        assertEquals(app.getString(R.string.label_device_item_leadStatus_connect), text(detail, R.id.item_device_lead_label));
        // A change made while connected must also reach the screen, as "57%" and the lead-off
        // label.
        patch.setBattery(57).setLeadOn(false);
        await(() -> "57%".equals(text(detail, R.id.item_device_power_label))
                && app.getString(R.string.label_device_item_leadStatus_disconnect).equals(text(detail, R.id.item_device_lead_label)));

        // standing, 36 steps (magnitude swinging 400 mg about 1 g), then standing again
        short[] walk = new short[2 * (16 + 72)];
        // Only the first short of each pair is set and the second stays 0. That gives 16 samples
        // at 1000, then 72 samples from i = 16 that alternate 1400 and 600, which makes 36 highs
        // and so the 36 steps expected below.
        for (int i = 0; i < 16 + 72; i++) {
            walk[2 * i] = (short) (i < 16 ? 1000 : i % 2 == 0 ? 1400 : 600);
        }
        // At least one step record must exist before the still period is fed.
        patch.feedAcceleration(walk);
        Box<RecordEntity> records = box(RecordEntity.class);
        await(() -> records.count() > 0);
        // Sixty samples at 1000 end the walk; the test then waits for the last record to reach
        // status 2, the status that closes a step run.
        short[] still = new short[2 * 60];
        for (int i = 0; i < 60; i++) {
            still[2 * i] = 1000;
        }
        patch.feedAcceleration(still);
        await(() -> records.getAll().get(records.getAll().size() - 1).getStatus() == 2);

        // The sync starts from the detail screen, and the closed run uploads as one record of 36
        // steps carrying the bound patch's serial.
        new SynService(detail).postMessages();
        await(() -> server.records.size() == 1);
        assertEquals("step", server.records.get(0).factor_name);
        assertEquals("36", server.records.get(0).factor_value);
        assertEquals(NAME, server.records.get(0).device_no);
        // Each test that connects also disconnects and idles before it ends.
        MRDevicePresenter.getInstance().doDisConnect("mrwear", ADDRESS);
        idle();
    }

    @Test
    public void theScanStartedWithBluetoothOffListsThePatchOnceBluetoothIsOn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        // The scan result is queued while the adapter is still on, before the two lines that
        // switch it off.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(patchInTheAir(adapter), null, -50, 0));
        shadowOf(adapter).setBleScanAlwaysAvailable(false); // off, the adapter has no scanner
        // Turned off last, so the screen starts with Bluetooth off.
        shadowOf(adapter).setEnabled(false);

        Intent intent = new Intent(app, ActivityBluToothDeviceList.class);
        intent.putExtra("name", "Mr.Wear胸贴");
        intent.putExtra("type", "mrwear");
        ActivityController<ActivityBluToothDeviceList> list = Robolectric.buildActivity(ActivityBluToothDeviceList.class, intent).setup();
        // With Bluetooth off, setup asks the system to turn it on through an intent started for a
        // result.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(list.get()).getNextStartedActivityForResult().intent.getAction());
        shadowOf(adapter).setEnabled(true); // the user allows it and comes back to the list
        // The screen sees the user's return from that prompt through pause and resume; the idle
        // lets the scan restarted there deliver the queued result.
        list.pause().resume();
        idle();

        ListView found = list.get().findViewById(R.id.new_devices);
        assertEquals(1, found.getAdapter().getCount());
        // Runs the screen through the rest of its lifecycle before the test ends.
        list.pause().stop().destroy();
    }

    @Test
    public void aPatchConnectedWhileNoUserIsStoredStartsReportingWhenItConnectsWithOne() throws Exception {
        // Removes the user newPresenter saved, both its file and PersistenceManager's cached
        // entry, so the first connection happens with no stored user.
        new File(FileHelper.PATH_FILES + UserInfo.class.getName() + ".obj").delete();
        PersistenceManager.clearKeyCache(UserInfo.class.getName());
        boundPatch(41);
        MRWearDetailActivity first = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();
        // Even without a user the first screen gets connected; its battery is not checked here.
        await(() -> first.getString(R.string.label_device_item_bluetooth_connected).equals(text(first, R.id.item_device_blutooth_label)));

        UserInfo user = new UserInfo();
        user.setUserId(7);
        PersistenceManager.saveObj(user);
        // Once a user is saved, a second detail screen must show the battery the patch reports,
        // 41%.
        MRWearDetailActivity again = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();
        await(() -> "41%".equals(text(again, R.id.item_device_power_label)));
        MRDevicePresenter.getInstance().doDisConnect("mrwear", ADDRESS);
        idle();
    }

    /** A poll can bring more wave samples than its first buffer holds (512); the pace file gets each one. */
    @Test
    public void everyEcgSampleOfAPollIsWrittenToThePaceFile() throws Exception {
        StandInPatch patch = boundPatch(64);
        MRWearDetailActivity detail = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();
        await(() -> "64%".equals(text(detail, R.id.item_device_power_label)));

        // Gives the patch 1200 samples, two shorts each, all zero.
        patch.feedEcg(new short[2 * 1200]);
        File folder = new File(Environment.getExternalStorageDirectory(), "WellaniaEcgPatch");
        await(() -> {
            // Only files named as pace files are counted, and there must be exactly one.
            File[] pace = folder.listFiles((dir, name) -> name.startsWith("EcgPatch_Pace_"));
            // Every sample ends with uV and CRLF, so 1200 samples split with limit -1 give 1201
            // pieces, the last one empty.
            return pace.length == 1 && new String(Files.readAllBytes(pace[0].toPath())).split("uV\r\n", -1).length == 1201;
        });
        MRDevicePresenter.getInstance().doDisConnect("mrwear", ADDRESS);
        idle();
    }

    @Test
    public void thePatchKeepsReportingWhenItsDataFolderCannotBeMade() throws Exception {
        // a file where the folder goes, as on a phone that refuses the app its storage
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WellaniaEcgPatch").createNewFile());
        // createNewFile returns false if the name already exists, so the assert above ensures the
        // blocking file is new before the patch is bound.
        StandInPatch patch = boundPatch(52);
        MRWearDetailActivity detail = Robolectric.buildActivity(MRWearDetailActivity.class).setup().get();
        await(() -> "52%".equals(text(detail, R.id.item_device_power_label)));

        // A later battery change must still reach the screen, so the failed folder stops neither
        // the connection nor its reports.
        patch.setBattery(48);
        await(() -> "48%".equals(text(detail, R.id.item_device_power_label)));
        MRDevicePresenter.getInstance().doDisConnect("mrwear", ADDRESS);
        idle();
    }

    @Test
    public void syncUploadsTheClosedStepRunAsItsDifferenceAndKeepsTheOpenOne() throws Exception {
        Box<RecordEntity> records = box(RecordEntity.class);
        // Three open step rows (status 3), a closing row (status 2), then an open row. The closed
        // run uploads as 80 − 20 = 60, timed from the first row to the third, and only the row
        // after the closer is kept.
        records.put(step(3, "20", "2026-12-11 08:00:00"));
        records.put(step(3, "50", "2026-12-11 08:10:00"));
        records.put(step(3, "80", "2026-12-11 08:20:00"));
        records.put(step(2, "0", "2026-12-11 08:30:00"));
        records.put(step(3, "95", "2026-12-11 09:00:00"));
        // Saved under the key "device" as boundPatch does; the upload's device_no must equal its
        // serial.
        DeviceEntity bound = new DeviceEntity();
        bound.setSerializeNumber(NAME);
        PersistenceManager.saveObj("device", bound);

        new SynService(screen()).postMessages();
        await(() -> server.records.size() == 1);

        StubServer.Record sent = server.records.get(0);
        assertEquals("step", sent.factor_name);
        assertEquals("60", sent.factor_value);
        assertEquals("2026-12-11 08:00:00", sent.start_time);
        assertEquals("2026-12-11 08:20:00", sent.end_time);
        assertEquals("7", sent.userId);
        assertEquals(NAME, sent.device_no);
        // After the server accepts the upload, a success toast shows and no BusinessEntity rows
        // are left queued.
        await(() -> RuntimeEnvironment.getApplication().getString(R.string.tip_syn_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, box(BusinessEntity.class).count());
        List<RecordEntity> left = records.getAll();
        assertEquals(1, left.size());
        assertEquals("95", left.get(0).getFactor_value());
    }

    @Test
    public void syncUploadsTheClosedSleepRunAsTheSleepItAddedUp() throws Exception {
        Box<RecordEntity> records = box(RecordEntity.class);
        // Sleep rows with status 160 or 144 form a run that the awake row with status 0 closes;
        // the upload is 130 − 10 = 120, timed from the first row to the third.
        records.put(reading("sleep", 160, "10", "2026-12-11 23:00:00"));
        records.put(reading("sleep", 144, "70", "2026-12-12 00:00:00"));
        records.put(reading("sleep", 160, "130", "2026-12-12 01:00:00"));
        records.put(reading("sleep", 0, "0", "2026-12-12 06:00:00")); // awake

        new SynService(screen()).postMessages();
        await(() -> server.records.size() == 1);

        StubServer.Record sent = server.records.get(0);
        assertEquals("sleep", sent.factor_name);
        assertEquals("120", sent.factor_value);
        assertEquals("2026-12-11 23:00:00", sent.start_time);
        assertEquals("2026-12-12 01:00:00", sent.end_time);
    }

    @Test
    public void syncOfASingleHeartRateReadingSendsNothingAndClosesItsLoadingDialog() throws Exception {
        Box<RecordEntity> records = box(RecordEntity.class);
        // One usable reading and one whose value is not a number; the sync must send nothing and
        // still dismiss its loading dialog.
        records.put(reading("heart_rate", 0, "70", "2026-12-11 08:00:00"));
        records.put(reading("heart_rate", 0, "INVALID", "2026-12-11 08:01:00"));

        new SynService(screen()).postMessages();
        idle();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, server.records.size());
    }

    @Test
    public void syncWithNothingNewSaysItIsAlreadySynced() throws Exception {
        // With nothing stored the toast is checked without idling or waiting, so the
        // already-synced message must show at once, with no network call.
        new SynService(screen()).postMessages();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tip_syn_already), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records.size());
    }

    @Test
    public void moreThanAHundredRowsGoInBatchesAndEachIsRemovedOnlyOnceSent() throws Exception {
        Box<BusinessEntity> queue = box(BusinessEntity.class);
        // 150 queued rows, each with its own record id and its own minute: row i gets hour i / 60
        // and minute i % 60, so i = 149 gives hour 02, minute 29.
        for (int i = 0; i < 150; i++) {
            BusinessEntity row = new BusinessEntity();
            row.setRecordId(UUID.randomUUID().toString());
            row.setFactor_name("step");
            row.setFactor_type("int");
            row.setFactor_unit("steps");
            row.setFactor_value(String.valueOf(i + 1));
            row.setStart_time(String.format("2026-12-11 %02d:%02d:00", i / 60, i % 60));
            row.setEnd_time(String.format("2026-12-11 %02d:%02d:30", i / 60, i % 60));
            queue.put(row);
        }

        new SynService(screen()).postMessages();
        // The queue empties only once every row is removed after its send, and the server must
        // then hold all 150.
        await(() -> queue.count() == 0);

        assertEquals(150, server.records.size());
    }

    @Test
    public void theDailyTaskClosesTheDaysStepAndHeartRateRunsSoTheyAreUploaded() throws Exception {
        Box<RecordEntity> records = box(RecordEntity.class);
        // Two open step rows and two heart-rate readings from the same day; the task must close
        // both runs.
        records.put(step(3, "100", "2026-12-11 22:00:00"));
        records.put(step(3, "400", "2026-12-11 23:50:00"));
        records.put(reading("heart_rate", 0, "70", "2026-12-11 23:00:00"));
        records.put(reading("heart_rate", 0, "72", "2026-12-11 23:30:00"));
        SynDataTask task = new SynDataTask();
        task.setHandler(new TaskHandler());

        // run() is called directly on the test thread with a TaskHandler, and the idle runs what
        // it posted.
        task.run();
        idle();
        // This step row is added only after the task ran, so it is not part of the closed run;
        // exactly two uploads are expected.
        records.put(step(3, "30", "2026-12-12 00:05:00"));
        new SynService(screen()).postMessages();
        await(() -> server.records.size() == 2);

        // Steps upload as 400 − 100 = 300, ending at the later row; heart rate uploads the value
        // 70, ending at the second reading.
        assertEquals("300", server.records.get(0).factor_value);
        assertEquals("2026-12-11 23:50:00", server.records.get(0).end_time);
        StubServer.Record heartRate = server.records.get(1);
        assertEquals("heart_rate", heartRate.factor_name);
        assertEquals("70", heartRate.factor_value);
        assertEquals("2026-12-11 23:30:00", heartRate.end_time);
    }

    private static BluetoothDevice patchInTheAir(BluetoothAdapter adapter) {
        // The device as a scan sees it: named with the patch serial and not bonded.
        BluetoothDevice patch = adapter.getRemoteDevice(ADDRESS);
        shadowOf(patch).setName(NAME);
        shadowOf(patch).setBondState(BluetoothDevice.BOND_NONE);
        // A primary service with one characteristic that can be written and notifies, both with
        // UUIDs from BluetoothUtil.
        BluetoothGattService qpp = new BluetoothGattService(UUID.fromString(BluetoothUtil.QPP_SERVICE_UUID),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        qpp.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString(BluetoothUtil.QPP_WRITE_UUID),
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        // When the app opens a GATT connection to this device, the interceptor makes the service
        // discoverable and reports the connection for the address.
        shadowOf(patch).setGattConnectionInterceptor(gatt -> {
            shadowOf(gatt).addDiscoverableService(qpp);
            shadowOf(gatt).notifyConnection(ADDRESS);
        });
        return patch;
    }

    /** The patch in range, bound as the scan's confirm leaves it, Bluetooth on. */
    private static StandInPatch boundPatch(int battery) {
        // Enables the adapter and puts the patch in range before the bound row is stored.
        BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        patchInTheAir(adapter);
        DeviceEntity row = new DeviceEntity();
        row.setType("mrwear");
        row.setName("Mr.Wear胸贴");
        row.setAddress(ADDRESS);
        row.setSerializeNumber(NAME);
        // The row goes into the ObjectBox store, and on the next line also under the
        // PersistenceManager key "device".
        box(DeviceEntity.class).put(row);
        PersistenceManager.saveObj("device", row); // what binding the patch stores
        // StandInPatch is registered at the same address with the given battery and returned, so a
        // test can change what the patch reports.
        return StandInPatch.add(ADDRESS).setBattery(battery);
    }

    private static RecordEntity step(int status, String value, String time) {
        // Step rows are stored under the factor name steps, while the uploads in these tests
        // arrive named step.
        return reading("steps", status, value, time);
    }

    private static RecordEntity reading(String factor, int status, String value, String time) {
        // Builds an unsaved row; status carries the run state these tests use: 3 for an open step
        // row, 2 for the row that closes it, 0 for an awake sleep row.
        RecordEntity row = new RecordEntity();
        row.setFactor_name(factor);
        row.setStatus(status);
        row.setFactor_value(value);
        row.setRecord_time(time);
        return row;
    }

    /** The screen a sync is started from (its loading dialog needs one). */
    private static Activity screen() {
        // setup runs the activity through create, start and resume, so the sync's dialog has a
        // resumed activity to attach to.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static <T> Box<T> box(Class<T> type) {
        // Reaches the current test's ObjectBox store through Zilla.APP cast to ZillaApplication.
        return ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(type);
    }

    private static void idle() {
        // Runs every main-looper task that is due at the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // At most 600 rounds of 50 ms, about 30 seconds, before the test fails.
        for (int i = 0; i < 600; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

    private static void setStatic(Class<?> type, String name) throws Exception {
        // A renamed field makes getDeclaredField throw NoSuchFieldException, so the reset fails
        // the test instead of being skipped.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
