package com.dalveza.exception;

/**
 * This Exception will be thrown
 * when trying to check for a file
 * that does not yet exist
 * on a {@link com.dalveza.domain.ids1_5.Location}
 */
public class LocationDoesNotExistException extends Throwable {
}
