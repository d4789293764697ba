/*
 * Declares finding, saving and removing hosts, which are looked up by IP address.
 */
package com.dalveza.dao;

import com.dalveza.domain.Host;
import com.dalveza.exception.FailedToRemoveIdsInstanceException;
import com.dalveza.exception.HostNotFoundException;
import com.dalveza.exception.HostNotSavedException;

public interface HostDaoInterface
{

    public Host findHostByIpAddress( String address ) throws HostNotFoundException;

    public Host saveHost( Host host );

    /**
     * The instance is named by host IP and port; returns a Host and declares three distinct
     * failure exceptions.
     */
    public Host removeIdsInstance( String ip, int idsInstancePort )
    throws HostNotSavedException, HostNotFoundException, FailedToRemoveIdsInstanceException;

    public void removeHost( Host host) throws HostNotFoundException;
}
