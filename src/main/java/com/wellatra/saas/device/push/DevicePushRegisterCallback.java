/*
 * Receives a push token together with an accompanying integer error code.
 */
package com.wellatra.saas.device.push;

public interface DevicePushRegisterCallback {
    void onRegistered(String token, int errorCode);
}
