/*
 * Runnable that TaskThread posts to the main handler; it passes the background result to the
 * task's onPostExecute on the main thread.
 */
package com.draletro.adjustment;

final class ResultPoster implements Runnable {

	final TaskThread thread;

	private final Object result;

	ResultPoster(TaskThread taskThread, Object object) {
		thread = taskThread;
		result = object;
	}

	@Override
	public final void run() {
		thread.task.onPostExecute(result);
	}

}
