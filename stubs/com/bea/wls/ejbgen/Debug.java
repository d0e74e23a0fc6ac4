/*
 * Stand-in for the EJB tag library's debug helper, which can't be had.
 */
package com.bea.wls.ejbgen;

public class Debug {
	private Debug() {}

	public static void assertion(boolean condition, String message) {
		if (!condition)
			throw new AssertionError(message);
	}
}
