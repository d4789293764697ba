/*
 * Checks an email configuration's port and then its server name, returning the first problem's
 * message, or an empty string when both pass. Because the port is checked first, a config with
 * both a bad port and a bad server name reports only the port.
 */
package com.dalveza.validator;

import com.dalveza.domain.EmailConfig;

import org.springframework.stereotype.Service;

@Service
public class EmailConfigValidator implements EmailConfigValidatorInterface {

    private BaseValidationUtilities validationUtils = BaseValidationUtilities.getInstance();
    private static final String INVALID_PORT = "You must supply a valid port.";
    private static final String INVALID_SERVER_NAME = "You must supply a valid server name.";
    private static final String INVALID_INPUT = "Invalid server name, please provide a valid server name.";
    private static final String UNSUPPORTED_SERVER_NAME = "Your server name is too long, please supply a server name less than 255 characters.";

    @Override
    public String validateEmailConfig(EmailConfig config) {
        /*  Port */
        if (config.getPort() == null) {
            return INVALID_PORT;
        } else if (!validationUtils.validatePort(config.getPort().toString())) {
            // The port is turned into text for the shared port check, and the message is that text
            // followed by the shared invalid-port suffix.
            return config.getPort().toString() + BaseValidationUtilities.INVALID_PORT_MSG;
        }

        /*  Server Name */
        if (config.getServerName() == null) {
            return INVALID_SERVER_NAME;
        } else if (config.getServerName().length() > 255) {
            return UNSUPPORTED_SERVER_NAME;
        } else if(!validationUtils.isSafeInput(config.getServerName())) {
            return INVALID_INPUT;
        }

        return "";
    }
}
