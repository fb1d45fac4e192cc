/*
 * Callback that reports a named value change together with its new value.
 */
package com.draletro.adjustment;

public abstract interface ValueChangeListener {
	public abstract void onValueChanged(String name, Object value);
}
