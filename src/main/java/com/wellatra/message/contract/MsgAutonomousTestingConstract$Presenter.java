package com.wellatra.message.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Presenter for the push self-test screen, covering channel lookup, push id check and test push.
 */
public abstract class MsgAutonomousTestingConstract$Presenter extends AbsBasePresenter<MsgAutonomousTestingConstract$Model, MsgAutonomousTestingConstract$View> {
    public abstract void loadPushChannel(String deviceChannel);

    public abstract void checkPushIdFor(String tenantId, String pushId);

    public abstract void sendPushTest(String wid, long shopId);
}
