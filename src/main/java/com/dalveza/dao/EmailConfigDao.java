/*
 * Stores and reads email configuration rows through a JPA entity manager inside Spring-managed
 * transactions. Callers treat the table as holding one configuration. Removal deletes every row,
 * and reading returns the first row the query yields, or null.
 */
package com.dalveza.dao;

import com.dalveza.domain.EmailConfig;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class EmailConfigDao implements EmailConfigDaoInterface
{

    private static final Logger LOGGER = Logger.getLogger( EmailConfigDao.class );

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public void addEmailConfig( EmailConfig emailConfig )
    {
        entityManager.persist(emailConfig);
    }

    @Override
    public void removeEmailConfig()
    {
        Query query = entityManager.createQuery( "DELETE FROM EmailConfig" );
        try
        {
            // This bulk JPQL delete acts on the table directly, and any exception is only logged
            // with its message, so the caller returns normally either way.
            int numberDeleted = query.executeUpdate();
            LOGGER.info( "Deleted " + numberDeleted + " email configurations." );
        }
        catch(Exception e)
        {
            LOGGER.error( "Exception caught while deleting email configs:" + e.getMessage() );
        }
    }

    @Override
    public EmailConfig getEmailConfig()
    {
        Query query = entityManager.createQuery( "SELECT E FROM EmailConfig E" );
        try
        {
            // With no rows, get(0) throws IndexOutOfBoundsException and the catch turns it into
            // null. With several rows the query has no ORDER BY, so which row comes first is not
            // fixed.
            return (EmailConfig) query.getResultList().get(0);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    protected void setEntityManager( EntityManager em )
    {
        this.entityManager = em;
    }
}
