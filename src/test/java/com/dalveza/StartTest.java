package com.dalveza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dalveza.dao.UtsDaoInterface;
import com.dalveza.license.LicenseStatus;
import com.dalveza.scheduler.LicenseCheckerTask;
import com.dalveza.scheduler.ScheduledEmailDigestTask;
import com.dalveza.service.FontSendingServiceInterface;
import com.dalveza.service.IdsInstanceServiceInterface;
import com.dalveza.service.emailconfig.EmailConfigServiceInterface;
import com.dalveza.service.locale.LocaleServiceInterface;
import com.dalveza.service.notification.DocumentActivationServiceInterface;
import com.dalveza.service.notification.NotificationServiceInterface;
import com.dalveza.service.registration.AvailabilityServiceInterface;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.stubs.UtsStub;
import com.dalveza.validator.EmailConfigValidatorInterface;
import com.dalveza.validator.FontActivationValidatorInterface;
import com.dalveza.validator.RegistrationValidatorInterface;

import org.junit.Test;

public class StartTest {

    @Test
    public void startBuildsEveryServiceSeedsUtsAndChecksTheLicence() throws Exception {
        Class<?>[] services = {RegistrationServiceInterface.class, AvailabilityServiceInterface.class,
                FontSendingServiceInterface.class, IdsInstanceServiceInterface.class,
                DocumentActivationServiceInterface.class, NotificationServiceInterface.class,
                EmailConfigServiceInterface.class, LocaleServiceInterface.class,
                RegistrationValidatorInterface.class, FontActivationValidatorInterface.class,
                EmailConfigValidatorInterface.class, LicenseCheckerTask.class, ScheduledEmailDigestTask.class};
        // Each class is looked up by type, and its simple name is the assertion message, so a
        // failure names the missing bean.
        for (Class<?> service : services) {
            assertNotNull(service.getSimpleName(), ModuleFixture.bean(service));
        }

        // The DAO holds the UTS port as a string, and after start it must read 8080.
        assertEquals("8080", ModuleFixture.bean(UtsDaoInterface.class).getPort());
        assertEquals(UtsStub.NOT_LICENSED_MSG, LicenseStatus.getErrorMsg());
        assertFalse(LicenseStatus.isLicensed());
    }
}
