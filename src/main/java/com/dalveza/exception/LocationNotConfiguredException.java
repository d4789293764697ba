/*
 * Checked exception carrying only a caller-supplied message describing the failure.
 */
package com.dalveza.exception;

public class LocationNotConfiguredException extends Exception {

	public LocationNotConfiguredException(String message) {
		super(message);
	}
}
