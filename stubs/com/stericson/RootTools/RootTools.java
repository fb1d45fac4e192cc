package com.stericson.RootTools;

import com.stericson.RootTools.exceptions.RootDeniedException;
import com.stericson.RootTools.execution.Shell;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Stand-in for the RootTools root shell library (a device capability, not served by any
 * registry). This machine has no root: the check answers no and the shell is refused.
 */
public final class RootTools {

	/** Whether root access was granted: never, here. */
	public static boolean isAccessGiven() {
		// Always false, unlike RootTools, which asks su.
		return false;
	}

	/** Opens the root shell: always refused, as root is never granted. */
	public static Shell getShell(boolean root) throws IOException, TimeoutException, RootDeniedException {
		throw new RootDeniedException("Root access denied");
	}
}
