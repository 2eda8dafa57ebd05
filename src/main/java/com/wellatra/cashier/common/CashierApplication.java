/*
 * Keeps a static handle to the cashier module's Application, wrapping the context passed to the
 * constructor. onCreate publishes the instance, sets the API base URL and then restores the user
 * session. Until onCreate has run, getApplication falls back to BaseApplication.
 */
package com.wellatra.cashier.common;

import android.app.Application;
import android.content.Context;

import com.wellatra.base.BaseApplication;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.routerannotation.Transfer;

@Transfer
public class CashierApplication extends Application {
    public static CashierApplication instance;

    public Application mContext;

    public CashierApplication(Context context) {
        super();

        mContext = (Application) context;
    }

    public static Application getApplication() {
        if(getInstance()!=null){
            return getInstance().mContext;
        }else{
            return BaseApplication.getInstance();
        }
    }

    public static CashierApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.error("CashierApplication", "CashierApplication onCreate");
        // Set before initHost, because initHost resolves the application through getApplication
        // and so through this instance.
        instance = this;
        Host.initHost();
        UserManager.getInstance().restoreSession(mContext);
    }
}
