package com.MELDEREL.usb;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UVC camera library's USB device filter (not on Maven Central): one
 * &lt;usb-device&gt; entry of an xml resource (vendor-id, product-id, class, subclass, protocol;
 * -1 or absent = any). A device matches when its ids match and its class triple, or that of one
 * of its interfaces, matches.
 */
public class DeviceFilter {
    public final int vendorId;
    public final int productId;
    public final int clazz;
    public final int subclass;
    public final int protocol;

    public DeviceFilter(int vendorId, int productId, int clazz, int subclass, int protocol) {
        this.vendorId = vendorId;
        this.productId = productId;
        this.clazz = clazz;
        this.subclass = subclass;
        this.protocol = protocol;
    }

    /** The filters of an xml resource, in document order. */
    public static List<DeviceFilter> getDeviceFilters(Context context, int deviceFilterXmlId) {
        List<DeviceFilter> filters = new ArrayList<>();
        try (XmlResourceParser parser = context.getResources().getXml(deviceFilterXmlId)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "usb-device".equals(parser.getName())) {
                    // Only the five numeric attributes are read here; the library's filter also
                    // matches manufacturer, product and serial names and can mark an entry as an
                    // exclusion.
                    filters.add(new DeviceFilter(attr(parser, "vendor-id"), attr(parser, "product-id"),
                            attr(parser, "class"), attr(parser, "subclass"), attr(parser, "protocol")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("bad device filter resource", e);
        }
        return filters;
    }

    private static int attr(XmlResourceParser parser, String name) {
        String v = parser.getAttributeValue(null, name);
        if (v == null || v.isEmpty()) {
            return -1;
        }
        return v.startsWith("0x") ? Integer.parseInt(v.substring(2), 16) : Integer.parseInt(v);
    }

    public boolean matches(UsbDevice device) {
        if ((vendorId != -1 && device.getVendorId() != vendorId) || (productId != -1 && device.getProductId() != productId)) {
            return false;
        }
        if (matches(device.getDeviceClass(), device.getDeviceSubclass(), device.getDeviceProtocol())) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            if (matches(intf.getInterfaceClass(), intf.getInterfaceSubclass(), intf.getInterfaceProtocol())) {
                return true;
            }
        }
        return false;
    }

    private boolean matches(int c, int s, int p) {
        return (clazz == -1 || clazz == c) && (subclass == -1 || subclass == s) && (protocol == -1 || protocol == p);
    }
}
