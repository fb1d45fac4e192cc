/*
 * Runs doInBackground on a new TaskThread, then hands its result to onPostExecute on the main
 * thread through mainHandler.
 */
package com.draletro.adjustment;

import android.os.Handler;
import android.os.Looper;

public abstract class BackgroundTask {

	Handler mainHandler = null;

	protected abstract Object doInBackground();

	protected abstract void onPostExecute(Object event);

	protected final void execute() {
		// The handler is bound to the main looper, so onPostExecute runs there whichever thread
		// calls execute.
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		TaskThread thread = new TaskThread(this);
		thread.start();
	}

}
