/*
 * Checks the failure mail that the notification service sends after a document activation fails.
 * Each test starts with one instance registered through the registration service, points the mail
 * settings at the fixture's mail server, sends a failure response, and reads back the received
 * messages. The fixture's database, locale setting and mailbox are shared by every test, so
 * tearDown clears all three; the message indexes read in one test only start at zero because the
 * previous test's messages were purged. The last test compares DateUtility's output with a
 * SimpleDateFormat owned by each thread, across several threads at once.
 */
package com.dalveza.service.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalveza.ModuleFixture;
import com.dalveza.domain.EmailConfig;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.Locale;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.service.IdsInstanceServiceInterface;
import com.dalveza.service.emailconfig.EmailConfigServiceInterface;
import com.dalveza.service.exception.MailServerNotConfiguredException;
import com.dalveza.service.locale.LocaleServiceInterface;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.service.registration.RegistrationServiceTest;
import com.dalveza.util.DateUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class NotificationServiceTest {

    /**
     * A fixed processed time in epoch milliseconds, so each test can build the expected "Time"
     * text from the same value the response carries.
     */
    private static final long PROCESSED = 1700000000000L;

    private NotificationServiceInterface notificationService;
    private IdsInstance instance;

    @Before
    public void setUp() throws Exception {
        notificationService = ModuleFixture.bean(NotificationServiceInterface.class);
        instance = registerInstance("Layout", 12345);
    }

    @After
    public void tearDown() throws Exception {
        ModuleFixture.removeInstances();
        ModuleFixture.bean(EmailConfigServiceInterface.class).removeEmailConfig();
        // A null email locale undoes the "de" and "en" settings made by the locale and thread
        // tests, so they cannot change the language of a later mail.
        ModuleFixture.bean(LocaleServiceInterface.class).setEmailLocale(null);
        // Purging matters because tests read messages by index, as in [0] and [1]; mail left over
        // from an earlier test would shift those indexes.
        ModuleFixture.mail().purgeEmailFromAllMailboxes();
    }

    /**
     * The instance is registered through the service with the default request, then read back as
     * the stored entity by connector IP and port, so the caller gets what was persisted.
     */
    public static IdsInstance registerInstance(String name, int port) throws Exception {
        ModuleFixture.bean(RegistrationServiceInterface.class)
                .addIdsInstance(RegistrationServiceTest.request(name, ModuleFixture.CONNECTOR_IP, port));
        return ModuleFixture.bean(IdsInstanceServiceInterface.class).findIdsInstanceByIdentifierAndPort(ModuleFixture.CONNECTOR_IP, port);
    }

    /**
     * Mail settings pointing at GreenMail, in the given mail locale.
     */
    public static void configureMail(String localeCode) throws Exception {
        Locale locale = new Locale(localeCode);
        ModuleFixture.bean(LocaleServiceInterface.class).persistLocale(locale);
        EmailConfig config = new EmailConfig();
        config.setServerName("localhost");
        // The port is read from the running SMTP server rather than hard-coded, so the settings
        // match whatever port the fixture's server listens on.
        config.setPort(ModuleFixture.mail().getSmtp().getPort());
        config.setLocale(locale);
        ModuleFixture.bean(EmailConfigServiceInterface.class).addEmailConfig(config);
    }

    /**
     * Gets the text recursively. Content that is not multipart is returned through toString; a
     * multipart returns the text of each body part in order, and nested multiparts are descended
     * into. For example, a message with a plain part and an HTML part gives both texts joined with
     * no separator. That is enough for contains checks, as long as no expected phrase spans two
     * parts.
     */
    public static String text(Part part) throws Exception {
        Object content = part.getContent();
        if (!(content instanceof Multipart)) {
            return content.toString();
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < ((Multipart) content).getCount(); i++) {
            text.append(text(((Multipart) content).getBodyPart(i)));
        }
        return text.toString();
    }

    /**
     * Starts from the successful response built by DocumentActivationServiceTest, then turns it
     * into a failure with a path and one missing font, 1003. The first test expects the body to
     * list that font as "1003: " followed by its message.
     */
    private static ActivationResponse failed() {
        ActivationResponse response = DocumentActivationServiceTest.activated("brochure.indd", PROCESSED);
        response.setSuccess(Boolean.FALSE);
        response.setDocumentPath("/jobs/in/brochure.indd");
        response.setFontsInError(Collections.singletonMap(1003L, "Font 1003 is not on the FontLink Connector."));
        return response;
    }

    @Test
    public void mailsAFailureToEveryFailureRecipient() throws Exception {
        configureMail("en");

        // The success asserted here belongs to the result of sending the mail, not to the
        // activation, which stays failed.
        assertTrue(notificationService.emailDocumentActivationFailure(failed(), instance).getSuccess());

        MimeMessage[] messages = ModuleFixture.mail().getReceivedMessages();
        // Exactly one message arrives, addressed to the failure address, so the request's success
        // addresses get no copy of a failure mail.
        assertEquals(1, messages.length);
        assertEquals("admin@example.com", messages[0].getAllRecipients()[0].toString());
        assertEquals("FontLink job failed to complete <brochure.indd>", messages[0].getSubject());
        String body = text(messages[0]);
        assertTrue(body, body.contains("InDesign Server instance: Layout"));
        assertTrue(body, body.contains("File location: /jobs/in/brochure.indd"));
        // The expected text uses the US pattern (month first, 12-hour clock with AM/PM) in the
        // JVM's default time zone, so it matches only if the service formats the same way.
        assertTrue(body, body.contains("Time: " + new SimpleDateFormat("MM-dd-yyyy hh:mm:ssa").format(new Date(PROCESSED))));
        assertTrue(body, body.contains("The following fonts are unavailable:"));
        assertTrue(body, body.contains("1003: Font 1003 is not on the FontLink Connector."));
    }

    @Test
    public void mailsAFailureInTheMailLocale() throws Exception {
        configureMail("fr");
        ActivationResponse message = failed();
        // Without fonts in error, the French body is expected to carry the response message
        // instead; the check for "Document not found" depends on this.
        message.setFontsInError(Collections.<Long, String>emptyMap());
        message.setMessage("Document not found: /jobs/in/brochure.indd");
        notificationService.emailDocumentActivationFailure(message, instance);
        String french = text(ModuleFixture.mail().getReceivedMessages()[0]);

        // The locale is switched to German after the mail settings were saved in French, and the
        // second mail comes out in German. The test therefore requires the language to be read
        // from the locale service each time a mail is sent.
        ModuleFixture.bean(LocaleServiceInterface.class).setEmailLocale(new Locale("de"));
        notificationService.emailDocumentActivationFailure(failed(), instance);
        String german = text(ModuleFixture.mail().getReceivedMessages()[1]);

        // French and German share this day-first, 24-hour pattern, built in the same default zone
        // as the US case.
        String nonUsTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(PROCESSED));
        assertTrue(french, french.contains("FontLink n'a pas pu terminer une tâche."));
        assertTrue(french, french.contains("Heure : " + nonUsTime));
        assertTrue(french, french.contains("Document not found: /jobs/in/brochure.indd"));
        assertTrue(german, german.contains("FontLink konnte einen Auftrag nicht abschließen."));
        assertTrue(german, german.contains("Zeit: " + nonUsTime));
    }

    @Test(expected = MailServerNotConfiguredException.class)
    public void aFailureMailNeedsMailSettings() throws Exception {
        // No configureMail call is made here, and tearDown removed any earlier settings, so
        // sending must fail with the expected exception.
        notificationService.emailDocumentActivationFailure(failed(), instance);
    }

    /**
     * SimpleDateFormat is not safe to share between threads. Each task therefore owns one, and any
     * single mismatch with DateUtility across 20000 dates makes that task return false.
     */
    @Test
    public void formatsDatesFromSeveralThreadsAtOnce() throws Exception {
        DateUtility dateUtility = ModuleFixture.bean(DateUtility.class);
        // The English locale is set because the task's own formatter uses the US pattern; the test
        // expects DateUtility to use that pattern under "en".
        ModuleFixture.bean(LocaleServiceInterface.class).setEmailLocale(new Locale("en"));
        ExecutorService threads = Executors.newFixedThreadPool(4);
        List<Future<Boolean>> results = new ArrayList<>();
        for (int thread = 0; thread < 4; thread++) {
            // Each thread starts 400 days (400 × 86400000 ms) after the previous one; for example,
            // thread 3 starts 1200 days after PROCESSED. thread * 400 is computed as an int and
            // then widened by the long literal, so nothing overflows.
            long start = PROCESSED + thread * 400 * 86400000L;
            results.add(threads.submit(() -> {
                SimpleDateFormat own = new SimpleDateFormat("MM-dd-yyyy hh:mm:ssa");
                for (int i = 0; i < 20000; i++) {
                    // The step is 3601000 ms, one hour and one second, so the hour and the seconds
                    // both change from one date to the next. The 20000 steps span about 833 days,
                    // so the ranges of neighbouring threads overlap.
                    Date date = new Date(start + i * 3601000L);
                    if (!own.format(date).equals(dateUtility.getFormattedDateTime(date))) {
                        return false;
                    }
                }
                return true;
            }));
        }
        // shutdown lets the queued tasks finish. Each get() then blocks until its task is done,
        // and a task that threw makes get() throw ExecutionException, which fails the test.
        threads.shutdown();
        for (Future<Boolean> result : results) {
            assertTrue(result.get());
        }
    }
}
