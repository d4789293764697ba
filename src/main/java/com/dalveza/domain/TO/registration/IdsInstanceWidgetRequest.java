/*
 * Mutable bean for the connector's registration data. It holds the instance id and address, with
 * the three locations as plain path strings rather than Location objects, and no setter checks its
 * value.
 */
package com.dalveza.domain.TO.registration;

/**
 * The registration of an InDesign Server instance as the FontLink Connector receives it.
 */
public class IdsInstanceWidgetRequest {

    /**
     * Boxed, so it can be null; IdsInstance's database-assigned id is a Long as well.
     */
    private Long instanceId;
    /**
     * Boxed for the same reason: an unset port stays null, not 0.
     */
    private Integer port;
    private String ip;
    private String inputLocation;
    private String outputLocation;
    private String errorLocation;

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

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
