/*
 * Checked exception whose message is the font-sense id passed in.
 */
package com.dalveza.exception;

public class FontNotFoundInUtsException extends Exception {

	public FontNotFoundInUtsException(final String fontSenseId) {
		super(fontSenseId);
	}
}
