package com.zc.base.utils;

import com.xuhao.android.libsocket.sdk.ConnectionInfo;

/**
 * Ends a socket connection that must move to another address, carried in redirectInfo.
 */
public class RedirectException extends Exception {

    /**
     * Where the connection has to go next.
     */
    public ConnectionInfo redirectInfo;

    public RedirectException(ConnectionInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
}
