/*
 * Checks an instance registration request: its name, IP, port, and comma-separated success and
 * failure email lists. Every failing field adds its own message, so one call can report several
 * problems at once. An empty returned string means the request passed. Name, IP and port go
 * through the shared utilities singleton, and each email address goes through Apache Commons
 * EmailValidator.
 */
package com.dalveza.validator;

import com.dalveza.domain.TO.registration.IdsInstanceRequest;

import org.apache.commons.validator.routines.EmailValidator;
import org.springframework.stereotype.Service;

@Service
public class RegistrationValidator implements RegistrationValidatorInterface {

    private BaseValidationUtilities utilities = BaseValidationUtilities.getInstance();

    protected static final String NULL_INSTANCE_NAME = "The Instance name is empty.  Please enter a valid Instance name. ";
    protected static final String INVALID_INSTANCE_NAME = "The Instance name is invalid.  Please enter a valid Instance name. ";
    protected static final String NULL_IP = "The IP address entered is empty. Please enter a valid IP address. ";
    protected static final String INVALID_IP = " is not a valid IP address. Please enter a valid IP address. ";
    protected static final String NULL_PORT = "The Port entered is empty. Please enter a valid port. ";
    protected static final String INVALID_EMAIL = "The following email is invalid: ";

    @Override
    public String validateIdsInstance(IdsInstanceRequest idsInstanceRequest) {
        final StringBuilder validationMessage = new StringBuilder();

        final Boolean nameNull = idsInstanceRequest.getName() == null;
        final Boolean ipNull = idsInstanceRequest.getIp() == null;
        final Boolean portNull = idsInstanceRequest.getPort() == null;


        // An empty name is treated like a null one and gets the empty-name message; only non-empty
        // names reach the safe-input check.
        if (!nameNull && !idsInstanceRequest.getName().isEmpty()) {
            boolean validName = utilities.isSafeInput(idsInstanceRequest.getName());
            if (!validName) {
                validationMessage.append(INVALID_INSTANCE_NAME);
            }
        } else {
            validationMessage.append(NULL_INSTANCE_NAME);
        }
        if (ipNull) {
            validationMessage.append(NULL_IP);
        } else {
            boolean isValid = utilities.validateIpAddress(idsInstanceRequest.getIp());
            if (!isValid) {
                // The message starts with the rejected value, and the constant begins with a
                // space, so an IP of "abc" reads "abc is not a valid IP address. ...".
                validationMessage.append(idsInstanceRequest.getIp()).append(INVALID_IP);
            }
        }
        if (portNull) {
            validationMessage.append(NULL_PORT);
        } else {
            // The port is turned into text for the shared check, and on failure that same text
            // starts the message.
            boolean isValid = utilities.validatePort(idsInstanceRequest.getPort().toString());
            if (!isValid) {
                validationMessage.append(idsInstanceRequest.getPort().toString()).append(BaseValidationUtilities.INVALID_PORT_MSG);
            }
        }

        if (idsInstanceRequest.getSuccessEmails() != null && !idsInstanceRequest.getSuccessEmails().isEmpty()) {
            for (String email : idsInstanceRequest.getSuccessEmails().split(","))
            {
                validateEmail(validationMessage, email.trim());
            }
        }
        if(idsInstanceRequest.getFailureEmails() != null && !idsInstanceRequest.getFailureEmails().isEmpty()) {
            for (String email :idsInstanceRequest.getFailureEmails().split(",")){
                validateEmail(validationMessage, email.trim());
            }
        }

        // An empty string signals success here, unlike the font activation validator, which
        // returns null.
        return validationMessage.toString();
    }

    /**
     * Appends the prefix, the address and a closing period for each invalid address and stays
     * silent for valid ones. It writes into the builder the caller passes in.
     */
    private void validateEmail(StringBuilder validationMessage, String email){
        boolean valid = EmailValidator.getInstance().isValid(email);
        if(!valid){
            validationMessage.append(INVALID_EMAIL).append(email).append(". ");
        }
    }
}
