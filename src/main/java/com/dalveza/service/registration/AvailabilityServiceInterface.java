/*
 * Contract for asking whether a new instance may be registered, answered with a single
 * availability response.
 */
package com.dalveza.service.registration;

import com.dalveza.domain.TO.registration.AvailabilityResponse;

import org.springframework.stereotype.Service;

@Service
public interface AvailabilityServiceInterface {

    public AvailabilityResponse getRegistrationAvailability();
}
