/*
 * Declares lookup of a widget by IP address, failing with NoWidgetFoundException.
 */
package com.dalveza.dao;

import com.dalveza.domain.Widget;
import com.dalveza.exception.NoWidgetFoundException;

public interface WidgetDaoInterface
{
    public Widget findWidgetByIP(String ip) throws NoWidgetFoundException;
}
