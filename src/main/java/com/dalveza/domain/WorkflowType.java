/*
 * Two workflow modes, INPUT_OUTPUT and IN_PLACE, carrying no data or behaviour.
 */
package com.dalveza.domain;

public enum WorkflowType {
    INPUT_OUTPUT,
    IN_PLACE
}
