package com.stericson.RootTools.exceptions;

/**
 * Stand-in for RootTools' "root denied" exception.
 */
public class RootDeniedException extends Exception {

	public RootDeniedException(String message) {
		super(message);
	}
}
