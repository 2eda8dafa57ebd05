/*
 * Holds one saved device's name and MAC address and turns itself into JSON through Gson, so a
 * saved list can store each device as text.
 */
package com.wellatra.base.bluetooth;

import com.google.gson.Gson;

/**
 * A saved Bluetooth device, kept as JSON in the "device_list" preference.
 */
public class BluetoothDeviceVO {
    public String deviceName;
    public String deviceMac;

    public BluetoothDeviceVO(String deviceName, String deviceMac) {
        this.deviceName = deviceName;
        this.deviceMac = deviceMac;
    }

    /**
     * The JSON form: the saved list puts this object in a JSONArray, which stores its text.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
