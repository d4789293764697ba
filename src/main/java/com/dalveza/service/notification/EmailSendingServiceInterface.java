package com.dalveza.service.notification;

import com.dalveza.service.exception.MailServerNotConfiguredException;

import java.util.Map;

public interface EmailSendingServiceInterface {

    /**
     * Sends an email to each of the passed in recipients with a specified subject and message.
     * 
     * @param emailTo - destination email addresses.
     * @param emailSubject - email subject.
     * @param templateLocation - velocity template to use for email body.
     * @param templateVariables - A map of variables to pass into the velocity template for substitution.
     * @throws com.dalveza.service.exception.MailServerNotConfiguredException
     */
    void sendMail(String[] emailTo, String emailSubject, String templateLocation, Map<String, Object> templateVariables) throws MailServerNotConfiguredException;
}
