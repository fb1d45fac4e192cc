package com.stericson.RootTools.c;

/**
 * Stand-in for RootTools' shell command: the command lines that a root shell runs.
 */
public class b {

	public final String[] commands;

	public b(String... commands) {
		this.commands = commands;
	}
}
