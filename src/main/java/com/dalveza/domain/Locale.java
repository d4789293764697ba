/*
 * JPA entity for a locale code in LOCALE, limited to en, fr or de. The constructor and the setter
 * both pass input through getLocaleForCode, so a code set through either is one of the three
 * constants. The linked EmailConfig owns the one-to-one join.
 */
package com.dalveza.domain;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@SuppressWarnings("UnusedDeclaration")
@Entity
@Table(name = "LOCALE")
public class Locale implements Serializable {

    public static final String EN_LOCALE = "en";

    public static final String FR_LOCALE = "fr";

    public static final String DE_LOCALE = "de";

    public Locale() {
    }

    public Locale(String localeStr) {
        this.localeCode = getLocaleForCode(localeStr);
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "LOCALEID")
    private Long localeId;

    @Column(name = "LOCALECODE")
    private String localeCode;

    /**
     * Inverse side: the LOCALEID join column lives in EMAIL_CONFIG, and cascade ALL carries saves
     * and deletes on to the config.
     */
    @OneToOne(mappedBy = "locale", cascade = CascadeType.ALL, targetEntity = EmailConfig.class)
    private EmailConfig emailConfig;

    public Long getLocaleId() {
        return localeId;
    }

    public void setLocaleId(Long localeId) {
        this.localeId = localeId;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    /**
     * Normalized the same way as the constructor, so setLocaleCode("De") stores "de".
     */
    public void setLocaleCode(String locale) {
        this.localeCode = getLocaleForCode(locale);
    }

    /**
     * Check to see if the incoming code matches any of the supported locales
     * If so, just return that locale
     * If not, return the default locale of "en" (English)
     *
     * @param code locale code
     * @return Locale supported
     */
    public String getLocaleForCode(String code) {
        // The comparison ignores case and needs a non-null code: "FR" returns "fr", while "es"
        // matches none of the constants, falls to the final return and yields "en".
        if (code.equalsIgnoreCase(EN_LOCALE)) {
            return EN_LOCALE;
        } else if (code.equalsIgnoreCase(FR_LOCALE)) {
            return FR_LOCALE;
        } else if (code.equalsIgnoreCase(DE_LOCALE)) {
            return DE_LOCALE;
        }
        return EN_LOCALE;
    }

    public EmailConfig getEmailConfig() {
        return emailConfig;
    }

    public void setEmailConfig(EmailConfig emailConfig) {
        this.emailConfig = emailConfig;
    }
}
