package com.stericson.RootTools;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the RootTools root shell library (a device capability, not served by any
 * registry). This machine has no root: the check answers no and the shell is refused.
 */
public final class a_2 {

	/** Whether root access was granted: never, here. */
	public static boolean g() {
		return false;
	}

	/** Opens the root shell: always refused, as root is never granted. */
	public static Shell e() throws IOException, TimeoutException, com.stericson.RootTools.b.a {
		throw new com.stericson.RootTools.b.a("Root access denied");
	}

	/** The root shell that runs commands. */
	public static final class Shell {

		private Shell() {
		}

		public com.stericson.RootTools.c.b a(com.stericson.RootTools.c.b command) throws IOException {
			return command;
		}
	}
}
