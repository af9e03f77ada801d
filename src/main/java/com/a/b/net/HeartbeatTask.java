/*
 * On each scheduler tick, while ConnectionManager.connected is set, either sends a heartbeat or
 * re-authenticates, and does neither while UdpClient.lastSentTime is non-null.
 */
package com.a.b.net;

import com.ixsavo.machine.route.RouteController;
import com.common.util.tools.TimeUtil;
import java.util.Date;
import java.util.TimerTask;

class HeartbeatTask extends TimerTask {

	@Override
	public void run() {

		if (ConnectionManager.connected) {
			// A failed heartbeat or authentication nulls lastHeartbeat, so the next tick takes the
			// re-authentication branch; a difference above 120 does the same.
			if ((ConnectionManager.lastHeartbeat != null) && (TimeUtil.difference(new Date(), ConnectionManager.lastHeartbeat) <= 120)) {

				if (UdpClient.lastSentTime == null) {
					System.out.println(TimeUtil.timestamp() + " 心跳定时任务执行");
					ConnectionManager.sendHeartbeat();
				}

			} else {

				// no recent heartbeat: authenticate again
				if (UdpClient.lastSentTime == null) {
					System.out.println(TimeUtil.timestamp() + " 心跳定时任务执行");
					ConnectionManager.authenticateUser(RouteController.getZkKey(), RouteController.getSecret());
				}

			}
		}
	}
}
