/*
 * Runnable that reaches the activity through three owner links, reloads its list, then shows a
 * toast with the MSG_COMPAT_REFRESHED string.
 */
package com.draletro.adjustment;

final class DelayedMessageTask implements Runnable {

	final AccessResultCallback owner;

	DelayedMessageTask(AccessResultCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		owner.owner.owner.activity.refreshList();
		DialogUtils.showToast(owner.owner.owner.activity.getApplicationContext(), owner.owner.owner.activity.getString(StringIds.MSG_COMPAT_REFRESHED));
	}
}
