/*
 * Unchecked exception, so callers need not declare or catch it.
 */
package com.dalveza.exception;

public class PropertiesNotFoundException extends RuntimeException {

	public PropertiesNotFoundException(String s) {
		super(s);
	}
}
