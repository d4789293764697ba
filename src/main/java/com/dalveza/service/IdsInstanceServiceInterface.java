/*
 * Declares the instance service: a lookup by address string and port that can throw
 * IdsInstanceDoesNotExistException, and two activation calls, one for a known instance and one for
 * an in-place request, each returning an ActivationResponse.
 */
package com.dalveza.service;

import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.domain.TO.InPlaceActivationRequest;
import com.dalveza.domain.TO.InstanceActivationRequest;
import com.dalveza.exception.IdsInstanceDoesNotExistException;

public interface IdsInstanceServiceInterface {
    public IdsInstance findIdsInstanceByIdentifierAndPort(String idsInstanceIp, Integer idsInstancePort) throws IdsInstanceDoesNotExistException;
    public ActivationResponse activateFontsOnInstance(InstanceActivationRequest documentRequest, IdsInstance instance);
    public ActivationResponse activateFontsInPlaceForWidget(InPlaceActivationRequest activationRequest);
}
