package com.dalveza.exception;

/**
 * This exception will be thrown
 * when the Universal Type Server is unavailable.
 */
public class UtsUnavailableException extends Exception {

  public UtsUnavailableException() {
   super("Universal Type Server is unavailable. Please ensure the server is running.");
  }
}
