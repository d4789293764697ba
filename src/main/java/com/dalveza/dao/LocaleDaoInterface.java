/*
 * Declares add, remove and get of a locale, plus lookup by locale code.
 */
package com.dalveza.dao;

public interface LocaleDaoInterface
{
    public void addLocale(com.dalveza.domain.Locale locale);
    public void removeLocale();
    public com.dalveza.domain.Locale getLocale();

  public com.dalveza.domain.Locale findLocaleByLocaleCode(String locCode);
}
