package com.jalvaza.store.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/** Runs the store's downloads on a few background threads. */
public class TaskExecutor {

	private static final TaskExecutor instance = new TaskExecutor();
	/**
	 * At most three tasks run at once; the rest wait in order in the pool's unbounded queue. This
	 * pool is a ThreadPoolExecutor, which the cast in cancel relies on.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);

	public static TaskExecutor getInstance() {
		return instance;
	}

	/**
	 * To cancel a task later, keep this same Runnable object.
	 */
	public void execute(Runnable task) {
		executor.execute(task);
	}

	/** Drops the task if it has not started yet. */
	public void cancel(Runnable task) {
		((ThreadPoolExecutor) executor).remove(task);
	}

}
