package com.dalveza.exception;

/**
 * This class will reflect
 * when a UTS server is not found at
 * the host and port provided.
 */
public class UtsNotFoundException extends Exception {

  /**
   * @param exception the detail message
   */
  public UtsNotFoundException(String exception) {
   super(exception);
  }
}
