/*
 * Sends font activation requests to a widget through OutgoingMessageHelper, and finds instances
 * through the DAO. Both activation methods turn any exception thrown by the helper into an
 * unsuccessful ActivationResponse whose message carries the exception text, so callers get a
 * response instead of an exception. The instance lookup goes straight to the DAO and can throw
 * IdsInstanceDoesNotExistException.
 */
package com.dalveza.service;

import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.RequestPath;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.domain.TO.InPlaceActivationRequest;
import com.dalveza.domain.TO.InstanceActivationRequest;
import com.dalveza.domain.Widget;
import com.dalveza.exception.IdsInstanceDoesNotExistException;

import javax.inject.Inject;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class IdsInstanceService implements IdsInstanceServiceInterface {

    @Inject
    private IdsInstanceDaoInterface idsInstanceDao;

    @Inject
    OutgoingMessageHelper outgoingMessageHelper;

    @Override
    @Transactional
    public ActivationResponse activateFontsOnInstance(InstanceActivationRequest documentRequest, IdsInstance instance){
        ActivationResponse documentActivationResponse = new ActivationResponse();
        StringBuilder activationResults = new StringBuilder();

        // These two lines sit outside the try, so a null instance, host or request throws to the
        // caller instead of becoming a failed response.
        Widget widget = instance.getHost().getWidget();
        // Writes the instance's port into the caller's request object before sending, which
        // changes the request the caller passed in.
        documentRequest.setPort(instance.getPort());

        try {
            documentActivationResponse = outgoingMessageHelper.sendRequestForFontActivationByDocument(widget, documentRequest, RequestPath.ACTIVATION_PATH_DOCUMENT);
            documentActivationResponse.setSuccess(documentActivationResponse.getSuccess());
            return documentActivationResponse;
        } catch(Exception e) {
            // The message ends with the exception's toString, which is its class name and then its
            // message.
            activationResults.append("Exception occurred contacting widget. ").append(e);
            // When the helper throws, the variable still holds the fresh response from the start
            // of the method, so message and success are set on that object.
            documentActivationResponse.setMessage(activationResults.toString());
            documentActivationResponse.setSuccess(Boolean.FALSE);
            return documentActivationResponse;
        }
    }

    @Override
    @Transactional
    public ActivationResponse activateFontsInPlaceForWidget(InPlaceActivationRequest activationRequest) {
        ActivationResponse documentActivationResponse = new ActivationResponse();
        StringBuilder activationResults = new StringBuilder();
        try {
            // Unlike activateFontsOnInstance, no widget or port is taken from an instance here;
            // the helper gets only the request and the path.
            documentActivationResponse = outgoingMessageHelper.sendRequestForInPlaceFontActivationByDocument(activationRequest, RequestPath.IN_PLACE_ACTIVATION_DOCUMENT);
            documentActivationResponse.setSuccess(documentActivationResponse.getSuccess());
            return documentActivationResponse;
        } catch(Exception e) {
            activationResults.append("Exception occurred contacting widget. ").append(e);
            documentActivationResponse.setMessage(activationResults.toString());
            documentActivationResponse.setSuccess(Boolean.FALSE);
            return documentActivationResponse;
        }
    }

    @Override
    public IdsInstance findIdsInstanceByIdentifierAndPort(String idsInstanceIp, Integer idsInstancePort) throws IdsInstanceDoesNotExistException{
        // No checks are done here; the result and any exception come straight from the DAO's
        // IP-and-port lookup.
        return idsInstanceDao.findIdsInstanceByIpAndPort(idsInstanceIp, idsInstancePort);
    }
}
