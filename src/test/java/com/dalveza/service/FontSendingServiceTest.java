package com.dalveza.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveza.ModuleFixture;
import com.dalveza.domain.TO.PushFontResponse;
import com.dalveza.scheduler.LicenseCheckerTaskTest;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.service.registration.RegistrationServiceTest;
import com.dalveza.stubs.ConnectorStub;
import com.dalveza.stubs.StubServers;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FontSendingServiceTest {

    private static final String IP = ModuleFixture.CONNECTOR_IP;

    private FontSendingServiceInterface fontSending;
    private ConnectorStub connector;

    @Before
    public void setUp() throws Exception {
        fontSending = ModuleFixture.bean(FontSendingServiceInterface.class);
        connector = ModuleFixture.connector();
        connector.getFonts().clear();
        // Registration makes the connector's IP known, and a send to an IP that was never
        // registered fails with the widget-not-found message.
        ModuleFixture.bean(RegistrationServiceInterface.class).addIdsInstance(RegistrationServiceTest.request("Layout", IP, 12345));
    }

    @After
    public void removeInstances() throws Exception {
        ModuleFixture.removeInstances();
    }

    @Test
    public void sendsFontsFromUtsToTheConnectorAndCleansTheStagingFolder() throws Exception {
        // Two ids give two results joined without a separator, so two successes read
        // SUCCESSSUCCESS.
        String response = fontSending.sendFontsToWidget(Arrays.asList(1001L, 1002L), IP);

        assertEquals("SUCCESSSUCCESS", response);
        assertTrue(connector.getFonts().containsAll(Arrays.asList(1001L, 1002L)));
        // Staged files must be deleted after sending, leaving the staging folder empty.
        assertEquals(0, new File(ModuleFixture.home(), "staging").list().length);
    }

    @Test
    public void sendsAFontForAnInPlaceActivation() {
        // In-place activation takes the connector's IP and port as given, with the port as a
        // string.
        assertEquals("SUCCESS", fontSending.sendFontToWidgetForInPlaceActivationRequest(IP, "8486", 1001L));
        assertTrue(connector.getFonts().contains(1001L));
    }

    @Test
    public void passesOnWhatStopsAFont() throws Exception {
        // A font id unknown to the vault and an unregistered IP each come back as a message rather
        // than an exception.
        assertEquals("Font 9999 was not found in the Universal Type Server vault.", fontSending.sendFontToWidget(9999L, IP));
        assertEquals("Unable to find Widget, widgetId: 127.0.0.9", fontSending.sendFontToWidget(1001L, "127.0.0.9"));

        RegistrationServiceInterface registration = ModuleFixture.bean(RegistrationServiceInterface.class);
        try {
            registration.setUtsPort(LicenseCheckerTaskTest.closedPort());
            assertEquals("Universal Type Server is unavailable, could not retrieve fontSenseId: 1001", fontSending.sendFontToWidget(1001L, IP));
        } finally {
            registration.setUtsPort(StubServers.SEEDED_UTS_PORT);
        }
        // None of the three failures may deliver a font to the connector.
        assertTrue(connector.getFonts().isEmpty());
    }

    @Test
    public void passesOnAConnectorsRefusalAndCleansTheStagingFolder() throws Exception {
        // A second server on another loopback address answers every /widget/ request with a
        // PushFontResponse that carries only a message.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.4", ConnectorStub.WIDGET_PORT), 0);
        refusing.createContext("/widget/", exchange -> {
            // Reads the request body fully before answering, so the upload completes before the
            // reply is written.
            IOUtils.toByteArray(exchange.getRequestBody());
            PushFontResponse refusal = new PushFontResponse();
            refusal.setMessage("No room for fonts.");
            StubServers.respond(exchange, refusal);
        });
        refusing.start();
        try {
            // The refusal's message is returned as the result.
            assertEquals("No room for fonts.", fontSending.sendFontToWidgetForInPlaceActivationRequest("127.0.0.4", "8486", 1001L));
        } finally {
            refusing.stop(0);
        }
        // Staging must be cleaned after a refusal too.
        assertEquals(0, new File(ModuleFixture.home(), "staging").list().length);
    }
}
