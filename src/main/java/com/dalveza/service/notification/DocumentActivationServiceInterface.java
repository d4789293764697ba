/*
 * Contract for adding a document activation success, built from an activation response, to an
 * instance and for purging all of an instance's successes.
 */
package com.dalveza.service.notification;

import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.exception.IdsInstanceDoesNotExistException;

public interface DocumentActivationServiceInterface {

    IdsInstance saveDocumentActivationSuccess(ActivationResponse response, IdsInstance instance) throws IdsInstanceDoesNotExistException;

    IdsInstance purgeDocumentActivationSuccesses(IdsInstance instance);
}
