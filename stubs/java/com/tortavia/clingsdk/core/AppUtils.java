// Stand-in for the wristband SDK's helpers ClingSystemBroadcastService uses: the context ClingSdk.init
// was given, contact names, and alerts passed on to the connected band.
package com.tortavia.clingsdk.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.tortavia.clingsdk.ClingSdk;
import com.tortavia.clingsdk.StandInBand;

public class AppUtils {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** The contact's display name for a phone number, or null. */
    public static String lookupContactName(String number) {
        if (context == null) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Makes the connected band alert (3 = the phone rings). */
    public static void notifyDevice(int type) {
        StandInBand band = ClingSdk.connectedBand();
        if (band != null) {
            band.show("alert " + type);
        }
    }
}
