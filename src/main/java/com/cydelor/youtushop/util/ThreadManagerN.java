/*
 * Runs tasks on one shared cached thread pool, optionally keyed by a task id. The keyed execute
 * skips a task whose id is still listed, so callers must call removeTaskID when a task ends before
 * the same id can run again. After shutdown, the pool rejects any further execute.
 */
package com.cydelor.youtushop.util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用java.util.concurrent的ExecutorService类库实现
 */
public class ThreadManagerN {

    private static List<String> taskList = new ArrayList<String>();

    private static ExecutorService extor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {

        extor.execute(runnable);
    }

    public static void execute(String taskID, Runnable runnable) {

        if (!taskList.contains(taskID)) {
            taskList.add(taskID);
            extor.execute(runnable);
        }
    }

    public static void removeTaskID(String taskID) {

        taskList.remove(taskID);
    }

    public static boolean containsTask(String taskID) {

        return taskList.contains(taskID);
    }

    public static void shutdown() {

        extor.shutdown();
    }
}
