/*
 * Declares lookup of IDS instances by id, by IP and port, or all at once, plus loading and purging
 * their document activation successes.
 */
package com.dalveza.dao;

import com.dalveza.domain.IdsInstance;
import com.dalveza.exception.IdsInstanceDoesNotExistException;

import java.util.List;

public interface IdsInstanceDaoInterface
{
    public IdsInstance findIdsInstanceById( Long idsInstanceId ) throws IdsInstanceDoesNotExistException;
    public IdsInstance findIdsInstanceByIpAndPort( String idsInstanceIp, Integer idsInstancePort ) throws IdsInstanceDoesNotExistException;
    public List<IdsInstance> findAllInstances();
    /**
     * Takes an id, whereas the purge below takes the instance object and declares no exception.
     */
    public IdsInstance loadDocumentActivationSuccesses(Long instanceId) throws IdsInstanceDoesNotExistException;
    public IdsInstance purgeAllDocumentActivationSuccesses(IdsInstance instance);
}
