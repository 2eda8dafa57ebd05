/*
 * Callback interface through which lines read from a device are delivered as raw bytes.
 */
package com.wellatra.base.bluetooth;

/**
 * Receives each line read from a connected device (without its CR/LF).
 */
public interface BluetoothReadCallback {
    void onRead(byte[] readBytes);
}
