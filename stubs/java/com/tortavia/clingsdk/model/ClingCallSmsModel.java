// Stand-in for the wristband SDK's call or message record that ClingSystemBroadcastService dispatches.
package com.tortavia.clingsdk.model;

public class ClingCallSmsModel {
    public static final String STRING_PHONE_STATE_INCOMING_CALL = "Incoming call";
    public static final String STRING_PHONE_STATE_MISSED_CALL = "Missed call";

    /** 1 incoming call, 2 missed call, 4 message. */
    public int mnType;
    public String mstrNameOrPhoneNo;
    public String mstrText;
}
