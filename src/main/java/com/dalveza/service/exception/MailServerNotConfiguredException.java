/*
 * Checked exception declared by getMailSender and the mail-sending methods; it carries only the
 * supplied message.
 */
package com.dalveza.service.exception;

public class MailServerNotConfiguredException extends Exception {
    public MailServerNotConfiguredException(String mailServerNotConfiguredMsg) {
        super(mailServerNotConfiguredMsg);
    }
}
