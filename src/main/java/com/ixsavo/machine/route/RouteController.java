/*
 * Registers this device with a remote server and sends movement and fetch commands to it. init
 * stores the register string and key, parseRegisterInfo splits the string into deviceId,
 * routeInfo, token and secret, and register connects, authenticates, starts the heartbeat and
 * loads key data through ConnectionManager. sendAction asks buildAction for a frame and sends it
 * only when isReady holds. In mock mode the frame is one of a set of fixed strings; otherwise
 * buildFrame packs eight route statuses into a hex string. All state is held in static fields
 * shared by every caller, so init must succeed before sending, and reset clears that state again.
 */
package com.ixsavo.machine.route;

import com.common.base.util.NumberUtil;
import com.common.base.util.TimeUtil;
import com.a.b.net.ConnectionManager;
import com.a.b.net.HeartbeatScheduler;
import com.a.b.net.UdpClient;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteController {
    private static String registerInfo;
    private static String deviceId;
    private static String routeInfo;
    private static String token;
    private static String zkKey;
    private static String secret;
    private static RouteController instance = null;
    /**
     * Defaults to true, so buildAction returns the fixed strings and sendAction uses the wrapped
     * sendCommand path until this is set to false.
     */
    public static boolean mockMode = true;

    private RouteController() {
    }

    /**
     * Resolved once when the class loads, so the catcher.host property must be set before
     * RouteController is first used.
     */
    private static String serverAddress = resolveCatcherAddress();

    public static String resolveCatcherAddress() {
        String address = "203.0.113.10";
        try {
            // 外网
            String catcherAddress = System.getProperty("catcher.host", "server.example");
            // Any failure, including a lookup that does not resolve, leaves the built-in fallback
            // address in place because the catch is empty.
            InetAddress catcherServer = InetAddress.getByName(catcherAddress);
            address = catcherServer.getHostAddress();
        } catch (Exception ex) {
        }
        return address;
    }

    public static boolean isReady() {
        // deviceId is set only by a successful parseRegisterInfo, so this is false before init and
        // after reset, whatever the connection state is.
        return (deviceId != null)
                && ConnectionManager.authenticated
                && (ConnectionManager.sessionKey != null);
    }

    public boolean parseRegisterInfo() {
        if (registerInfo == null) {
            return false;
        } else {
            // split drops trailing empty strings, so "a&b&c&" gives three parts and is rejected;
            // parts after the fourth are ignored. On rejection the earlier field values stay as
            // they were.
            String[] params = registerInfo.split("&");
            if (params == null || params.length < 4) {
                return false;
            } else {
                deviceId = params[0];
                routeInfo = params[1];
                token = params[2];
                secret = params[3];
                return true;
            }
        }
    }

    boolean register() {
        // Reads the port from the catcher.port system property, falling back to 3345.
        boolean res = false;
        // 连接服务器
        ConnectionManager.connect(deviceId, serverAddress, Integer.getInteger("catcher.port", 3345));

        // 用户登录
        String zkVal = ConnectionManager.authenticateUser(zkKey, secret);
        System.out.println(TimeUtil.currentTime() + "-- 外网注册服务器回的zkVal=" + zkVal);


        if (zkVal != null) {
            // 启动自动心跳
            HeartbeatScheduler.start();

            // 加载动态秘钥
            byte[] loadKeyRes = ConnectionManager.fetchKeyData(serverAddress);
            // The heartbeat was started before the key data is fetched, so it keeps running when
            // this fetch fails; reset stops it.
            if (loadKeyRes != null) {
                res = true;
            } else {
                System.out.println("动态key失败");
            }

        } else {
            System.out.println("注册失败");
        }
        return res;
    }

    public String buildAction(SXAction action) {
        String res = null;

        // Mock mode has a fixed string for nine of the ten actions, while the other branch builds
        // frames for five; every action without a case, SXActionDefault included, yields null,
        // which sendAction reports as a failure.
        if (mockMode) {
            switch (action) {
                case SXActionLeft:
                    res = "030407";
                    break;
                case SXActionRight:
                    res = "030306";
                    break;
                case SXActionFront:
                    res = "030104";
                    break;
                case SXActionBack:
                    res = "030205";
                    break;
                case SXActionUp:
                    res = "030508";
                    break;
                case SXActionDown:
                    res = "030609";
                    break;
                case SXActionFetch:
                    res = "03090c";
                    break;
                case SXActionFetchA:
                    res = "03070a";
                    break;
                case SXActionFetchB:
                    res = "03080b";
                    break;
                default:
                    break;
            }
        } else {
            switch (action) {
                case SXActionLeft:
                    res = this.buildLeftFrame();
                    break;
                case SXActionRight:
                    res = buildRightFrame();
                    break;
                case SXActionFront:
                    res = this.buildFrontFrame();
                    break;
                case SXActionBack:
                    res = buildBackFrame();
                    break;
                case SXActionFetch:
                    res = this.buildFetchFrame();
                    break;
                default:
                    break;
            }
        }
        return res;
    }

    public static String getZkKey() {
        return zkKey;
    }

    public static String getSecret() {
        return secret;
    }

    /**
     * Lazily creates the single instance; the check and the assignment are not synchronized.
     */
    public static RouteController getInstance() {
        if (instance == null) {
            instance = new RouteController();
        }
        return instance;
    }

    /**
     * Returns true only when the string splits into at least four parts and register succeeds; a
     * parse failure skips connecting entirely.
     */
    public boolean init(String info, String key) {
        registerInfo = info;
        zkKey = key;
        boolean parseRes = parseRegisterInfo();
        boolean registerRes = false;
        if (parseRes) {
            registerRes = register();
        }
        return registerRes;
    }

    /**
     * Always returns true. The finally block clears all registration state and stops the
     * connection and heartbeat even when the logout throws.
     */
    public boolean reset() {
        try {
            ConnectionManager.logout();
        } catch (Exception ex) {
            ex.printStackTrace();
            return true;
        } finally {
            registerInfo = null;
            deviceId = null;
            routeInfo = null;
            token = null;
            secret = null;
            zkKey = null;

            // The fields are cleared before the disconnect, so isReady is already false because
            // deviceId is null.
            ConnectionManager.disconnect();
            UdpClient.lastSentTime = null;
            HeartbeatScheduler.stop();
        }
        return true;
    }

    public boolean sendAction(SXAction action) {
        boolean sendRes = false;
        // The frame is built before the readiness check, so outside mock mode buildFrame runs, and
        // prints, even when nothing is sent.
        String frame = this.buildAction(action);
        if (frame == null) {
            System.out.println("获取action动作异常");
            return sendRes;
        }
        if (isReady()) {
            if (mockMode) {
                int cmdRes = 0;
                switch (action) {
                    case SXActionFetch:
                        // The three fetch actions use the retrying send with a count of 20; the
                        // other actions are sent once.
                        cmdRes = ConnectionManager.sendCommandWithRetry("7b" + frame + "7d", 20);
                        break;
                    case SXActionFetchA:
                        cmdRes = ConnectionManager.sendCommandWithRetry("7b" + frame + "7d", 20);
                        break;
                    case SXActionFetchB:
                        cmdRes = ConnectionManager.sendCommandWithRetry("7b" + frame + "7d", 20);
                        break;
                    default:
                        cmdRes = ConnectionManager.sendCommand("7b" + frame + "7d");
                        break;
                }
                // A command counts as sent only when the returned value is greater than 1.
                sendRes = cmdRes > 1;
            } else {
                switch (action) {
                    case SXActionFetch:
                        // Outside mock mode the frame is sent with the token parsed during init;
                        // only SXActionFetch uses the retrying variant.
                        sendRes = ConnectionManager.sendPayloadWithRetry(frame, token, 20);
                        break;
                    default:
                        sendRes = ConnectionManager.sendPayload(frame, token);
                        break;
                }
            }
        } else {
            System.out.println("检查连接是否正常");
        }
        return sendRes;
    }

    public static String buildFrame(String routeInfo, List<Map<String, Integer>> datas) {
        int routeIndex = 0;
        int status = 0;

        // Every route starts at status 3, which encodeStatus leaves as both bits set, so routes
        // absent from datas read as unchanged.
        List<Integer> defaultRoute = new ArrayList<>(Collections.nCopies(8, 3));
        List<Integer> resultRoute = new ArrayList<>();
        Map<Integer, Integer> routes = new HashMap<>();
        for (Map<String, Integer> item : datas) {
            if (item instanceof Map) {
                // dev_routeIndex is 1-based; an index above 8 skips the item, and -1 is the
                // fallback passed for a missing value, which then targets route 1.
                routeIndex = NumberUtil.toInt(item.get("dev_routeIndex"), -1);
                if (routeIndex > 8) {
                    continue;
                }
                status = NumberUtil.toInt(item.get("status"), -1);
                if (routeIndex == -1) {
                    routeIndex = 1;
                }
            }
            // Keys are zero-based; a later item for the same route overwrites an earlier one, and
            // keys below 0 are stored but never read by the loop below.
            routes.put(routeIndex - 1, status);
        }
        for (int i = 0; i < defaultRoute.size(); i++) {
            int val = routes.get(i) == null ? defaultRoute.get(i) : routes.get(i);
            resultRoute.add(val);
        }

        String frameStatus = encodeStatus(resultRoute);
        String authPass = "1234";
        // routeInfo comes from the caller; the static builders pass the field, which is null
        // before init, so the frame then contains "null".
        String finalFrame = "SPTP-" + authPass + "-" + routeInfo + "-" + authPass + "-" + frameStatus;

        System.out.println(finalFrame);
        return finalFrame;
    }

    // Two status bits per route: routes 1-4 go into the first byte, routes 5-8 into the second.
    static String encodeStatus(List<Integer> statuses) {
        // Both bytes start with every bit set, and a route with any status other than 0, 1 or 2
        // keeps its pair as 11.
        char[] bytes = new char[2];
        bytes[0] = (char) 0xff;
        bytes[1] = (char) 0xff;
        for (int i = 1; i < 9; i++) {
            if (i < 5) {
                switch (statuses.get(i - 1)) {
                    case 0:
                        // Route i uses bits 9-2i and 8-2i, so route 1 takes bits 7 and 6. Status 0
                        // leaves the pair as 10, status 1 as 01 and status 2 as 00.
                        bytes[0] = (char) (bytes[0] | (1 << (8 - 2 * i + 1)));
                        bytes[0] = (char) (bytes[0] & ~(1 << (8 - 2 * i)));
                        break;
                    case 2:
                        bytes[0] = (char) (bytes[0] & ~(1 << (8 - 2 * i)));
                        bytes[0] = (char) (bytes[0] & ~(1 << (8 - 2 * i + 1)));
                        break;
                    case 1:
                        bytes[0] = (char) (bytes[0] | (1 << (8 - 2 * i)));
                        bytes[0] = (char) (bytes[0] & ~(1 << (8 - 2 * i + 1)));
                        break;
                }
            } else if (i < 9) {
                switch (statuses.get(i - 1)) {
                    case 0:
                        // The same pairing shifted by eight: route 5 takes bits 7 and 6 of the
                        // second byte, and route 8 takes bits 1 and 0.
                        bytes[1] = (char) (bytes[1] | (1 << (16 - 2 * i + 1)));
                        bytes[1] = (char) (bytes[1] & ~(1 << (16 - 2 * i)));
                        break;
                    case 2:
                        bytes[1] = (char) (bytes[1] & ~(1 << (16 - 2 * i)));
                        bytes[1] = (char) (bytes[1] & ~(1 << (16 - 2 * i + 1)));
                        break;
                    case 1:
                        bytes[1] = (char) (bytes[1] | (1 << (16 - 2 * i)));
                        bytes[1] = (char) (bytes[1] & ~(1 << (16 - 2 * i + 1)));
                        break;

                }
            }
        }
        // toHex ends its output with a 0 character, which trim removes; for example the left frame
        // statuses give 0x6F and 0xFF, so the result is "6FFF".
        return toHex(bytes).trim();
    }

    /**
     * Each char must be at most 0xFF, because the high nibble taken by >> 4 indexes a
     * sixteen-entry table.
     */
    public static String toHex(char[] bytes) {
        int l = bytes.length;
        // Two hex digits per input char plus one extra slot, which is set to the 0 character
        // below.
        char[] out = new char[(l << 1) + 1];

        // two characters form the hex value.
        char[] digits = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = digits[(bytes[i] >> 4)];
            out[j++] = digits[bytes[i] & 0x0F];
        }
        out[out.length - 1] = 0;
        return new String(out);
    }

    /**
     * Route 1 is set to 1 and route 2 to 0, so the first byte is 01 10 11 11, giving the status
     * "6FFF".
     */
    public String buildLeftFrame() {
        List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
        Map<String, Integer> item = new HashMap<>();
        item.put("dev_routeIndex", 1);
        item.put("status", 1);
        data.add(item);

        item = new HashMap<>();
        item.put("dev_routeIndex", 2);
        item.put("status", 0);
        data.add(item);

        return buildFrame(routeInfo, data);
    }

    /**
     * Routes 5 and 6 are set in the second byte, so the status is "FF6F".
     */
    public String buildFetchFrame() {
        List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
        Map<String, Integer> item = new HashMap<>();
        item.put("dev_routeIndex", 5);
        item.put("status", 1);
        data.add(item);

        item = new HashMap<>();
        item.put("dev_routeIndex", 6);
        item.put("status", 0);
        data.add(item);

        return buildFrame(routeInfo, data);
    }

    /**
     * Routes 1 and 2 are the reverse of the left frame, giving first byte 10 01 11 11 and the
     * status "9FFF".
     */
    public static String buildRightFrame() {
        List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
        Map<String, Integer> item = new HashMap<>();
        item.put("dev_routeIndex", 2);
        item.put("status", 1);
        data.add(item);

        item = new HashMap<>();
        item.put("dev_routeIndex", 1);
        item.put("status", 0);
        data.add(item);

        return buildFrame(routeInfo, data);
    }

    /**
     * Route 3 is set to 1 and route 4 to 0, so the first byte is 11 11 01 10, giving "F6FF".
     */
    public String buildFrontFrame() {
        List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
        Map<String, Integer> item = new HashMap<>();
        item.put("dev_routeIndex", 3);
        item.put("status", 1);
        data.add(item);

        item = new HashMap<>();
        item.put("dev_routeIndex", 4);
        item.put("status", 0);
        data.add(item);

        return buildFrame(routeInfo, data);
    }

    /**
     * Route 3 is set to 0 and route 4 to 1, giving first byte 11 11 10 01 and the status "F9FF".
     */
    public String buildBackFrame() {
        List<Map<String, Integer>> data = new ArrayList<Map<String, Integer>>();
        Map<String, Integer> item = new HashMap<>();
        item.put("dev_routeIndex", 3);
        item.put("status", 0);
        data.add(item);

        item = new HashMap<>();
        item.put("dev_routeIndex", 4);
        item.put("status", 1);
        data.add(item);

        return buildFrame(routeInfo, data);
    }
}
