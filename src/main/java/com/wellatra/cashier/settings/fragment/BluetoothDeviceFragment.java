/*
 * Lists nearby Bluetooth devices found by discovery in a pull-to-refresh list, and connects or
 * disconnects the one the user picks through LocalBluetoothManager. A refresh cancels discovery,
 * waits 500 ms, empties the list and starts discovery again. Each ACTION_FOUND broadcast then adds
 * a device to the adapter. Connection-state broadcasts clear the adapter's connecting flag,
 * re-enable pull-to-refresh and ask the EquipmentFragment in the same activity to refresh its
 * status. The receivers use deviceAdapter and recyclerView, which initViews creates, and onDestroy
 * unregisters both receivers and stops discovery.
 */
package com.wellatra.cashier.settings.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatra.base.bluetooth.BluetoothScanReadCallback;
import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.base.common.receiver.BaseBroadcastReceiver;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBasicConnectCallback;
import com.wellatra.cashier.base.CashierConnectBaseFragment;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.adapter.BleDeviceAdapter;
import com.wellatra.cashier.settings.callback.TicketSettingCallbacks;
import com.wellatra.cashier.settings.receiver.BleDeviceConnectReceiver;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

/**
 * 连接
 */
public class BluetoothDeviceFragment extends CashierConnectBaseFragment<AbsBasePresenter, CashierBasicConnectCallback, SettingsActivity> {
    /**
     * Shared by the refresh callback, the connect listener and the broadcast listener; it holds
     * the devices found since the last refresh.
     */
    private BleDeviceAdapter deviceAdapter;
    private PullRecyclerView recyclerView;
    /**
     * Kept so onDestroy can unregister the same instance that registerPairingReceiver registered;
     * it is set back to null afterwards so a second onDestroy skips the unregister.
     */
    private BleDeviceConnectReceiver connectReceiver;//注册配对广播接收
    /**
     * Used as the log tag and as the key under which ReceiverUtils registers the listener and
     * later removes it.
     */
    private final String logTag = BluetoothDeviceFragment.class.getSimpleName();

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_connect_bluetooth_device);

        recyclerView = (PullRecyclerView) findViewById(R.id.pullRecyclerView);
        // 15 dp is converted to pixels and used as the left and right margins only; the top and
        // bottom margins stay 0.
        int padding = DisplayUtils.dp2px(activity, 15);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(padding, 0, padding, 0);
        recyclerView.setLayoutParams(layoutParams);

        deviceAdapter = new BleDeviceAdapter();
        // Pull-to-refresh is on and load-more is off, so only onRefresh rebuilds the list and
        // onLoadMore is left empty.
        PullListViewHelper helper = PullListViewHelper.create(activity).setupListWithDivider(recyclerView, false);
        helper.setPullRefreshEnabled(true);
        helper.setLoadingMoreEnabled(false);
        helper.setAdapter(deviceAdapter);
        helper.setLoadingListener(new PullRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                // The busy flag stays set for the whole 500 ms wait and is cleared only after the
                // list has been emptied.
                deviceAdapter.setBusy(true);
                // Discovery stops here and restarts only at the end of the delayed callback. Any
                // device added during the wait is removed by the clear below, so after a refresh
                // the list holds only results of the new scan.
                LocalBluetoothManager.getInstance().cancelDiscovery();
                RxHelper.callAfterDelay(500, new RxHelper.Callback<String>() {
                    @Override
                    public void call(String value) {
                        // Both the pull header and the load-more footer are reset before the list
                        // is rebuilt.
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete(true);
                        // The empty view is hidden only when the primary service reports
                        // connection state 3; otherwise it stays visible until the first added
                        // device hides it.
                        int bluetoothStatus1 = LocalBluetoothManager.getInstance().getPrimaryService().getConnectionState();
                        if (bluetoothStatus1 == 3) {//当号牌机连接成功时，隐藏空布局
                            recyclerView.getEmptyView().setVisibility(View.INVISIBLE);
                        } else {
                            recyclerView.getEmptyView().setVisibility(View.VISIBLE);
                        }
                        deviceAdapter.getDevices().clear();
                        deviceAdapter.notifyDataSetChanged();
                        deviceAdapter.setBusy(false);
                        // Discovery restarts last, so the ACTION_FOUND broadcasts fill the list
                        // that has just been emptied.
                        LocalBluetoothManager.getInstance().startDiscovery();
                    }
                });
            }

            @Override
            public void onLoadMore() {
            }
        });
        helper.refresh();

        deviceAdapter.setListener(new BleDeviceAdapter.OnConnectBleDeviceListener() {
            @Override
            public void onConnectDevice(BluetoothDevice device) {
                // Each connect gets a new BluetoothScanReadCallback. Pull-to-refresh is then
                // disabled, so a refresh cannot cancel discovery or clear the list mid-connection.
                // Any state broadcast other than 1 or 2 turns it back on.
                LocalBluetoothManager.getInstance().connectDevice(device, new BluetoothScanReadCallback());
                recyclerView.setPullRefreshEnabled(false);
            }

            @Override
            public void onDisconnectDevice(BluetoothDevice device) {
                // A disconnect leaves refresh as it is; the list is redrawn when the matching
                // state broadcast arrives.
                LocalBluetoothManager.getInstance().disconnectDevice(device);
            }
        });
    }


    @Override
    public void initListeners() {
        registerBroadcastReceivers();
        registerPairingReceiver();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_basic_pullrecyclerview;
    }

    @Override
    public void onNaviLeftClick(View naviLeftView) {
        removeFragment(SettingsActivity.bluetoothDeviceFragmentName);
    }

    /**
     * 注册配对的广播
     */
    private void registerPairingReceiver() {
        // Pairing requests get their own receiver, registered directly on the activity rather than
        // through ReceiverUtils, which is why onDestroy unregisters it separately.
        connectReceiver = new BleDeviceConnectReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        activity.registerReceiver(connectReceiver, filter);
    }

    private void registerBroadcastReceivers() {
        BaseBroadcastReceiver.ReceiverListener listener = new BaseBroadcastReceiver.ReceiverListener() {

            @Override
            public void onReceived(Context context, Intent intent) {
                String action = intent.getAction();
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {//发现设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    LogUtils.error(logTag, "deviceName:" + device.getName()
                            + " majorClass:" + device.getBluetoothClass().getMajorDeviceClass()
                            + " class:" + device.getBluetoothClass().getDeviceClass());
                    // addDevice reports whether the device was added. A false result leaves the
                    // list and the empty view unchanged.
                    if (deviceAdapter.addDevice(device)) {
                        LogUtils.error(logTag, "------添加设备------------>");
                        deviceAdapter.notifyDataSetChanged();
                        recyclerView.getEmptyView().setVisibility(View.INVISIBLE);
                    }
                } else if ("action.ble.connect.state.change".equals(action)) {
                    // A missing state extra reads as 0, which takes the branch that ends
                    // connecting.
                    int state = intent.getIntExtra("state", 0);
                    String stateDesc = intent.getStringExtra("stateDesc");
                    // The EquipmentFragment is looked up again on every broadcast, and its
                    // callback is used to redraw its status rows.
                    EquipmentFragment equipmentFragment = getHostActivity().findFragmentByClass(EquipmentFragment.class);
                    TicketSettingCallbacks.EquipmentCallback callback = equipmentFragment.getCallback();

                    // States 1 and 2 do nothing. States 0, 3, 4 and any other value run the same
                    // steps: redraw the list, clear the connecting flag, re-enable pull-to-refresh
                    // and refresh the equipment status.
                    switch (state) {
                        case 0:
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyDataSetChanged();
                                deviceAdapter.setConnecting(false);
                            }
                            recyclerView.setPullRefreshEnabled(true);
                            callback.refreshStatus();
                            break;

                        case 1:
                        case 2:
                            break;

                        case 3:
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyDataSetChanged();
                                deviceAdapter.setConnecting(false);
                            }
                            recyclerView.setPullRefreshEnabled(true);
                            callback.refreshStatus();
                            break;

                        case 4:
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyDataSetChanged();
                                deviceAdapter.setConnecting(false);
                            }
                            recyclerView.setPullRefreshEnabled(true);
                            callback.refreshStatus();
                            break;

                        default:
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyDataSetChanged();
                                deviceAdapter.setConnecting(false);
                            }
                            recyclerView.setPullRefreshEnabled(true);
                            callback.refreshStatus();
                            break;
                    }
                    // stateDesc is only logged and has no effect on the branch taken.
                    LogUtils.error(logTag, "-------------" + stateDesc + "-------------");

                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    // Adapter power changes are only logged, except STATE_ON, which runs
                    // registerBroadcastReceivers again and registers a new listener under the same
                    // logTag.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            LogUtils.error(logTag, "onReceive---------STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_ON:
                            LogUtils.error(logTag, "onReceive---------STATE_ON");
                            registerBroadcastReceivers();
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            LogUtils.error(logTag, "onReceive---------STATE_TURNING_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            LogUtils.error(logTag, "onReceive---------STATE_TURNING_ON");
                            break;
                    }
                }

            }
        };
        // Registering under logTag lets unregisterReceivers(activity, logTag) in onDestroy remove
        // this listener without keeping a reference to it.
        ReceiverUtils.registerReceiver(activity, logTag, listener, BluetoothDevice.ACTION_FOUND, "action.ble.connect.state.change");
    }

    @Override
    public void onDestroy() {
        if (connectReceiver != null) {
            activity.unregisterReceiver(connectReceiver);
            connectReceiver = null;
        }
        ReceiverUtils.unregisterReceivers(activity, logTag);
        // Discovery is cancelled before super.onDestroy, so the scan stops once the list is gone.
        LocalBluetoothManager.getInstance().cancelDiscovery();
        super.onDestroy();
    }
}
