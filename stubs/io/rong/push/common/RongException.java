// Stand-in for RongCloud push's io.rong.push.common.RongException.
package io.rong.push.common;

public class RongException extends Exception {

    public RongException(String message) {
        super(message);
    }
}
