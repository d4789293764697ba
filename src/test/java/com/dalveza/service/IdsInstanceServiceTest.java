package com.dalveza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveza.ModuleFixture;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.domain.TO.InPlaceActivationRequest;
import com.dalveza.domain.TO.InstanceActivationRequest;
import com.dalveza.exception.IdsInstanceDoesNotExistException;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.service.registration.RegistrationServiceTest;
import com.dalveza.stubs.ConnectorStub;
import com.dalveza.validator.FontActivationValidatorInterface;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class IdsInstanceServiceTest {

    private static final String IP = ModuleFixture.CONNECTOR_IP;

    private IdsInstanceServiceInterface instanceService;
    private FontActivationValidatorInterface validator;
    private File jobs;

    @Before
    public void setUp() throws Exception {
        instanceService = ModuleFixture.bean(IdsInstanceServiceInterface.class);
        validator = ModuleFixture.bean(FontActivationValidatorInterface.class);
        ModuleFixture.connector().getFonts().clear();
        ModuleFixture.connector().getFonts().add(1001L);
        ModuleFixture.bean(RegistrationServiceInterface.class).addIdsInstance(RegistrationServiceTest.request("Layout", IP, 12345));
        jobs = Files.createTempDirectory("jobs").toFile();
        // The body is plain text with one font id per line, and the .indd name is what the
        // validator checks.
        Files.write(new File(jobs, "brochure.indd").toPath(), "1001\n1003\n".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void removeInstances() throws Exception {
        ModuleFixture.removeInstances();
    }

    /**
     * Builds a request for a registered instance, leaving the port unset.
     */
    public static InstanceActivationRequest documentRequest(String name, String inputPath) {
        InstanceActivationRequest request = new InstanceActivationRequest();
        request.setName(name);
        request.setInputPath(inputPath);
        return request;
    }

    @Test
    public void activatesADocumentsFontsOnAnInstance() throws Exception {
        InstanceActivationRequest request = documentRequest("brochure.indd", jobs.getPath());
        // A null from the validator means no problem was found, so the request is valid before
        // activation runs.
        assertNull(validator.validateFontActivationRequest(request, IP, 12345));

        IdsInstance instance = instanceService.findIdsInstanceByIdentifierAndPort(IP, 12345);
        ActivationResponse response = instanceService.activateFontsOnInstance(request, instance);

        assertTrue(response.getSuccess());
        assertEquals("brochure.indd", response.getDocument().getName());
        // Only 1003 is in error, so the call succeeds as a whole while getAllFontsActivated is
        // false.
        assertEquals(Collections.singleton(1003L), response.getFontsInError().keySet());
        assertFalse(response.getAllFontsActivated());
    }

    @Test
    public void activatesADocumentsFontsInPlace() {
        InPlaceActivationRequest request = new InPlaceActivationRequest();
        request.setName("brochure.indd");
        request.setInputPath(jobs.getPath());
        request.setWidgetIp(IP);
        request.setwidgetPort("8486");
        assertNull(validator.validateInPlaceFontActivationRequest(request));

        ActivationResponse response = instanceService.activateFontsInPlaceForWidget(request);

        assertTrue(response.getSuccess());
        // In place, the response names the document by its full path, built from the input path
        // and the name.
        assertEquals(new File(jobs, "brochure.indd").getPath(), response.getDocumentPath());
        assertEquals(Collections.singleton(1003L), response.getFontsInError().keySet());
    }

    @Test
    public void validatorRefusesIncompleteRequests() {
        assertEquals("The document name passed in was null.  Please specify a document name.",
                validator.validateFontActivationRequest(documentRequest(null, "/jobs"), IP, 12345));
        assertEquals("The input path passed in was null.  Please specify an input path.",
                validator.validateFontActivationRequest(documentRequest("brochure.indd", ""), IP, 12345));
        // With both the identifier and the port missing, the two messages are joined with no
        // separator, and a port of 0 counts as missing.
        assertEquals("The instance identifier passed in was null.  Please specify an instance id."
                        + "The instance port passed in was null.  Please specify an instance port.",
                validator.validateFontActivationRequest(documentRequest("brochure.indd", "/jobs"), null, 0));
        // A .pdf name is refused, with the name repeated in the message.
        assertEquals("This document type is not supported for font activation: brochure.pdf",
                validator.validateFontActivationRequest(documentRequest("brochure.pdf", "/jobs"), IP, 12345));
    }

    /**
     * An unregistered port on a known IP throws instead of returning null.
     */
    @Test(expected = IdsInstanceDoesNotExistException.class)
    public void findingAnUnknownInstance() throws Exception {
        instanceService.findIdsInstanceByIdentifierAndPort(IP, 4242);
    }

    @Test
    public void aMissingDocumentOrADownConnectorFailsTheActivation() throws Exception {
        IdsInstance instance = instanceService.findIdsInstanceByIdentifierAndPort(IP, 12345);
        ActivationResponse missing = instanceService.activateFontsOnInstance(documentRequest("missing.indd", jobs.getPath()), instance);
        assertFalse(missing.getSuccess());
        // A document missing from the input path fails the call and leaves the fonts-in-error map
        // empty.
        assertTrue(missing.getFontsInError().isEmpty());

        ConnectorStub down = new ConnectorStub("127.0.0.3", ConnectorStub.WIDGET_PORT);
        ModuleFixture.bean(RegistrationServiceInterface.class).addIdsInstance(RegistrationServiceTest.request("Print", "127.0.0.3", 12345));
        down.stop();
        ActivationResponse response = instanceService.activateFontsOnInstance(documentRequest("brochure.indd", jobs.getPath()),
                instanceService.findIdsInstanceByIdentifierAndPort("127.0.0.3", 12345));

        assertFalse(response.getSuccess());
        // Only the fixed prefix of the failure message is checked, not the rest.
        assertTrue(response.getMessage(), response.getMessage().startsWith("Exception occurred contacting widget. "));
    }
}
