/*
 * Tests the registration service against the fixture's ConnectorStub. Each check looks at both
 * sides: the service's responses and stored counts, and the connector's registrations map, which
 * is keyed by instance port. That map is shared and mutable, so one test seeds it directly to
 * force a refusal, and the tests assert on it after adding or removing an instance. The central
 * rule checked is that a failed validation, a duplicate, a connector refusal or an unreachable
 * connector leaves no instance stored. The static request builder gives each port its own set of
 * locations.
 */
package com.dalveza.service.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalveza.ModuleFixture;
import com.dalveza.dao.HostDaoInterface;
import com.dalveza.domain.Host;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.registration.AvailabilityResponse;
import com.dalveza.domain.TO.registration.IdsInstanceDetailsResponse;
import com.dalveza.domain.TO.registration.IdsInstanceRequest;
import com.dalveza.domain.TO.registration.IdsInstanceResponse;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetRequest;
import com.dalveza.domain.TO.registration.RegistrationResponse;
import com.dalveza.domain.ids1_5.Location;
import com.dalveza.scheduler.LicenseCheckerTaskTest;
import com.dalveza.service.notification.NotificationRecipientServiceInterface;
import com.dalveza.stubs.ConnectorStub;
import com.dalveza.stubs.StubServers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RegistrationServiceTest {

    /**
     * The address where the fixture's connector listens. Tests that need an unreachable connector
     * use other loopback addresses, such as 127.0.0.2.
     */
    private static final String IP = ModuleFixture.CONNECTOR_IP;

    private RegistrationServiceInterface registration;
    private ConnectorStub connector;

    @Before
    public void setUp() throws Exception {
        registration = ModuleFixture.bean(RegistrationServiceInterface.class);
        connector = ModuleFixture.connector();
    }

    @After
    public void removeInstances() throws Exception {
        ModuleFixture.removeInstances();
    }

    /**
     * Builds a valid request whose locations are derived from the port; for example, port 12345
     * gives /jobs/12345/in, /jobs/12345/out and /jobs/12345/error. Two instances on different
     * ports therefore never share a location. The success string holds two addresses separated by
     * a comma and a space, and the failure string holds one address.
     */
    public static IdsInstanceRequest request(String name, String ip, Integer port) {
        IdsInstanceRequest request = new IdsInstanceRequest();
        request.setName(name);
        request.setIp(ip);
        request.setPort(port);
        request.setSuccessEmails("studio@example.com, art@example.com");
        request.setFailureEmails("admin@example.com");
        request.setInputLocation(location("/jobs/" + port + "/in"));
        request.setOutputLocation(location("/jobs/" + port + "/out"));
        request.setErrorLocation(location("/jobs/" + port + "/error"));
        return request;
    }

    private static Location location(String path) {
        Location location = new Location();
        location.setAbsolutePath(path);
        return location;
    }

    @Test
    public void registersAnInstanceWithTheConnector() {
        RegistrationResponse response = registration.addIdsInstance(request("Layout", IP, 12345));

        assertTrue(response.getMessage(), response.getSuccess());
        assertEquals("/jobs/12345/out", response.getOutputLocationPath());
        // The connector keeps what it received under the instance port, with each Location sent as
        // its absolute path string.
        IdsInstanceWidgetRequest sent = connector.getRegistrations().get(12345);
        assertEquals("/jobs/12345/in", sent.getInputLocation());
        assertEquals("/jobs/12345/out", sent.getOutputLocation());
        assertEquals("/jobs/12345/error", sent.getErrorLocation());
        assertEquals("admin@example.com", response.getFailureEmails());
    }

    @Test
    public void listsAndCountsInstances() {
        registration.addIdsInstance(request("Layout", IP, 12345));
        registration.addIdsInstance(request("Print", IP, 12346));

        assertEquals(2, registration.getNumberOfInstances());
        // Both instances share the same IP and failure address, so these checks hold whichever
        // instance is listed first.
        IdsInstanceResponse listed = registration.getIdsInstances().getResponses().get(0);
        assertEquals(IP, listed.getIp());
        assertEquals("admin@example.com", listed.getFailureEmails());
        // Only the number of comma-separated addresses is checked, not their spacing.
        assertEquals(2, listed.getSuccessEmails().split(",").length);
    }

    @Test
    public void givesInstanceDetailsFromTheConnector() throws Exception {
        registration.addIdsInstance(request("Layout", IP, 12345));

        // The test expects the locations in the details to come from the connector's registration
        // for that port, and the failure emails to come from the stored instance.
        IdsInstanceDetailsResponse details = registration.getIdsInstanceDetails(IP, 12345);

        assertTrue(details.getSuccess());
        assertEquals("/jobs/12345/error", details.getLocations().getErrorLocation());
        assertEquals("admin@example.com", details.getFailureEmails());
    }

    @Test
    public void removesAnInstanceAndItsEmptyHost() {
        registration.addIdsInstance(request("Layout", IP, 12345));

        RegistrationResponse response = registration.removeIdsInstance(IP, 12345);

        assertTrue(response.getMessage(), response.getSuccess());
        // Removal must unregister the port on the connector and drop the stored instance. Because
        // the host has no instance left, the connector address must also stop counting as
        // registered.
        assertFalse(connector.getRegistrations().containsKey(12345));
        assertEquals(0, registration.getNumberOfInstances());
        assertFalse(registration.isWidgetRegistered(IP).isWidgetRegistered());
    }

    @Test
    public void knowsWhereAConnectorIsRegistered() {
        registration.addIdsInstance(request("Layout", IP, 12345));

        assertTrue(registration.isWidgetRegistered(IP).isWidgetRegistered());
        // No instance was ever registered on this address.
        assertFalse(registration.isWidgetRegistered("127.0.0.9").isWidgetRegistered());
    }

    @Test
    public void availabilityCountsSeatsAndLaterUtsCallsGoToTheNewPort() throws Exception {
        AvailabilityServiceInterface availability = ModuleFixture.bean(AvailabilityServiceInterface.class);
        // With the seeded UTS, the seat count call succeeds but reports no seats, so availability
        // comes back successful yet not available.
        AvailabilityResponse refused = availability.getRegistrationAvailability();
        assertTrue(refused.getSuccess());
        assertFalse(refused.getIsAvailable());

        try {
            // The port comes from LicenseCheckerTaskTest.closedPort. The test expects nothing to
            // answer there, so the seat count call fails with the message below.
            assertTrue(registration.setUtsPort(LicenseCheckerTaskTest.closedPort()).getSuccess());
            AvailabilityResponse unreachable = availability.getRegistrationAvailability();
            assertFalse(unreachable.getSuccess());
            assertEquals("Universal Type Server is unavailable, could not get seat count", unreachable.getMessage());
        } finally {
            // Restoring the seeded port in finally keeps later tests able to reach UTS, even when
            // an assertion above has failed.
            registration.setUtsPort(StubServers.SEEDED_UTS_PORT);
        }
    }

    @Test
    public void refusesInvalidRequestsAndSavesNothing() {
        // Each of these requests breaks exactly one rule. The expected messages are matched
        // exactly, including their double and trailing spaces.
        IdsInstanceRequest sameLocations = request("Layout", IP, 12345);
        sameLocations.setOutputLocation(sameLocations.getInputLocation());
        IdsInstanceRequest badAddress = request("Layout", IP, 12345);
        badAddress.setFailureEmails("admin@example.com,not-an-address");

        assertEquals("The Instance name is empty.  Please enter a valid Instance name. ",
                registration.addIdsInstance(request("", IP, 12345)).getMessage());
        // 127.0.0 has only three parts, and 123456 is above 65535, the largest TCP port.
        assertEquals("127.0.0 is not a valid IP address. Please enter a valid IP address. ",
                registration.addIdsInstance(request("Layout", "127.0.0", 12345)).getMessage());
        assertEquals("123456 is not a valid Port. Please enter a valid Port. ",
                registration.addIdsInstance(request("Layout", IP, 123456)).getMessage());
        // Only the bad entry is named in the message; the valid address before the comma passes.
        assertEquals("The following email is invalid: not-an-address. ", registration.addIdsInstance(badAddress).getMessage());
        assertEquals("The input location must be different from the output location.",
                registration.addIdsInstance(sameLocations).getMessage());
        // No invalid request may store an instance or reach the connector.
        assertEquals(0, registration.getNumberOfInstances());
        assertTrue(connector.getRegistrations().isEmpty());
    }

    @Test
    public void refusesASecondInstanceOnTheSameIpAndPort() {
        registration.addIdsInstance(request("Layout", IP, 12345));

        // Same IP and port but a different name is still refused, so the name plays no part in
        // telling instances apart.
        RegistrationResponse second = registration.addIdsInstance(request("Again", IP, 12345));

        assertFalse(second.getSuccess());
        assertEquals("Instance already exists.  Please choose a unique FontLink Connector ip and port.", second.getMessage());
        assertEquals(1, registration.getNumberOfInstances());
    }

    @Test
    public void rollsBackWhenTheConnectorRefuses() {
        registration.addIdsInstance(request("Layout", IP, 12345));
        // Seeding port 12346 on the connector makes its register call find the port taken and
        // refuse the request.
        connector.getRegistrations().put(12346, new IdsInstanceWidgetRequest());

        RegistrationResponse refused = registration.addIdsInstance(request("Print", IP, 12346));

        // The service passes on the connector's message and keeps no Print instance. The host
        // stays registered because Layout still uses it.
        assertFalse(refused.getSuccess());
        assertEquals("An instance is already registered on port 12346.", refused.getMessage());
        assertEquals(1, registration.getNumberOfInstances());
        assertTrue(registration.isWidgetRegistered(IP).isWidgetRegistered());
    }

    @Test
    public void rollsBackWhenTheConnectorIsUnreachable() {
        RegistrationResponse response = registration.addIdsInstance(request("Layout", "127.0.0.2", 12345));

        assertFalse(response.getSuccess());
        assertEquals(RegistrationService.CONNECTOR_UNAVAILABLE_MSG, response.getMessage());
        assertEquals(0, registration.getNumberOfInstances());
        assertFalse(registration.isWidgetRegistered("127.0.0.2").isWidgetRegistered());
    }

    @Test
    public void detailsOfAnInstanceWhoseConnectorIsDown() throws Exception {
        ConnectorStub second = new ConnectorStub("127.0.0.3", ConnectorStub.WIDGET_PORT);
        registration.addIdsInstance(request("Layout", "127.0.0.3", 12345));
        second.stop();

        IdsInstanceDetailsResponse details = registration.getIdsInstanceDetails("127.0.0.3", 12345);

        assertFalse(details.getSuccess());
        assertEquals(RegistrationService.CONNECTOR_UNAVAILABLE_MSG, details.getMessage());
    }

    @Test
    public void removingAnUnknownInstance() {
        // Port 4242 was never registered.
        RegistrationResponse response = registration.removeIdsInstance(IP, 4242);

        assertFalse(response.getSuccess());
        assertEquals("Instance does not exist.", response.getMessage());
    }

    @Test
    public void savingANewHostOnAStoredIpKeepsBothInstances() throws Exception {
        registration.addIdsInstance(request("Layout", IP, 12345));
        // A new Host object with an IP already stored is saved through the DAO directly, bypassing
        // the service and the connector. A count of two means the save keeps the stored Layout
        // instance rather than replacing the host's instances.
        Host host = new Host();
        host.setIpAddress(IP);
        IdsInstance print = new IdsInstance();
        print.setHost(host);
        print.setPort(12346);
        print.setName("Print");
        host.addIdsInstance(print);

        ModuleFixture.bean(HostDaoInterface.class).saveHost(host);

        assertEquals(2, registration.getNumberOfInstances());
    }

    @Test
    public void aBlankAddressMakesNoRecipient() throws Exception {
        // The second string holds one address plus a blank entry after the comma, and the third
        // string is empty. Exactly one recipient is expected, so blank entries must create none.
        assertEquals(1, ModuleFixture.bean(NotificationRecipientServiceInterface.class)
                .createNotificationRecipients(new IdsInstance(), "studio@example.com, ", "").size());
    }
}
