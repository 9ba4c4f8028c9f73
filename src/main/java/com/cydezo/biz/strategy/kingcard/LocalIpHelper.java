/*
 * Walks the device's network interfaces in the order the platform lists them and returns the first
 * IPv4 address that is not loopback. The context argument is not read.
 */
package com.cydezo.biz.strategy.kingcard;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The device's own IPv4 address on its network ("" when it has none).
 */
public class LocalIpHelper {
    public static String getLocalIp(Context context) {
        try {
            // The search stops at the first match, so with Wi-Fi and mobile both up, the interface
            // listed first wins.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to enumerate the interfaces gives the same empty result as finding no
            // match.
            return "";
        }
        return "";
    }
}
