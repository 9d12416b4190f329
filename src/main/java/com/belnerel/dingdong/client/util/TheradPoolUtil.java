/*
 * Lazily created singleton that owns one fixed pool of POOL_SIZE threads.
 */
package com.belnerel.dingdong.client.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The one thread pool the request tasks and local image loads run on. Its threads are daemons, so
 * they never keep the process alive on their own.
 */
public class TheradPoolUtil {

	private static final int POOL_SIZE = 5;

	private static TheradPoolUtil instance;

	/**
	 * At most five tasks run at once, and further tasks wait in the fixed pool's unbounded queue.
	 * All threads share the name TheradPoolUtil.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(POOL_SIZE, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "TheradPoolUtil");
			thread.setDaemon(true);
			return thread;
		}
	});

	private TheradPoolUtil() {
	}

	/**
	 * synchronized so that two first calls cannot create two pools.
	 */
	public static synchronized TheradPoolUtil getInstant() {
		if (instance == null) {
			instance = new TheradPoolUtil();
		}
		return instance;
	}

	public ExecutorService getExecutor() {
		return executor;
	}
}
