package com.draletro.adjustment;

/**
 * Runnable that refreshes the list first and then shows a confirmation toast.
 */
final class DelayedMessageTask implements Runnable {

	final AccessResultCallback owner;

	DelayedMessageTask(AccessResultCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		owner.owner.listener.activity.refreshList();
		DialogUtils.showToast(owner.owner.listener.activity.getApplicationContext(), owner.owner.listener.activity.getString(StringIds.MSG_COMPAT_REFRESHED));
	}
}
