package com.dalveza.exception;

/**
 * This Exception will be thrown
 * when attempting to access an ids instance
 * that does not exist.
 */
public class IdsInstanceDoesNotExistException extends Exception {
}
