package com.stericson.RootTools.execution;

import java.io.IOException;

/** The root shell that runs commands. */
public final class Shell {

	private Shell() {
	}

	/**
	 * Returns the command unrun, unlike RootTools, which queues it.
	 */
	public Command add(Command command) throws IOException {
		return command;
	}
}
