/*
 * Shows a pull-to-refresh list of Bluetooth devices found by discovery, using the same refresh
 * cycle: cancel discovery, wait 500 ms, empty the list, start discovery again. It has no connect
 * or disconnect handlers and does not notify any other fragment. While the primary service reports
 * state 3, a found device with the same address as the service's current device is left out of the
 * list. Connection-state broadcasts carry a text state that only ends connecting when it equals
 * "未连接". onDestroy unregisters both receivers and cancels discovery.
 */
package com.wellatra.cashier.settings.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.base.common.receiver.BaseBroadcastReceiver;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.settings.adapter.BleDeviceAdapter;
import com.wellatra.cashier.settings.receiver.BleDeviceConnectReceiver;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

/**
 * 蓝牙配置界面，用于连接蓝牙设备
 */
public class BluetoothFragment extends CashierBaseFragment {
    private BleDeviceAdapter deviceAdapter;
    private PullRecyclerView recyclerView;
    /**
     * Kept so onDestroy can unregister exactly the receiver registered in registerPairingReceiver;
     * it is set to null after that.
     */
    private BleDeviceConnectReceiver connectReceiver;//注册配对广播接收
    /**
     * Also the key under which ReceiverUtils registers the listener and later removes it.
     */
    private final String logTag = BluetoothFragment.class.getSimpleName();

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.pullRecyclerView);
        deviceAdapter = new BleDeviceAdapter();
        PullListViewHelper helper = PullListViewHelper.create(activity).setupListWithDivider(recyclerView, false);
        // Load-more is off, so onRefresh is the only path that rebuilds the list.
        helper.setPullRefreshEnabled(true);
        helper.setLoadingMoreEnabled(false);
        helper.setAdapter(deviceAdapter);
        helper.setLoadingListener(new PullRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                deviceAdapter.setBusy(true);
                // Discovery stops for the 500 ms wait. Devices added meanwhile are removed by the
                // clear in the callback.
                LocalBluetoothManager.getInstance().cancelDiscovery();
                RxHelper.callAfterDelay(500, new RxHelper.Callback<String>() {
                    @Override
                    public void call(String value) {
                        recyclerView.refreshComplete();
                        recyclerView.loadMoreComplete(true);
                        // This reads getState() from the primary service, where the other device
                        // list reads getConnectionState(). The empty view is hidden only when the
                        // value is 3.
                        int bluetoothStatus1 = LocalBluetoothManager.getInstance().getPrimaryService().getState();
                        if (bluetoothStatus1 == 3) {//当号牌机连接成功时，隐藏空布局
                            recyclerView.getEmptyView().setVisibility(View.INVISIBLE);
                        } else {
                            recyclerView.getEmptyView().setVisibility(View.VISIBLE);
                        }
                        deviceAdapter.getDevices().clear();
                        deviceAdapter.notifyDataSetChanged();
                        deviceAdapter.setBusy(false);
                        // Restarted last, so ACTION_FOUND broadcasts refill the emptied list.
                        LocalBluetoothManager.getInstance().startDiscovery();
                    }
                });
            }

            @Override
            public void onLoadMore() {
            }
        });
        // A refresh starts as soon as the list is set up.
        helper.refresh();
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

    /**
     * 注册配对的广播
     */
    private void registerPairingReceiver() {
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
                    // State 3 turns on the address filter. For example, if the service's device
                    // has address A, a broadcast for A returns before addDevice, and a broadcast
                    // for B is added. If either device is null, nothing is filtered.
                    int bluetoothStatus = LocalBluetoothManager.getInstance().getPrimaryService().getState();
                    if (bluetoothStatus == 3) {//先判断当前连接的状态，当号牌机已连接时，隐藏该号牌机的名称，不让其显示
                        BluetoothDevice device1 = LocalBluetoothManager.getInstance().getPrimaryService().getDevice();
                        if (device != null && device1 != null && device1.getAddress().equals(device.getAddress())) {
                            return;
                        } else {
                            // addDevice reports whether the device was added; only then is the
                            // list redrawn and the empty view hidden.
                            if (deviceAdapter.addDevice(device)) {
                                LogUtils.error(logTag, "------添加设备------------>");
                                deviceAdapter.notifyDataSetChanged();
                                recyclerView.getEmptyView().setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        if (deviceAdapter.addDevice(device)) {
                            LogUtils.error(logTag, "------添加设备------------>");
                            deviceAdapter.notifyDataSetChanged();
                            recyclerView.getEmptyView().setVisibility(View.INVISIBLE);
                        }
                    }
                } else if ("action.ble.connect.state.change".equals(action)) {
                    //连接
                    String msg = intent.getStringExtra("state");
                    // The state extra is a string here. "未连接" clears the connecting flag and
                    // re-enables pull-to-refresh, "正在链接.." is only logged, and any other value,
                    // null included, is logged as success with no UI change.
                    if ("未连接".equals(msg) || "正在链接..".equals(msg)) {
                        if ("未连接".equals(msg)) {
                            if (deviceAdapter != null) {
                                deviceAdapter.notifyDataSetChanged();
                            }
                            deviceAdapter.setConnecting(false);
                            recyclerView.setPullRefreshEnabled(true);
                            LogUtils.error(logTag, "------连接失败------------>");
                        } else {
                            LogUtils.error(logTag, "------连接中------------>");
                        }
                    } else {
                        LogUtils.error(logTag, "------连接成功------------>");
                    }
                } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    // Adapter power changes are only logged, except STATE_ON, which registers a
                    // new listener under the same logTag.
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
        // Registered under logTag so that onDestroy can remove it by that key.
        ReceiverUtils.registerReceiver(activity, logTag, listener, BluetoothDevice.ACTION_FOUND, "action.ble.connect.state.change");
    }

    @Override
    public void onDestroy() {
        if (connectReceiver != null) {
            activity.unregisterReceiver(connectReceiver);
            connectReceiver = null;
        }
        ReceiverUtils.unregisterReceivers(activity, logTag);
        // Discovery stops before super.onDestroy so no scan outlives the page.
        LocalBluetoothManager.getInstance().cancelDiscovery();
        super.onDestroy();
    }
}
