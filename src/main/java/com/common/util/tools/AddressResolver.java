/*
 * Builds a socket address from host text and a port; ports outside 0–65535 throw.
 */
package com.common.util.tools;

import java.net.InetSocketAddress;

public class AddressResolver {

    public static InetSocketAddress resolve(String ip, int port) {
        return new InetSocketAddress(ip, port);
    }
}
