/*
 * Sets out how font activation requests are checked: one method takes an instance-targeted request
 * with IP and port, the other an in-place request.
 */
package com.dalveza.validator;

import com.dalveza.domain.TO.InPlaceActivationRequest;
import com.dalveza.domain.TO.InstanceActivationRequest;

public interface FontActivationValidatorInterface {

    String validateFontActivationRequest(InstanceActivationRequest documentRequest, final String idsInstanceIp, final Integer instancePort);

    String validateInPlaceFontActivationRequest(InPlaceActivationRequest documentRequest);
}
