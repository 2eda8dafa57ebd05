/*
 * Application object for the message module: onCreate publishes the instance, sets the API base
 * URL through Host and installs MsgNoticeAgency as the notice callback.
 */
package com.wellatra.message.common;

import android.app.Application;
import android.content.Context;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.routerannotation.Transfer;

@Transfer
public class MessageApplication extends Application {

    public static MessageApplication instance;
    public Application mContext;

    public MessageApplication(Context context) {
        this.mContext = (Application) context;
    }

    public static Application getApplication() {
        // Until onCreate has set instance, this falls back to the base application, so callers
        // still get a context.
        return getInstance() != null ? getInstance().mContext : BaseApplication.getInstance();
    }

    public static MessageApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before Host.initHost, whose build-type lookup goes through getApplication
        // and would otherwise take the fallback.
        instance = this;
        LogUtils.error("MessageApplication", "MessageApplication onCreate");
        Host.initHost();
        MsgNoticeManager.getInstance().setNoticeCallback(new MsgNoticeAgency());
    }
}
