/*
 * Carries one registered instance to a caller through plain getters and setters. The success flag
 * and message are inherited from BaseResponse, whose flag starts at false, so a response built
 * here reports failure until setSuccess is called.
 */
package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * A registered InDesign Server instance as it is shown to a caller.
 */
public class IdsInstanceResponse extends BaseResponse {

    private String ip;
    /**
     * Boxed, so a response whose port was never set reads as null rather than zero.
     */
    private Integer port;
    private String name;
    private String successEmails;
    private String failureEmails;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
