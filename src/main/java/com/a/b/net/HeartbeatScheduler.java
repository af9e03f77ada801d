/*
 * Drives the periodic heartbeat: start replaces any running executor with a one-thread scheduler
 * that runs the shared HeartbeatTask every 20000 ms, the first time after 20000 ms, and stop shuts
 * it down.
 */
package com.a.b.net;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 心跳定时任务启动类
 */
public class HeartbeatScheduler {
	public static ScheduledExecutorService executor = null;

	public static HeartbeatTask heartbeatTask = new HeartbeatTask();

	public static void start() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
		executor = Executors.newScheduledThreadPool(1);
		executor.scheduleAtFixedRate(heartbeatTask, 20000, 20000, TimeUnit.MILLISECONDS);
	}

	public static void stop() {
		if (executor != null && !executor.isShutdown()) {
			executor.shutdown();
		}
	}
}
