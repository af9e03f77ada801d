// Stand-in for OkSocket 1.0.1 (com.xuhao.android.libsocket, not on Maven Central): a small TCP client
// with length-headed frames and a pulse, holding only the members ActionHelper uses.
package com.xuhao.android.libsocket.interfaces;

import com.xuhao.android.libsocket.sdk.bean.ISendable;

/** The frame PulseManager writes at each pulse. */
public interface IPulseSendable extends ISendable {
}
