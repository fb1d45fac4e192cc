/*
 * Thread that runs the task's doInBackground and posts the result back through the task's
 * main-thread handler.
 */
package com.draletro.adjustment;

final class TaskThread extends Thread {

	final BackgroundTask task;

	TaskThread(BackgroundTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		Object backgroundResult = task.doInBackground();
		// mainHandler is set in execute before the thread starts, so it is ready here.
		task.mainHandler.post(new ResultPoster(this, backgroundResult));
	}
}
