/*
 * Android service that, while it exists, listens for the SMS-received and phone-state system
 * broadcasts. It turns each one into a ClingCallSmsModel passed to MessageDispatcher, then
 * announces it again as one of its own action broadcasts. The receiver is registered in onCreate
 * and unregistered in onDestroy. Call handling is a small state machine over missedCallPending and
 * incomingNumber. Ringing with a number records the caller and arms the flag, off-hook disarms it,
 * and idle reports a missed call only if the flag is still armed. Binding returns an empty
 * LocalBinder.
 */
package com.tortavia.clingsdk.systembroadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.tortavia.clingsdk.core.AppUtils;
import com.tortavia.clingsdk.core.BaseService;
import com.tortavia.clingsdk.core.ClingLog;
import com.tortavia.clingsdk.core.MessageDispatcher;
import com.tortavia.clingsdk.model.ClingCallSmsModel;

public final class ClingSystemBroadcastService extends BaseService {
    /**
     * Used both as the log tag and as the name passed to ClingLog.init in onCreate.
     */
    private static String TAG = ClingSystemBroadcastService.class.getSimpleName();

    /**
     * Action names this service broadcasts after handling an event. The broadcasts carry no
     * extras, so listeners learn only which kind of event happened.
     */
    public static String ACTION_CLING_SN_MSG_SMS = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_SMS";
    public static String ACTION_CLING_SN_MSG_INCOMING_CALL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL";
    public static String ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK";
    public static String ACTION_CLING_SN_MSG_MISSED_CALL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_MISSED_CALL";
    public static String ACTION_CLING_SN_MSG_VOICE_MAIL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_VOICE_MAIL";
    public static String ACTION_CLING_SN_MSG_CALENDAR = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_CALENDAR";
    public static String ACTION_CLING_SN_MSG_EMAIL = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_EMAIL";
    public static String ACTION_CLING_SN_MSG_NEWS = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_NEWS";
    public static String ACTION_CLING_SN_MSG_FITNESS_HEALTH = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_FITNESS_HEALTH";
    public static String ACTION_CLING_SN_MSG_BUSSNESS_FINANCE = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_BUSSNESS_FINANCE";
    public static String ACTION_CLING_SN_MSG_LOCATION = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_LOCATION";
    public static String ACTION_CLING_SN_MSG_ENTERTAINMENT = "com.tortavia.cling.systemboradcast.ClingSystemBroadcastService.ACTION_CLING_SN_MSG_ENTERTAINMENT";

    /**
     * System actions the receiver's filter subscribes to; onReceive also compares incoming actions
     * against these same strings to pick a branch.
     */
    private String smsAction = "android.provider.Telephony.SMS_RECEIVED";
    private String phoneStateAction = "android.intent.action.PHONE_STATE";

    /**
     * Set when a ringing call with a number is dispatched. Cleared by off-hook, or by idle after
     * the missed call is reported. A ringing-then-idle sequence with no off-hook in between is
     * therefore what counts as missed.
     */
    private boolean missedCallPending = false;

    /**
     * Holds the resolved display name of the ringing caller, not necessarily the raw number. It is
     * reset to null on every idle state.
     */
    private String incomingNumber = null;

    // Returns the contact name for the address if one is found, otherwise the address itself
    private static String resolveDisplayName(String address) {
        String name;
        if (address != null) {
            String dname = AppUtils.lookupContactName(address);
            // An empty lookup result counts as not found, so the raw address is shown instead.
            if (dname != null && dname.length() > 0)
                name = dname;
            else
                name = address;
        } else {
            // A null address produces the literal "unknown" rather than null, so the model's name
            // field is always filled.
            name = "unknown";
        }

        return name;
    }

    /**
     * Sends an Intent that has only the action set. If AppUtils has no context, nothing is sent
     * and no error is raised.
     */
    private static void sendActionBroadcast(String action) {
        Intent i = new Intent(action);
        Context ctx = AppUtils.getContext();
        if (ctx != null)
            ctx.sendBroadcast(i);
    }

    /**
     * Runs the same dispatch-and-broadcast path as a real incoming SMS, using a fixed number and
     * body, without needing a system broadcast. The number still goes through contact lookup.
     */
    public static void testSmsNotification() {
        ClingCallSmsModel sms = new ClingCallSmsModel();
        sms.mnType = 4;
        sms.mstrNameOrPhoneNo = resolveDisplayName("13800000000");
        sms.mstrText = "SOS";
        MessageDispatcher.getInstance().dispatch(sms);
        ClingLog.debug(TAG, "SNS: from(%s): %s", sms.mstrNameOrPhoneNo, sms.mstrText);

        sendActionBroadcast(ACTION_CLING_SN_MSG_SMS);
    }

    /**
     * Both actions arrive here. missedCallPending and incomingNumber live on the service, so
     * call-state transitions are tracked across separate broadcasts.
     */
    protected final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored before any action comparison.
            if (intent == null)
                return;

            String action = intent.getAction();
            ClingLog.debug(TAG, "got system broadcast: " + action);
            if (action.equals(smsAction)) {
                Bundle bd = intent.getExtras();
                // "pdus" holds raw PDUs. Each one is decoded and dispatched as its own model, so a
                // message delivered as several PDUs produces several dispatches.
                Object[] messages = (Object[]) bd.get("pdus");
                if (messages != null) {
                    for (Object msg : messages) {
                        SmsMessage sms = SmsMessage.createFromPdu((byte[]) msg);
                        ClingCallSmsModel smsModel = new ClingCallSmsModel();

                        // Type 4 is the value this class uses for SMS; calls use 1 for incoming
                        // and 2 for missed.
                        smsModel.mnType = 4;
                        smsModel.mstrNameOrPhoneNo = resolveDisplayName(sms.getOriginatingAddress());
                        smsModel.mstrText = sms.getMessageBody();
                        MessageDispatcher.getInstance().dispatch(smsModel);
                        ClingLog.debug(TAG, "SNS: from(%s): %s", smsModel.mstrNameOrPhoneNo, smsModel.mstrText);
                    }
                }

                // Sent once per intent, after all PDUs, and even when the pdus extra was null.
                sendActionBroadcast(ACTION_CLING_SN_MSG_SMS);
            } else if (action.equals(phoneStateAction)) {
                // The branch is chosen from TelephonyManager's current call state, not from a
                // state extra on the intent.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Created for every phone-state broadcast but dispatched only in the ringing and
                // missed-call paths.
                ClingCallSmsModel callModel = new ClingCallSmsModel();

                switch (tm.getCallState()) {
                    // Example: RINGING with a number arms the flag, then IDLE dispatches a missed
                    // call under that name. With RINGING, then OFFHOOK, then IDLE, the flag is
                    // already clear, so idle sends INCOMING_CALL_OFFHOOK instead.
                    case TelephonyManager.CALL_STATE_IDLE:
                        ClingLog.debug(TAG, "got phone idle");
                        if (missedCallPending == true) {
                            if (incomingNumber != null) {
                                callModel.mnType = 2;
                                callModel.mstrText = ClingCallSmsModel.STRING_PHONE_STATE_MISSED_CALL;
                                // Copies the stored value, which is the resolved display name from
                                // the ringing step.
                                callModel.mstrNameOrPhoneNo = new String(incomingNumber);
                                MessageDispatcher.getInstance().dispatch(callModel);
                                // The missed-call broadcast depends on a captured caller, but the
                                // flag below is cleared either way.
                                sendActionBroadcast(ACTION_CLING_SN_MSG_MISSED_CALL);
                            }
                            missedCallPending = false;
                        } else {
                            sendActionBroadcast(ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK);
                        }
                        // Reset so the next call starts without a leftover caller.
                        incomingNumber = null;
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        ClingLog.debug(TAG, "got phone ringing");
                        // The device is notified on every ringing broadcast, even when no number
                        // is present.
                        AppUtils.notifyDevice(3);
                        String incomingNumberParam = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        // Without a non-empty number, nothing is dispatched and the flag stays
                        // unarmed. A following idle then sends INCOMING_CALL_OFFHOOK rather than a
                        // missed call.
                        if (incomingNumberParam != null && incomingNumberParam.length() > 0) {
                            incomingNumber = incomingNumberParam;
                            callModel.mnType = 1;
                            callModel.mstrText = ClingCallSmsModel.STRING_PHONE_STATE_INCOMING_CALL;
                            // The stored value is replaced by the display name, so the missed-call
                            // path later reuses the name without a second lookup.
                            incomingNumber = resolveDisplayName(incomingNumber);
                            callModel.mstrNameOrPhoneNo = incomingNumber;
                            MessageDispatcher.getInstance().dispatch(callModel);
                            missedCallPending = true;
                            sendActionBroadcast(ACTION_CLING_SN_MSG_INCOMING_CALL);
                        }

                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        ClingLog.debug(TAG, "got phone offhook");
                        // Going off-hook clears the flag, so the idle that follows is not reported
                        // as missed.
                        if (missedCallPending == true) {
                            missedCallPending = false;
                        }
                        sendActionBroadcast(ACTION_CLING_SN_MSG_INCOMING_CALL_OFFHOOK);
                        break;
                    default:
                        ClingLog.debug(TAG, "got unknown phone state: " + tm.getCallState());
                        break;
                }
            }
        }
    };

    /**
     * One filter covers both actions, so a single receiver handles SMS and phone state. It is
     * called from onCreate.
     */
    void registerPhoneReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(smsAction);
        filter.addAction(phoneStateAction);

        registerReceiver(receiver, filter);
    }

    /**
     * Must pair with an earlier registerPhoneReceiver on the same receiver instance. It is called
     * from onDestroy.
     */
    void unregisterPhoneReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    public void onCreate() {
        // The base service is set up first, then logging is initialised, and only then does the
        // receiver start delivering events.
        super.onCreate();
        ClingLog.init(TAG);

        ClingLog.debug(TAG, "ClingSystemBroadcastService onCreate");
        registerPhoneReceiver();
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before the base service tears down, so no broadcast reaches a
        // destroyed service.
        unregisterPhoneReceiver();
        ClingLog.debug(TAG, "ClingSystemBroadcastService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ClingLog.debug(TAG, "ClingSystemBroadcastService onStartCommand");
        // The restart behavior is whatever BaseService returns; this override only adds a log
        // line.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Empty binder: bound clients get a handle but no methods on the service.
     */
    public class LocalBinder extends Binder {
    }

    /**
     * A single instance is created per service and returned from every onBind call.
     */
    private final IBinder binder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
