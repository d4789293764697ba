/*
 * Keeps the stored mail server settings and the live mail sender in step. Adding or removing a
 * configuration writes through the DAO first and then updates the sender, while reads go only to
 * the DAO and never touch the sender.
 */
package com.dalveza.service.emailconfig;

import com.dalveza.dao.EmailConfigDaoInterface;
import com.dalveza.domain.EmailConfig;
import com.dalveza.domain.TO.EmailConfigResponse;
import com.dalveza.service.notification.MailSenderInterface;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class EmailConfigService implements EmailConfigServiceInterface {

    @Inject
    private EmailConfigDaoInterface emailConfigDao;

    @Inject
    private MailSenderInterface mailSender;
    
    @Override
    public void addEmailConfig(EmailConfig config) {
        emailConfigDao.addEmailConfig(config);
        // Runs only after the DAO write returns, so a failed store leaves the sender as it was.
        mailSender.setMailSender(config);
    }

    @Override
    public void removeEmailConfig() {
        emailConfigDao.removeEmailConfig();
        mailSender.clearMailSender();
    }

    @Override
    public EmailConfig getEmailConfig() {
        return emailConfigDao.getEmailConfig();
    }

    @Override
    public EmailConfigResponse getEmailConfigResponse() {
        EmailConfig emailConfig = emailConfigDao.getEmailConfig();
        // When no configuration is stored, the caller gets null rather than an empty response.
        if ( null != emailConfig ) {
            return new EmailConfigResponse(emailConfig);
        }
        return null;
    }
}
