package com.dalveza.domain.TO;

/**
 * Base of every response: whether the call succeeded, and a message when it did not.
 */
public class BaseResponse {

    private Boolean success = Boolean.FALSE;
    private String message;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
