/*
 * Reads and updates the port of the single Uts row through JPA. Both public methods go through
 * getUts, which turns any query failure, whether no row or several rows, into
 * UtsNotFoundException.
 */
package com.dalveza.dao;

import com.dalveza.domain.Uts;
import com.dalveza.exception.UtsNotFoundException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class UtsDao implements UtsDaoInterface
{
    @PersistenceContext
    public EntityManager entityManager;

    @Override
    public String getPort() throws UtsNotFoundException
    {

        Uts uts = getUts();

        // The port is returned as text, so 8080 becomes "8080".
        return String.valueOf(uts.getPort());

    }

    @Override
    public void setPort(Integer newPort) throws UtsNotFoundException
    {
        Uts uts = getUts();
        // No merge or persist is needed because the entity is managed within this transaction, and
        // the change is flushed on commit.
        uts.setPort(newPort);

    }

    private Uts getUts() throws UtsNotFoundException
    {
        Query query = entityManager.createQuery( "SELECT U FROM Uts U" );
        try
        {
            return (Uts) query.getSingleResult();
        }
        catch(Exception e)
        {
            // The new exception keeps only the message of the JPA exception, not its type or stack
            // trace.
            throw new UtsNotFoundException(e.getMessage());
        }
    }

    protected void setEntityManager( EntityManager mgr )
    {
        this.entityManager = mgr;
    }
}
