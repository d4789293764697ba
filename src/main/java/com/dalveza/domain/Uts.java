/*
 * JPA entity in UTS holding only a generated id and a port, with equality decided by the port
 * alone.
 */
package com.dalveza.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "UTS")
public class Uts {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "UTSID")
    private Long utsId;

    @Column(name = "PORT")
    private Integer port;

    public Long getUtsId() {
        return utsId;
    }

    public void setUtsId(Long utsId) {
        this.utsId = utsId;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        Uts uts = (Uts) o;

        // This port must be non-null. Rows with ids 1 and 2 that are both on port 8080 compare
        // equal, because the id is never consulted.
        if (!port.equals(uts.port)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the port only, so equal ports give equal hashes.
        return port.hashCode();
    }
}
