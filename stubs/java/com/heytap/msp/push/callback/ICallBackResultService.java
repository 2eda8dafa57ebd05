package com.heytap.msp.push.callback;

/**
 * Stand-in for the OPPO (Heytap) push SDK's ICallBackResultService (not on Maven Central): the
 * results of the push client's calls; response code 0 is success.
 */
public interface ICallBackResultService {

    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);
}
