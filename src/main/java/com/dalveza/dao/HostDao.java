/*
 * Looks up, saves and deletes Host records by generated id or by IP address, and detaches IDS
 * instances from a host. saveHost is the hub. It merges an id-less host whose IP already exists
 * into the stored row, and it persists a host whose IP is unknown. removeIdsInstance edits a
 * host's instance set and then saves through saveHost. The IP lookup throws HostNotFoundException,
 * and saveHost and removeHost catch it to pick the insert or fallback path.
 */
package com.dalveza.dao;

import com.dalveza.domain.DocumentActivationSuccess;
import com.dalveza.domain.Host;
import com.dalveza.domain.IdsInstance;
import com.dalveza.exception.FailedToRemoveIdsInstanceException;
import com.dalveza.exception.HostNotFoundException;
import com.dalveza.exception.HostNotSavedException;

import java.util.Set;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class HostDao implements HostDaoInterface
{

    @PersistenceContext
    public EntityManager entityManager;

    @Override
    public Host findHostByIpAddress( String address ) throws HostNotFoundException
    {
        try
        {
            Query query = entityManager.createQuery( "SELECT W FROM Host W WHERE W.ipAddress = :address" );
            query.setParameter( "address", address );
            // getSingleResult throws NoResultException when no host has the address, and that
            // becomes HostNotFoundException. If several hosts share the address,
            // NonUniqueResultException passes through uncaught.
            return (Host) query.getSingleResult();
        }
        catch ( NoResultException e )
        {
            throw new HostNotFoundException();
        }
    }

    @Override
    public Host saveHost( Host host )
    {
        // Set the default port of the Widget, if it isn't set.
        if ( host.getWidget() != null )
        {
            if ( host.getWidget().getPort() == null )
            {
                host.getWidget().setPort( 8486 );
            }
        }

        try
        {
            // An id-less host is matched by IP. Its IDS instances are re-pointed at the stored
            // host and added to it. Only the instances carry over, and the incoming host's other
            // fields are not copied onto the stored row.
            if ( null == host.getHostId() )
            {
                Host foundHost = findHostByIpAddress( host.getIpAddress() );
                for ( IdsInstance instance : host.getIdsInstancesOnHost() )
                {
                    instance.setHost( foundHost );
                    foundHost.addIdsInstance( instance );
                }

                // merge returns the managed copy, and callers should keep using that copy rather
                // than the argument.
                return entityManager.merge( foundHost );
            }
            else
            {
                return entityManager.merge( host );
            }
        }
        catch ( HostNotFoundException e )
        {
            // This path is reached only when no host has the IP. persist makes this same object
            // managed, so it is returned as is.
            entityManager.persist( host );

            return host;
        }
    }

    @Override
    public Host removeIdsInstance( String ip, int idsInstancePort ) throws HostNotFoundException, HostNotSavedException, FailedToRemoveIdsInstanceException
    {
        Host host = findHostByIpAddress( ip );

        // The managed set is edited in place, so the removal below is what saveHost writes.
        Set<IdsInstance> instances = host.getIdsInstancesOnHost();

        IdsInstance toRemove = null;
        for ( IdsInstance instance : instances )
        {
            // The int is autoboxed for Integer.equals. If several instances share the port, the
            // last one iterated is chosen.
            if ( instance.getPort().equals( idsInstancePort ) )
            {
                toRemove = instance;
            }
        }

        if ( toRemove != null )
        {
            // Clear out the document activation successes
            for ( DocumentActivationSuccess activationSuccess : toRemove.getDocumentActivationSuccesses() )
            {
                activationSuccess.setIdsInstance( null );
            }

            toRemove.getDocumentActivationSuccesses().clear();

            instances.remove( toRemove );
            // The host came from the IP lookup and so has an id, which sends saveHost down its
            // merge branch.
            return saveHost( host );
        }
        else
        {
            // Thrown when the host exists but has no instance on the given port.
            throw new FailedToRemoveIdsInstanceException();
        }
    }

    @Override
    public void removeHost( Host host )
    {
      if(null == host)
        {
          throw new IllegalArgumentException("Must provide a host to delete." );
        }

      // The id is tried first. If it is set but no row has it, the method falls through to the IP
      // lookup below.
      if(null != host.getHostId())
      {
         Host hostToErase = entityManager.find(Host.class, host.getHostId());
         if(null != hostToErase){
            entityManager.remove(hostToErase);
            return;
         }
      }

      // Fall back to finding the host by IP.
      try
        {
         // When neither the id nor the IP matches, the catch below ignores HostNotFoundException
         // and nothing is deleted.
         Host hostToErase = findHostByIpAddress(host.getIpAddress());
         entityManager.remove(hostToErase);
      }
      catch(HostNotFoundException e){}
    }

    protected void setEntityManager( EntityManager em )
    {
        this.entityManager = em;
    }
}
