/*
 * JPA entity for one IDS_INSTANCE row: a port and name under a Host, owning its notification
 * recipients and document activation successes. Recipients load together with the instance, while
 * successes use the lazy one-to-many default. Two instances are equal when their host IPs and
 * ports match. The hash uses only the port, so equal instances always land in the same bucket.
 */
package com.dalveza.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "IDS_INSTANCE")
public class IdsInstance implements Serializable {

    /**
     * The database assigns the id on insert, so it is null on a new, unsaved instance.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDSINSTANCEID")
    private Long instanceId;

    @Column(name = "PORT")
    private Integer port;

    @Column(name = "NAME")
    private String name;

    @ManyToOne
    @JoinColumn(name = "IDSHOSTID")
    private Host host;

    /**
     * cascade ALL carries saves and deletes of the instance to its recipients. mappedBy leaves the
     * join column to NotificationRecipient.idsInstance, so a recipient must point back to this
     * instance to be linked.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "idsInstance", cascade = CascadeType.ALL)
    private Set<NotificationRecipient> notificationRecipients = new HashSet<>();

    @OneToMany(mappedBy = "idsInstance", cascade = CascadeType.ALL)
    private Set<DocumentActivationSuccess> documentActivationSuccesses = new HashSet<>();

    public Long getInstanceId() {
        return instanceId;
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

    public Host getHost() {
        return host;
    }

    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * Null when no host is set, so two host-less instances with the same port compare equal.
     */
    public String getIp() {
        return host == null ? null : host.getIpAddress();
    }

    public Set<NotificationRecipient> getNotificationRecipients() {
        return notificationRecipients;
    }

    public void setNotificationRecipients(Set<NotificationRecipient> notificationRecipients) {
        this.notificationRecipients = notificationRecipients;
    }

    public Set<DocumentActivationSuccess> getDocumentActivationSuccesses() {
        return documentActivationSuccesses;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        IdsInstance that = (IdsInstance) o;

        return Objects.equals(getIp(), that.getIp()) && Objects.equals(port, that.port);
    }

    /**
     * The port alone: while Hibernate loads a host's instances, the host's ip is not set yet.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(port);
    }
}
