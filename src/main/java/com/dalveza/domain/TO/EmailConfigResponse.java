/*
 * Copies the server name, port and locale code out of an EmailConfig and marks the response
 * successful. The locale code stays null when the config has no locale.
 */
package com.dalveza.domain.TO;

import com.dalveza.domain.EmailConfig;

/**
 * The mail server settings as they are shown to a caller.
 */
public class EmailConfigResponse extends BaseResponse {

    private String serverName;
    private Integer port;
    private String localeCode;

    public EmailConfigResponse(EmailConfig emailConfig) {
        this.serverName = emailConfig.getServerName();
        this.port = emailConfig.getPort();
        if (emailConfig.getLocale() != null) {
            this.localeCode = emailConfig.getLocale().getLocaleCode();
        }
        // success defaults to FALSE in BaseResponse, so it has to be set here.
        setSuccess(Boolean.TRUE);
    }

    public String getServerName() {
        return serverName;
    }

    public Integer getPort() {
        return port;
    }

    public String getLocaleCode() {
        return localeCode;
    }
}
