/*
 * Reads IDS instances by id, by host IP and port, or all at once, and manages their document
 * activation success records. Lookups that must find one instance throw
 * IdsInstanceDoesNotExistException instead of returning null. loadDocumentActivationSuccesses
 * forces the success collection to load inside the transaction.
 * purgeAllDocumentActivationSuccesses bulk-deletes the rows that this collection holds.
 */
package com.dalveza.dao;

import com.dalveza.domain.DocumentActivationSuccess;
import com.dalveza.domain.IdsInstance;
import com.dalveza.exception.IdsInstanceDoesNotExistException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class IdsInstanceDao implements IdsInstanceDaoInterface
{

    private static final Logger LOGGER = Logger.getLogger( IdsInstanceDao.class );

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public IdsInstance findIdsInstanceById( Long idsInstanceId ) throws IdsInstanceDoesNotExistException
    {
        IdsInstance idsInstance = entityManager.find( IdsInstance.class, idsInstanceId );

        if ( idsInstance == null )
        {
            throw new IdsInstanceDoesNotExistException();
        }

        return idsInstance;
    }

    @Override
    public IdsInstance findIdsInstanceByIpAndPort( String idsInstanceIp, Integer idsInstancePort )
    throws IdsInstanceDoesNotExistException
    {
        // The query joins through the instance's host, so the IP and port pair picks the instance.
        // More than one match raises NonUniqueResultException, which is not caught.
        Query query = entityManager.createQuery( "SELECT I from IdsInstance I where I.port = :port AND I.host.ipAddress = :ip" );
        query.setParameter( "port", idsInstancePort );
        query.setParameter( "ip", idsInstanceIp );
        try
        {
            return (IdsInstance) query.getSingleResult();
        }
        catch ( NoResultException nre )
        {
            throw new IdsInstanceDoesNotExistException();
        }
    }

    @SuppressWarnings( "unchecked" )
    @Override
    public List<IdsInstance> findAllInstances()
    {
      Query query = entityManager.createQuery( "SELECT I from IdsInstance I" );
      List<IdsInstance> instances = new ArrayList<IdsInstance>();

      try
      {
          // With no rows, getResultList returns an empty list, so the caller gets an empty list
          // either way.
          instances = query.getResultList();
      }
      catch ( NoResultException nre )
      {
          // Not an error.
      }

      return instances;
    }

    @Override
    public IdsInstance loadDocumentActivationSuccesses( Long instanceId ) throws IdsInstanceDoesNotExistException
    {
        IdsInstance instance = findIdsInstanceById( instanceId );
        // Calling size() makes the provider load the collection while the transaction is open, so
        // the returned instance can be read after it closes.
        instance.getDocumentActivationSuccesses().size(); // Walking the proxy.

        return instance;
    }

    @Override
    public IdsInstance purgeAllDocumentActivationSuccesses( IdsInstance instance )
    {
        // Ids are collected first because the JPQL bulk delete works on rows directly and skips
        // entity cascades and the in-memory collection.
        Set<Long> ids = new HashSet<Long>();
        for ( DocumentActivationSuccess success : instance.getDocumentActivationSuccesses() )
        {
            ids.add( success.getDocumentActivationSuccessId() );
        }

        Query query = entityManager.createQuery( "DELETE DocumentActivationSuccess S WHERE S.documentActivationSuccessId in :ids" );
        query.setParameter( "ids", ids );

        // With no ids the delete is skipped and zero is reported, so an empty IN list is never
        // sent. Otherwise the count is what the database reports deleted.
        int result = ids.isEmpty() ? 0 : query.executeUpdate();
        
        // The collection is not cleared, so its size is still the number attempted. For example, 3
        // successes with 2 rows deleted logs "Attempted to purge: 3; removed: 2".
        if ( instance.getDocumentActivationSuccesses().size() != result )
          {
          LOGGER.info( "Mismatch purging document activation successes.  Attempted to purge: "
                         + instance.getDocumentActivationSuccesses().size() + "; removed: "
                         + result );
          }
        
        // The returned instance's collection still holds the deleted successes in memory.
        return instance;
    }

    protected void setEntityManager( EntityManager em )
    {
        this.entityManager = em;
    }
}
