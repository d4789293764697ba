/*
 * Contract for registering and removing instances keyed by IP and port, listing them with their
 * notification emails, reading one instance's locations, setting the UTS port, and checking for a
 * widget at an IP. Callers get results and failures in response objects. The details lookup is the
 * only operation that declares checked exceptions, for a missing instance or an instance with no
 * host.
 */
package com.dalveza.service.registration;

import com.dalveza.domain.TO.registration.IdsInstanceContainer;
import com.dalveza.domain.TO.registration.IdsInstanceDetailsResponse;
import com.dalveza.domain.TO.registration.IdsInstanceRequest;
import com.dalveza.domain.TO.registration.RegistrationResponse;
import com.dalveza.domain.TO.registration.UtsPortResponse;
import com.dalveza.exception.IdsInstanceDoesNotExistException;
import com.dalveza.exception.NoWidgetFoundException;

import org.springframework.stereotype.Service;

@Service
public interface RegistrationServiceInterface {

    public RegistrationResponse addIdsInstance(IdsInstanceRequest request);
    public IdsInstanceContainer getIdsInstances();
    public RegistrationResponse removeIdsInstance(String idsInstanceIp, Integer idsInstancePort);

    public IdsInstanceDetailsResponse getIdsInstanceDetails(String idsInstanceIp, Integer idsInstancePort) throws NoWidgetFoundException, IdsInstanceDoesNotExistException;

    public UtsPortResponse setUtsPort(Integer newPort);

    /**
     * The availability check compares this count against the server's seat limit.
     */
    int getNumberOfInstances();

    public WidgetRegisteredResponse isWidgetRegistered(String ipAddress);
}
