package com.stericson.RootTools.execution;

/**
 * Stand-in for RootTools' shell command: the command lines that a root shell would run.
 */
public class CommandCapture extends Command {

	public CommandCapture(int id, String... command) {
		super(id, command);
	}
}
