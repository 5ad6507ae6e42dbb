package com.valnoza.sdk.util;

import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class Tools {
    private static final String TAG = "Tools";

    /**
     * 获取本机的ip地址
     */
    public static String getLocalIpAddress() {
        String ipaddress = "127.0.0.1";
        try {
            // Interfaces are visited in enumeration order, and each IPv4 match overwrites
            // ipaddress, so the last match wins: if both eth0 and wlan0 have addresses, whichever
            // is listed later is returned.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Names must match exactly, so interfaces such as "wlan1" are ignored.
                if (intf.getDisplayName().equals("eth0")) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        // IPv6 addresses are skipped.
                        if (addr instanceof Inet4Address) {
                            ipaddress = addr.getHostAddress();
                        }
                    }
                } else if (intf.getDisplayName().equals("wlan0")) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (addr instanceof Inet4Address) {
                            ipaddress = addr.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "获取IP地址异常信息:" + e);
            // A SocketException discards any address already found.
            return "127.0.0.1";
        }

        Log.i(TAG, ipaddress);
        return ipaddress;
    }
}
