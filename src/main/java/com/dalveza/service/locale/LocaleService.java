/*
 * Holds an in-memory locale and an email locale as plain fields of this Spring singleton, so every
 * caller shares and overwrites the same values. Persisting a locale and finding one by code go
 * straight to the locale DAO.
 */
package com.dalveza.service.locale;

import com.dalveza.dao.LocaleDaoInterface;
import com.dalveza.domain.Locale;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class LocaleService implements LocaleServiceInterface {


    private Locale inMemoryLocale;
    private Locale emailLocale;

    @Inject
    private LocaleDaoInterface localeDao;

    public LocaleService() {

    }

    public void setInMemoryLocale(String localeStr) {
        inMemoryLocale = new Locale(localeStr);
    }

    /**
     * On first read with nothing set, this stores an "en" locale and keeps returning it until
     * setInMemoryLocale replaces it.
     */
    public Locale getInMemoryLocale() {
        if (inMemoryLocale == null) {
            inMemoryLocale = new Locale("en");
        }
        return inMemoryLocale;
    }

    public void setEmailLocale(Locale locale) {
        this.emailLocale = locale;
    }

    public Locale getEmailLocale() {
        return emailLocale;
    }

    public void persistLocale(Locale locale) {
        localeDao.addLocale(locale);
    }

    public boolean isEmailLocaleDefaultLocale() {
        // setEmailLocale must have been given a locale first, since it is dereferenced here; the
        // comparison ignores case, so "EN" also matches.
        return emailLocale.getLocaleCode().equalsIgnoreCase("en");
    }

    public Locale findMatchingLocale(String localeCode) {
        return localeDao.findLocaleByLocaleCode(localeCode);
    }
}
