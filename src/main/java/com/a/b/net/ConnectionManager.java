package com.a.b.net;

import com.common.util.tools.AddressResolver;
import java.net.InetSocketAddress;
import java.util.Date;

/**
 * 连接管理：密钥获取、认证、心跳与数据发送
 */
public class ConnectionManager {
	/** device key **/
	private static String deviceKey = null;
	/** server address **/
	private static InetSocketAddress serverAddress = null;
	/** connection status, enables the heartbeat task **/
	public static boolean connected = false;
	/** authenticate status **/
	public static boolean authenticated = false;
	/** time of the last successful authentication or heartbeat **/
	public static Date lastHeartbeat = null;
	/** session key from fetchKeyData **/
	public static byte[] sessionKey = null;

	/**
	 * server configuration
	 * 
	 * @param dk  device key
	 * @param ip  server address
	 * @param port  server port
	 */
	public static void configure(String dk, String ip, int port) {
		// Stores only the key and resolved address; sends nothing, and leaves the connected and
		// authenticated flags as they are.
		deviceKey = dk;
		serverAddress = AddressResolver.resolve(ip, port);
	}

	/**
	 * configure and mark as connected
	 * 
	 * @param dk  device key
	 * @param ip  server address
	 * @param port  server port
	 */
	public static void connect(String dk, String ip, int port) {
		configure(dk, ip, port);
		// Setting connected is what lets HeartbeatTask act; authentication is cleared so the next
		// tick re-authenticates, because lastHeartbeat is null.
		connected = true;
		authenticated = false;
		lastHeartbeat = null;
	}

	/**
	 * get session key
	 * 
	 * @param hardwareId
	 *            hardware id
	 * @return successful key, unsuccessful null
	 */
	public static byte[] fetchKeyData(String hardwareId) {
		byte[] message = MessageBuilder.buildKeyRequest(deviceKey, hardwareId);
		if (message != null) {
			// The key request carries no session key, so it can run before authentication; a
			// failed attempt leaves any earlier sessionKey in place.
			SessionInfo senddt = new SessionInfo(message, deviceKey, "01fd", false, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt);
			if (senddt.getStatus() > 0) {
				// Later sendCommand and sendPayload calls build their messages from this field, so
				// it must be set before them.
				sessionKey = MessageBuilder.parseKey(senddt.getReply(), deviceKey);
				return sessionKey;
			} else {
				senddt.toJson();
			}
		}
		return null;
	}

	/**
	 * authenticate
	 * 
	 * @param username
	 *            user name
	 * @param psd
	 *            password
	 * @return response, or null on failure
	 */
	public static String authenticateUser(String username, String psd) {
		byte[] message = null;
		if ((username != null) && (psd != null)) {
			// Credentials go as "|user|password", e.g. "|alice|pw" for user alice and password pw;
			// a null in either skips sending.
			String content = "|" + username + "|" + psd;
			message = MessageBuilder.buildLogin(deviceKey, content);
		}
		if (message != null) {
			SessionInfo senddt = new SessionInfo(message, deviceKey, "cccc", true, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt);
			if (senddt.getStatus() > 0) {
				String reply = MessageBuilder.parseLoginReply(senddt.getReply());
				// Success here starts the 120-second window HeartbeatTask checks against
				// lastHeartbeat.
				authenticated = true;
				lastHeartbeat = new Date();
				return reply;
			} else {
				senddt.toJson();
			}
		}
		// Any failure, including null credentials, clears the session state so the next heartbeat
		// tick authenticates again.
		authenticated = false;
		lastHeartbeat = null;
		return null;
	}

	/**
	 * logout
	 * 
	 * @return isSuccess
	 */
	public static boolean logout() {
		byte[] message = MessageBuilder.buildLogout();
		if (message != null) {
			SessionInfo senddt = new SessionInfo(message, deviceKey, "c1cc", true, serverAddress);
			// Unlike the other sends, this passes a fixed 1 as the tries argument.
			UdpClient.getInstance().sendAndReceive(message, senddt, 1);
			if (senddt.getStatus() > 0) {
				// A reply still clears authentication and lastHeartbeat, so a successful logout
				// forces re-authentication on the next heartbeat tick.
				authenticated = false;
				lastHeartbeat = null;
				return true;
			}
			senddt.toJson();
		}
		authenticated = false;
		lastHeartbeat = null;
		return false;
	}

	/**
	 * disconnect
	 * 
	 * @return true
	 */
	public static boolean disconnect() {
		// Clears connected as well, so the heartbeat task does nothing until the next connect.
		connected = false;
		authenticated = false;
		lastHeartbeat = null;
		return true;
	}

	/**
	 * send heartbeat
	 * 
	 * @return isSuccess
	 */
	public static boolean sendHeartbeat() {
		byte[] message = MessageBuilder.buildHeartbeat();
		if (message != null) {
			SessionInfo senddt = new SessionInfo(message, deviceKey, "cacc", true, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt);
			if (senddt.getStatus() > 0) {
				// A reply alone is not enough; the payload must report success before the session
				// is refreshed.
				boolean isSuccess = MessageBuilder.isHeartbeatOk(senddt.getReply());
				if (isSuccess) {
					authenticated = true;
					lastHeartbeat = new Date();
					return isSuccess;
				}
			} else {
				senddt.toJson();
			}
		}
		// Reached on no message, no reply, or a reply reporting failure; all three force
		// re-authentication.
		authenticated = false;
		lastHeartbeat = null;
		return false;
	}

	/**
	 * send data
	 * 
	 * @param content
	 *            data text
	 * @return 0 if no message was built, 1 on failure, 2 on success
	 */
	public static int sendCommand(String content) {
		// Stays 0 when no message can be built, for example before a session key has been fetched.
		int sendStatus = 0;
		byte[] message = MessageBuilder.buildCommand(sessionKey, content);
		if (message != null) {
			SessionInfo senddt = new SessionInfo(message, deviceKey, "8103", false, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt);
			if (senddt.getStatus() > 0) {
				sendStatus = 2;
			} else {
				senddt.toJson();
				sendStatus = 1;
			}
		}
		return sendStatus;
	}

	/**
	 * 发送数据（带retry参数）
	 * 
	 * @param content
	 *            数据文本
	 * @return 0 未生成报文, 1 失败, 2 成功
	 */
	public static int sendCommandWithRetry(String content, int retry) {
		int ret = 0;
		byte[] message = MessageBuilder.buildCommand(sessionKey, content);
		if (message != null) {
			// The "_2" type tag keeps this request distinct from plain sendCommand.
			SessionInfo senddt = new SessionInfo(message, deviceKey, "8103_2", false, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt, retry);
			if (senddt.getStatus() > 0) {
				ret = 2;
			} else {
				senddt.toJson();
				ret = 1;
			}
		}
		return ret;
	}

	/**
	 * 发送命令
	 * 
	 * @param frame
	 *            帧文本
	 * @param token
	 *            令牌
	 * @return 是否成功
	 */
	public static boolean sendPayload(String frame, String token) {
		boolean ret = false;
		byte[] message = MessageBuilder.buildRequest(sessionKey, frame, token);
		if (message != null) {
			SessionInfo senddt = new SessionInfo(message, deviceKey, "0403", false, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt);
			if (senddt.getStatus() > 0) {
				ret = true;
			} else {
				senddt.toJson();
			}
		}
		return ret;
	}

	/**
	 * 发送命令（带retry参数）
	 * 
	 * @param frame
	 *            帧文本
	 * @param token
	 *            令牌
	 * @param retry
	 *            传给UDP发送方法的参数
	 * @return 是否成功
	 */
	public static boolean sendPayloadWithRetry(String frame, String token, int retry) {
		boolean ret = false;
		byte[] message = MessageBuilder.buildRequest(sessionKey, frame, token);
		if (message != null) {
			SessionInfo senddt = new SessionInfo(message, deviceKey, "0403_2", false, serverAddress);
			UdpClient.getInstance().sendAndReceive(message, senddt, retry);
			if (senddt.getStatus() > 0) {
				ret = true;
			} else {
				senddt.toJson();
			}
		}
		return ret;
	}

}
