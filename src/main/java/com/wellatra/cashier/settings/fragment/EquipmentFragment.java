/*
 * Shows the connection status of a built-in printer, a Bluetooth ticket printer, a USB printer, a
 * USB scanner and a Bluetooth scanner. The built-in and Bluetooth rows are redrawn by a repeating
 * RxHelper task started in initData2, and whenever refreshStatus is called as the
 * EquipmentCallback. The USB rows are read once in initData2. A Bluetooth row shows a checked
 * switch only while its device is connected, and unchecking it disconnects by device class. The
 * right nav button opens the device list, and onDestroy disposes the repeating task.
 */
package com.wellatra.cashier.settings.fragment;

import android.bluetooth.BluetoothClass;
import android.hardware.usb.UsbConstants;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.wellatra.base.bluetooth.BluetoothService;
import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.device.DeviceManager;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierConnectBaseFragment;
import com.wellatra.cashier.print.PrintManager;
import com.wellatra.cashier.print.base.PrintStatus;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.settings.callback.TicketSettingCallbacks;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

/**
 * 设备配置界面
 */
public class EquipmentFragment extends CashierConnectBaseFragment<AbsBasePresenter, TicketSettingCallbacks.EquipmentCallback, SettingsActivity>
        implements TicketSettingCallbacks.EquipmentCallback, CompoundButton.OnCheckedChangeListener {
    /**
     * Each device row has a layout, an underline and a status text. The two Bluetooth rows also
     * have a switch that takes the place of the status text while connected.
     */
    private LinearLayout innerTicketLayout, bluetoothTicketLayout, usbTicketLayout, usbScanSpearLayout, bluetoothScanSpearLayout;
    private View innerTicketUnderLine, bluetoothTicketUnderLine, usbTicketUnderLine, usbScanSpearUnderLine;
    private TextView innerTicketStatus, usbTicketStatus, usbScanSpearStatus, bluetoothScanSpearStatus;
    private TextView bluetoothTicketStatus;
    private Switch bluetoothTicketSwitch, bluetoothScanSpearSwitch;
    /**
     * normalColor and errorColor colour the status texts by result: normal for connected, error
     * otherwise.
     */
    private int normalColor;
    private int errorColor;
    /**
     * Held so onDestroy can stop the repeating status task.
     */
    private Disposable refreshDisposable;

    @Override
    public void initViews() {
        // Bluetooth is switched on when the page opens if it is off. On Android, enable() returns
        // before the adapter is actually on.
        if (!LocalBluetoothManager.getInstance().isBluetoothEnabled()) {
            LocalBluetoothManager.getInstance().getBluetoothAdapter().enable();
        }
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_equipment_manage);
        String content = activity.getResources().getString(R.string.cashier_connect_bluetooth_device);
        naviBarHelper.setRightText(content, activity.getResources().getColor(R.color.cashier_blue));
        innerTicketLayout = (LinearLayout) findViewById(R.id.llInnerTicketMachine);
        bluetoothTicketLayout = (LinearLayout) findViewById(R.id.llBluetoothTicketMachine);
        usbTicketLayout = (LinearLayout) findViewById(R.id.llUSBTicketMachine);
        usbScanSpearLayout = (LinearLayout) findViewById(R.id.llUSBScanSpear);
        bluetoothScanSpearLayout = (LinearLayout) findViewById(R.id.llBluetoothScanSpear);

        innerTicketUnderLine = findViewById(R.id.innerTicketUnderLine);
        bluetoothTicketUnderLine = findViewById(R.id.bluetoothTicketUnderLine);
        usbTicketUnderLine = findViewById(R.id.usbTicketUnderLine);
        usbScanSpearUnderLine = findViewById(R.id.usbScanSpearUnder);

        innerTicketStatus = (TextView) findViewById(R.id.tvInnerTicketMachineConnectStatus);
        bluetoothTicketStatus = (TextView) findViewById(R.id.tvBluetoothTicketMachineConnectStatus);
        bluetoothTicketSwitch = (Switch) findViewById(R.id.swBluetoothTicketMachineConnectStatus);
        usbTicketStatus = (TextView) findViewById(R.id.tvUSBTicketMachineConnectStatus);
        usbScanSpearStatus = (TextView) findViewById(R.id.tvUSBScanSpearConnectStatus);
        bluetoothScanSpearSwitch = (Switch) findViewById(R.id.swBluetoothScanSpearConnectStatus);
        bluetoothScanSpearStatus = (TextView) findViewById(R.id.tvBluetoothScanSpearConnectStatus);
        normalColor = activity.getResources().getColor(R.color.cashier_color_61616a);
        errorColor = activity.getResources().getColor(R.color.cashier_color_ff5050);

    }

    @Override
    public void initData2() {
        // The tick value is ignored; every tick simply calls updateTicketStatus.
        refreshDisposable = RxHelper.scheduleIntervalRange(1L, 3L, 1000L, 500L, new RxHelper.Callback<Long>() {

            @Override
            public void call(Long value) {
                updateTicketStatus();
            }
        });
        // The USB rows are set only here; neither the repeating task nor refreshStatus updates
        // them.
        updateUsbStatus();
    }

    @Override
    public void initListeners() {
        bluetoothScanSpearSwitch.setOnCheckedChangeListener(this);
        bluetoothTicketSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_equipment;
    }

    private void updateTicketStatus() {
        // Without the built-in printer, its row and underline are removed from the layout with
        // GONE instead of showing a status.
        if(PrintManager.getInstance().getPrintHelper().hasSunmiPrint()){
            innerTicketLayout.setVisibility(View.VISIBLE);
            innerTicketUnderLine.setVisibility(View.VISIBLE);
            PrintStatus status = PrintManager.getInstance().getPrintHelper().checkSunmiStatus(activity);
            innerTicketStatus.setText(status.statusDesc);
            innerTicketStatus.setTextColor(status.status ? normalColor : errorColor);
        } else {
            innerTicketLayout.setVisibility(View.GONE);
            innerTicketUnderLine.setVisibility(View.GONE);
        }

        // A null status counts as not connected. setChecked(true) fires onCheckedChanged only when
        // the switch was unchecked, and a checked value takes no action there, so polling does not
        // cause a disconnect.
        PrintStatus status = PrintManager.getInstance().getPrintHelper().checkBluetoothStatus(activity);
        if (status != null && status.status) {
            bluetoothTicketSwitch.setChecked(true);
            bluetoothTicketSwitch.setVisibility(View.VISIBLE);
            bluetoothTicketStatus.setVisibility(View.GONE);
        } else {
            bluetoothTicketSwitch.setVisibility(View.GONE);
            bluetoothTicketStatus.setVisibility(View.VISIBLE);
        }

        //扫码枪bluetooth
        List<BluetoothService> services = LocalBluetoothManager.getInstance().getServices();
        boolean isScanGunConnected = false;
        // Connected when any service at state 3 has a device of the peripheral major class. The loop skips
        // services without a device and stops at the first match.
        for (int i = 0; i < services.size(); i++) {
            BluetoothService bluetoothService = services.get(i);
            if (bluetoothService.getConnectionState() == 3) {
                if (bluetoothService.getDevice() != null && bluetoothService.getDevice().getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.PERIPHERAL) {
                    isScanGunConnected = true;
                    break;
                }
            }

        }
        // The scanner row follows the same pattern as the ticket row: a checked switch when
        // connected, the status text otherwise.
        if (isScanGunConnected) {
            bluetoothScanSpearSwitch.setChecked(true);
            bluetoothScanSpearSwitch.setVisibility(View.VISIBLE);
            bluetoothScanSpearStatus.setVisibility(View.GONE);
        } else {
            bluetoothScanSpearSwitch.setVisibility(View.GONE);
            bluetoothScanSpearStatus.setVisibility(View.VISIBLE);
        }
    }

    private void updateUsbStatus() {
        // Each USB row is "已连接" in normalColor when DeviceManager finds an interface of that USB
        // class, and "未连接" in errorColor otherwise.
        boolean hasUsbTicket = DeviceManager.getInstance().hasUsbInterface(activity, UsbConstants.USB_CLASS_PRINTER, 1);
        usbTicketStatus.setText(hasUsbTicket ? "已连接" : "未连接");
        usbTicketStatus.setTextColor(hasUsbTicket ? normalColor : errorColor);

        boolean hasUsbScanGun = DeviceManager.getInstance().hasUsbInterface(activity, UsbConstants.USB_CLASS_HID, 1);
        usbScanSpearStatus.setText(hasUsbScanGun ? "已连接" : "未连接");
        usbScanSpearStatus.setTextColor(hasUsbScanGun ? normalColor : errorColor);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.swBluetoothScanSpearConnectStatus) {
            // Only unchecking acts: the switch is hidden, devices of the peripheral major class are
            // disconnected and the status text is shown. Checking does nothing here.
            if (!isChecked) {//断开连接
                bluetoothScanSpearSwitch.setVisibility(View.GONE);
                LocalBluetoothManager.getInstance().disconnectByDeviceClass(BluetoothClass.Device.Major.PERIPHERAL);
                bluetoothScanSpearStatus.setVisibility(View.VISIBLE);
            }
        } else if (buttonView.getId() == R.id.swBluetoothTicketMachineConnectStatus) {
            // The ticket printer switch works like the scanner switch, but disconnects by the
            // class value 1536. Checking it again does nothing, and the switch reappears only when
            // the next status update finds the printer connected.
            if (!isChecked) {
                bluetoothTicketSwitch.setVisibility(View.GONE);
                LocalBluetoothManager.getInstance().disconnectByDeviceClass(1536);
                bluetoothTicketStatus.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void refreshStatus() {
        updateTicketStatus();
    }

    @Override
    public void onNaviRightClick(View naviRightView) {
        // Opens the fragment registered under bluetoothDeviceFragmentName, the same name
        // BluetoothDeviceFragment uses to remove itself.
        loadRightFragment(SettingsActivity.bluetoothDeviceFragmentName, null);
    }

    @Override
    public void onDestroy() {
        // Disposing stops the repeating task, so no tick runs updateTicketStatus after the page is
        // destroyed.
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        super.onDestroy();
    }

}
