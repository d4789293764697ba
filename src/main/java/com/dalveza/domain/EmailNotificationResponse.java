/*
 * Carries one immutable flag telling whether a send succeeded; it has no setter.
 */
package com.dalveza.domain;

public class EmailNotificationResponse {

    private boolean success;

    public EmailNotificationResponse(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
