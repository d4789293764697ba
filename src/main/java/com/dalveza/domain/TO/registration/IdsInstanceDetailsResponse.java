/*
 * A plain data carrier whose success flag and message come from BaseResponse. The connector's
 * locations are nested as one LocationResponse rather than copied into flat fields, so a caller
 * reads them through getLocations.
 */
package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * The details of a registered instance: the locations its connector holds, and its mail recipients.
 */
public class IdsInstanceDetailsResponse extends BaseResponse {

    /**
     * Stays null until setLocations is called, because nothing in this class fills it.
     */
    private LocationResponse locations;
    private String successEmails;
    private String failureEmails;

    public LocationResponse getLocations() {
        return locations;
    }

    public void setLocations(LocationResponse locations) {
        this.locations = locations;
    }

    public String getSuccessEmails() {
        return successEmails;
    }

    public void setSuccessEmails(String successEmails) {
        this.successEmails = successEmails;
    }

    public String getFailureEmails() {
        return failureEmails;
    }

    public void setFailureEmails(String failureEmails) {
        this.failureEmails = failureEmails;
    }
}
