package com.dalveza.validator;

import com.dalveza.domain.TO.registration.IdsInstanceRequest;

public interface RegistrationValidatorInterface {

    /**
     * Method to validate an IDS Instance request
     * @param idsInstanceRequest the IDS instance request that needs to be validated
     * @return an error message, supplied as a string, or empty string if all is valid
     */
    String validateIdsInstance(IdsInstanceRequest idsInstanceRequest);
}
