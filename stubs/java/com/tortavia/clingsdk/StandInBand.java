// Stand-in for a wristband itself. A run adds one at a Bluetooth address with its cling id (the id
// the vendor's cloud knows it by), sets its battery and the minutes it records; ClingSdk finds it
// there when the platform's scan or GATT connection reaches that address. The band's name, which the
// app shows and takes the activation code from (characters 6 to 9), is the Bluetooth device's: under
// Robolectric the run sets it on the device's shadow.
package com.tortavia.clingsdk;

import com.tortavia.clingsdk.devicemodel.MinuteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInBand {
    private static final Map<String, StandInBand> bands = new HashMap<>();

    public final String address;
    public final String clingId;
    /** The model, matched against ClingSdk.setClingDeviceType. */
    public final int type;
    private int battery = 100;
    private final List<MinuteData> minutes = new ArrayList<>();
    private final List<String> shown = new ArrayList<>();

    private StandInBand(String address, String clingId, int type) {
        this.address = address;
        this.clingId = clingId;
        this.type = type;
    }

    public static synchronized StandInBand add(String address, String clingId, int type) {
        StandInBand band = new StandInBand(address, clingId, type);
        bands.put(address, band);
        return band;
    }

    public static synchronized StandInBand at(String address) {
        return bands.get(address);
    }

    public synchronized StandInBand setBattery(int percent) {
        battery = percent;
        return this;
    }

    public synchronized int getBattery() {
        return battery;
    }

    /** One recorded minute; time is its start in seconds since the epoch. */
    public synchronized StandInBand addMinute(long time, int steps, int heartRate, int deepSleepSeconds, int lightSleepSeconds) {
        minutes.add(new MinuteData(time, steps, heartRate, deepSleepSeconds, lightSleepSeconds));
        return this;
    }

    /** What the band has shown (calls and messages passed on by the SDK). */
    public synchronized List<String> getShown() {
        return new ArrayList<>(shown);
    }

    public synchronized void show(String text) {
        shown.add(text);
    }

    /** The band frees its memory once the minutes are transferred. */
    synchronized List<MinuteData> takeMinutes() {
        List<MinuteData> taken = new ArrayList<>(minutes);
        minutes.clear();
        return taken;
    }

    /** Deregistering resets the band. */
    synchronized void erase() {
        minutes.clear();
        shown.clear();
    }
}
