/*
 * Turns each chunk of bytes read from a Bluetooth barcode scanner into text. It decodes the bytes
 * as GBK, strips every carriage return and line feed, then broadcasts the text through
 * ReceiverUtils and logs it.
 */
package com.wellatra.base.bluetooth;

import com.wellatra.base.utils.ReceiverUtils;
import com.wellatra.common.utils.LogUtils;

import java.io.UnsupportedEncodingException;

/**
 * 扫码枪扫码结果解析回调
 *
 **/
public class BluetoothScanReadCallback implements BluetoothReadCallback {
    public final String tag = BluetoothScanReadCallback.class.getSimpleName();

    @Override
    public void onRead(byte[] readBytes) {
        try {
            String content = new String(readBytes, "GBK");
            // Removing every CR and LF turns a read such as "123\r\n" into "123" and joins
            // multi-line reads into one string.
            if (content.contains("\r")) {
                content = content.replaceAll("\r", "");
            }
            if (content.contains("\n")) {
                content = content.replaceAll("\n", "");
            }
            ReceiverUtils.broadcastScanData(content);

            LogUtils.error(tag, "onRead content -> " + content);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
