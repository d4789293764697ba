/*
 * Contract for storing, removing and reading the mail server configuration, either as the domain
 * object or as a response object.
 */
package com.dalveza.service.emailconfig;

import com.dalveza.domain.EmailConfig;
import com.dalveza.domain.TO.EmailConfigResponse;

public interface EmailConfigServiceInterface {

    void addEmailConfig(EmailConfig config);

    void removeEmailConfig();

    EmailConfig getEmailConfig();

    EmailConfigResponse getEmailConfigResponse();
}
