package com.dalveza.domain.TO;

/**
 * Where a Universal Type Server answers.
 */
public class UtsInstance {

    private String host;
    private Integer port;

    public String getHost() {
        return host;
    }

    public Integer getPort() {
        return port;
    }
}
