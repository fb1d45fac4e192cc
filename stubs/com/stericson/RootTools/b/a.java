package com.stericson.RootTools.b;

/**
 * Stand-in for RootTools' "root denied" exception.
 */
public class a extends Exception {

	public a(String message) {
		super(message);
	}
}
