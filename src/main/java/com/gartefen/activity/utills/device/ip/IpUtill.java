/*
 * Walks every network interface and each of its addresses in enumeration order. It returns the
 * text form of the first address that is not loopback, whether IPv4 or IPv6.
 */
package com.gartefen.activity.utills.device.ip;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 提供方便的IP操作工具类
 */
public class IpUtill {
	
	/**
	 * 返回本地IP地址
	 * @return
	 */
	public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				final NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					final InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
        } catch (SocketException ex) {
        }
        // Reached when no non-loopback address exists, or when enumeration throws SocketException.
        return null;
    }
	
}
