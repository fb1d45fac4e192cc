package com.stericson.RootTools.c;

/**
 * Stand-in for RootTools' shell command: the command lines that a root shell would run.
 */
public class b {

	public b(String... commands) {
	}
}
