/*
 * Reads device facts for reporting: the model, the OS release, the Android ID and a local IPv4
 * address.
 */
package com.lanvitor.mars.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class SystemUtil {

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Returns "" rather than null when no Android ID is available.
        return id == null ? "" : id;
    }

    /**
     * The first IPv4 address of this device that is not the loopback; "" when there is none.
     */
    public static String getIP(Context context) {
        try {
            // Interfaces and addresses are scanned in the order the system lists them, and the
            // first match wins. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a socket error while listing interfaces, ends the scan, and the
            // method falls through to "".
            e.printStackTrace();
        }
        return "";
    }
}
