package com.dalveza.exception;

/**
 * This exception will be thrown when
 * a widget has not been properly found
 * on an IdsInstance
 */
public class NoWidgetFoundException extends Exception {

  public NoWidgetFoundException() {
  }

  public NoWidgetFoundException(String message) {
    super(message);
  }

}
