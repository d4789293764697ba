/*
 * JPA entity for a host row in IDS_HOST, with an IP address, the IdsInstances running on it and an
 * optional Widget. Both relations are mapped by a host field on the other entity, so that side
 * owns the foreign keys, while saves and deletes cascade from the host.
 */
package com.dalveza.domain;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@SuppressWarnings("UnusedDeclaration")
@Entity
@Table(name = "IDS_HOST")
public class Host implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "IDSHOSTID")
    private Long hostId;

    private String ipAddress;

    /**
     * Loaded eagerly with the host. Because of orphanRemoval, an instance taken out of this set is
     * deleted on flush.
     */
    @OneToMany(fetch = FetchType.EAGER, mappedBy = "host", cascade = CascadeType.ALL, orphanRemoval = true)
    private Set<IdsInstance> idsInstancesOnHost = new HashSet<>();

    @OneToOne(mappedBy = "host", cascade = CascadeType.ALL, targetEntity = Widget.class)
    private Widget widget;

    public Set<IdsInstance> getIdsInstancesOnHost() {
        return idsInstancesOnHost;
    }

    public void setIdsInstancesOnHost(Set<IdsInstance> idsInstancesOnHost) {
        this.idsInstancesOnHost = idsInstancesOnHost;
    }

    /**
     * Adds only to this side of the link. The instance's own host must also be set for the link to
     * be written, since that side owns it.
     */
    public void addIdsInstance(IdsInstance instance) {
        idsInstancesOnHost.add(instance);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Widget getWidget() {
        return widget;
    }

    public void setWidget(Widget widget) {
        this.widget = widget;
    }
}
