/*
 * Checked exception wrapping a cause; its message becomes the cause's toString.
 */
package com.dalveza.exception;

public class HostNotSavedException extends Exception {
	public HostNotSavedException(Exception e) {super(e);}
}
