package com.dalveza.exception;

/**
 * This Exception will be thrown
 * when trying to map locations to an instance
 * either on the Orchestrator or the Widget service
 */
public class LocationAlreadyExistsException extends Exception {

}
