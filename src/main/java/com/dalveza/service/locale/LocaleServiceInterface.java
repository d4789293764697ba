/*
 * Contract for the shared in-memory and email locales, for persisting a locale, for finding one by
 * its code, and for checking the email locale against the default.
 */
package com.dalveza.service.locale;

import com.dalveza.domain.Locale;

public interface LocaleServiceInterface {
    
    void setInMemoryLocale(String localeStr);

    Locale getInMemoryLocale();

    void setEmailLocale(Locale locale);

    Locale getEmailLocale();

    void persistLocale(Locale locale);

    Locale findMatchingLocale(String localeCode);

    boolean isEmailLocaleDefaultLocale();
}
