/*
 * Holds one cached thread pool, built at class load, that every caller shares; shutting it down
 * would affect every user.
 */
package qlsl.androiddesign.util.runfeng;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import qlsl.androiddesign.util.commonutil.Log;

/**
 * 共享的后台线程池
 */
public class ThreadManager {

	/**
	 * Numbers the threads ThreadManager-1, ThreadManager-2 and so on; the pool may create threads
	 * from several callers at once, hence the atomic counter.
	 */
	private static final AtomicInteger count = new AtomicInteger();

	private static final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ThreadManager-" + count.incrementAndGet());
			// Daemon threads do not keep the process alive for unfinished tasks.
			thread.setDaemon(true);
			return thread;
		}
	});

	public static ExecutorService getThreadPool(String className, String methodName) {
		// Logs the requesting class and method at error level on each call, then returns the same
		// pool.
		Log.e("ThreadManager", className + "." + methodName);
		return pool;
	}
}
