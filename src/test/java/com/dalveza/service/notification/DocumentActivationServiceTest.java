/*
 * Tests that activation successes saved for an instance can be loaded back through the DAO and
 * that purging removes them all. The activated helper, also used by the digest task test, builds a
 * successful ActivationResponse holding only a document name and a processed time in epoch
 * milliseconds.
 */
package com.dalveza.service.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveza.ModuleFixture;
import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.domain.DocumentActivationSuccess;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.domain.TO.DocumentTO;
import com.dalveza.service.IdsInstanceServiceInterface;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.service.registration.RegistrationServiceTest;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

public class DocumentActivationServiceTest {

    /**
     * Removing the instance after each test keeps it out of the shared context for other tests.
     */
    @After
    public void removeInstances() throws Exception {
        ModuleFixture.removeInstances();
    }

    public static ActivationResponse activated(String name, long processedTime) {
        ActivationResponse response = new ActivationResponse();
        DocumentTO document = new DocumentTO();
        document.setName(name);
        response.setDocument(document);
        // In milliseconds: the two saves in this test are 1700000060000 - 1700000000000 = 60000
        // ms, or sixty seconds, apart.
        response.setDocumentProcessedTime(processedTime);
        response.setSuccess(Boolean.TRUE);
        return response;
    }

    @Test
    public void recordsAndPurgesActivationSuccesses() throws Exception {
        // Registering through the service puts the instance in the database before successes are
        // attached to it.
        ModuleFixture.bean(RegistrationServiceInterface.class)
                .addIdsInstance(RegistrationServiceTest.request("Layout", ModuleFixture.CONNECTOR_IP, 12345));
        IdsInstance instance = ModuleFixture.bean(IdsInstanceServiceInterface.class)
                .findIdsInstanceByIdentifierAndPort(ModuleFixture.CONNECTOR_IP, 12345);
        DocumentActivationServiceInterface documentActivation = ModuleFixture.bean(DocumentActivationServiceInterface.class);
        IdsInstanceDaoInterface instanceDao = ModuleFixture.bean(IdsInstanceDaoInterface.class);

        documentActivation.saveDocumentActivationSuccess(activated("brochure.indd", 1700000000000L), instance);
        documentActivation.saveDocumentActivationSuccess(activated("flyer.indd", 1700000060000L), instance);

        // Reloaded through the DAO rather than reusing the registered object, so the check reads
        // what was stored.
        IdsInstance loaded = instanceDao.loadDocumentActivationSuccesses(instance.getInstanceId());
        // Collected into a set of names, because the load order is not asserted here.
        Set<String> names = new HashSet<>();
        for (DocumentActivationSuccess success : loaded.getDocumentActivationSuccesses()) {
            names.add(success.getDocumentName());
        }
        assertEquals(new HashSet<>(Arrays.asList("brochure.indd", "flyer.indd")), names);

        // Purge is given the loaded instance, the one that holds the successes.
        documentActivation.purgeDocumentActivationSuccesses(loaded);

        // A fresh load must find no successes left.
        assertTrue(instanceDao.loadDocumentActivationSuccesses(instance.getInstanceId()).getDocumentActivationSuccesses().isEmpty());
    }
}
