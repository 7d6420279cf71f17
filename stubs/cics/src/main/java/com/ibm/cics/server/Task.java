/*
 * Stand-in for CICS's com.ibm.cics.server.Task (CICS is a host program that can't be had here).
 * A task is current on the thread that runs it; DebugHost sets it, as CICS does.
 */
package com.ibm.cics.server;

public class Task {

	private static final ThreadLocal<Task> CURRENT = new ThreadLocal<>();

	private final String transactionName;
	private final int taskNumber;

	public Task(String transactionName, int taskNumber) {
		this.transactionName = transactionName;
		this.taskNumber = taskNumber;
	}

	/** The task that runs on this thread, or null. */
	public static Task getTask() {
		return CURRENT.get();
	}

	/** Makes task the current task of this thread; null for none. */
	public static void setTask(Task task) {
		CURRENT.set(task);
	}

	public String getTransactionName() {
		return transactionName;
	}

	public int getTaskNumber() {
		return taskNumber;
	}
}
