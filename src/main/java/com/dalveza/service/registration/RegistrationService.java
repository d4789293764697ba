/*
 * Keeps stored host and instance records in step with the remote widget that runs each instance,
 * which is keyed by IP and port. Adding validates the request, finds or builds the host, saves it,
 * sends the registration to the host's widget, and deletes the saved data again if the widget
 * refuses or the exchange throws. Removing asks the widget first and changes stored data only when
 * the widget succeeds, cannot be reached, or no longer holds the instance. The remaining methods
 * list instances with their notification emails, fetch an instance's locations, set the UTS port
 * and check for a widget at an IP. Most outcomes come back as response objects carrying a message;
 * the details lookup throws instead.
 */
package com.dalveza.service.registration;

import com.dalveza.dao.HostDaoInterface;
import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.dao.UtsDaoInterface;
import com.dalveza.dao.WidgetDaoInterface;
import com.dalveza.domain.Host;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.registration.IdsInstanceContainer;
import com.dalveza.domain.TO.registration.IdsInstanceDetailsResponse;
import com.dalveza.domain.TO.registration.IdsInstanceRequest;
import com.dalveza.domain.TO.registration.IdsInstanceResponse;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetRequest;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetResponse;
import com.dalveza.domain.TO.registration.LocationResponse;
import com.dalveza.domain.TO.registration.RegistrationResponse;
import com.dalveza.domain.TO.registration.UtsPortResponse;
import com.dalveza.domain.Widget;
import com.dalveza.exception.FailedToRemoveIdsInstanceException;
import com.dalveza.exception.HostNotFoundException;
import com.dalveza.exception.HostNotSavedException;
import com.dalveza.exception.IdsInstanceDoesNotExistException;
import com.dalveza.exception.NoWidgetFoundException;
import com.dalveza.exception.UtsNotFoundException;
import com.dalveza.exception.WidgetUnavailableException;
import com.dalveza.service.OutgoingMessageHelper;
import com.dalveza.service.notification.NotificationRecipientServiceInterface;
import com.dalveza.validator.RegistrationValidator;
import com.dalveza.validator.WorkflowLocationValidatorInterface;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class RegistrationService implements RegistrationServiceInterface {


    public static final String CONNECTOR_UNAVAILABLE_MSG = "FontLink Connector is not available.  Please ensure FontLink Connector is running.";
    private static final String INSTANCE_DOES_NOT_EXIST_MSG = "Instance does not exist.";
    private static final String INSTANCE_EXISTS_MSG ="Instance already exists.  Please choose a unique FontLink Connector ip and port.";
    private static final String ERROR_SAVING_INSTANCE_MSG ="Error saving IDS instance. ";
    public static final String UTS_NOT_REGISTERED_MSG = "Universal Type Server not registered, please ensure the Module is setup appropriately.";

    private static Logger LOGGER = Logger.getLogger(RegistrationService.class);

    @Inject
    private HostDaoInterface hostDao;
    @Inject
    private WidgetDaoInterface widgetDao;
    @Inject
    private IdsInstanceDaoInterface idsInstanceDao;
    @Inject
    private NotificationRecipientServiceInterface notificationRecipientService;
    @Inject
    private UtsDaoInterface utsDao;
    @Inject
    private RegistrationValidator registrationValidator;
    @Inject
    private WorkflowLocationValidatorInterface workflowLocationValidator;

    /**
     * Carries the add, remove and location requests out to a widget.
     */
    @Inject
    private OutgoingMessageHelper outgoingMessageHelper;

    /**
     * Used by the availability check, which compares this size with the seat count.
     */
    public int getNumberOfInstances(){
        List<IdsInstance> instances = idsInstanceDao.findAllInstances();
        return instances.size();
    }

    /**
     * Builds one successful entry per stored instance, each with its success and failure emails.
     * An empty store yields an empty list that is still marked successful.
     */
    public IdsInstanceContainer getIdsInstances(){
        IdsInstanceContainer response = new IdsInstanceContainer();
        List<IdsInstance> instances = idsInstanceDao.findAllInstances();
        List<IdsInstanceResponse> responses = new ArrayList<IdsInstanceResponse>();
        for (IdsInstance instance : instances){
            IdsInstanceResponse idsResponse = new IdsInstanceResponse();
            idsResponse.setIp(instance.getIp());
            idsResponse.setPort(instance.getPort());
            idsResponse.setName(instance.getName());
            idsResponse.setSuccess(Boolean.TRUE);
            idsResponse.setSuccessEmails(notificationRecipientService.getSuccessEmails(instance));
            idsResponse.setFailureEmails(notificationRecipientService.getFailureEmails(instance));
            responses.add(idsResponse);
        }
        response.setSuccess(Boolean.TRUE);
        response.setResponse(responses);
        return response;
    }

    public RegistrationResponse removeIdsInstance(String idsInstanceIp, Integer idsInstancePort) {
        LOGGER.info("Request to remove Instance at IP address and port: " + idsInstanceIp + ":" + idsInstancePort);
        IdsInstanceResponse instanceResponse = new IdsInstanceResponse();
        IdsInstanceWidgetResponse widgetResponse = null;

        IdsInstance instance;
        try {
            // Throws when nothing matches, and the method then returns early with a null widget
            // response.
            instance = idsInstanceDao.findIdsInstanceByIpAndPort(idsInstanceIp, idsInstancePort);
        } catch (IdsInstanceDoesNotExistException e){
            instanceResponse.setMessage(INSTANCE_DOES_NOT_EXIST_MSG);
            LOGGER.info(INSTANCE_DOES_NOT_EXIST_MSG + idsInstanceIp + ":" + idsInstancePort);
            return new RegistrationResponse(instanceResponse, widgetResponse);
        }

        Widget widget = instance.getHost().getWidget();
        try {
            // The widget is asked first so that stored data is left alone while the widget still
            // runs the instance.
            widgetResponse = outgoingMessageHelper.sendRemoveRegistrationWidget(widget, instance.getPort());
        } catch (WidgetUnavailableException e){
            //if we cannot remove the widget, that means the widget can't be found, so we'll allow the user to remove it
            String widgetNotFoundMsg = "Widget cannot be found, allow user to remove it." + widget.toString();
            widgetResponse = new IdsInstanceWidgetResponse();
            instanceResponse.setMessage(widgetNotFoundMsg);
            LOGGER.info(widgetNotFoundMsg);
        }

        // Removal stops only when the widget failed and still holds the instance. A failure where
        // the widget reports the instance already gone falls through to deleting the stored data.
        if (!widgetResponse.getSuccess() && widgetResponse.isInstanceExistsOnWidget()){
            instanceResponse.setMessage(widgetResponse.getMessage());
            return new RegistrationResponse(instanceResponse, widgetResponse);
        }

        try {
            // Takes the instance off its host and returns that host, which is then saved. The host
            // is deleted once its instance list is empty, so no host record outlives its last
            // instance. A null list leaves the host in place.
            Host host = hostDao.removeIdsInstance(instance.getIp(), instance.getPort());
            hostDao.saveHost(host);

            if (host.getIdsInstancesOnHost() != null && host.getIdsInstancesOnHost().isEmpty()){
                hostDao.removeHost(host);
            }

        } catch (HostNotFoundException | HostNotSavedException | FailedToRemoveIdsInstanceException e){
            StringBuilder s = new StringBuilder();
            s.append("Failed to remove: ").append(instance.getIp()).append(" and port: ").append(instance.getPort());
            s.append(" ").append(e.getClass());
            instanceResponse.setMessage(s.toString());
            LOGGER.info(s.toString());
            return new RegistrationResponse(instanceResponse, widgetResponse);
        }

        LOGGER.info("Removed instance at: "+ idsInstanceIp + ":" + idsInstancePort);
        // Success is set only after the stored data has been updated.
        instanceResponse.setSuccess(Boolean.TRUE);
        return new RegistrationResponse(instanceResponse, widgetResponse);
    }

    /**
     * Throws when no instance matches, and throws NoWidgetFoundException when the instance has no
     * host. If the widget is unreachable, the response carries the connector message with success
     * unset. Emails are filled in only after the locations arrive.
     */
    public IdsInstanceDetailsResponse getIdsInstanceDetails(String idsInstanceIp, Integer idsInstancePort) throws NoWidgetFoundException, IdsInstanceDoesNotExistException {
        IdsInstanceDetailsResponse response = new IdsInstanceDetailsResponse();
        IdsInstance instance = idsInstanceDao.findIdsInstanceByIpAndPort(idsInstanceIp, idsInstancePort);

        if (instance.getHost() != null){
            Widget widget = instance.getHost().getWidget();
            try {
                LocationResponse locations = outgoingMessageHelper.sendRequestForLocationsToWidget(widget, instance.getPort());
                response.setLocations(locations);
                response.setSuccessEmails(notificationRecipientService.getSuccessEmails(instance));
                response.setFailureEmails(notificationRecipientService.getFailureEmails(instance));
            } catch (WidgetUnavailableException e){
                response.setMessage(CONNECTOR_UNAVAILABLE_MSG);
                return response;
            }
            response.setSuccess(Boolean.TRUE);
        } else {
            throw new NoWidgetFoundException();
        }
        return response;
    }

    /**
     * Starts from the stored instance's id and port, then overlays the request's IP and the
     * absolute paths of its input, output and error locations. All three locations must be
     * non-null here.
     */
    private IdsInstanceWidgetRequest buildWidgetRequest(IdsInstance instance, IdsInstanceRequest request){
        IdsInstanceWidgetRequest widgetRequest = buildWidgetRequest(instance);
        widgetRequest.setIp(request.getIp());
        widgetRequest.setInputLocation(request.getInputLocation().getAbsolutePath());
        widgetRequest.setOutputLocation(request.getOutputLocation().getAbsolutePath());
        widgetRequest.setErrorLocation(request.getErrorLocation().getAbsolutePath());
        return widgetRequest;
    }

    /**
     * addIdsInstance reloads the instance from the store before calling this, so the id sent is
     * the stored one.
     */
    private IdsInstanceWidgetRequest buildWidgetRequest(IdsInstance instance){
        IdsInstanceWidgetRequest widgetRequest = new IdsInstanceWidgetRequest();
        widgetRequest.setInstanceId(instance.getInstanceId());
        widgetRequest.setPort(instance.getPort());
        return widgetRequest;
    }

    public RegistrationResponse addIdsInstance(IdsInstanceRequest request) {
        LOGGER.info("Attempt to add instance: " + request.toString());

        IdsInstanceResponse instanceResponse = new IdsInstanceResponse();
        IdsInstanceWidgetResponse widgetResponse = null;

        // An empty string means the request is valid. The result must not be null, because isEmpty
        // is called on it.
        String validMsg = registrationValidator.validateIdsInstance(request);
        if (!validMsg.isEmpty()){
            instanceResponse.setMessage(validMsg);
            LOGGER.info("Validation failure on instance request: " + validMsg);
            return new RegistrationResponse(instanceResponse, widgetResponse);
        }

        // Unlike the first validator, a null result here also counts as valid.
        String validationMessage = workflowLocationValidator.validateRequest(request);
        if (validationMessage != null && !validationMessage.isEmpty()){
            instanceResponse.setMessage(validationMessage);
            LOGGER.info("Validation failure on instance request: " + validationMessage);
            return new RegistrationResponse(instanceResponse, widgetResponse);
        }

        IdsInstance instance = new IdsInstance();

        try {
            // Records whether the host was already stored, which later picks the rollback path:
            // remove just the instance, or remove the whole host.
            boolean hostExists = false;
            Host host;
            try {
                host = hostDao.findHostByIpAddress(request.getIp());
                hostExists = true;
            } catch (HostNotFoundException e) {
                // A host not found by IP gets a new host and widget built in memory only. They are
                // persisted together with the instance by the save below.
                host = createWidget(request);
                LOGGER.info("Creating widget at IP address: "+request.getIp());
            }

            instance.setHost(host);
            instance.setPort(request.getPort());
            instance.setName(request.getName());
            // Recipients are attached before the duplicate check, so a duplicate request still
            // builds them but never saves them.
            instance.setNotificationRecipients(notificationRecipientService.
                    createNotificationRecipients(instance,
                            request.getSuccessEmails(), request.getFailureEmails()));



            // The check relies on IdsInstance.equals, so what counts as a duplicate is decided by
            // that class.
            if (host.getIdsInstancesOnHost().contains(instance)) {
                instanceResponse.setMessage(INSTANCE_EXISTS_MSG);
                LOGGER.info(INSTANCE_EXISTS_MSG + "; " + request.getIp());
                return new RegistrationResponse(instanceResponse, null);
            }

            host.addIdsInstance(instance);

            //save host, which saves instance
            host = hostDao.saveHost(host);
            // Reloads the instance as stored, so the widget request and the final email lookup use
            // the persisted record.
            instance = idsInstanceDao.findIdsInstanceByIpAndPort(instance.getIp(), instance.getPort());

            try {
                IdsInstanceWidgetRequest idsInstanceRequest = buildWidgetRequest(instance, request);
                widgetResponse = outgoingMessageHelper.sendAddRegistrationToWidget(host.getWidget(), idsInstanceRequest);
                // A widget refusal undoes the stored host or instance and returns the widget's
                // message. Nothing is undone on the widget side.
                if (!widgetResponse.getSuccess()) {
                    rollbackOrchestratorData(instance, host, hostExists);
                    instanceResponse.setMessage(widgetResponse.getMessage());
                    LOGGER.info(widgetResponse.getMessage());
                    return new RegistrationResponse(instanceResponse, null);
                }

            } catch (Exception e){
                rollbackOrchestratorData(instance, host, hostExists);
                instanceResponse.setMessage(CONNECTOR_UNAVAILABLE_MSG);
                LOGGER.info(CONNECTOR_UNAVAILABLE_MSG);
                return new RegistrationResponse(instanceResponse, widgetResponse);
            }
        } catch (Exception e){
            instanceResponse.setMessage(ERROR_SAVING_INSTANCE_MSG + e);
            LOGGER.info(ERROR_SAVING_INSTANCE_MSG + e);
            return new RegistrationResponse(instanceResponse, widgetResponse);
        }

        LOGGER.info("Successfully saved Instance at IP and Port: " + request.getIp() +":" + request.getPort());
        instanceResponse.setSuccess(Boolean.TRUE);
        // The emails are read from the reloaded instance, so they reflect what was stored.
        instanceResponse.setSuccessEmails(notificationRecipientService.getSuccessEmails(instance));
        instanceResponse.setFailureEmails(notificationRecipientService.getFailureEmails(instance));
        return new RegistrationResponse(instanceResponse, widgetResponse);
    }

    private Host createWidget(IdsInstanceRequest request){
        Host host = new Host();
        host.setIpAddress(request.getIp());

        Widget widget = new Widget();
        widget.setIpAddress(request.getIp());
        widget.setHost(host);

        host.setWidget(widget);
        return host;
    }

    /**
     * An existing host keeps its record and loses only this instance, found by host IP and
     * instance port. A host created by this request is removed entirely.
     */
    private void rollbackOrchestratorData(IdsInstance instance, Host host, boolean hostExists)
            throws HostNotSavedException, HostNotFoundException, FailedToRemoveIdsInstanceException {

        if (hostExists){
            hostDao.removeIdsInstance(host.getIpAddress(), instance.getPort());
        } else {
            hostDao.removeHost(host);
        }
    }

    public UtsPortResponse setUtsPort(Integer newPort) {

        UtsPortResponse utsPortResponse = new UtsPortResponse();
        try {
            // The DAO throws when no UTS record exists. The response then carries the
            // not-registered message with success unset.
            utsDao.setPort(newPort);
        } catch (UtsNotFoundException e){
            utsPortResponse.setMessage(UTS_NOT_REGISTERED_MSG);
            return utsPortResponse;
        }
        // Logged only after the port was stored.
        LOGGER.info("Changing UTS port to: " + newPort);
        utsPortResponse.setSuccess(Boolean.TRUE);
        return utsPortResponse;
    }

    /**
     * A widget counts as registered only when a host exists at the IP, has a widget, and that
     * widget's IP equals the query exactly as a string. Success is always true, because a missing
     * host is itself a valid "not registered" answer.
     */
    public WidgetRegisteredResponse isWidgetRegistered(String ipAddress){
        LOGGER.info("Checking to see if Connector is already registered at IP address: " + ipAddress);

        WidgetRegisteredResponse response = new WidgetRegisteredResponse();

        try {
            Host host = hostDao.findHostByIpAddress(ipAddress);
            if (host.getWidget() != null && host.getWidget().getIpAddress() != null && host.getWidget().getIpAddress().equals(ipAddress)){
                LOGGER.info("Connector already registered at IP address: " + ipAddress);
                response.setWidgetRegistered(Boolean.TRUE);
            } else {
                LOGGER.info("Connector is not registered at IP address: " + ipAddress);
                response.setWidgetRegistered(Boolean.FALSE);
            }
        } catch (HostNotFoundException e) {
            LOGGER.info("Host not found at IP address: " + ipAddress + "; " + e);
            response.setWidgetRegistered(Boolean.FALSE);
        }
        response.setSuccess(Boolean.TRUE);
        return response;
    }
}
