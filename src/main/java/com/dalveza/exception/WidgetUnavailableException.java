/*
 * Checked exception that can be thrown with or without a message.
 */
package com.dalveza.exception;

public class WidgetUnavailableException extends Exception {

  public WidgetUnavailableException() {
  }

  public WidgetUnavailableException(String message) {
    super(message);
  }
}
