/*
 * Holds the one mail sender used for outgoing email, built from the stored email configuration.
 * The constructor builds it once if a configuration exists. setMailSender replaces it and
 * clearMailSender drops it. getMailSender either hands it out or throws the not-configured
 * exception while none is set.
 */
package com.dalveza.service.notification;

import com.dalveza.dao.EmailConfigDaoInterface;
import com.dalveza.domain.EmailConfig;
import com.dalveza.service.exception.MailServerNotConfiguredException;

import org.jboss.logging.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.JavaMailSenderImpl;
import org.springframework.stereotype.Service;

@Service
public class MailSender implements MailSenderInterface {

    private final Logger LOGGER = Logger.getLogger(MailSender.class);

    /**
     * The notification code also uses this as the exception message, so a missing configuration
     * reports the same text everywhere it is detected.
     */
    public static final String MAIL_SERVER_NOT_CONFIGURED_MSG = "The Administrator has not configured the mail server. Configure the mail server through the Universal Type Server Web Admin.";

    /**
     * Volatile so that a sender set or cleared on one thread is seen by other threads; null means
     * no server is configured.
     */
    private volatile JavaMailSenderImpl javaMailSender;

    @Autowired
    public MailSender(EmailConfigDaoInterface emailConfigDao) {
        EmailConfig emailConfig = emailConfigDao.getEmailConfig();
        if (emailConfig != null) {
            setMailSender(emailConfig);
            LOGGER.info("EMAIL SERVER CONFIG: Loading email configuration: " + emailConfig.toString());
        } else {
            LOGGER.info("EMAIL SERVER CONFIG: No email configuration found.");
        }
    }

    public JavaMailSender getMailSender() throws MailServerNotConfiguredException {
        if (javaMailSender != null) {
            return javaMailSender;
        } else {
            throw new MailServerNotConfiguredException(MAIL_SERVER_NOT_CONFIGURED_MSG);
        }
    }

    public void setMailSender(EmailConfig emailConfig) {
        // Host and port are set on a fresh instance before the single assignment, so readers never
        // see a sender that has its host but not yet its port.
        JavaMailSenderImpl configuredSender = new JavaMailSenderImpl();
        configuredSender.setHost(emailConfig.getServerName());
        configuredSender.setPort(emailConfig.getPort());
        javaMailSender = configuredSender;
        LOGGER.info("SETTING EMAIL SERVER CONFIG: " + emailConfig.toString());
    }

    @Override
    public void clearMailSender() {
        javaMailSender = null;
    }
}
