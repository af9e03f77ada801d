/*
 * Drives a remote device either through RouteController commands or through an OkSocket
 * connection, chosen by socketMode at construction. performAction is the single entry point. In
 * command mode it runs connect, disconnect, four moves and a fetch on an io thread, and reports
 * connect and fetch results to the ActionListener on the main thread. In socket mode only connect
 * and disconnect act; the socket callbacks start heartbeats, feed them on heart_beat replies,
 * follow redirects and report connection changes. release ends both paths by dropping the
 * listener, unsubscribing and disconnecting.
 */
package com.zc.base.utils;

import android.content.Context;
import android.util.Log;

import com.ixsavo.machine.route.RouteController;
import com.ixsavo.machine.route.SXAction;
import com.xuhao.android.libsocket.impl.PulseManager;
import com.xuhao.android.libsocket.interfaces.IPulseSendable;
import com.xuhao.android.libsocket.sdk.ConnectionInfo;
import com.xuhao.android.libsocket.sdk.OkSocket;
import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.SocketActionAdapter;
import com.xuhao.android.libsocket.sdk.bean.IHeaderProtocol;
import com.xuhao.android.libsocket.sdk.bean.ISendable;
import com.xuhao.android.libsocket.sdk.bean.OriginalData;
import com.xuhao.android.libsocket.sdk.connection.IConnectionManager;
import com.xuhao.android.libsocket.utils.BytesUtils;
import com.zc.base.bean.PulseData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ActionHelper {

    /**
     * Host and port as given. Command mode passes both as strings to RouteController.init, while
     * socket mode parses the port with Integer.parseInt on each connect.
     */
    private String ip;
    private String port;
    /**
     * Subscriptions from command-mode actions, unsubscribed in release, which skips null entries.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    /**
     * Set to null by release, and every callback checks it before use. Results arriving after
     * release are therefore dropped, except a fetch result, which then triggers a reset instead.
     */
    private ActionListener listener;
    /**
     * Fixed at construction: false sends actions through RouteController, true through the socket
     * connection.
     */
    private boolean socketMode;
    /**
     * Swaps the move mapping in performAction. It is read when each move is sent, so setReversed
     * affects moves that have not run yet.
     */
    private boolean reversed;
    /**
     * Selects the fetch command: "A" and "B" pick their variants, and any other value, including
     * the default "C", picks the plain fetch.
     */
    private String fetchMode = "C";
    /**
     * Set on connection success and cleared on disconnection; a failed connection attempt leaves
     * it unchanged.
     */
    private boolean connected;
    private ConnectionInfo connectionInfo;
    /**
     * Replaced on every socket-mode connect and null until the first one, which is why disconnect
     * and release check it.
     */
    private IConnectionManager connectionManager;
    private OkSocketOptions socketOptions;
    /**
     * One PulseData instance is reused as the heartbeat payload for every connection; onPulseSend
     * casts the sent pulse back to it to log its str.
     */
    private PulseData pulseData = new PulseData();
    /**
     * Receives events from the current connection manager and is registered on each new manager
     * during connect.
     */
    private SocketActionAdapter socketAdapter = new SocketActionAdapter() {

        @Override
        public void onSocketConnectionSuccess(Context context, ConnectionInfo info, String action) {
            Log.d("ActionHelper", "onSocketConnectionSuccess() called with: context = [" + context + "], info = [" + info + "], action = [" + action + "]");
            // The guard makes later success callbacks do nothing, so pulsing starts once per
            // link; a disconnection sets connected back to false.
            if (!connected) {
                connected = true;
                if (listener != null) {
                    listener.onConnectionChanged(true);
                }
                if (connectionManager != null) {
                    PulseManager pulseManager = connectionManager.getPulseManager();
                    pulseManager.setPulseSendable(pulseData);
                    pulseManager.pulse();
                }
            }
        }

        @Override
        public void onSocketDisconnection(Context context, ConnectionInfo info, String action, Exception e) {
            // Cleared before any other handling, so a redirect reconnect passes the success guard
            // again and restarts heartbeats.
            connected = false;
            if (e != null) {
                if (e instanceof RedirectException) { //需要重定向
                    logMessage("正在重定向连接...");
                    // A RedirectException carries the new ConnectionInfo. The same manager
                    // switches to it and reconnects without notifying the listener.
                    connectionManager.switchConnectionInfo(((RedirectException) e).redirectInfo);
                    connectionManager.connect(); //重新连接
                } else {
                    logMessage("异常断开:" + e.getMessage());
                }
            } else {
                logMessage("正常断开");
            }
        }

        @Override
        public void onSocketConnectionFailed(Context context, ConnectionInfo info, String action, Exception e) {
            // Only the listener is told; the connected flag keeps its value.
            logMessage("连接失败");
            if (listener != null) {
                listener.onConnectionChanged(false);
            }
        }

        @Override
        public void onSocketReadResponse(Context context, ConnectionInfo info, String action, OriginalData data) {
            super.onSocketReadResponse(context, info, action, data);
            // The body excludes the 2-byte length header set up in connect. It is passed through
            // DataCodec.decode, and the result is parsed as JSON.
            byte[] result = data.getBodyBytes();
            String resp = new String(DataCodec.decode(result));
            Log.e("ActionHelper", result.length + "------onSocketReadResponse: " + resp);
            JSONObject object = null;
            // Replies that are not valid JSON leave object null and are otherwise ignored.
            try {
                object = new JSONObject(resp);
            } catch (JSONException e) {

            }
            // Only replies whose m field is heart_beat feed the pulse manager; other replies are
            // only logged.
            if (object != null && "heart_beat".equals(object.opt("m"))) {
                connectionManager.getPulseManager().feed();
            }
        }


        @Override
        public void onSocketWriteResponse(Context context, ConnectionInfo info, String action, ISendable data) {
            super.onSocketWriteResponse(context, info, action, data);
            // Each write is logged as UTF-8 text together with its byte count, calling parse()
            // once for each.
            String str = new String(data.parse(), Charset.forName("utf-8"));
            logMessage(str + "---" + data.parse().length);
        }

        @Override
        public void onPulseSend(Context context, ConnectionInfo info, IPulseSendable data) {
            super.onPulseSend(context, info, data);
            PulseData heartData = (PulseData) data;
            logMessage(heartData.str);
        }


    };

    /**
     * Only stores its arguments; nothing connects until performAction(1) is called.
     */
    public ActionHelper(String ip, String port, ActionListener listener, boolean reversed, boolean socketMode) {
        this.ip = ip;
        this.port = port;
        this.listener = listener;
        this.reversed = reversed;
        this.socketMode = socketMode;
    }

    public void setFetchMode(String fetchMode) {
        this.fetchMode = fetchMode;
    }

    public void setReversed(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Dropping the listener first means callbacks still in flight report nothing. In socket mode,
     * the disconnect then closes the current manager.
     */
    public void release() {
        listener = null;
        for (Subscription subscription : subscriptions) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (connectionManager != null) {
            connectionManager.disConnect();
        }
    }

    /**
     * In command mode, codes map to 1 connect, 2 disconnect, 3 to 6 moves and 7 fetch. Socket mode
     * handles only 1 and 2, and other codes do nothing in either mode. With reversed false, moves
     * 3, 4, 5 and 6 send front, back, right and left; with reversed true, they send left, right,
     * front and back.
     */
    public void performAction(@ActionType.Type int action) {
        if (!socketMode) {
            Subscription subscription = null;
            switch (action) {
                case 3: // move: left when reversed, else front
                    // A 1 ms timer moves the send onto the io scheduler. The filter sends the
                    // action as a side effect and always passes, and the observer ignores the
                    // tick.
                    subscription = Observable.timer(1L, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop()
                            .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    RouteController.getInstance().sendAction(reversed ? SXAction.SXActionLeft : SXAction.SXActionFront);
                                    return true;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handleTick((Long) o);
                                }

                                private void handleTick(Long aLong) {
                                }
                            });
                    break;
                case 4: // move: right when reversed, else back
                    subscription = Observable.timer(1L, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop()
                            .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    RouteController.getInstance().sendAction(reversed ? SXAction.SXActionRight : SXAction.SXActionBack);
                                    return true;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handleTick((Long) o);
                                }

                                private void handleTick(Long aLong) {
                                }
                            });
                    break;
                case 1: // connect
                    // RouteController.init runs on the io thread, and its boolean reaches the
                    // listener on the main thread; an error is reported as false.
                    subscription = Observable.timer(1L, TimeUnit.MILLISECONDS)
                            .map(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    return RouteController.getInstance().init(ip, port);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    handleResult(false);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResult((Boolean) o);
                                }

                                private void handleResult(Boolean aBoolean) {
                                    if (listener != null) {
                                        listener.onConnectionChanged(aBoolean);
                                    }
                                }
                            });
                    break;
                case 2: // disconnect
                    // Exceptions from reset are printed and swallowed, and no listener callback
                    // follows.
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                RouteController.getInstance().reset();
                            }
                        }).run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 5: // move: front when reversed, else right
                    subscription = Observable.timer(1L, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop()
                            .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    RouteController.getInstance().sendAction(reversed ? SXAction.SXActionFront : SXAction.SXActionRight);
                                    return true;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handleTick((Long) o);
                                }

                                private void handleTick(Long aLong) {
                                }
                            });
                    break;
                case 6: // move: back when reversed, else left
                    subscription = Observable.timer(1L, TimeUnit.MILLISECONDS)
                            .onBackpressureDrop()
                            .filter(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    RouteController.getInstance().sendAction(reversed ? SXAction.SXActionBack : SXAction.SXActionLeft);
                                    return true;
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Object o) {
                                    handleTick((Long) o);
                                }

                                private void handleTick(Long aLong) {
                                }
                            });
                    break;
                case 7: // fetch, depending on the fetch mode
                    // For example, with fetchMode "B" the FetchB command is sent. Its boolean
                    // result, or false on error, goes to onFetchResult on the main thread.
                    Observable.timer(1L, TimeUnit.MICROSECONDS)
                            .map(new Func1<Long, Boolean>() {
                                @Override
                                public Boolean call(Long aLong) {
                                    return "A".equals(fetchMode) ? RouteController.getInstance().sendAction(SXAction.SXActionFetchA) : "B".equals(fetchMode) ? RouteController.getInstance().sendAction(SXAction.SXActionFetchB) : RouteController.getInstance().sendAction(SXAction.SXActionFetch);
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    handleResult(false);
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResult((Boolean) o);
                                }

                                private void handleResult(Boolean aBoolean) {
                                    if (listener != null) {
                                        listener.onFetchResult(aBoolean);
                                    } else {
                                        // Released mid-round: no listener reports idle after the grab, so it is done here.
                                        performAction(2);
                                    }
                                }
                            });
                    break;
                default:
                    break;
            }
            // Cases 2, 7 and unknown codes leave subscription null here, and release skips such
            // entries.
            subscriptions.add(subscription);
        } else {
            switch (action) {
                case 1: // connect
                    // A new connection manager is opened on every connect; the previous one is
                    // closed first.
                    if (connectionManager != null) {
                        connectionManager.disConnect();
                    }
                    // Integer.parseInt throws NumberFormatException for a non-numeric port, after
                    // the previous manager has already been disconnected.
                    connectionInfo = new ConnectionInfo(ip, Integer.parseInt(port));
                    connectionManager = OkSocket.open(connectionInfo);
                    socketOptions = connectionManager.getOption();
                    // The builder starts from the manager's current options, so only the pulse and
                    // header settings below change.
                    OkSocketOptions.Builder builder = new OkSocketOptions.Builder(socketOptions);
                    // Heartbeats go out every 5 * 1000 = 5000 ms, and up to 5 pulses may go unfed
                    // by a heart_beat reply.
                    builder.setPulseFrequency(5 * 1000L);
                    builder.setPulseFeedLoseTimes(5);
                    // Each frame starts with a 2-byte header that holds the body length.
                    builder.setHeaderProtocol(new IHeaderProtocol() {
                        @Override
                        public int getHeaderLength() {
                            return 2;
                        }

                        @Override
                        public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                            // A missing or empty header yields a body length of 0.
                            if (header == null || header.length == 0) {
                                return 0;
                            }

                            int dataLen = 0;
                            // Byte orders are compared by name. For big-endian, the two header
                            // bytes are read as a short, e.g. 0x01 0x2C gives 300.
                            if (ByteOrder.BIG_ENDIAN.toString().equals(byteOrder.toString())) {
                                ByteBuffer bb = ByteBuffer.allocate(2);
                                bb.order(ByteOrder.BIG_ENDIAN);
                                bb.put(header[0]);
                                bb.put(header[1]);
                                dataLen = bb.getShort(0);
                            } else {
                                // Any other byte order defers to BytesUtils.bytesToInt, reading
                                // from offset 0.
                                dataLen = BytesUtils.bytesToInt(header, 0);//解析自定义协议
                            }
                            return dataLen;
                        }
                    });
                    // Options are applied and the adapter registered before connect, so the
                    // callbacks of this connection attempt reach socketAdapter.
                    connectionManager.option(builder.build());
                    connectionManager.registerReceiver(socketAdapter);
                    connectionManager.connect();
                    break;
                case 2: // disconnect
                    if (connectionManager != null) {
                        connectionManager.disConnect();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All logging goes through here, using the ActionHelper tag at error level.
     */
    private void logMessage(String str) {
        Log.e("ActionHelper", "logSend: " + str);
    }

    /**
     * Callbacks to the owner: onConnectionChanged comes from both modes, while onFetchResult comes
     * only from a command-mode fetch.
     */
    public interface ActionListener {

        void onConnectionChanged(boolean result);

        void onFetchResult(boolean result);

    }


}
