package com.dalveza.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalveza.ModuleFixture;
import com.dalveza.exception.UtsUnavailableException;
import com.dalveza.license.LicenseStatus;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.stubs.StubServers;
import com.dalveza.stubs.UtsStub;

import java.net.ServerSocket;

import org.junit.Test;

public class LicenseCheckerTaskTest {

    @Test
    public void recordsTheRefusalOfUts() throws Exception {
        // Set to licensed first, so the assertions prove that the task cleared the flag rather
        // than finding it already false.
        LicenseStatus.setLicensed(true);
        LicenseStatus.setErrorMsg(null);
        ModuleFixture.bean(LicenseCheckerTask.class).runTask();

        assertFalse(LicenseStatus.isLicensed());
        assertEquals(UtsStub.NOT_LICENSED_MSG, LicenseStatus.getErrorMsg());
    }

    @Test
    public void recordsTheExceptionWhenUtsIsUnreachable() throws Exception {
        RegistrationServiceInterface registration = ModuleFixture.bean(RegistrationServiceInterface.class);
        LicenseStatus.setLicensed(true);
        try {
            registration.setUtsPort(closedPort());
            ModuleFixture.bean(LicenseCheckerTask.class).runTask();

            assertFalse(LicenseStatus.isLicensed());
            assertEquals(new UtsUnavailableException().getMessage(), LicenseStatus.getErrorMsg());
        } finally {
            registration.setUtsPort(StubServers.SEEDED_UTS_PORT);
            ModuleFixture.bean(LicenseCheckerTask.class).runTask();
        }
    }

    /**
     * Binding port 0 lets the system pick a free port, and the socket is closed on return, so the
     * port is most likely unused when the test dials it.
     */
    public static int closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }
}
