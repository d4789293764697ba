/*
 * Stores, deletes and reads Locale rows through JPA inside Spring transactions. removeLocale
 * empties the table, and getLocale returns the first row or null. findLocaleByLocaleCode returns
 * the locale with the given code, or null when none matches.
 */
package com.dalveza.dao;

import com.dalveza.domain.Locale;

import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class LocaleDao implements LocaleDaoInterface
{
    private static final Logger LOGGER = Logger.getLogger( LocaleDao.class );

    @PersistenceContext
    private EntityManager entityManager;

    @Override
    public void addLocale( Locale locale )
    {
        entityManager.persist(locale);
    }

    @Override
    public void removeLocale()
    {
        Query query = entityManager.createQuery( "DELETE FROM Locale" );
        try
        {
            int numberDeleted = query.executeUpdate();
            // A failure is logged with its message only and is not rethrown, so callers cannot
            // tell whether rows were removed.
            LOGGER.info( "Deleted " + numberDeleted + " locales." );
        }
        catch(Exception e)
        {
            LOGGER.error( "Exception caught while deleting locales:" + e.getMessage() );
        }
    }

    @Override
    public Locale getLocale()
    {
        Query query = entityManager.createQuery( "SELECT L FROM Locale L" );
        try
        {
            // No rows makes get(0) throw, and the method then returns null. Without ORDER BY,
            // which row is first is not fixed.
            return (Locale) query.getResultList().get(0);
        }
        catch(Exception e)
        {
            return null;
        }
    }

  @Override
  public Locale findLocaleByLocaleCode(String locCode)
  {
    Query query = entityManager.createQuery( "SELECT L from Locale L where L.localeCode = :code" );
    query.setParameter( "code", locCode );
    try
    {
      // Only an absent code maps to null. Duplicate codes raise NonUniqueResultException to the
      // caller.
      return (Locale) query.getSingleResult();
    }
    catch ( NoResultException nre )
    {
      return null;
    }
  }

  protected void setEntityManager( EntityManager em )
    {
        this.entityManager = em;
    }
}
