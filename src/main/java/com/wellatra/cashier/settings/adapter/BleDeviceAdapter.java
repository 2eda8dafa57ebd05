/*
 * RecyclerView adapter that lists discovered Bluetooth devices and turns a row tap into a connect
 * or disconnect request. addDevice deduplicates entries by hardware address. onBindViewHolder
 * reads each device's live connection state from LocalBluetoothManager to choose the row label.
 * The connecting and busy flags gate taps so that only one connection attempt runs at a time. busy
 * is set here on a connect tap, and the owner must clear it with setBusy(false) once the attempt
 * ends.
 */
package com.wellatra.cashier.settings.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceAdapter extends RecyclerView.Adapter<BleDeviceAdapter.BleDeviceHolder> {

    /**
     * Public and mutable, so the owner may also edit the list directly. The adapter never calls
     * notify itself.
     */
    public List<BluetoothDevice> devices = new ArrayList<>();
    public OnConnectBleDeviceListener listener;
    /**
     * Set by the owner through setConnecting. While either this or busy is true, row taps are
     * ignored.
     */
    public boolean connecting = false;
    /**
     * Stays 0 until the first onCreateViewHolder, which sets it to 15dp in pixels.
     */
    public int itemMargin = 0;
    public boolean busy = false;

    @Override
    public int getItemCount() {
        if (devices == null) {
            return 0;
        }
        return devices.size();
    }

    /**
     * Accepts only non-null devices that have a non-empty name. It returns false for a duplicate
     * address, so a device seen in several scan results appears only once. Because no notify is
     * called, the caller must refresh the list after a true result.
     */
    public boolean addDevice(BluetoothDevice device) {
        if(device != null && !StringUtils.isEmpty(device.getName())) {
            int majorDeviceClass = device.getBluetoothClass().getMajorDeviceClass();
            int deviceClass = device.getBluetoothClass().getDeviceClass();
            LogUtils.error("BleDeviceAdapter", "majorDeviceClass:" + majorDeviceClass + " deviceName:" + device.getName() + " deviceClass:" + deviceClass);
            // Linear scan over the list, comparing by address rather than by object identity.
            for (int i = 0; i < devices.size(); i++) {
                if (device.getAddress().equals(devices.get(i).getAddress())) return false;
            }
            devices.add(device);

            return true;
        }
        return false;
    }

    public List<BluetoothDevice> getDevices(){
        return devices;
    }

    public boolean isBusy(){
        return busy;
    }

    /**
     * Sets margins and the underline by position, then shows the connection state. A holder may be
     * reused from a row that was showing its spinner, so visibility is reset here.
     */
    @Override
    public void onBindViewHolder(@NonNull BleDeviceHolder holder, int position) {

        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first row gets a top margin and only the last gets a bottom margin. With a
        // single device, position 0 matches the first branch, so that row gets a top margin but no
        // bottom margin.
        if (position == 0) {
            param.setMargins(0, itemMargin, 0, 0);
        } else if (position == devices.size() - 1) {
            param.setMargins(0, 0, 0, itemMargin);
        } else {
            param.setMargins(0, 0, 0, 0);
        }
        holder.itemView.setLayoutParams(param);

        int connectColor = holder.itemView.getContext().getResources().getColor(R.color.cashier_blue);
        int disConnectColor = holder.itemView.getContext().getResources().getColor(R.color.cashier_color_ff5050);

        // Indexing is by position into devices, so the list must not shrink without a notify, or
        // this can go out of range.
        BluetoothDevice device = devices.get(position);
        holder.progressBar.setVisibility(View.INVISIBLE);
        holder.statusText.setVisibility(View.VISIBLE);
        holder.deviceName.setText(device.getName());

        if (position == devices.size() - 1) {
            holder.underLine.setVisibility(View.INVISIBLE);
        } else {
            holder.underLine.setVisibility(View.VISIBLE);
        }

        // Connected devices show the disconnect label in red, and others show the connect label in
        // blue.
        if (LocalBluetoothManager.getInstance().isDeviceConnected(device)) {
            holder.statusText.setText("断开");
            holder.statusText.setTextColor(disConnectColor);
        } else {
            holder.statusText.setText("连接");
            holder.statusText.setTextColor(connectColor);
        }

        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while Bluetooth is off only turns it on. The user has to tap again to
                // connect.
                if (!LocalBluetoothManager.getInstance().isBluetoothEnabled()) {
                    LocalBluetoothManager.getInstance().getBluetoothAdapter().enable();
                    return;
                }

                if (connecting || busy) {
                    return;
                }

                // A disconnect request does not set busy, so further taps stay enabled.
                if (LocalBluetoothManager.getInstance().isDeviceConnected(device)) {
                    if (listener != null) {
                        listener.onDisconnectDevice(device);
                    }
                    return;
                }

                // Switches this row to its spinner until the next rebind.
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.statusText.setVisibility(View.INVISIBLE);

                // busy is set only when a listener exists. After that, every row ignores taps
                // until the owner calls setBusy(false).
                if (listener != null) {
                    listener.onConnectDevice(device);
                    busy = true;
                }
            }
        });
    }

    @NonNull
    @Override
    public BleDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The 15dp margin is computed once from the first parent's context.
        if (itemMargin == 0) {
            itemMargin = DisplayUtils.dp2px(parent.getContext(), 15);
        }
        View item = View.inflate(parent.getContext(), R.layout.cashier_item_ble_device, null);
        // The fixed 50dp height set here is replaced in onBindViewHolder by wrap-content params.
        int itemHeight = DisplayUtils.dp2px(parent.getContext(), 50);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        return new BleDeviceHolder(item);
    }

    public class BleDeviceHolder extends RecyclerView.ViewHolder {

        public TextView deviceName;
        public ProgressBar progressBar;
        public TextView statusText;
        public View underLine;

        public BleDeviceHolder(View itemView) {
            super(itemView);
            deviceName = (TextView) itemView.findViewById(R.id.tvDeviceName);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar_loading);
            statusText = (TextView) itemView.findViewById(R.id.tvBleConnectStatus);
            underLine = itemView.findViewById(R.id.underLine);
        }
    }

    public void setBusy(boolean b){
        this.busy = b;
    }

    public void setListener(OnConnectBleDeviceListener listener) {
        this.listener = listener;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    /**
     * Callbacks fire on the main thread from row taps. onConnectDevice is followed by busy being
     * set to true.
     */
    public interface OnConnectBleDeviceListener {
        void onDisconnectDevice(BluetoothDevice device);
        void onConnectDevice(BluetoothDevice device);
    }
}
