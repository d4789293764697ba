package com.dalveza.domain.TO;

/**
 * A document activation request for a registered InDesign Server instance, named by its port.
 */
public class InstanceActivationRequest extends BaseActivationRequest {

    /**
     * Integer rather than int, so a request without a port stays null.
     */
    private Integer port;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }
}
