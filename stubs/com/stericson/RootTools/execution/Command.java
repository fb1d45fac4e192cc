package com.stericson.RootTools.execution;

/**
 * Stand-in for RootTools' base of the commands a shell takes.
 */
public abstract class Command {

	/**
	 * Drops id and command, unlike RootTools, which keeps both.
	 */
	public Command(int id, String... command) {
	}
}
