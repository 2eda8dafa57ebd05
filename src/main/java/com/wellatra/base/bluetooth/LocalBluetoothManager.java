/*
 * Keeps one process-wide manager for the Bluetooth adapter, a primary BluetoothService and a list
 * of extra per-device services, and routes their status messages through one Handler. init or
 * setup must run first: it stores the context used for preferences and broadcasts, and it builds
 * the adapter and the primary service that most methods dereference. connectDevice appends a new
 * service to the list. writeBytes and sendString send data to every listed service, and the
 * disconnect and remove methods stop services. The handler turns state changes into an
 * "action.ble.connect.state.change" broadcast. On a lost connection it restarts services and may
 * schedule a delayed reconnect of the primary service.
 */
package com.wellatra.base.bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.common.ProtectAppManager;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.common.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * BluetoothManager first appears in API 18, so the class is marked for that level.
 */
@TargetApi(18)
public final class LocalBluetoothManager {

    private static final String TAG = LocalBluetoothManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; its Bluetooth fields stay null until setup runs.
     */
    private static LocalBluetoothManager instance;
    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothService bluetoothService;
    /**
     * Reloaded from the device_auto_print preference on every setup call; true when the key is
     * absent.
     */
    private Boolean autoPrint = true;
    /**
     * Notified only on connection failure while the app is in the foreground; when it is null, a
     * failure only broadcasts.
     */
    private ArrayList<BluetoothConnectCallBack> connectCallbacks;

    private LocalBluetoothManager() {
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Double-checked locking so that concurrent first callers share one instance.
     */
    public static final LocalBluetoothManager getInstance() {
        if (instance == null) {
            synchronized (LocalBluetoothManager.class) {
                if (instance == null)
                    instance = new LocalBluetoothManager();
            }
        }
        return instance;
    }

    /**
     * Fails fast on a null context, because setup keeps it for every later preference read and
     * broadcast.
     */
    public static void init(final Context context) {
        if (context == null)
            throw new NullPointerException("LocalBluetoothManager init context == null");
        LocalBluetoothManager.getInstance().setup(context);
    }

    /**
     * The system manager and the primary service are built only once, but the context and adapter
     * are replaced on each call. The primary service keeps the context it was first built with.
     * NoClassDefFoundError is caught where Bluetooth classes are missing, which leaves the fields
     * null.
     */
    public void setup(final Context context) {
        this.context = context;
        autoPrint = SharedPreferencesUtils.getBoolean(BaseApplication.getInstance(), "device_auto_print", true);
        try {
            if (bluetoothManager == null)
                bluetoothManager = (BluetoothManager) context
                        .getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothService == null)
                bluetoothService = new BluetoothService(context, messageHandler);
        } catch (NoClassDefFoundError e) {
            LogUtils.error(TAG, e.getMessage());
        }
    }

    /**
     * Secondary per-device services. The primary service is never added here.
     */
    private List<BluetoothService> services = new ArrayList<>();

    /**
     * Returns the live list, so callers' edits change what writeBytes and the disconnect methods
     * see.
     */
    public List<BluetoothService> getServices() {
        return services;
    }

    /**
     * Each call builds a fresh service that shares messageHandler, with no duplicate check:
     * connecting the same device twice leaves two entries.
     */
    public void connectDevice(final BluetoothDevice device, BluetoothReadCallback readCallback) {
        BluetoothService bluetoothService = new BluetoothService(context, messageHandler);
        bluetoothService.connectWithCallback(device, readCallback);
        services.add(bluetoothService);
        LogUtils.debug(TAG, "connectBluetoothDevice size - " + services.size());
    }

    /**
     * Only services in state 3 whose device's major class equals deviceClass are disconnected and
     * stopped. They stay in the list.
     */
    public void disconnectByDeviceClass(int deviceClass) {
        if (services == null || services.isEmpty())
            return;
        for (BluetoothService service  : services) {
            if (service == null) continue;
            // 3: connected
            if (service.getState() != 3 || service.getDevice() == null) continue;
            if (service.getDevice().getBluetoothClass().getMajorDeviceClass() == deviceClass) {
                service.disconnect();
                service.stop();
            }
        }
    }

    /**
     * Matching is by MAC address string. Removal happens after the loop, because removing inside a
     * for-each over services would throw ConcurrentModificationException.
     */
    public void disconnectDevice(BluetoothDevice device) {
        if (device == null)
            return;
        BluetoothService removeService = null;
        for (BluetoothService service : services) {
            if (service.getDevice() == null) continue;
            if (device.getAddress().equals(service.getDevice().getAddress())) {
                service.disconnect();
                service.stop();
                removeService = service;
            }
        }
        if (removeService != null)
            services.remove(removeService);
    }

    /**
     * Clears the list, then reads the saved JSON array from the device_list preference. It hands
     * RxHelper the array length and a 1500 ms step; each callback index picks one saved record to
     * connect.
     */
    public void reconnectSavedDevices() {
        services.clear();
        String json = LocalBluetoothManager.getInstance().getPref("device_list");
        try {
            if (StringUtils.isNotEmpty(json)) {
                final JSONArray array = new JSONArray(json);
                final Gson gson = new Gson();
                RxHelper.scheduleIntervalRange(0L, array.length(), 0L, 1500L, new RxHelper.Callback<Long>() {
                    @Override
                    public void call(Long index) {
                        try {
                            // The Long index goes through its decimal string to the int that
                            // JSONArray.get takes.
                            BluetoothDeviceVO vo = gson.fromJson(array.get(Integer.parseInt(index.toString())).toString(), BluetoothDeviceVO.class);
                            // Records without a MAC are skipped.
                            if (StringUtils.isNotEmpty(vo.deviceMac)) {
                                BluetoothDevice device = bluetoothAdapter.getRemoteDevice(vo.deviceMac);
                                if (device != null)
                                    connectDevice(device, new BluetoothScanReadCallback());
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * After 2000 ms on the handler's thread, it rebuilds the device from the primary service's
     * saved address and reconnects it. An empty address aborts. IllegalArgumentException is what
     * getRemoteDevice throws for a malformed address.
     */
    private void scheduleReconnect() {
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // already connected (3) or connecting (2)
                    if (3 == LocalBluetoothManager.getInstance().getPrimaryService().getState() ||
                            2 == LocalBluetoothManager.getInstance().getPrimaryService().getState()) {
                        return;
                    }
                    String address = bluetoothService.getDeviceAddress();
                    if (StringUtils.isEmpty(address))
                        return;
                    BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
                    bluetoothService.reconnect(device);
                    LogUtils.info(TAG, "\u84dd\u7259\u8bbe\u5907\u91cd\u8fde");
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }, 2000L);
    }

    public BluetoothService getPrimaryService() {
        return this.bluetoothService;
    }

    /**
     * All values from getPref and putPref share this one private preferences file. That is
     * separate from the store read through SharedPreferencesUtils.
     */
    private final String spFileName = "spFile";

    public String getPref(String name) {
        SharedPreferences setting = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        // A missing key yields "", which callers such as reconnectSavedDevices treat as nothing
        // saved.
        return setting.getString(name, "");
    }

    public void putPref(String key, String value) {
        SharedPreferences setting = context.getSharedPreferences(spFileName,
                Context.MODE_PRIVATE);
        // commit writes to disk synchronously before returning.
        setting.edit().putString(key, value).commit();
    }

    public void cancelDiscovery() {
        if (bluetoothAdapter.isDiscovering())
            bluetoothAdapter.cancelDiscovery();
    }

    public void startDiscovery() {
        bluetoothAdapter.startDiscovery();
    }

    /**
     * Null or empty text is logged and dropped. Other text is encoded as GBK bytes and sent to the
     * listed services only.
     */
    public void sendString(String data) {
        if (StringUtils.isEmpty(data)) {
            LogUtils.debug(TAG, " data = null");
            return;
        }
        try {
            writeBytes(data.getBytes("GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the singleton, so
     * the first getInstance call must happen on a Looper thread, such as the main thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtils.info(getTag(), "MESSAGE_STATE_CHANGE");
                    // arg1 carries the new state 0 to 3, and each state is broadcast under the
                    // same number with a fixed description.
                    switch (msg.arg1) {
                        case 0:
                            broadcastState(0, "\u8fde\u63a5\u65ad\u5f00");
                            break;
                        case 1:
                            broadcastState(1, "\u7b49\u5f85\u8fde\u63a5");
                            break;
                        case 2:
                            broadcastState(2, "\u6b63\u5728\u8fde\u63a5..");
                            break;
                        case 3:
                            // The primary service is told of every successful connection. A
                            // service passed in obj also gets onConnected, under the class lock.
                            if (bluetoothService != null)
                                bluetoothService.onStateConnected();
                            if (msg.obj != null && msg.obj instanceof BluetoothService) {
                                synchronized (LocalBluetoothManager.class) {
                                    ((BluetoothService) msg.obj).onConnected();
                                }
                            }
                            broadcastState(3, "\u8fde\u63a5\u6210\u529f");
                            break;
                    }
                    break;
                case 4:
                    LogUtils.info(getTag(), "MESSAGE_DEVICE_NAME");
                    break;
                case 2:
                    LogUtils.info(getTag(), "MESSAGE_READ");
                    break;
                case 3:
                    LogUtils.info(getTag(), "MESSAGE_WRITE");
                    break;
                // The primary service restarts through stop then start. Its reconnect is scheduled
                // only while the app is not in the foreground. Every listed service is also
                // restarted.
                case 6:
                    LogUtils.info(getTag(), "MESSAGE_CONNECTION_LOST");
                    if (bluetoothService != null) {
                        bluetoothService.stop();
                        bluetoothService.start();
                        if (!ProtectAppManager.getInstance().isForeground())
                            reconnect();
                    }
                    for (BluetoothService service : services) {
                        if (service == null) continue;
                        service.stop();
                        service.start();
                    }
                    break;
                case 5:
                    LogUtils.info(getTag(), "MESSAGE_TOAST");
                    break;
                // Failure is broadcast as state 4, outside the arg1 range. Callbacks run only
                // while the app is in the foreground.
                case 7:
                    LogUtils.info(getTag(), "MESSAGE_UNABLE_CONNECT");
                    broadcastState(4, "\u8fde\u63a5\u5931\u8d25");
                    if (!ProtectAppManager.getInstance().isForeground()) return;
                    if (connectCallbacks == null) return;
                    for (int i = 0; i < connectCallbacks.size(); i++) {
                        connectCallbacks.get(i).onConnectFailed();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Receivers read the int "state" (0 to 4) and the text "stateDesc". The call needs the context
     * from setup.
     */
    private void broadcastState(int state, String stateDes) {
        Intent intent = new Intent("action.ble.connect.state.change");
        intent.putExtra("state", state);
        intent.putExtra("stateDesc", stateDes);
        context.sendBroadcast(intent);
    }

    /**
     * Returns this for chaining. It does nothing while Bluetooth is off.
     */
    public LocalBluetoothManager reconnect() {
        if (isBluetoothEnabled()) {
            scheduleReconnect();
        }
        return this;
    }

    /**
     * Sends to the listed services only; the primary service receives nothing here.
     */
    public void writeBytes(byte[] bytes) {
        if (services == null || services.isEmpty())
            return;
        for (BluetoothService bluetoothService : services) {
            if (bluetoothService == null) continue;
            bluetoothService.write(bytes);
        }
    }

    /**
     * Also refreshes the cached adapter, so getBluetoothAdapter reflects the last check. Returns
     * false before setup.
     */
    public boolean isBluetoothEnabled() {
        if (bluetoothManager == null)
            return false;
        bluetoothAdapter = bluetoothManager.getAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Iterator.remove allows removal while iterating. Null entries are skipped and left in place.
     */
    public void removeAllServices() {
        Iterator<BluetoothService> iterator = services.iterator();
        while (iterator.hasNext()) {
            BluetoothService service = iterator.next();
            if (service == null) continue;
            service.close();
            service.stop();
            iterator.remove();
        }
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return this.bluetoothAdapter;
    }


    /**
     * Checks only listed services in state 3, comparing MAC addresses. The device argument must be
     * non-null.
     */
    public boolean isDeviceConnected(BluetoothDevice device) {
        if (services == null || services.isEmpty())
            return false;
        for (BluetoothService service : services) {
            if (service == null) continue;
            BluetoothDevice d = service.getDevice();
            if (service.getState() == 3 && d != null) {
                if (d.getAddress().equals(device.getAddress())) return true;
            }
        }
        return false;
    }

    public interface BluetoothConnectCallBack {
        void onConnectFailed();
    }

}
