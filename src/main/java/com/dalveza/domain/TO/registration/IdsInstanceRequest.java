/*
 * Plain mutable bean: each field has a getter and a setter, and none of them checks or converts
 * its value, so nulls and empty strings pass through as sent.
 */
package com.dalveza.domain.TO.registration;

import com.dalveza.domain.ids1_5.Location;

/**
 * A request to register an InDesign Server instance: its name, address, mail recipients
 * (comma-separated) and workflow locations.
 */
public class IdsInstanceRequest {

    private String name;
    private String ip;
    /**
     * Boxed, so a request without a port keeps null rather than 0.
     */
    private Integer port;
    /**
     * Both mail fields stay single raw strings; splitting them at commas is left to whoever reads
     * them.
     */
    private String successEmails;
    private String failureEmails;
    /**
     * The three locations compare by absolute path, so two requests naming the same folder hold
     * equal Location values.
     */
    private Location inputLocation;
    private Location outputLocation;
    private Location errorLocation;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public Location getInputLocation() {
        return inputLocation;
    }

    public void setInputLocation(Location inputLocation) {
        this.inputLocation = inputLocation;
    }

    public Location getOutputLocation() {
        return outputLocation;
    }

    public void setOutputLocation(Location outputLocation) {
        this.outputLocation = outputLocation;
    }

    public Location getErrorLocation() {
        return errorLocation;
    }

    public void setErrorLocation(Location errorLocation) {
        this.errorLocation = errorLocation;
    }
}
