/*
 * Scans every network interface in the order the system returns them and gives the first IPv4
 * address that is not loopback. A socket error is logged and yields null.
 */
package com.belnotec.pay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 本机IP地址
 */
public class AddressUtils {

	/**
	 * The device's first non-loopback IPv4 address, or null when it has none.
	 */
	public static String getAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when the device has no interfaces, hence the
			// check.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// IPv6 addresses are skipped, so a device with only IPv6 addresses gets null.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			LogUtil.e("getAddress: " + e.getMessage());
		}
		return null;
	}
}
