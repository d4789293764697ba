/*
 * Checked exception with no message or cause; only a no-arg constructor exists.
 */
package com.dalveza.exception;

public class HostNotFoundException extends Exception {
	public HostNotFoundException() {
	}
}
