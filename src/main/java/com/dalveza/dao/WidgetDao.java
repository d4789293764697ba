/*
 * Looks up a Widget by its IP address through JPA inside a Spring transaction.
 */
package com.dalveza.dao;

import com.dalveza.domain.Widget;
import com.dalveza.exception.NoWidgetFoundException;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
public class WidgetDao implements WidgetDaoInterface
{
    @PersistenceContext
    public EntityManager entityManager;

    @Override
    public Widget findWidgetByIP(String ip) throws NoWidgetFoundException
    {
        Query query = entityManager.createQuery( "SELECT W FROM Widget W WHERE W.ipAddress = :address" );
        query.setParameter( "address", ip );
        try
        {
            // No match and several matches both end in NoWidgetFoundException, which carries the
            // JPA exception's message.
            return (Widget) query.getSingleResult();
        }
        catch(Exception e)
        {
            throw new NoWidgetFoundException(e.getMessage());
        }
    }
}
