/*
 * Drives one run of the digest task against GreenMail. After successes are saved for one instance,
 * two messages must arrive, and the first body must name that instance, show each processed date
 * and time, and list the documents in time order. The successes must then be gone from the
 * database.
 */
package com.dalveza.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveza.ModuleFixture;
import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.domain.IdsInstance;
import com.dalveza.service.emailconfig.EmailConfigServiceInterface;
import com.dalveza.service.locale.LocaleServiceInterface;
import com.dalveza.service.notification.DocumentActivationServiceInterface;
import com.dalveza.service.notification.DocumentActivationServiceTest;
import com.dalveza.service.notification.NotificationServiceTest;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Test;

public class ScheduledEmailDigestTaskTest {

    /**
     * Undoes every piece of shared state the test touches, namely registrations, mail settings,
     * mail locale and received mail, because all tests share one context.
     */
    @After
    public void tearDown() throws Exception {
        ModuleFixture.removeInstances();
        ModuleFixture.bean(EmailConfigServiceInterface.class).removeEmailConfig();
        ModuleFixture.bean(LocaleServiceInterface.class).setEmailLocale(null);
        ModuleFixture.mail().purgeEmailFromAllMailboxes();
    }

    @Test
    public void mailsEachInstanceItsSuccessesThenPurgesThem() throws Exception {
        NotificationServiceTest.configureMail("en");
        IdsInstance layout = NotificationServiceTest.registerInstance("Layout", 12345);
        NotificationServiceTest.registerInstance("Idle", 12346);
        DocumentActivationServiceInterface documentActivation = ModuleFixture.bean(DocumentActivationServiceInterface.class);
        documentActivation.saveDocumentActivationSuccess(DocumentActivationServiceTest.activated("brochure.indd", 1700000000000L), layout);
        documentActivation.saveDocumentActivationSuccess(DocumentActivationServiceTest.activated("flyer.indd", 1700050000000L), layout);
        documentActivation.saveDocumentActivationSuccess(DocumentActivationServiceTest.activated("poster.indd", 1700000000000L), layout);

        // Called directly, so the test does not wait for the schedule.
        ModuleFixture.bean(ScheduledEmailDigestTask.class).runTask();

        MimeMessage[] messages = ModuleFixture.mail().getReceivedMessages();
        assertEquals(2, messages.length);
        // Only the first message's body is checked.
        String body = NotificationServiceTest.text(messages[0]);
        assertTrue(body, body.contains("InDesign Server instance: Layout (127.0.0.1:12345)"));
        // Each distinct processed time must appear formatted as month-day-year, then four spaces,
        // then a 12-hour time with a lowercase am or pm marker. Both parts are formatted in the
        // JVM's default time zone.
        for (long processed : new long[] {1700000000000L, 1700050000000L}) {
            Date date = new Date(processed);
            assertTrue(body, body.contains(new SimpleDateFormat("MM-dd-yyyy").format(date)
                    + "    " + new SimpleDateFormat("hh:mm:ssa").format(date).toLowerCase()));
        }
        // Flyer is processed 50,000,000 ms later than the others, so it must follow both of them.
        // Brochure and poster share a time, and brochure, which was saved first, must come before
        // poster.
        int brochure = body.indexOf("brochure.indd");
        int poster = body.indexOf("poster.indd");
        assertTrue(body, 0 < brochure && brochure < poster && poster < body.indexOf("flyer.indd"));
        // Sending the digest must leave no stored successes for the instance.
        assertTrue(ModuleFixture.bean(IdsInstanceDaoInterface.class)
                .loadDocumentActivationSuccesses(layout.getInstanceId()).getDocumentActivationSuccesses().isEmpty());
    }
}
