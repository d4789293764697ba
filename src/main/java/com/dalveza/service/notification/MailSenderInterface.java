/*
 * Contract for a holder of the JavaMail sender: it can be built from an email configuration,
 * cleared, and read, and the read may throw when no server is set.
 */
package com.dalveza.service.notification;

import com.dalveza.domain.EmailConfig;
import com.dalveza.service.exception.MailServerNotConfiguredException;

import org.springframework.mail.javamail.JavaMailSender;

public interface MailSenderInterface {
    JavaMailSender getMailSender() throws MailServerNotConfiguredException;

    void setMailSender(EmailConfig emailConfig);

    void clearMailSender();
}
