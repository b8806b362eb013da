/*
 * Runs Runnables on one shared cached thread pool, and skips a task whose string ID is already
 * recorded in a static list.
 */
package com.cydelor.youtushop.newutil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManagerN {
	private static ExecutorService extorN = Executors.newCachedThreadPool();
	private static List<String> taskList = new ArrayList<String>();

	public static void execute(Runnable run) {
		extorN.execute(run);
	}

	public static void execute(String taskID, Runnable run) {
		// An ID stays recorded until removeTaskID is called, so a second task with the same ID
		// never runs before then; after shutdown, execute throws RejectedExecutionException.
		if (!taskList.contains(taskID)) {
			taskList.add(taskID);
			extorN.execute(run);
		}
	}

	public static void removeTaskID(String taskID) {
		taskList.remove(taskID);
	}

	public static boolean containsTask(String taskID) {
		return taskList.contains(taskID);
	}

	public static void shutdown() {
		extorN.shutdown();
	}
}
