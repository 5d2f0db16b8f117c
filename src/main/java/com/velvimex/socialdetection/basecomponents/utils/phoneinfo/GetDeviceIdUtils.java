/*
 * Reads the hardware address of the network interface named wlan0 and formats it as
 * colon-separated uppercase hex. It falls back to an empty string when that interface is missing,
 * has no address, or enumerating the interfaces throws.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device id of the inspection SDK: the Wi-Fi MAC address, "" where the device shows none.
 */
public class GetDeviceIdUtils {

    public static String getMac(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only wlan0 counts, compared ignoring case, and the first match ends the method
                // either way.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null) {
                    return "";
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    // Each byte becomes two uppercase hex digits and a colon, so six bytes give 18
                    // characters, or 17 once the trailing colon is cut below.
                    mac.append(String.format("%02X:", b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
