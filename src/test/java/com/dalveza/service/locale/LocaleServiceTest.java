/*
 * Checks the in-memory locale, which matches codes regardless of case and falls back to en for a
 * code it does not accept. Also checks the mail locale, and locales saved and then looked up by
 * code.
 */
package com.dalveza.service.locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.dalveza.ModuleFixture;
import com.dalveza.domain.Locale;

import org.junit.Test;

public class LocaleServiceTest {

    @Test
    public void keepsTheLocalesInMemoryAndPersistsThem() throws Exception {
        LocaleServiceInterface localeService = ModuleFixture.bean(LocaleServiceInterface.class);

        assertEquals("en", localeService.getInMemoryLocale().getLocaleCode());
        localeService.setInMemoryLocale("FR");
        assertEquals("fr", localeService.getInMemoryLocale().getLocaleCode());
        // es is not accepted, so the locale falls back to en rather than keeping fr.
        localeService.setInMemoryLocale("es");
        assertEquals("en", localeService.getInMemoryLocale().getLocaleCode());

        try {
            localeService.setEmailLocale(new Locale("de"));
            assertFalse(localeService.isEmailLocaleDefaultLocale());
        } finally {
            // Reset to null so that other tests sharing the context do not inherit de.
            localeService.setEmailLocale(null);
        }

        // Saved with the mixed-case code De and found by the lowercase code. es was never saved,
        // so the lookup returns null.
        localeService.persistLocale(new Locale("De"));
        assertEquals("de", localeService.findMatchingLocale("de").getLocaleCode());
        assertNull(localeService.findMatchingLocale("es"));
    }
}
