/*
 * Declares getting the port as a String and setting it from an Integer.
 */
package com.dalveza.dao;

import com.dalveza.exception.UtsNotFoundException;

public interface UtsDaoInterface
{
    public String getPort()throws UtsNotFoundException;
    public void setPort(Integer newPort) throws UtsNotFoundException;
}
