/*
 * Decides whether one more instance may be registered by comparing the stored instance count from
 * the registration service with the seat limit read from the Universal Type Server service.
 * Registration is reported available only when the seat lookup succeeds and the count is below the
 * limit.
 */
package com.dalveza.service.registration;

import com.dalveza.domain.TO.registration.AvailabilityResponse;
import com.dalveza.exception.UtsNotFoundException;
import com.dalveza.exception.UtsUnavailableException;
import com.dalveza.service.UtsServiceInterface;

import javax.inject.Inject;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class AvailabilityService implements AvailabilityServiceInterface {

    private static Logger LOGGER = Logger.getLogger(AvailabilityService.class);

    @Inject
    private RegistrationServiceInterface registrationService;

    @Inject
    private UtsServiceInterface utsService;

    public AvailabilityResponse getRegistrationAvailability(){
        AvailabilityResponse response = new AvailabilityResponse();
        // The count comes from loading every stored instance and taking the list size.
        int numInstances = registrationService.getNumberOfInstances();
        LOGGER.info("number of instances: " + numInstances);
        // Starts unavailable, so either failure path below reports no free seat.
        boolean isAvailable = Boolean.FALSE;
        try {
            int numInstancesAllowed = utsService.getSeatCount().getSeats();
            LOGGER.info("number of seats: " + numInstancesAllowed);
            // This is a strict comparison: with 5 seats and 5 instances, 5 < 5 is false and
            // registration is refused, while 4 instances would be allowed.
            if (numInstances < numInstancesAllowed){
                isAvailable = Boolean.TRUE;
            }
            // Success means the seat count was read, not that a seat is free.
            response.setSuccess(Boolean.TRUE);
        } catch (UtsUnavailableException ex){
            // On either lookup failure, success stays unset and only the message explains why.
            response.setMessage("Universal Type Server is unavailable, could not get seat count");
        } catch (UtsNotFoundException e){
            response.setMessage("Universal Type Server not registered, could not get seat count");
        }
        response.setIsAvailable(isAvailable);
        LOGGER.info("registration is available: " + response.getIsAvailable());
        return response;
    }

}
