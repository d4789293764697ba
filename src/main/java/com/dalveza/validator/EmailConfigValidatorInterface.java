package com.dalveza.validator;

import com.dalveza.domain.EmailConfig;

public interface EmailConfigValidatorInterface {

    /**
     * Method to validate an EmailConfig object
     * @param config the configuration to be used
     * @return an error message, or empty string if all is good
     */
    String validateEmailConfig(EmailConfig config);
}
