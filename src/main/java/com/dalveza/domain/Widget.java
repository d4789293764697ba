/*
 * JPA entity for a WIDGET row: an IP address and port, joined one-to-one to a Host through the
 * IDSHOSTID column.
 */
package com.dalveza.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "WIDGET")
public class Widget implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "WIDGETID")
    private Long widgetId;

    private String ipAddress;

    @Column(name = "PORT")
    private Integer port;

    /**
     * Owning side of the link. setHost is its only accessor, since the class has no getter for it.
     */
    @OneToOne
    @JoinColumn(name = "IDSHOSTID")
    private Host host;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public void setHost(Host host) {
        this.host = host;
    }
}
