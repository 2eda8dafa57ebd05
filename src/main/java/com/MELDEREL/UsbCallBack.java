/*
 * Receives the USB events forwarded by SFDCameraSDK's listener, without device details.
 */
package com.MELDEREL;

public interface UsbCallBack {

    public void onConnect();

    public void onAttach();

    public void onDettach();

    public void onCancel();

    public void onDisconnect();
}
