/*
 * Runs a set of push-notification diagnostics and shows each result in an ATItemView row. The
 * checks are: sending a test push, whether the push SDK has a client id, whether that id and the
 * regId pass a server check, notification permission, and the manufacturer service row shown when
 * manufacturerHelper.isHuawei() is true. It also shows the current push channel name. runChecks
 * starts all of them together with a 60-second countdown that disables the retest button.
 * Presenter callbacks then fill in the rows asynchronously. Most failed rows register the activity
 * as their click listener so onClick can retry or open settings, and onResume re-checks the
 * permission and service rows after the user comes back.
 */
package com.wellatra.message.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.igexin.sdk.PushManager;
import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.common.utils.NotificationsUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.message.R;
import com.wellatra.message.common.ApkUtils;
import com.wellatra.message.common.ManufacturerHelper;
import com.wellatra.message.contract.MsgAutonomousTestingConstract;
import com.wellatra.message.presenter.MsgAutonomousTestingPresenter;
import com.wellatra.message.vo.CheckPushIdVo;
import com.wellatra.message.vo.GetPushChannelVo;
import com.wellatra.message.vo.PushTestVo;
import com.wellatra.message.widget.ATItemView;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

import io.reactivex.rxjava3.disposables.Disposable;

@PresenterInject(MsgAutonomousTestingPresenter.class)
public class MsgAutonomousTestingActivity extends MvpBaseActivity<MsgAutonomousTestingConstract.Presenter> implements MsgAutonomousTestingConstract.View {

    public static final String TAG = MsgAutonomousTestingActivity.class.getSimpleName();

    //发送测试消息
    public ATItemView sendNoticeItem;

    //注册状态
    public ATItemView registerStatusItem;

    //机器注册码
    public ATItemView deviceNumItem;

    //通知栏权限
    public ATItemView notifyBarItem;

    /**
     * Passed to ApkUtils: appMarketPackage is tested for installation and used as the target
     * market, and huaweiIdPackage is the app the market is opened for.
     */
    public final String appMarketPackage = "com.huawei.appmarket";
    public final String huaweiIdPackage = "com.huawei.hwid";
    //华为服务
    public ATItemView huaweiServiceItem;

    public TextView lineNameView;
    public TextView errMsgView;
    public TextView retestView;

    /**
     * Makes onResume skip its re-checks on the first resume, because onCreate has already run them
     * through initViews.
     */
    public boolean isFirstResume = true;


    /**
     * Assigned in initViews; showWaitViews, checkHuaweiService and onClick rely on it being set.
     */
    public ManufacturerHelper manufacturerHelper;
    /**
     * Holds the latest countdown from startCountdown so onDestroy can dispose of it.
     */
    public Disposable countdownDisposable;

    @Override
    public void showPushChannel(GetPushChannelVo pushChannelVo) {
        // A null channel or an empty title hides the whole row containing the line name; otherwise
        // the title is formatted into msg_at_cur_line.
        if (pushChannelVo == null || StringUtils.isEmpty(pushChannelVo.getPushTitle())) {
            ((ViewGroup) (lineNameView.getParent())).setVisibility(View.GONE);
            return;
        }
        String string = getString(R.string.msg_at_cur_line, pushChannelVo.getPushTitle());
        lineNameView.setText(string);
    }

    @Override
    public void showCheckResult(CheckPushIdVo checkPushIdVo) {
        if (checkPushIdVo.getResult()) {
            //校验通过
            deviceNumItem.showSuccView(null);
        } else {
            //校验不通过
            deviceNumItem.showFailureView("", true);
            // A failed check makes the row clickable, so tapping it retries through onClick.
            deviceNumItem.setOnClickListener(this);
        }
    }

    @Override
    public void showPushIdError(CharSequence errorMessage) {
        showToast2(errorMessage);
        //通道信息获取出错，则不展示
        ((ViewGroup) lineNameView.getParent()).setVisibility(View.GONE);
    }


    /**
     * 校验设备号
     */
    public final void checkDeviceNum() {
        // Both ids must be non-empty before the server is asked; if either is missing, the row
        // fails locally and no request is sent.
        String geiuiMcid = PushManager.getInstance().getClientid(getApplicationContext());
        String huaweiToken = WellatraDevicePushManager.getInstance().getRegId();
        if (StringUtils.isEmpty(geiuiMcid) || StringUtils.isEmpty(huaweiToken)) {
            //数据异常，设置点击事件，改变点击区域
            deviceNumItem.showFailureView("", true);
            deviceNumItem.setOnClickListener(this);
            return;
        }
        presenter.checkPushIdFor(geiuiMcid, huaweiToken);
    }

    /**
     * Binds the rows, sets their labels and line types, then starts every check. Line type 1 goes
     * to whichever row ends the visible group. For example, with isHuawei() false and SDK at least
     * KITKAT, notifyBarItem gets 1. With isHuawei() true, huaweiServiceItem gets 1. With
     * isHuawei() false below KITKAT, the notification row is hidden and deviceNumItem gets 1.
     */
    public final void initViews() {
        mNaviBarHelper.setTitle(getString(R.string.msg_autonomous_testing));

        sendNoticeItem = (ATItemView) findViewById(R.id.ativ_send_notice);
        registerStatusItem = (ATItemView) findViewById(R.id.ativ_register_status);
        deviceNumItem = (ATItemView) findViewById(R.id.ativ_device_num);
        notifyBarItem = (ATItemView) findViewById(R.id.ativ_notify_bar);
        huaweiServiceItem = (ATItemView) findViewById(R.id.ativ_huawei_service);
        lineNameView = (TextView) findViewById(R.id.tv_line_name);
        errMsgView = (TextView) findViewById(R.id.tv_push_test_err_msg);
        retestView = (TextView) findViewById(R.id.tv_retest);

        // The retest button is always wired; the countdown enables and disables it.
        retestView.setOnClickListener(this);

        sendNoticeItem.setLabelName(getString(R.string.msg_at_send_notice));
        registerStatusItem.setLabelName(getString(R.string.msg_at_register));
        deviceNumItem.setLabelName(getString(R.string.msg_at_device_num));
        notifyBarItem.setLabelName(getString(R.string.msg_at_notify_bar));

        sendNoticeItem.setLineType(3);
        registerStatusItem.setLineType(2);
        deviceNumItem.setLineType(2);

        manufacturerHelper = ManufacturerHelper.getInstance();
        if (manufacturerHelper.isHuawei()) {
            //华为服务显示
            huaweiServiceItem.setVisibility(View.VISIBLE);
            huaweiServiceItem.setLabelName(getString(R.string.msg_at_huawei_service));
            notifyBarItem.setLineType(2);
            huaweiServiceItem.setLineType(1);
        } else {
            //隐藏
            huaweiServiceItem.setVisibility(View.GONE);
            notifyBarItem.setLineType(1);
        }

        // Below KITKAT the permission row is hidden, matching checkNotifyBar, which does nothing
        // on those versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //Android 4.4之前隐藏通知栏
            notifyBarItem.setVisibility(View.GONE);
            if (!manufacturerHelper.isHuawei()) {
                deviceNumItem.setLineType(1);
            } else {
                deviceNumItem.setLineType(2);
            }
        } else {
            notifyBarItem.setVisibility(View.VISIBLE);
            deviceNumItem.setLineType(2);
        }

        runChecks(manufacturerHelper);
    }

    /**
     * Resets rows to the waiting state before a full retest; the service row is reset only when it
     * is shown.
     */
    public final void showWaitViews() {
        sendNoticeItem.showWaitView();
        registerStatusItem.showWaitView();
        deviceNumItem.showWaitView();
        notifyBarItem.showWaitView();
        if (manufacturerHelper.isHuawei()) {
            huaweiServiceItem.showWaitView();
        }
    }

    public final void sendNotice() {
        // The message type comes from the launching intent; without it the row fails at once with
        // no retry listener.
        String messageType = getIntent().getStringExtra("messageType");
        if (StringUtils.isEmpty(messageType)) {
            //消息类型为空则发送失败
            sendNoticeItem.showFailureView("发送失败", false);
        } else {
            presenter.sendPushTest(messageType, BasicCommonParams.getInstance().getUserId());
        }
    }

    /**
     * Starts the countdown first so the retest button is disabled while results arrive. The
     * registration row is decided synchronously here, while the test push, id check and channel
     * lookup finish later through presenter callbacks.
     */
    public final void runChecks(ManufacturerHelper manufacturerHelper) {
        //开启倒计时
        startCountdown();
        //发送测试消息
        sendNotice();
        //注册状态
        if (StringUtils.isEmpty(PushManager.getInstance().getClientid(getApplicationContext()))) {
            //注册失败
            registerStatusItem.showFailureView("", false);
        } else {
            //注册成功
            registerStatusItem.showSuccView(null);
        }
        //校验设备码
        checkDeviceNum();
        //检测通知栏权限
        checkNotifyBar();
        //检测华为服务
        checkHuaweiService();
        //获取当前推送通道
        presenter.loadPushChannel(manufacturerHelper.getManufacturer());
    }


    public final void startCountdown() {
        // On each tick t the button shows 60 - t seconds and stays disabled, e.g. t = 1 gives
        // "59S". When t equals 60 the label reverts to msg_at_retest and the button is enabled.
        countdownDisposable = RxHelper.scheduleIntervalRange(1, 60, 1000, 1000L, new RxHelper.Callback<Long>() {
            @Override
            public void call(Long t) {
                if (t == 60) {
                    retestView.setText(R.string.msg_at_retest);
                    retestView.setEnabled(true);
                } else {
                    retestView.setEnabled(false);
                    retestView.setText(String.valueOf(60 - t) + "S");
                }
            }
        });
    }

    /**
     * 检测华为服务是否可用
     */
    public final void checkHuaweiService() {
        // Does nothing unless isHuawei() is true, because the row is hidden otherwise.
        if (!manufacturerHelper.isHuawei()) {
            return;
        }
        int errorCode = WellatraDevicePushManager.getInstance().getErrorCode();
        // An error code of 1 or 2 fails the row and makes it clickable to open a market; any other
        // code passes it and removes the click handling.
        if (1 == errorCode || 2 == errorCode) {
            huaweiServiceItem.showFailureView("下载安装包", true);
            huaweiServiceItem.setOnClickListener(this);
        } else {
            huaweiServiceItem.showSuccView(null);
            huaweiServiceItem.setOnClickListener(null);
        }
    }

    /**
     * Also called from onResume, so returning from the system settings updates the row.
     */
    public final void checkNotifyBar() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (NotificationsUtils.isNotificationEnabled(getApplicationContext())) {
            //持有通知栏权限
            notifyBarItem.showSuccView(null);
            notifyBarItem.setOnClickListener(null);
        } else {
            notifyBarItem.showFailureView("去打开", true);
            notifyBarItem.setOnClickListener(this);
        }
    }

    /**
     * After a channel error, the device-number row can be tapped to retry checkDeviceNum.
     */
    @Override
    public void showChannelError(CharSequence errorMessage) {
        showToast2(errorMessage);
        deviceNumItem.setOnClickListener(this);
    }

    /**
     * Shows the error row with the reason and marks the send row failed without making it
     * clickable.
     */
    @Override
    public void showNotice(CharSequence tips) {
        showToast2(tips);
        ((View) errMsgView.getParent()).setVisibility(View.VISIBLE);
        errMsgView.setText("失败原因：" + tips);
        sendNoticeItem.showFailureView("发送失败", false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.ativ_notify_bar) {
            //进入设置
            NotificationsUtils.openNotificationSettings(this);
        } else if (vId == R.id.ativ_huawei_service) {
            //跳转到应用市场安装
            if (ApkUtils.isAppInstalled(getApplicationContext(), appMarketPackage)) {
                //存在华为应用市场则去应用市场下载
                ApkUtils.launchMarket(this, appMarketPackage, huaweiIdPackage);
            } else {
                //不指定应用市场
                ApkUtils.launchMarket(this, null, huaweiIdPackage);
            }
        } else if (vId == R.id.ativ_send_notice) {
            //重试
            sendNoticeItem.showWaitView();
            sendNotice();
        } else if (vId == R.id.ativ_device_num) {
            //重试
            deviceNumItem.showWaitView();
            checkDeviceNum();
        } else if (vId == R.id.tv_retest) {
            //重试
            showWaitViews();
            runChecks(manufacturerHelper);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.msg_activity_msg_autonomous_testing);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消倒计时
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //非第一次返回获取权限，则重新检测权限
        if (!isFirstResume) {
            checkNotifyBar();
        }
        if (!isFirstResume) {
            checkHuaweiService();
        }
        isFirstResume = false;

    }

    /**
     * Hides the error row first. On success the send row turns green and loses its click listener.
     * On failure a dialog of type 5 shows the server's message and the row is left as it was. A
     * null result only hides the error row.
     */
    @Override
    public void showPushTestResult(PushTestVo resultVo) {
        ((View) errMsgView.getParent()).setVisibility(View.GONE);
        if (resultVo != null) {
            if (resultVo.isPushResult()) {
                sendNoticeItem.setOnClickListener(null);
                sendNoticeItem.showSuccView("");
            } else {
                FreeDP.Builder builder = new FreeDP.Builder(this);
                builder.setDialogType(5);
                builder.setContent(resultVo.getResultMessage());
                builder.setSureText(R.string.msg_dialog_know);
                builder.build().show();
            }
        }

    }
}
