/*
 * Drives one ECG patch over Bluetooth and turns its data into stored records and screen state.
 * doConnect installs a QPP receive callback that feeds each notification into the patch SDK, then
 * starts a connection whose results arrive as messages on bluetoothConnectHandler. The first
 * successful connect runs initSdk, which builds the SDK objects, sends setup commands and starts
 * two timer threads that post to handlers bound to the looper of the thread that created the
 * presenter. Every three seconds sdkHandle runs the SDK algorithms, drains wave and accelerometer
 * data, copies patch status into DataUtil and appends stored data to files; every two seconds
 * commandHandle sends pending SDK command bytes to the patch. Accelerometer results pass through
 * handlerView into processStep, and connection status is written to the DeviceEntity box and
 * posted on the event bus.
 */
package com.ixtanex.app.module.device.deviceInterface.wellania;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.Time;

import com.ixtanex.app.ZillaApplication;
import com.ixtanex.app.module.device.deviceInterface.IDataAdapter;
import com.ixtanex.app.module.device.deviceInterface.IDevicePresenter;
import com.ixtanex.app.module.device.event.DeviceStatusChangeEvent;
import com.ixtanex.app.module.device.event.HREvent;
import com.ixtanex.app.module.device.event.SleepStatusEvent;
import com.ixtanex.app.module.device.event.StepStatusEvent;
import com.ixtanex.app.module.device.model.SleepWrapperModel;
import com.ixtanex.app.module.device.po.BusinessEntity;
import com.ixtanex.app.module.device.po.DeviceEntity;
import com.ixtanex.app.module.device.po.DeviceEntity_;
import com.ixtanex.app.module.device.po.RecordEntity;
import com.ixtanex.app.module.device.po.RecordEntity_;
import com.ixtanex.app.module.user.model.UserInfo;
import com.ixtanex.app.net.AppService;
import com.ixtanex.app.util.BluetoothUtil;
import com.ixtanex.app.util.DataUtil;
import com.ixtanex.app.util.PersistenceManagerLocal;
import com.ixtanex.app.widget.IHrView;
import com.ixtanex.app.widget.ISportView;
import com.ixtanex.app.widget.ITeleMetryView;
import com.wellania.ecgpatch.Calculation;
import com.wellania.ecgpatch.DeviceOperation;
import com.wellania.ecgpatch.Results;
import com.wellania.ecgpatch.acc.AccDataAnalyze;
import com.wellania.ecgpatch.acc.pedo_msg;
import com.wellania.ecgpatch.mrwear_status;
import com.belletra.libqpp.QppApi;
import com.belletra.libqpp.iQppCallback;

import io.objectbox.Box;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

import pub.zilla.logzilla.Log;

import zilla.libcore.Zilla;
import zilla.libcore.api.ZillaApi;
import zilla.libcore.file.PersistenceManager;
import zilla.libcore.util.BusProvider;
import zilla.libcore.util.Util;
import zilla.libzilla.dialog.IDialog;

/**
 * Singleton presenter; all state lives in instance fields and in the static fields of DataUtil,
 * which other screens read.
 */
public class MRDevicePresenter implements IDevicePresenter {
    private static MRDevicePresenter instance = null;

    /**
     * Creates the presenter lazily on first call. The constructor opens the record box and runs
     * init, so the session file names are fixed when the instance is first built.
     */
    public static MRDevicePresenter getInstance() {
        if (instance == null) {
            instance = new MRDevicePresenter();
        }
        return instance;
    }

    BluetoothUtil bu;
    private IDataAdapter mIdataAdapter;
    private String sdkPath;
    private String accdataPath;
    private String deviceAddress;
    private String deviceType;
    private Time cur_time;
    /**
     * Becomes 1 when the first notification arrives and returns to 0 in closeConnect. Status reads
     * in sdkHandle and command sends in commandHandle happen only while it is 1.
     */
    private byte bleFlag = 0;
    private Thread sdkThread;
    private Thread commandThread;
    /**
     * The two running flags are both the loop conditions of the timer threads and the guards that
     * keep initSdk from starting a thread twice.
     */
    private boolean sdkThreadRunning = false;
    private boolean commandThreadRunning = false;
    /**
     * Set only by initSdk after the threads start. While it is true, a further connect message
     * skips clearing and re-initialising.
     */
    private boolean initFlag = false;
    private File idSaveFile;
    private FileOutputStream IDSaveFileOutStream;
    private File saveFile;
    private File savePaceFile;
    private FileOutputStream savePaceFileOutStream;
    private FileOutputStream saveFileOutStream;
    private String slp_datetime = "";
    DeviceOperation deviceInterface;
    Calculation calcInterface;
    Results resultInterface;
    AccDataAnalyze accInterface;
    pedo_msg accResult;
    mrwear_status now_status;
    Box<RecordEntity> recordEntityBox = null;
    private File saveaccFile;
    private FileOutputStream saveaccFileOutStream;
    private String accDataFileName;
    private String sdkDataFileName;
    private ITeleMetryView telemetryView;
    private ISportView sportView;
    private IHrView hrView;

    public static final String DATA_DIR = "/WellaniaEcgPatch/";
    public static final String ACCDATA_DIR = "/ACCResult/";

    /**
     * Keys of the last step, sleep, heart-rate-type and accelerometer results kept in persistent
     * storage. They are used to detect changes between ticks, and clearMemoryData wipes all four
     * for a fresh session.
     */
    public static final String LAST_ACC_STEP_PERSISTENT = "lastStepResult";

    public static final String LAST_ACC_SLEEP_PERSISTENT = "lastSleepResult";

    public static final String LAST_ECG_HR_VALUE_TYPE = "lastHRValueType";

    public static final String LAST_ACC_PERSISTENT = "lastAccResult";
    /**
     * Values of Message.what understood by bluetoothConnectHandler; each such message must carry a
     * DeviceEntity in obj.
     */
    public static final int BLUETOOTH_CONNECT = 1000;
    public static final int BLUETOOTH_DISCONNECT = 1001;
    public static final int BLUETOOTH_NOTSUPPORT_DEVICE = 1002;
    public static final int BLUETOOTH_RECONNECT = 1003;
    public static final int BLUETOOTH_CLOSE = 1004;


    /**
     * Set by a manual close so that a later reconnect message is ignored. It is cleared again when
     * initSdk runs on the next fresh connect.
     */
    private boolean closeFlag = false;

    private Box<DeviceEntity> deviceEntityBox = null;

    private MRDevicePresenter() {
        // The record box is opened here rather than in init, so calling init again does not
        // replace it.
        recordEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(RecordEntity.class);
        init();
    }

    @Override
    public void init() {
        // Each init replaces the device box and the data adapter, then builds new file paths from
        // the current time.
        deviceEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(DeviceEntity.class);
        mIdataAdapter = new WellaniaDataAdapter();

        sdkPath = Environment.getExternalStorageDirectory() + DATA_DIR;
        accdataPath = Environment.getExternalStorageDirectory() + ACCDATA_DIR;

        // mkdirs creates any missing parent folders; its result is not checked, so a failure shows
        // up later when a file cannot be created.
        File file = new File(sdkPath);
        if (!file.exists())
            file.mkdirs();

        File accfile = new File(accdataPath);
        if (!accfile.exists())
            accfile.mkdirs();

        // The second-level timestamp makes each init produce new names such as EcgPatch_ followed
        // by 14 digits and .dat. The files are only created when the first data arrives in
        // sdkHandle.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String curTime = format.format(date);
        sdkDataFileName = sdkPath + "EcgPatch_" + curTime + ".dat";
        saveFile = new File(sdkDataFileName);
        savePaceFile = new File(sdkPath + "EcgPatch_Pace_" + curTime + ".txt");

        accDataFileName = accdataPath + "AccData_" + curTime + ".txt";
        saveaccFile = new File(accDataFileName);

    }

    @Override
    public void onResume() {
        // isOut is read by SetWaveValueDisplay; it is true while the screen is resumed.
        isOut = true;
    }

    @Override
    public void onPause() {
        isOut = false;
    }

    @Override
    public void dealQRResult(String qrcode) {

    }

    @Override
    public void startScan() {

    }

    @Override
    public void doConnect(String serialNumber, String type, String address) {
        deviceType = type;
        deviceAddress = address;
        // An empty or null address does nothing at all, not even a toast.
        if (!TextUtils.isEmpty(address)) {
            bu = BluetoothUtil.initBluetoothUtil(Zilla.ACTIVITY);
            // bluetoothAdapter is a static field that is null when the device has no Bluetooth
            // adapter; in that case no callback is set and no connection is tried.
            if (BluetoothUtil.bluetoothAdapter == null) {
                Util.toastMsg("蓝牙不可用");
            } else {
                QppApi.setCallback(new iQppCallback() {
                    @Override
                    public void onQppReceiveData(BluetoothGatt mBluetoothGatt,
                                                 String qppUUIDForNotifyChar, byte[] qppData) {
                        // Builds a dash-separated hex dump. Masking with 0xFF makes a byte of -1
                        // print as ff instead of ffffffff.
                        String s = "";
                        for (int i = 0; i < 20; i++) {
                            String hex = Integer.toHexString(qppData[i] & 0xFF);
                            s = s + "-" + hex;
                        }
                        // Setting the flag on every packet marks the link live for the status and
                        // command paths, even when the SDK is not yet open.
                        bleFlag = 1;
                        // The patch library is always handed a 20-byte chunk, so each notification
                        // is assumed to carry at least 20 bytes; reading index 0 to 19 above
                        // relies on the same length. The patch may notify before the connect
                        // message has opened the SDK (initSdk); those packets are dropped.
                        if (deviceInterface != null) {
                            deviceInterface.SendDataIntoSDK(qppData, 20);
                        }
                    }
                });

                // connect to selected bond device
                Log.d("======doConnect:" + address + "======");
                // The result is not returned. bu later sends BLUETOOTH_CONNECT, DISCONNECT,
                // NOTSUPPORT_DEVICE or RECONNECT messages to bluetoothConnectHandler.
                bu.connect(Zilla.ACTIVITY, serialNumber, type, address, bluetoothConnectHandler);
            }
        }
    }

    @Override
    public void doSyn(IDialog loadingDialog) {
        // The adapter syncs first. Then, if the record box is empty, a toast is shown and the
        // dialog is never opened.
        mIdataAdapter.doSyn();
        AppService service = ZillaApi.create(AppService.class);

        Box<RecordEntity> healthEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(RecordEntity.class);
        // Reads at most the 100 newest records, newest ID first; here it is only used to test
        // whether any exist.
        List<RecordEntity> recordEntityList = healthEntityBox.query().orderDesc(RecordEntity_.__ID_PROPERTY).build().find(0, 100);
        if (recordEntityList == null || recordEntityList.size() == 0) {
            Util.toastMsg("所有数据均已同步");
            return;
        }
        loadingDialog.show();

    }

    /**
     * Deletes every record and business entity, so a fresh session starts with an empty local
     * database.
     */
    private void clearMemoryDBData() {
        if (recordEntityBox != null)
            recordEntityBox.removeAll();

        Box<BusinessEntity> businessEntityBox = ((ZillaApplication) Zilla.APP).getBoxStore().boxFor(BusinessEntity.class);
        if (businessEntityBox != null)
            businessEntityBox.removeAll();

    }

    /**
     * A single try wraps all four removals, so an exception on one key leaves the keys after it
     * uncleared.
     */
    private void clearMemoryData() {
        try {
            if (PersistenceManagerLocal.isObjectExist(LAST_ACC_STEP_PERSISTENT)) {
                PersistenceManagerLocal.clearObject(LAST_ACC_STEP_PERSISTENT);
            }

            if (PersistenceManagerLocal.isObjectExist(LAST_ACC_SLEEP_PERSISTENT)) {
                PersistenceManagerLocal.clearObject(LAST_ACC_SLEEP_PERSISTENT);
            }

            if (PersistenceManagerLocal.isObjectExist(LAST_ECG_HR_VALUE_TYPE)) {
                PersistenceManagerLocal.clearObject(LAST_ECG_HR_VALUE_TYPE);
            }

            if (PersistenceManagerLocal.isObjectExist(LAST_ACC_PERSISTENT)) {
                PersistenceManagerLocal.clearObject(LAST_ACC_PERSISTENT);
            }
        } catch (Exception e) {
            Log.d(e.getMessage());
        }
    }

    /**
     * Order matters: the SDK objects must exist before the patch is opened, and the patch must be
     * open before commands are sent. If opening fails, a toast is shown and the method returns
     * with initFlag still false, so the next connect retries.
     */
    private void initSdk(String address) {
        cur_time = new Time();
        cur_time.setToNow(); // 取得系统时间。
        deviceInterface = new DeviceOperation();
        calcInterface = new Calculation();
        resultInterface = new Results();
        accInterface = new AccDataAnalyze();
        accResult = new pedo_msg();
        now_status = new mrwear_status();

        // open a WellaniaEcgPatch device
        try {
            deviceInterface.OpenMRWearEcgPatch();
        } catch (Exception e) {
            Log.e(e.getMessage());
            Util.toastMsg("======设备连接失败======" + address);
            return;
        }


        // init acc program
        accInterface.InitializeProgram();
        accInterface.ResetPedoResults();
        accInterface.ResetSleepResults();

        // start sdk processing thread
        sdkThread = new Thread(new WellaniaSdkThread(), "SDKThread");
        commandThread = new Thread(new WellaniaCommandThread(), "CommandThread");

        String vendID = "hfkj2018";
        UserInfo userInfo = PersistenceManager.readObj(UserInfo.class);
        // With no stored user nothing is sent to the patch and the threads are not started.
        if (userInfo != null) {
            // The user ID is prefixed with four zeros and cut to 8 bytes. For example, 42 gives
            // "000042" and is zero-padded to 8 bytes, while 123456 gives "0000123456" and only
            // "00001234" is sent.
            String userID = "0000" + userInfo.getUserId();

            byte[] fullVID = {0, 0, 0, 0, 0, 0, 0, 0};
            byte[] fullUID = {0, 0, 0, 0, 0, 0, 0, 0};
            byte[] byteUserId = userID.getBytes();
            byte[] byteVendId = vendID.getBytes();
            int ii = 0;
            // This copy has no bound, so the vendor string must stay at most 8 bytes; it fills
            // fullVID exactly.
            for (ii = 0; ii < byteVendId.length; ii++) {
                fullVID[ii] = byteVendId[ii];
            }
            // the patch takes at most 8 bytes of user ID
            for (ii = 0; ii < byteUserId.length && ii < fullUID.length; ii++) {
                fullUID[ii] = byteUserId[ii];
            }
            byte[] isRealTime = {0}; // 0 disable realtime
            // Commands go to the SDK; commandHandle is what moves pending SDK command bytes over
            // Bluetooth to the patch.
            deviceInterface.SendCMDToPatch(3, 1, isRealTime);//set realtime pkt

            byte[] isStore = {1};    // 1 enable data store
            deviceInterface.SendCMDToPatch(4, 1, isStore);//set data storage.

            byte[] vendor = new byte[8];
            vendor[0] = fullVID[0];
            vendor[1] = fullVID[1];
            vendor[2] = fullVID[2];
            vendor[3] = fullVID[3];
            vendor[4] = fullVID[4];
            vendor[5] = fullVID[5];
            vendor[6] = fullVID[6];
            vendor[7] = fullVID[7];
            deviceInterface.SendCMDToPatch(0, 8, vendor);//set vendor ID

            byte[] user = {fullUID[0],
                    fullUID[1],
                    fullUID[2],
                    fullUID[3],
                    fullUID[4],
                    fullUID[5],
                    fullUID[6],
                    fullUID[7]};
            deviceInterface.SendCMDToPatch(1, 8, user);//set user ID

            // Byte 0 stays 0. Time.month counts from 0, so it is sent plus one, and the year is
            // sent as an offset from 2000 so it fits in a byte.
            byte[] timestring = {0, 0, 0, 0, 0, 0, 0, 0};
            timestring[1] = (byte) cur_time.second;
            timestring[2] = (byte) cur_time.minute;
            timestring[3] = (byte) cur_time.hour;
            timestring[4] = (byte) cur_time.monthDay;
            timestring[5] = (byte) (cur_time.month + 1);
            timestring[6] = (byte) (cur_time.year - 2000);
            timestring[7] = (byte) cur_time.weekDay;
            deviceInterface.SendCMDToPatch(2, 8, timestring);//set time string.

            // Each flag is set before its thread starts, so the thread's first loop check already
            // sees true.
            if (!sdkThreadRunning) {
                sdkThreadRunning = true;
                sdkThread.start();
            }
            if (!commandThreadRunning) {
                commandThreadRunning = true;
                commandThread.start();
            }
            initFlag = true;
        }


    }

    /**
     * Only a timer. Every three seconds it posts what=1 to sdkHandle, so all SDK work runs on the
     * handler's thread. It stops at most one sleep after sdkThreadRunning turns false.
     */
    public class WellaniaSdkThread implements Runnable {
        @Override
        public void run() {

            while (sdkThreadRunning) {
                try {

                    Thread.sleep(3000);  // 可调整读取时间间隔
                    Message message = new Message();
                    message.what = 1;
                    sdkHandle.sendMessage(message);

                } catch (InterruptedException e) {

                    e.printStackTrace();

                }

            }


        }
    }

    /**
     * Reads the address, type and serial number from the DeviceEntity in obj before switching, so
     * every message kind needs that entity.
     */
    Handler bluetoothConnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            DeviceEntity deviceEntity = (DeviceEntity) msg.obj;
            String address = deviceEntity.getAddress();
            String deviceType = deviceEntity.getType();
            String serialNumber = deviceEntity.getSerializeNumber();
            switch (msg.what) {
                case BLUETOOTH_CONNECT:
                    Log.d("======连接建立成功======" + address );
                    Util.toastMsg("设备连接成功");
                    // Only the first connect of a session clears the old results and opens the
                    // SDK; a reconnect while initFlag is true keeps the running session.
                    if (!initFlag) {
                        // Clearing happens before initSdk so the change checks in processStep
                        // compare against nothing rather than last session's values.
                        clearMemoryData();
                        clearMemoryDBData();

                        initSdk(address);
                        closeFlag = false;
                    }
                    // Must follow initSdk, since it copies the final thread state into initFlag.
                    openConnect();
                    setDeviceConnectStatus(serialNumber, address, deviceType, 1);
                    break;
                case BLUETOOTH_DISCONNECT:
                    Log.d("======蓝牙连接断开======" + address);
                    Util.toastMsg("蓝牙断开连接");
                    // The link drops but the timer threads keep running. With bleFlag at 0 they
                    // skip status reads and command sends until packets arrive again.
                    closeConnect(deviceEntity);
                    break;
                case BLUETOOTH_NOTSUPPORT_DEVICE:
                    Util.toastMsg("不支持该设备");
                    Log.e("======不支持该设备"+address+"======");
                    setDeviceConnectStatus(serialNumber, address, deviceType, -1);
                    break;
                case BLUETOOTH_RECONNECT:

                    if (!closeFlag) {
                        Util.toastMsg("尝试重新连接设备...");
                        Log.e("======尝试重新连接设备" + address+"======");
                        closeConnect(deviceEntity);
                        setDeviceConnectStatus(serialNumber, address, deviceType, -1);
                    }
                    break;
                // A manual close stops the thread loops, clears the stored last results, closes bu
                // and blocks reconnect handling. The database records are kept.
                case BLUETOOTH_CLOSE:
                    Log.d("======手动蓝牙连接断开======" + address);
                    closeConnect(deviceEntity);
                    closeProcessingThread();
                    clearMemoryData();

                    bu.close();
                    closeFlag = true;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Runs once per three-second tick. It first drives the SDK, then drains wave and accelerometer
     * queues, refreshes status and finally appends to the files.
     */
    Handler sdkHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The pace buffers hold 512 samples per tick and double when one three-second poll
            // brings more wave samples.
            int[] outPaceBuff = new int[512];
            String[] outPacedate = new String[512];
            int pacelen = 0;

            // The data step runs before the algorithm step on every tick.
            calcInterface.RunMRWearEcgPatchData();
            calcInterface.RunMRWearEcgPatchAlg();
            byte cmd_get_command_stat = 7;
            resultInterface.GetMRWearCommandStatus(cmd_get_command_stat);

            // get ECG wave data
            Short channel1 = new Short((short) 0);
            Short channel2 = new Short((short) 0);
            Short xdata = new Short((short) 0);
            Short ydata = new Short((short) 0);

            // Drains until the SDK returns something other than 1. Samples are buffered only when
            // DataUtil.datatype is 0.
            while (resultInterface.GetMRWearEcgWave(channel1, channel2) == 1) {
                if (DataUtil.datatype == 0) {
                    // The 513th sample grows both arrays from 512 to 1024, keeping the value and
                    // its timestamp at the same index.
                    if (pacelen == outPaceBuff.length) {
                        outPaceBuff = Arrays.copyOf(outPaceBuff, 2 * pacelen);
                        outPacedate = Arrays.copyOf(outPacedate, 2 * pacelen);
                    }
                    outPaceBuff[pacelen] = channel1.shortValue();
                    // Timestamps are to the second, so samples from one drain usually share the
                    // same time text.
                    outPacedate[pacelen] = DateTime.now().toString("HH:mm:ss");
                    pacelen++;

                }

            }
            boolean haveData = false;
            // Every accelerometer pair goes into the analyser as a count of 1. haveData records
            // that at least one pair arrived this tick.
            while (resultInterface.GetMRWearAccData(xdata, ydata) == 1) {
                float[] accdata = {xdata, ydata};
                accInterface.SendAccDataIntoProgram(accdata, 1);

                if (DataUtil.datatype == 1) {
                }
                haveData = true;
            }


            // Polls command types 1 to 8 in turn so getCommandState refreshes every DataUtil
            // command field.
            byte get_cmd_type = 0x01;
            for (int k = 0; k < 8; k++) {
                getCommandState(get_cmd_type);
                get_cmd_type++;
            }

            // process data
            if (haveData) {
                Message msg1 = Message.obtain();
                msg1.obj = channel1;
                handlerView.sendMessage(msg1);
            }

            byte FirmwareVer[] = new byte[12];
            resultInterface.GetMRWearEcgFirmwareVersion(FirmwareVer, 12);
            // Until the first packet arrives, now_status keeps its earlier values, and those are
            // still copied into DataUtil below.
            if (1 == bleFlag) {
                resultInterface.GetMRWearStatus(now_status);
            }
            DataUtil.sdk_state = now_status.sdk_state;
            DataUtil.sdk_error = now_status.sdk_error;

            // onPowerChanged compares against the old DataUtil value, so it must run before the
            // assignment on the next line or no change event would fire.
            onPowerChanged(now_status.patch_power);
            DataUtil.patch_power = now_status.patch_power;
            DataUtil.patch_system_mode = now_status.patch_system_mode;
            DataUtil.patch_system_error = now_status.patch_system_error;
            DataUtil.patch_storedata_error = now_status.patch_storedata_error;
            DataUtil.patch_ic1_state = now_status.patch_ic_state[0];
            DataUtil.patch_ic2_state = now_status.patch_ic_state[1];
            DataUtil.patch_ic3_state = now_status.patch_ic_state[2];
            DataUtil.patch_ic4_state = now_status.patch_ic_state[3];
            DataUtil.patch_ic5_state = now_status.patch_ic_state[4];
            DataUtil.patch_ic6_state = now_status.patch_ic_state[5];
            DataUtil.pace_state = now_status.patch_pace_state;
            DataUtil.patch_fpc_state = now_status.patch_fpc_state;
            DataUtil.patch_bond_state = now_status.patch_bond_state;
            String fvtemp = "";
            // Joins the twelve version entries with no separator.
            for (int ss = 0; ss < 12; ss++) {
                fvtemp = fvtemp + now_status.firmware_version[ss];
            }
            DataUtil.firmware_version = fvtemp;

            byte[] outBuff = new byte[512];
            // At most 512 stored bytes are taken per tick; anything more stays in the SDK for
            // later ticks.
            int len = resultInterface.GetStoreDataFromSDK(outBuff, 512);
            if (len > 0) {
                // The output stream is opened only when this call creates the file. If the file
                // already exists from a previous run in this session, the stream from that run is
                // reused. Data that finds no stream (the file could not be created) is not written.
                if (!saveFile.exists()) {

                    try {
                        if (saveFile.createNewFile()) {
                            saveFileOutStream = new FileOutputStream(saveFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                if (saveFileOutStream != null) try {
                    saveFileOutStream.write(outBuff, 0, len);
                    saveFileOutStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            super.handleMessage(msg);


            // Each pace line has the form time, colon, spaces, carriage return, value and uV. A
            // sample of 120 at 10:15:02 writes "10:15:02:   \r120uV\r\n". The stream is opened the
            // same way as the data file.
            if (pacelen > 0) {
                if (!savePaceFile.exists())
                    try {
                        if (savePaceFile.createNewFile()) {
                            savePaceFileOutStream = new FileOutputStream(savePaceFile);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (savePaceFileOutStream != null) try {
                    for (int index = 0; index < pacelen; index++) {
                        String paceTxt = outPacedate[index] + ":   \r" + outPaceBuff[index] + "uV" + "\r\n";
                        savePaceFileOutStream.write(paceTxt.getBytes());
                    }
                    savePaceFileOutStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            super.handleMessage(msg);

        }
    };

    /**
     * Runs every two seconds and asks the SDK for up to 20 command bytes. The whole zero-filled
     * 20-byte buffer is sent, but only once a packet has been received.
     */
    Handler commandHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            byte[] buf = new byte[20];
            for (int i = 0; i < 20; i++) {
                buf[i] = 0;
            }
            byte read_len = (byte) deviceInterface.GetCommandDataFromSDK(buf, 20);
            if (read_len > 0) {
                if (1 == bleFlag) {
                    QppApi.qppSendData1(BluetoothUtil.mBluetoothGatt, buf);

                    String s = "";
                    for (int i = 0; i < 20; i++) {
                        String hex = Integer.toHexString(buf[i] & 0xFF);
                        s = s + "-" + hex;
                    }
                }

            }
            super.handleMessage(msg);
        }
    };

    /**
     * Read by SetWaveValueDisplay together with isOut.
     */
    private int type = 0;

    int si = 0;

    /**
     * previousAccResult is a field of this handler, so it keeps its value between messages.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerView = new Handler() {
        RecordEntity previousAccResult = null;

        @Override
        public void handleMessage(Message msg) {
            // Nothing is done unless the SDK reports that new results exist.
            int resultupdateflag = resultInterface.GetResultUpdateFlag();
            if (resultupdateflag != 0) {
                byte commandLead = 0x01;
                int leadStatus = resultInterface.GetMRWearEcgDeviceStatus(commandLead);
                // Same order as the power check: onLeadChanged must see the old DataUtil value
                // before it is overwritten.
                onLeadChanged(leadStatus);
                DataUtil.patch_lead = leadStatus;

                // Fills the shared accResult that processStep and the save methods read.
                accInterface.GetResultFromProgram(accResult);
                try {
                    if (PersistenceManagerLocal.isObjectExist(LAST_ACC_PERSISTENT)) {
                        previousAccResult = PersistenceManager.readObj(LAST_ACC_PERSISTENT);
                    }
                } catch (Exception e) {
                    Log.d(e.getMessage());
                }

                // Only steps are processed from here, using the accResult just filled.
                processStep(accResult);
            }

            super.handleMessage(msg);
        }
    };

    Handler handlerViewToast = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 12 × 240 = 2880 bytes.
     */
    public static final byte[] ACCSLP_RESULT = new byte[12 * 240];

    private boolean isOut = true;

    /**
     * s_status holds the last sleep status saved by saveSleepEntity(byte, String); -1 means none
     * yet. lastIndex is the last buffer position handled by dealSleepData.
     */
    int sleepStatus = -1;
    int step_status = -1;
    int lastIndex = 0;
    int s_status = -1;

    /**
     * While the status is 144 or 160 and the light plus deep total is positive, a new total is
     * stored and recorded only when it differs from the stored one. For example, a stored "30" and
     * 10 + 25 = 35 gives a save. When the status moves off those values after a stored result with
     * one of them, a switch is recorded instead.
     */
    private void processSleep(pedo_msg accResult) {
        RecordEntity previousSleepResult = null;

        try {
            if (PersistenceManagerLocal.isObjectExist(LAST_ACC_SLEEP_PERSISTENT)) {
                previousSleepResult = PersistenceManager.readObj(LAST_ACC_SLEEP_PERSISTENT);
            }
        } catch (Exception e) {
            Log.d(e.getMessage());
        }

        if (accResult.status == 144 || accResult.status == 160) {

            if (accResult.s_slp + accResult.d_slp > 0) {

                RecordEntity sleepEntity = new RecordEntity();
                sleepEntity.setStatus(accResult.status);
                sleepEntity.setFactor_value(String.valueOf(accResult.d_slp + accResult.s_slp));

                if (previousSleepResult == null || (previousSleepResult != null &&
                        Long.valueOf(previousSleepResult.getFactor_value()).longValue() != (accResult.d_slp + accResult.s_slp))) {
                    PersistenceManager.saveObj(LAST_ACC_SLEEP_PERSISTENT, sleepEntity);
                    saveSleepEntity(false);
                }
            }
        } else {
            if (previousSleepResult != null && (previousSleepResult.getStatus() == 144
                    || previousSleepResult.getStatus() == 160)) {
                saveSleepEntity(true);
            }
        }
    }

    /**
     * While the status is 3, the walk plus run total is compared with the stored total text. A
     * stored "120" and 100 + 30 = 130 saves the new total and puts a step record; 120 again writes
     * nothing.
     */
    private void processStep(pedo_msg accResult) {
        RecordEntity previousStepResult = null;
        try {
            if (PersistenceManagerLocal.isObjectExist(LAST_ACC_STEP_PERSISTENT)) {
                previousStepResult = PersistenceManager.readObj(LAST_ACC_STEP_PERSISTENT);
            }
        } catch (Exception e) {
            Log.d(e.getMessage());

        }

        if (accResult.status == 3) {
            if (accResult.nwalk + accResult.nrun > 0) {
                RecordEntity stepEntity = new RecordEntity();
                stepEntity.setStatus(accResult.status);
                stepEntity.setFactor_value(String.valueOf(accResult.nrun + accResult.nwalk));
                if (previousStepResult == null || (previousStepResult != null &&
                        Long.valueOf(previousStepResult.getFactor_value()).longValue() != (accResult.nrun + accResult.nwalk))) {
                    PersistenceManager.saveObj(LAST_ACC_STEP_PERSISTENT, stepEntity);
                    saveStepEntity(false);
                }
            }
        } else {
            // When the status leaves 3, a switch record is written only while the stored result is
            // still marked NOTSYNCHROINZED. Writing SYNCHROINZED back keeps later ticks from
            // repeating it.
            if (previousStepResult != null && previousStepResult.getStatus() == 3 &&
                    previousStepResult.getSynchroinzedStatus().equals("NOTSYNCHROINZED")) { // when stopping monitoring, should synchronize data
                saveStepEntity(true);

                previousStepResult.setSynchroinzedStatus("SYNCHROINZED");
                PersistenceManager.saveObj(LAST_ACC_STEP_PERSISTENT, previousStepResult);
            }
        }
    }

    /**
     * The switch flag is true only when a stored type exists and differs from the new one. For
     * example, stored "1" and new 2 give true; with nothing stored it stays false.
     */
    private void processHr(int hrValue, int hrValueType) {
        RecordEntity previousHrResult = null;
        try {
            if (PersistenceManagerLocal.isObjectExist(LAST_ECG_HR_VALUE_TYPE)) {
                previousHrResult = PersistenceManager.readObj(LAST_ECG_HR_VALUE_TYPE);
            }
        } catch (Exception e) {
            Log.d(e.getLocalizedMessage());

        }
        boolean hrResultSwitch = false;
        if (previousHrResult != null && previousHrResult.getFactor_value() != null) {
            if (Integer.parseInt(previousHrResult.getFactor_value()) != hrValueType) {  // switch from one type to the other, and vice versa
                hrResultSwitch = true;
            } else {
                hrResultSwitch = false;
            }
        }

        // A zero or negative type records nothing and leaves the stored type as it was.
        if (hrValueType > 0) {
            saveHREntity(hrValueType, hrResultSwitch);

            RecordEntity hrRecordEntity = new RecordEntity();
            hrRecordEntity.setFactor_value(String.valueOf(hrValueType));
            PersistenceManager.saveObj(LAST_ECG_HR_VALUE_TYPE, hrRecordEntity);
        }

    }

    /**
     * Stores the SDK result code in the DataUtil field for the command. Codes 0, 3 and 5 set the
     * matching open flag true and any other code sets it false; for example, command 2 returning 3
     * gives set_pace 3 and set_pace_open true. A command outside 1 to 8 is queried but not
     * recorded.
     */
    public void getCommandState(byte command) {
        int deviceCommandRlt = resultInterface.GetMRWearCommandStatus(command);
        switch (command) {
            case 1:
                DataUtil.set_event = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_event_open = true;
                } else {
                    DataUtil.set_event_open = false;
                }
                break;
            case 2:
                DataUtil.set_pace = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_pace_open = true;
                } else {
                    DataUtil.set_pace_open = false;
                }
                break;
            case 3:
                DataUtil.get_usrinfo = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.get_usrinfo_open = true;
                } else {
                    DataUtil.get_usrinfo_open = false;
                }
                break;
            case 4:
                DataUtil.set_usrinfo = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_usrinfo_open = true;
                } else {
                    DataUtil.set_usrinfo_open = false;
                }
                break;
            case 5:
                DataUtil.set_vid = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_vid_open = true;
                } else {
                    DataUtil.set_vid_open = false;
                }
                break;
            case 6:
                DataUtil.set_uid = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_uid_open = true;
                } else {
                    DataUtil.set_uid_open = false;
                }
                break;
            case 7:
                DataUtil.set_bond = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_bond_open = true;
                } else {
                    DataUtil.set_bond_open = false;
                }
                break;
            case 8:
                DataUtil.set_unbond = deviceCommandRlt;
                if (deviceCommandRlt == 5 || deviceCommandRlt == 3 || deviceCommandRlt == 0) {
                    DataUtil.set_unbond_open = true;
                } else {
                    DataUtil.set_unbond_open = false;
                }
                break;
            default:
                break;
        }

    }

    private void SetWaveValueDisplay(short channel1, short channel2) {
        int value1 = channel1;
        int value2 = channel2;

        // Multiplies before dividing so integer division keeps precision. 1000 gives 150 and 7
        // gives 1050 / 1000 = 1; -7 gives -1 because Java division truncates toward zero.
        value1 = value1 * 150/ 1000;
        value2 = value2 * 150/ 1000;
        if (isOut && type == 0) {

        }
        if (DataUtil.write30sData) {

        }

    }

    /**
     * The session counts as set up only once initSdk has started the processing threads, so a
     * connect with no stored user, or whose patch failed to open, runs initSdk again next time.
     */
    private synchronized void openConnect() {
        initFlag = sdkThreadRunning;
    }

    /**
     * Only marks the link down and the device status -1. The timer threads and SDK objects are
     * left running for a reconnect.
     */
    private synchronized void closeConnect(DeviceEntity deviceEntity) {
        String address = deviceEntity.getAddress();
        String type = deviceEntity.getType();
        String serialNumber = deviceEntity.getSerializeNumber();

        bleFlag = 0;
        setDeviceConnectStatus(serialNumber, address, type, -1);

    }

    /**
     * The threads see these flags only after their current sleep, so one more message per handler
     * may still be posted. initFlag returns to false, so the next connect re-initialises.
     */
    private void closeProcessingThread() {

        sdkThreadRunning = false;
        commandThreadRunning = false;
        DataUtil.stateThreadRunning = false;
        DataUtil.setThreadRunning = false;
        initFlag = false;
    }


    /**
     * Same pattern as the SDK thread, but posts to commandHandle every two seconds.
     */
    public class WellaniaCommandThread implements Runnable {
        @Override
        public void run() {
            while (commandThreadRunning) {
                try {
                    Thread.sleep(2000);
                    Message message = new Message();
                    message.what = 1;
                    commandHandle.sendMessage(message);

                } catch (InterruptedException e) {

                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Does nothing unless doConnect has created bu. The teardown is posted as BLUETOOTH_CLOSE so
     * it runs on the handler's thread; the entity has no serial number, which only the status-1
     * path would store.
     */
    @Override
    public void doDisConnect(String type, String address) {
        if (bu != null) {
            bu.disconnect(type, address);
            Message disconnectMsg = Message.obtain();
            DeviceEntity deviceEntity = new DeviceEntity();
            deviceEntity.setAddress(address);
            deviceEntity.setType(type);
            disconnectMsg.what = BLUETOOTH_CLOSE;
            disconnectMsg.obj = deviceEntity;
            bluetoothConnectHandler.sendMessage(disconnectMsg);
        }
    }

    public void setDeviceConnectStatus(String serializeNumber, String address, String type, int status) {

        // Uses the first stored device of the given type, and model is dereferenced at once, so an
        // entity of that type must already exist.
        DeviceEntity model = deviceEntityBox.query().equal(DeviceEntity_.type, type).build().findFirst();
        String localAddress = model.getAddress();

        if (model.getType().equals(type)) {
            if (status == 1) {
                // A record with no address binds to the first device that connects, storing its
                // address and serial number.
                if (TextUtils.isEmpty(localAddress)) {
                    model.setAddress(address);
                    model.setSerializeNumber(serializeNumber);
                    model.setBlutoothStatus(1);

                    deviceEntityBox.put(model);
                } else {
                    // A connect from a different address is only logged and the record is kept as
                    // it was, but the connected event below is still posted.
                    if (address.equals(localAddress)) {
                        model.setBlutoothStatus(1);
                        deviceEntityBox.put(model);
                    } else {
                        Log.e("======异常连接了一个设备：" + address);
                    }
                }
            } else {
                // Disconnect or error statuses are applied only to the bound address. A change
                // event is posted either way, telling whether the patch is connected.
                if (address.equals(localAddress)) {
                    model.setBlutoothStatus(status);
                    deviceEntityBox.put(model);
                }

            }

            BusProvider.getInstance().post(new DeviceStatusChangeEvent(status == 1));

        }

    }

    /** Stores a changed value before posting the event, as the screens read DataUtil when it arrives. */
    private void onPowerChanged(int power) {
        if (DataUtil.patch_power != power) {
            DataUtil.patch_power = power;
            BusProvider.getInstance().post(new DeviceStatusChangeEvent(true));
        }

    }

    /**
     * Same compare, store and post order as onPowerChanged, applied to the lead status.
     */
    private void onLeadChanged(int lead) {
        if (DataUtil.patch_lead != lead) {
            DataUtil.patch_lead = lead;
            BusProvider.getInstance().post(new DeviceStatusChangeEvent(true));
        }

    }

    /**
     * Always stores the sleep record the adapter builds from the current accResult. When
     * switchFlag is set it also posts SleepStatusEvent.
     */
    private void saveSleepEntity(boolean switchFlag) {
        RecordEntity sleepEntity = mIdataAdapter.getSleepEntity(accResult);
        recordEntityBox.put(sleepEntity);
        if (switchFlag) {
            RecordEntity sleepSwtichEntity = new RecordEntity();
            sleepSwtichEntity.setStatus(accResult.status);
            sleepSwtichEntity.setFactor_name("sleep");
            BusProvider.getInstance().post(new SleepStatusEvent());
        }
    }

    /**
     * Stores exactly one record. On a switch it is a status-2 "steps" marker stamped with the
     * current time, followed by StepStatusEvent; otherwise it is the adapter's step record.
     */
    private void saveStepEntity(boolean swtichFlag) {
        RecordEntity stepEntity = mIdataAdapter.getStep(accResult);
        if (swtichFlag) {
            RecordEntity stepEntitySwtich = new RecordEntity();
            stepEntitySwtich.setStatus(2);
            stepEntitySwtich.setFactor_name("steps");
            stepEntitySwtich.setRecord_time(DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
            recordEntityBox.put(stepEntitySwtich);
            BusProvider.getInstance().post(new StepStatusEvent());
        } else {
            recordEntityBox.put(stepEntity);
        }
    }

    /**
     * The first call (lastIndex 0) finds the first zero byte as the length, then saves each
     * earlier non-zero status dated that many milliseconds before now. For example, {2, 3, 1, 0}
     * gives length 3, saves at now-2 ms, now-1 ms and now, and leaves lastIndex at 2. Later calls
     * check only the next position and save it with the current time when it is non-zero.
     */
    private void dealSleepData(byte[] accslpResult) {
        if (lastIndex == 0) {
            int lenght = 0;
            for (int i = 0, size = accslpResult.length; i < size; i++) {
                if (accslpResult[i] == 0x00) {
                    lenght = i;
                    break;
                }
            }
            DateTime now = DateTime.now();

            for (int i = 0, size = accslpResult.length; i < size; i++) {
                byte slpStatus = accslpResult[i];
                if (slpStatus == 0x00) {
                    return;
                }
                lastIndex = i;
                String datetime = now.plusMillis(-(lenght - i - 1)).toString("yyyy-MM-dd HH:mm:ss");
                saveSleepEntity(slpStatus, datetime);
            }
            return;
        }

        byte slpStatus = accslpResult[lastIndex + 1];
        if (slpStatus != 0x00) {
            lastIndex += 1;
            saveSleepEntity(slpStatus, DateTime.now().toString("yyyy-MM-dd HH:mm:ss"));
        }

    }

    /**
     * Every status is stored. SleepStatusEvent is posted only when a known previous status
     * differs, so the sequence 2, 2, 3 posts one event, at the 3.
     */
    private void saveSleepEntity(byte slpStatus, String time) {
        SleepWrapperModel sleepModel = new SleepWrapperModel(slpStatus, time, "1");
        RecordEntity recordEntity = mIdataAdapter.getSleepLightEntity(sleepModel);
        recordEntityBox.put(recordEntity);
        if (-1 != s_status && s_status != slpStatus) {
            BusProvider.getInstance().post(new SleepStatusEvent());
        }
        s_status = slpStatus;
    }

    /**
     * Always stores the heart-rate record. On a type switch it also stores a heart_rate marker
     * whose value is "INVALID" and posts HREvent.
     */
    private void saveHREntity(int hrValue, boolean switchFlag) {
        RecordEntity hartEntity = mIdataAdapter.getHeartrate(hrValue);
        recordEntityBox.put(hartEntity);

        if (switchFlag) {
            RecordEntity hREntitySwtich = new RecordEntity();
            hREntitySwtich.setFactor_value("INVALID");
            hREntitySwtich.setFactor_name("heart_rate");
            recordEntityBox.put(hREntitySwtich);
            BusProvider.getInstance().post(new HREvent());
        }
    }

}
