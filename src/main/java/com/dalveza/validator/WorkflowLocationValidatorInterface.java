/*
 * Contract for checking a request's workflow locations and returning message text.
 */
package com.dalveza.validator;

import com.dalveza.domain.TO.registration.IdsInstanceRequest;

public interface WorkflowLocationValidatorInterface {

    String validateRequest(IdsInstanceRequest idsInstanceRequest);
}
