// Stand-in for the wristband SDK's dispatcher of calls and messages to the band: shows them on the
// connected band (dropped when none is connected).
package com.tortavia.clingsdk.core;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.StandInBand;
import com.tortavia.clingsdk.model.ClingCallSmsModel;

public class MessageDispatcher {
    private static final MessageDispatcher instance = new MessageDispatcher();

    public static MessageDispatcher getInstance() {
        return instance;
    }

    public void dispatch(ClingCallSmsModel model) {
        StandInBand band = ClingSdk.connectedBand();
        if (band != null) {
            band.show(model.mnType + " " + model.mstrNameOrPhoneNo + ": " + model.mstrText);
        }
    }
}
