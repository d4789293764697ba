package com.dalveza.exception;

/**
 *
 * This exception will be thrown when
 * an IdsInstance registered ids1 has successfully registered
 * but then canceled registration on the orchestrator.
 *
 * This is for cleanup purposes
 *
 * The user will need to manually remove this instance from ids1
 * and restore or remove
 * the input, output, and error locations as they see fit.
 */
public class FailedToRemoveIdsInstanceException extends Exception{
}
