/*
 * JPA entity holding a mail server name and port for one Locale, joined through the LOCALEID
 * column in EMAIL_CONFIG.
 */
package com.dalveza.domain;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@SuppressWarnings("UnusedDeclaration")
@Entity
@Table(name = "EMAIL_CONFIG")
public class EmailConfig implements Serializable {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "EMAILCONFIGID")
    private Long emailConfigId;

    @Column(name = "SERVER_NAME")
    private String serverName;

    @Column(name = "PORT")
    private Integer port;

    /**
     * Owning side of the one-to-one with Locale, whose emailConfig field maps back to this one.
     */
    @OneToOne
    @JoinColumn(name = "LOCALEID")
    private Locale locale;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String toString() {
        // The locale part is added only when a Locale is set, and it shows just that locale's
        // code, e.g. "EmailConfig{emailConfigId=1, serverName='mail', port=25, locale=en}".
        // Without a locale, the text closes straight after the port.
        return "EmailConfig{" +
                "emailConfigId=" + emailConfigId +
                ", serverName='" + serverName + '\'' +
                ", port=" + port +
                (null != this.locale ? ", locale=" + this.locale.getLocaleCode() : "") +
                '}';
    }
}
