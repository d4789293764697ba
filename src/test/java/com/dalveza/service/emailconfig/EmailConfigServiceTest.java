/*
 * Checks that saving mail settings both stores them and sets the shared mail sender to the same
 * host and port. Removing the settings must clear the stored settings, the response and the
 * sender. The validator must return an empty string for good settings and a specific message for
 * each bad field.
 */
package com.dalveza.service.emailconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveza.ModuleFixture;
import com.dalveza.domain.EmailConfig;
import com.dalveza.domain.TO.EmailConfigResponse;
import com.dalveza.service.exception.MailServerNotConfiguredException;
import com.dalveza.service.notification.MailSenderInterface;
import com.dalveza.validator.EmailConfigValidatorInterface;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.mail.javamail.JavaMailSenderImpl;

public class EmailConfigServiceTest {

    /**
     * Sets only the server name and port, so every other field keeps its default.
     */
    private static EmailConfig config(String serverName, Integer port) {
        EmailConfig config = new EmailConfig();
        config.setServerName(serverName);
        config.setPort(port);
        return config;
    }

    @Test
    public void addingMailSettingsSetsTheMailSenderAndRemovingClearsIt() throws Exception {
        EmailConfigServiceInterface emailConfigService = ModuleFixture.bean(EmailConfigServiceInterface.class);
        MailSenderInterface mailSender = ModuleFixture.bean(MailSenderInterface.class);

        emailConfigService.addEmailConfig(config("mail.example.com", 2525));

        assertEquals("mail.example.com", emailConfigService.getEmailConfig().getServerName());
        EmailConfigResponse response = emailConfigService.getEmailConfigResponse();
        assertEquals(Integer.valueOf(2525), response.getPort());
        // Cast to Spring's JavaMailSenderImpl so the host and port can be read back.
        JavaMailSenderImpl sender = (JavaMailSenderImpl) mailSender.getMailSender();
        assertEquals("mail.example.com", sender.getHost());
        assertEquals(2525, sender.getPort());

        emailConfigService.removeEmailConfig();

        assertNull(emailConfigService.getEmailConfig());
        assertNull(emailConfigService.getEmailConfigResponse());
        // getMailSender must throw once the settings are removed, and reaching the AssertionError
        // means it did not.
        try {
            mailSender.getMailSender();
            throw new AssertionError("The mail sender is still set.");
        } catch (MailServerNotConfiguredException e) {
            assertEquals("The Administrator has not configured the mail server. Configure the mail server through the Universal Type Server Web Admin.", e.getMessage());
        }
    }

    @Test
    public void validatorRefusesBadSettings() throws Exception {
        EmailConfigValidatorInterface validator = ModuleFixture.bean(EmailConfigValidatorInterface.class);
        // 256 characters, one more than the 255 that the message names.
        char[] longName = new char[256];
        Arrays.fill(longName, 'm');

        // An empty string, not null, means the settings are valid.
        assertEquals("", validator.validateEmailConfig(config("mail.example.com", 25)));
        assertEquals("You must supply a valid port.", validator.validateEmailConfig(config("mail.example.com", null)));
        // 250000 is above the TCP port limit of 65535, and the message repeats the value and ends
        // with a space.
        assertEquals("250000 is not a valid Port. Please enter a valid Port. ", validator.validateEmailConfig(config("mail.example.com", 250000)));
        assertEquals("You must supply a valid server name.", validator.validateEmailConfig(config(null, 25)));
        assertEquals("Your server name is too long, please supply a server name less than 255 characters.",
                validator.validateEmailConfig(config(new String(longName), 25)));
        // A name containing angle brackets and parentheses is refused as invalid.
        assertEquals("Invalid server name, please provide a valid server name.",
                validator.validateEmailConfig(config("<script>alert(1)</script>", 25)));
    }
}
