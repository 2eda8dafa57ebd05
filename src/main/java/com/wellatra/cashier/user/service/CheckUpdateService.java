/*
 * Android service that runs one update check each time it is started: it builds a
 * WellatraPresenter, attaches itself as the view and calls checkUpdate. Results come back on the
 * main thread through showUpdate or showMessage, either of which may stop the service.
 */
package com.wellatra.cashier.user.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.wellatra.base.common.AppFrontBackHelper;
import com.wellatra.base.utils.DialogUtils;
import com.wellatra.base.vo.UpdateVO;
import com.wellatra.cashier.user.contract.WellatraContract;
import com.wellatra.cashier.user.presenter.WellatraPresenter;

public class CheckUpdateService extends Service implements WellatraContract.View {
    public final String TAG = CheckUpdateService.class.getSimpleName();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command builds a new presenter, so repeated starts run separate checks.
        requestUpdateCheck();
        return super.onStartCommand(intent, flags, startId);
    }

    public final void requestUpdateCheck() {
        WellatraPresenter presenter = new WellatraPresenter();
        presenter.attachView(this);
        presenter.checkUpdate();
    }

    @Override
    public void showUpdate(UpdateVO vo) {
        // With no counted activity nothing is shown and stopSelf is skipped, so the service keeps
        // running.
        if(AppFrontBackHelper.getInstance().getActivityCount() > 0) {
            if (vo.hasNew()) {
                DialogUtils.showUpdateDialog(this, vo);
            }
            stopSelf();
        }
    }

    @Override
    public void showMessage(CharSequence message) {
        // Errors are not displayed; they only end the service.
        stopSelf();
    }

    @Override
    public void showToast2(CharSequence message) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext2() {
        return this;
    }

}
