/*
 * Holds three location strings, input, output and error, as independent getters and setters on top
 * of BaseResponse's success flag and message. IdsInstanceWidgetResponse extends it to add whether
 * the connector already knows the instance.
 */
package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * The workflow locations that the FontLink Connector holds for an instance.
 */
public class LocationResponse extends BaseResponse {

    /**
     * No check ties the three paths together, and each stays null until its setter is called.
     */
    private String inputLocation;
    private String outputLocation;
    private String errorLocation;

    public String getInputLocation() {
        return inputLocation;
    }

    public void setInputLocation(String inputLocation) {
        this.inputLocation = inputLocation;
    }

    public String getOutputLocation() {
        return outputLocation;
    }

    public void setOutputLocation(String outputLocation) {
        this.outputLocation = outputLocation;
    }

    public String getErrorLocation() {
        return errorLocation;
    }

    public void setErrorLocation(String errorLocation) {
        this.errorLocation = errorLocation;
    }
}
