package com.zc.base.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers sent with the install report: the Wi-Fi MAC address and network name.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * MAC address of wlan0 as "aa:bb:..."; "02:00:00:00:00:00" (Android's placeholder) when it
     * cannot be read.
     */
    public String getMacAddress() {
        try {
            // If the interface list is null, Collections.list throws, and the catch below returns
            // the placeholder.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only wlan0 is read, matched without regard to case.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || mac == null || mac.length == 0) continue;
                StringBuilder sb = new StringBuilder();
                // %02x prints a byte unsigned, so -1 gives "ff".
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Also returned when wlan0 is absent or reading its address throws.
        return "02:00:00:00:00:00";
    }

    /** SSID of the current Wi-Fi network, "" when unknown. */
    public String getWifiSsid() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        // The SSID is returned as Android gives it, which may include surrounding quotes.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }
}
