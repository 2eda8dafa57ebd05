/*
 * Keeps one Bluetooth RFCOMM link and, for the device in use, its saved name, address and device
 * list. AcceptThread waits for incoming sockets while ConnectThread dials a chosen device.
 * Whichever succeeds calls connected(), which cancels the other threads and hands the socket to
 * ConnectedThread, which then reads and writes on it. The threads and the caller share state,
 * device and the thread fields, and change them only inside synchronized blocks on the service.
 * Each setState posts message 1 carrying the new state to the handler, and lines read and bytes
 * written are posted as messages 2 and 3.
 */
package com.wellatra.base.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.common.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothService {

    private static final String TAG = "BluetoothService";
    /**
     * Both the listening socket in AcceptThread and the dialing socket in ConnectThread are
     * created with this UUID, so both ends must use the same one.
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static UUID getSppUuid() {
        return sppUuid;
    }

    public static String errorMessage = "No_Error_Message";

    public static final int STATE_NONE = 0; // 初始
    public static final int STATE_LISTEN = 1; // 监听连接
    public static final int STATE_CONNECTING = 2; // 启动连接
    public static final int STATE_CONNECTED = 3; // 连接到设备
    public static final int STATE_DISCONNECTED = 4; // 连接丢失或失败

    /**
     * Set by connectWithCallback and cleared by connect; ConnectedThread reads it for each
     * completed line, so a change takes effect from the next line onward.
     */
    public BluetoothReadCallback readCallback;
    public BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    public Handler handler;
    public AcceptThread acceptThread;
    public ConnectThread connectThread;
    public ConnectedThread connectedThread;
    /**
     * Cleared by stop(); saveLastDevice, addDeviceToList and removeDeviceFromList do nothing while
     * it is null.
     */
    public BluetoothDevice device; // 保存连接的设备

    /**
     * Changed only through setState; AcceptThread reads it without taking the lock to decide when
     * to leave its loop.
     */
    public int state = STATE_NONE; // 连接状态

    /**
     * Extra preference key for the device address; it is also sent as obj with message 6. While it
     * is null or empty, saveLastDevice and clearSavedDevice skip that entry.
     */
    public String connectionKey;

    /**
     * The context is not kept. Every notification goes through this handler, so it must not be
     * null before connect, start or setState is called.
     */
    public BluetoothService(Context context, Handler mainThreadHandler) {
        this.handler = mainThreadHandler;
    }

    public void saveLastDevice() {
        if (device != null) {
            SharedPreferencesUtils.putString("device_name", device.getName());
            SharedPreferencesUtils.putString("device_mac_name", device.getAddress());
            // The name and address under the fixed keys are always written; the per-key entry is
            // written only when a key is set.
            if (StringUtils.isNotEmpty(connectionKey)) {
                LocalBluetoothManager.getInstance().putPref(connectionKey, device.getAddress());
            }
        }
    }


    /**
     * Rebuilds the stored list without every entry whose deviceMac equals the current address, so
     * duplicates go too. For example, stored [A, B, A] with device A becomes [B]. An empty stored
     * list is left as it is, and a JSONException leaves the stored list unchanged.
     */
    public void removeDeviceFromList() {
        if (device == null) {
            return;
        }
        String bluetoothDevices = LocalBluetoothManager.getInstance().getPref("device_list");
        JSONArray jsonArray = new JSONArray();
        Gson gson = new Gson();
        if (StringUtils.isNotEmpty(bluetoothDevices)) {
            try {
                JSONArray savedArray = new JSONArray(bluetoothDevices);
                for (int i = 0; i < savedArray.length(); i++) {
                    BluetoothDeviceVO bluetoothDeviceVO = gson.fromJson(savedArray.get(i).toString(), BluetoothDeviceVO.class);
                    if (!bluetoothDeviceVO.deviceMac.equals(device.getAddress())) {
                        jsonArray.put(bluetoothDeviceVO);
                    }
                }
                LocalBluetoothManager.getInstance().putPref("device_list", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Appends the device only when no stored entry has the same deviceMac, and returns at the
     * first match. When the new entry's deviceMac is null, no entry matches, so it is always
     * appended.
     */
    public void addDeviceToList() {
        if (device == null) {
            return;
        }

        String bluetoothDevices = LocalBluetoothManager.getInstance().getPref("device_list");
        BluetoothDeviceVO bluetoothDeviceVO = new BluetoothDeviceVO(device.getName(), device.getAddress());
        if (StringUtils.isNotEmpty(bluetoothDevices)) {
            try {
                JSONArray jsonArray = new JSONArray(bluetoothDevices);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each entry is parsed again as a JSON object; an entry that is not an object
                    // throws JSONException and cancels the add.
                    JSONObject jsonObject = new JSONObject(jsonArray.optString(i));
                    if (bluetoothDeviceVO.deviceMac != null && bluetoothDeviceVO.deviceMac.equals(jsonObject.optString("deviceMac"))) {
                        return;
                    }
                }
                jsonArray.put(bluetoothDeviceVO);
                LocalBluetoothManager.getInstance().putPref("device_list", jsonArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(bluetoothDeviceVO);
            LocalBluetoothManager.getInstance().putPref("device_list", jsonArray.toString());
        }
    }

    /**
     * Writes empty strings instead of removing the entries; the device list is not touched.
     */
    public void clearSavedDevice() {
        SharedPreferencesUtils.putString("device_name", "");
        SharedPreferencesUtils.putString("device_mac_name", "");
        if (StringUtils.isNotEmpty(connectionKey)) {
            LocalBluetoothManager.getInstance().putPref(connectionKey, "");
        }
    }

    /**
     * 启动连接与设备（客户端）
     *
     * @param bluetoothDevice 蓝牙设备
     */
    public synchronized void connect(BluetoothDevice bluetoothDevice) {
        LogUtils.debug(TAG, "connect to: " + bluetoothDevice);
        device = bluetoothDevice;
        // Clearing the callback means lines read on the new link reach only the handler.
        readCallback = null;
        // Only a dial in progress is cancelled; a listening AcceptThread keeps running, so an
        // incoming socket can still win, and connected() then cancels whatever is left.
        if (state == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectThread = new ConnectThread(bluetoothDevice);
        connectThread.start();
        // connect is synchronized and setState takes the same lock, so a dial that fails at once
        // still posts STATE_CONNECTING before the failure's STATE_LISTEN.
        setState(STATE_CONNECTING);
    }

    /**
     * Same steps as connect, but keeps the given callback for lines read on the new link.
     */
    public synchronized void connectWithCallback(BluetoothDevice bluetoothDevice, BluetoothReadCallback callback) {
        LogUtils.debug(TAG, "connect to: " + bluetoothDevice);
        device = bluetoothDevice;
        readCallback = callback;
        if (state == STATE_CONNECTING) {
            if (connectThread != null) {
                connectThread.cancel();
                connectThread = null;
            }
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectThread = new ConnectThread(bluetoothDevice);
        connectThread.start();
        setState(STATE_CONNECTING);
    }

    /**
     * 管理蓝牙连接
     *
     * @param socket 蓝牙连接socket
     */
    public synchronized void connected(BluetoothSocket socket, BluetoothDevice remoteDevice) {
        LogUtils.debug(TAG, "connected");
        // When ConnectThread calls this, it has already cleared connectThread. When AcceptThread
        // calls it, cancelling closes that thread's own server socket, and its loop ends because
        // state becomes STATE_CONNECTED.
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        // Message 4 carries the remote device name under "device_name". The state is set last, so
        // a handler that sees STATE_CONNECTED finds connectedThread already running.
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", remoteDevice.getName());
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_CONNECTED);
    }

    /**
     * 连接失败处理
     */
    public final void connectionFailed() {
        // Message 7 carries STATE_DISCONNECTED in arg1 and a toast text. The service itself then
        // goes back to STATE_LISTEN.
        Message msg = handler.obtainMessage(7);
        msg.arg1 = STATE_DISCONNECTED;
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Unable to connect device");
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(STATE_LISTEN);
    }

    /**
     * 连接丢失处理
     */
    public final void connectionLost() {
        // The state is left unchanged, so getState can still return STATE_CONNECTED;
        // getConnectionState checks the socket instead.
        Message msg = handler.obtainMessage(6);
        Bundle bundle = new Bundle();
        bundle.putString("toast", "Device connection was lost");
        msg.setData(bundle);
        msg.obj = connectionKey;
        handler.sendMessage(msg);
    }

    public String getSavedMacAddress() {
        return SharedPreferencesUtils.getString("device_mac_name");
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * With no device it returns STATE_LISTEN. With a device, it returns the stored state only
     * while the socket still reports connected, and STATE_DISCONNECTED otherwise.
     */
    public synchronized int getConnectionState() {
        if (device == null) {
            return STATE_LISTEN;
        }
        if (isConnected()) {
            return state;
        } else {
            return STATE_DISCONNECTED;
        }
    }

    /**
     * The state last set (STATE_*), as the service itself sees it.
     */
    public synchronized int getState() {
        return state;
    }

    /**
     * The address of the device in use, else the one last saved.
     */
    public String getDeviceAddress() {
        // The field is read once, so a concurrent stop() that clears device cannot null it between
        // the check and getAddress().
        BluetoothDevice current = device;
        return current != null ? current.getAddress() : getSavedMacAddress();
    }

    /**
     * Dials the device again, keeping the read callback.
     */
    public void reconnect(BluetoothDevice bluetoothDevice) {
        // The current callback is read here, before connectWithCallback takes the lock, and is
        // then assigned back.
        connectWithCallback(bluetoothDevice, readCallback);
    }

    /**
     * The primary service has connected: its device becomes the one to reconnect to.
     */
    public synchronized void onStateConnected() {
        // Saving is skipped unless this service is in STATE_CONNECTED at the moment of the call.
        if (state == STATE_CONNECTED) {
            saveLastDevice();
        }
    }

    /**
     * This service has connected: its device joins the saved list that is reconnected at start.
     */
    public synchronized void onConnected() {
        addDeviceToList();
        saveLastDevice();
    }

    /**
     * The user drops the device: it leaves the saved list and is no longer reconnected.
     */
    public synchronized void disconnect() {
        // Only the stored data changes; device and any open link stay as they are.
        removeDeviceFromList();
        clearSavedDevice();
    }

    /**
     * Closes the open link's socket; stop() then resets the service.
     */
    public synchronized void close() {
        // Closing the socket makes ConnectedThread's blocked read throw, which ends it and posts
        // the lost-connection message; the field keeps its reference until stop().
        if (connectedThread != null) {
            connectedThread.cancel();
        }
    }

    public boolean isConnected() {
        // A local copy guards against connectedThread being cleared between the null check and the
        // call.
        ConnectedThread thread = connectedThread;
        if (thread != null) {
            return thread.isConnected();
        }
        return false;
    }

    public class AcceptThread extends Thread {

        public final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            BluetoothServerSocket tmpServerSocket = null;
            try {
                // If listening fails, serverSocket stays null; accept() in run then throws
                // NullPointerException, which the catch handles, so the loop ends at once.
                tmpServerSocket = adapter.listenUsingRfcommWithServiceRecord("ZJPrinter", getSppUuid());
            } catch (IOException e) {
                LogUtils.error(TAG, "listen() failed", e);
            }
            serverSocket = tmpServerSocket;
        }

        public void run() {
            LogUtils.debug(TAG, "BEGIN mAcceptThread" + this);
            setName("AcceptThread");
            // The loop also ends when accept() throws, which includes cancel() closing the server
            // socket.
            while (state != STATE_CONNECTED) {
                BluetoothSocket socket = null;
                try {
                    socket = serverSocket.accept();
                } catch (Exception e) {
                    LogUtils.error(TAG, "accept() failed", e);
                    break;
                }
                if (socket != null) {
                    synchronized (BluetoothService.this) {
                        // Only STATE_LISTEN and STATE_CONNECTING take the socket. A socket
                        // arriving in STATE_NONE or STATE_CONNECTED is closed so that only one
                        // link is held.
                        switch (state) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                LogUtils.info(TAG, "AcceptThread connected");
                                connected(socket, socket.getRemoteDevice());
                                break;
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                try {
                                    socket.close();
                                } catch (IOException closeException) {
                                    LogUtils.error(TAG, "Could not close unwanted socket", closeException);
                                }
                                break;
                        }
                    }
                }
            }
            LogUtils.info(TAG, "END mAcceptThread");
        }

        public void cancel() {
            LogUtils.debug(TAG, "cancel " + this);
            try {
                serverSocket.close();
            } catch (Exception e) {
                LogUtils.error(TAG, "close() of server failed", e);
            }
        }
    }

    public class ConnectThread extends Thread {
        public final BluetoothDevice device;
        public final BluetoothSocket socket;

        public ConnectThread(BluetoothDevice targetDevice) {
            device = targetDevice;
            BluetoothSocket tmpSocket = null;
            try {
                // If this fails, socket stays null; run then throws at connect(), and that
                // exception is handled as a failed dial.
                tmpSocket = targetDevice.createRfcommSocketToServiceRecord(getSppUuid());
            } catch (IOException e) {
                LogUtils.error(TAG, "create() failed", e);
            }
            socket = tmpSocket;
        }

        public void run() {
            LogUtils.info(TAG, "BEGIN mConnectThread");
            setName("ConnectThread");
            // An ongoing discovery slows down a connection attempt, so it is stopped before
            // connecting.
            adapter.cancelDiscovery();
            try {
                socket.connect();
            } catch (Exception e) {
                // A dial cancelled by stop() or a newer connect() is no longer current and
                // reports nothing.
                synchronized (BluetoothService.this) {
                    // For example, stop() sets connectThread to null and closes this socket;
                    // connect() then throws, and this check returns without posting a failure.
                    if (connectThread != this) {
                        return;
                    }
                }
                connectionFailed();
                try {
                    socket.close();
                } catch (Exception closeException) {
                    LogUtils.error(TAG, "unable to close() socket during connection failure", closeException);
                }
                BluetoothService.this.start();
                return;
            }
            // Clearing the field first stops connected() from cancelling this thread, which would
            // close the socket that has just opened.
            synchronized (BluetoothService.this) {
                connectThread = null;
            }
            LogUtils.info(TAG, "ConnectThread connected");
            connected(socket, device);
        }

        public void cancel() {
            try {
                socket.close();
            } catch (Exception e) {
                LogUtils.error(TAG, "close() of connect socket failed", e);
            }
        }
    }

    public class ConnectedThread extends Thread {
        public final InputStream inputStream;
        public final OutputStream outputStream;
        public final BluetoothSocket socket;

        public ConnectedThread(BluetoothSocket connectedSocket) {
            LogUtils.debug(TAG, "create ConnectedThread");
            socket = connectedSocket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;
            try {
                tmpIn = connectedSocket.getInputStream();
                tmpOut = connectedSocket.getOutputStream();
            } catch (IOException e) {
                LogUtils.error(TAG, "temp sockets not created", e);
            }
            inputStream = tmpIn;
            outputStream = tmpOut;
        }

        public void run() {
            LogUtils.info(TAG, "BEGIN mConnectedThread");
            // Holds the bytes of the current line as ints until a CR arrives.
            List<Integer> lBA = new ArrayList<>();
            while (true) {
                try {
                    int rb = inputStream.read();
                    // LF is skipped, CR ends a line
                    if (10 != rb) {
                        if (13 == rb) {
                            // For example, reading 'O', 'K', LF, CR gives lBA [O, K], so message 2
                            // has arg1 2 and a two-byte array.
                            byte[] bytes = new byte[lBA.size()];
                            int index = 0;
                            int number = lBA.size();
                            LogUtils.info(TAG, "BluetoothService - ConnectedThread - readed datas " + number);
                            for (int value : lBA) {
                                bytes[index] = (byte) value;
                                index++;
                            }
                            // The handler gets this array and the callback gets a separate copy,
                            // so the two receivers never share one buffer.
                            handler.obtainMessage(2, number, -1, bytes).sendToTarget();
                            byte[] sendBytes = Arrays.copyOf(bytes, number);
                            if(readCallback!=null){
                                readCallback.onRead(sendBytes);
                            }
                            // Cleared after delivery, so two CRs in a row deliver an empty line.
                            lBA.clear();
                        }else {
                            lBA.add(rb);
                        }
                    }
                } catch (IOException e) {
                    // Any IOException, including the one caused by cancel() closing the socket,
                    // ends the thread after the loss is reported.
                    LogUtils.error(TAG, "disconnected", e);
                    connectionLost();
                    return;
                }
            }
        }

        public boolean isConnected() {
            // All three checks must pass; a null socket counts as not connected.
            return socket != null && socket.isConnected() && socket.getRemoteDevice() != null;
        }

        public void write(byte[] buffer) {
            try {
                outputStream.write(buffer);
                outputStream.flush();
                // The bytes are logged as GBK text; message 3 is posted only after the write and
                // flush succeed. On failure the error is only logged, and the caller is not told.
                LogUtils.info("BTPWRITE", new String(buffer, "GBK"));
                handler.obtainMessage(3, -1, -1, buffer).sendToTarget();
            } catch (IOException e) {
                LogUtils.error(TAG, "Exception during write", e);
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (Exception e) {
                LogUtils.error(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * Every call posts message 1 with the new state in arg1 and this service as obj, even if the
     * state has not changed.
     */
    public final synchronized void setState(int newState) {
        LogUtils.debug(TAG, "setState() " + state + " -> " + newState);
        state = newState;
        handler.obtainMessage(1, newState, -1, this).sendToTarget();
    }

    public synchronized void start() {
        LogUtils.debug(TAG, "start");
        // Does nothing unless the state is STATE_NONE, which only stop() sets again after
        // construction.
        if (state != STATE_NONE) {
            return;
        }
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        // An existing AcceptThread is kept, so at most one listener runs.
        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    public synchronized void stop() {
        LogUtils.debug(TAG, "stop");
        // The state is set to STATE_NONE before the threads are cancelled, so an AcceptThread that
        // wakes up closes any socket it receives instead of taking it.
        device = null;
        setState(STATE_NONE);
        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }
    }

    public void write(byte[] out) {
        ConnectedThread thread;
        // The thread is picked under the lock and written to outside it, so a slow write does not
        // block other synchronized calls. When the state is not STATE_CONNECTED, the data is
        // dropped without notice.
        synchronized (this) {
            if (state != STATE_CONNECTED) {
                return;
            }
            thread = connectedThread;
        }
        thread.write(out);
    }
}
