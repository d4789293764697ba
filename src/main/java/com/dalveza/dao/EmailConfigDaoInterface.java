/*
 * Declares add, remove and get for an email configuration, with no lookup key.
 */
package com.dalveza.dao;

import com.dalveza.domain.EmailConfig;

public interface EmailConfigDaoInterface
{
    public void addEmailConfig(EmailConfig emailConfig);
    public void removeEmailConfig();
    public EmailConfig getEmailConfig();
}
