/*
 * Records and clears document activation successes for an instance. Saving builds a success entry
 * from the activation response, reloads the instance together with its success collection, appends
 * the entry and saves the instance's host. Purging is handed entirely to the instance DAO, which
 * returns the resulting instance.
 */
package com.dalveza.service.notification;

import com.dalveza.dao.HostDaoInterface;
import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.domain.DocumentActivationSuccess;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.exception.IdsInstanceDoesNotExistException;

import java.util.Date;

import javax.inject.Inject;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class DocumentActivationService implements DocumentActivationServiceInterface {

    private static final Logger LOGGER = Logger.getLogger(DocumentActivationService.class);
    
    @Inject
    HostDaoInterface hostDao;
    
    @Inject
    IdsInstanceDaoInterface instanceDao;
    
    public DocumentActivationService() {
        
    }
    
    /** 
     * @see DocumentActivationServiceInterface#saveDocumentActivationSuccess(com.dalveza.domain.TO.ActivationResponse, com.dalveza.domain.IdsInstance) 
     */
    public IdsInstance saveDocumentActivationSuccess(ActivationResponse response, IdsInstance instance) throws IdsInstanceDoesNotExistException {
        DocumentActivationSuccess documentSuccess = new DocumentActivationSuccess();
        documentSuccess.setDocumentName(response.getDocument().getName());
        // The processed time is read as milliseconds since the epoch, which is what Date(long)
        // expects.
        documentSuccess.setDateProcessed(new Date(response.getDocumentProcessedTime()));
        documentSuccess.setIdsInstance(instance);
        // The instance is reloaded by its id before the entry is added, so the caller gets the
        // reloaded object, not the argument; the argument is used only to link the entry above.
        instance = instanceDao.loadDocumentActivationSuccesses(instance.getInstanceId());
        instance.getDocumentActivationSuccesses().add(documentSuccess);
        // The save goes through the instance's host, not through the instance or the entry.
        hostDao.saveHost(instance.getHost());
        return instance;
    }
    
    /** 
     * @see DocumentActivationServiceInterface#purgeDocumentActivationSuccesses(com.dalveza.domain.IdsInstance) 
     */
    public IdsInstance purgeDocumentActivationSuccesses(IdsInstance instance) {
        return instanceDao.purgeAllDocumentActivationSuccesses(instance);
    }
}
