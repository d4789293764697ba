/*
 * Sends the two kinds of notification email for an instance: a failure message for one document
 * activation, and a digest of its successful activations. Each public method gets the matching
 * recipients from the recipient service, builds the template variables, picks a template name for
 * the email locale and passes everything to the sending service. The variables must be built
 * first, because that step fills the locale service's email locale from the stored email
 * configuration when none is set yet. The template name is then derived from that locale. Both
 * methods return a true response only when sendMail returns without throwing.
 */
package com.dalveza.service.notification;

import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.domain.DocumentActivationSuccess;
import com.dalveza.domain.EmailNotificationResponse;
import com.dalveza.domain.FormattedDocumentActivationSuccess;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.Locale;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.service.emailconfig.EmailConfigService;
import com.dalveza.service.exception.MailServerNotConfiguredException;
import com.dalveza.service.locale.LocaleServiceInterface;
import com.dalveza.util.DateUtility;

import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class NotificationService implements NotificationServiceInterface {

    private static final Logger LOGGER = Logger.getLogger(NotificationService.class);

    private static final String FAILURE_EMAIL_SUBJECT_PREFIX = "FontLink job failed to complete ";
    private static final String SUCCESS_EMAIL_SUBJECT_PREFIX = "FontLink Module Daily Success Digest ";
    /**
     * Base template names. getLocalizedTemplateFor adds an optional locale code and then this
     * suffix.
     */
    private static final String SUCCESS_EMAIL_DIGEST_TEMPLATE = "success-digest";
    private static final String FAILURE_EMAIL_TEMPLATE = "fail";
    private static final String EMAIL_TEMPLATE_SUFFIX = ".vm";

    @Inject
    private EmailSendingServiceInterface emailSendingService;

    @Inject
    private LocaleServiceInterface localeService;

    @Inject
    private NotificationRecipientServiceInterface notificationRecipientService;

    @Inject
    private IdsInstanceDaoInterface idsInstanceDao;

    @Inject
    private EmailConfigService emailConfigService;

    private Boolean useDefaultLocale;

    @Inject
    private DateUtility dateUtility;


    public NotificationService() {

    }

    /**
     * @see NotificationServiceInterface#emailDocumentActivationFailure(com.dalveza.domain.TO.ActivationResponse,
     *      com.dalveza.domain.IdsInstance)
     */
    public EmailNotificationResponse emailDocumentActivationFailure(ActivationResponse docResponse, IdsInstance instance) throws MailServerNotConfiguredException {
        List<String> emailToAsArray = notificationRecipientService.getFailureEmailsAsArray(instance);
        // An empty recipient list becomes an empty array, which is still passed on to sendMail.
        String[] emailTo = emailToAsArray.toArray(new String[emailToAsArray.size()]);
        // The subject is the fixed failure prefix plus the document name in angle brackets, so a
        // document named Brochure gives the prefix followed by "<Brochure>".
        String failureEmailSubjectPrefix = FAILURE_EMAIL_SUBJECT_PREFIX + "<" + docResponse.getDocument().getName() + ">";

        Map<String, Object> templateVars = createFailureTemplateVars(docResponse, instance);
        String templateToUse = getLocalizedTemplateFor(FAILURE_EMAIL_TEMPLATE);

        emailSendingService.sendMail(emailTo, failureEmailSubjectPrefix, templateToUse, templateVars);
        return new EmailNotificationResponse(true);
    }

    /**
     * Generates the variable substitutions required by the Velocity template used
     * to generate the failure email.
     * The following variable keys are required:<p>
     * <ul>
     * <li>failTime - Time the document was processed.</li>
     * <li>fileLocation - location on disk of file to fail.</li>
     * <li>jobName - name of the job that failed.</li>
     * <li>instanceName - name of the configured IDS instance.</li>
     * <li>errorHeader - Error message intro at top of email.</li>
     * <li>errorMessageMap - A map of all errors.</li>
     * </ul>
     *
     * @param docResponse a DocumentActivator web service response to a document activation request.
     * @param instance    an IDS instance containing notification recipients.
     * @return Map of template variables required by the Velocity template used by this service.
     * @throws com.dalveza.service.exception.MailServerNotConfiguredException
     */
    private Map<String, Object> createFailureTemplateVars(ActivationResponse docResponse, IdsInstance instance) throws MailServerNotConfiguredException {
        // Loads the email locale lazily from the stored configuration. With neither a locale nor a
        // configuration, the mail cannot be localized, so the same not-configured exception as
        // MailSender is thrown before any variable is built.
        if (localeService.getEmailLocale() == null) {
            if (emailConfigService.getEmailConfig() == null) {
                throw new MailServerNotConfiguredException(MailSender.MAIL_SERVER_NOT_CONFIGURED_MSG);
            }
            Locale emailLocale = emailConfigService.getEmailConfig().getLocale();
            localeService.setEmailLocale(emailLocale);
        }

        Map<String, Object> templateVars = new HashMap<String, Object>();
        templateVars.put("instanceName", instance.getName());
        templateVars.put("fileLocation", docResponse.getDocumentPath());

        // Falls back to "N/A" when no processed time is reported. Otherwise the value is read as
        // milliseconds since the epoch and formatted by the date utility.
        String dateTime = "N/A";
        if (docResponse.getDocumentProcessedTime() != null) {
            Date processedDate = new Date(docResponse.getDocumentProcessedTime());
            dateTime = dateUtility.getFormattedDateTime(processedDate);
        }
        templateVars.put("failTime", dateTime);

        templateVars.put("jobName", docResponse.getDocument().getName());
        // Font errors take precedence over the general message, and getFontsInError must not
        // return null. When there are no font errors and the message is null or empty, neither
        // errorHeader nor errorMessageMap is set, so the template must cope with their absence.
        if (!docResponse.getFontsInError().isEmpty()) {
            templateVars.put("errorHeader", "The following fonts are unavailable:  ");
            templateVars.put("errorMessageMap", docResponse.getFontsInError());
        } else if ((docResponse.getMessage() != null) && (!docResponse.getMessage().isEmpty())) {
            templateVars.put("errorHeader", docResponse.getMessage());
        }
        return templateVars;
    }

    /**
     * @see NotificationServiceInterface#emailDocumentActivationSuccessDigest(com.dalveza.domain.IdsInstance)
     */
    public EmailNotificationResponse emailDocumentActivationSuccessDigest(IdsInstance instance) throws MailServerNotConfiguredException {
        List<String> emailToAsArray = notificationRecipientService.getSuccessEmailsAsArray(instance);
        String[] emailTo = emailToAsArray.toArray(new String[emailToAsArray.size()]);
        Map<String, Object> templateVars = createSuccessTemplateVars(instance);
        String templateToUse = getLocalizedTemplateFor(SUCCESS_EMAIL_DIGEST_TEMPLATE);

        // The subject is the fixed digest prefix alone, with no document name, unlike the failure
        // email.
        emailSendingService.sendMail(emailTo, SUCCESS_EMAIL_SUBJECT_PREFIX, templateToUse, templateVars);
        return new EmailNotificationResponse(true);
    }

    private Map<String, Object> createSuccessTemplateVars(IdsInstance instance) throws MailServerNotConfiguredException {
        if (localeService.getEmailLocale() == null) {
            if (emailConfigService.getEmailConfig() == null) {
                throw new MailServerNotConfiguredException(MailSender.MAIL_SERVER_NOT_CONFIGURED_MSG);
            }
            Locale emailLocale = emailConfigService.getEmailConfig().getLocale();
            localeService.setEmailLocale(emailLocale);
        }

        Map<String, Object> templateVars = new HashMap<String, Object>();
        // This is the time the digest is built, not the time of any processed document.
        templateVars.put("currentDateTime", dateUtility.getFormattedDateTime(new Date()));
        templateVars.put("idsInstanceName", instance.getName());
        // Joined as ip:port, so an instance on port 8080 gives its ip followed by ":8080".
        templateVars.put("ipAndPort", instance.getIp() + ":" + instance.getPort());

        //Create TreeMap with the success as key, sorted by Date then id, and FormattedDocumentActivationSuccess as value.
        TreeMap<DocumentActivationSuccess, FormattedDocumentActivationSuccess> sortedFormattedProcessedDocs = new TreeMap<DocumentActivationSuccess, FormattedDocumentActivationSuccess>(
                Comparator.comparing(DocumentActivationSuccess::getDateProcessed).thenComparing(DocumentActivationSuccess::getDocumentActivationSuccessId));
        // The id tie-break keeps successes processed at the same moment as separate entries. A
        // TreeMap treats keys that compare as equal as one key and would keep only one of them.
        // Every success needs a non-null date and id, or the comparator throws.
        for (DocumentActivationSuccess success : instance.getDocumentActivationSuccesses()) {
            // Each entry pairs the raw success with a formatted copy built through the date
            // utility, and the template receives the entries in date order.
            sortedFormattedProcessedDocs.put(success, new FormattedDocumentActivationSuccess(dateUtility, success));
        }

        templateVars.put("processedDocs", sortedFormattedProcessedDocs);


        return templateVars;
    }

    /**
     * The default locale gives the bare name, for example "fail.vm". Otherwise the locale code is
     * inserted, so code "de" gives "fail-de.vm". That branch reads the email locale directly,
     * which is why both public methods build their template variables before calling this.
     */
    private String getLocalizedTemplateFor(String originalTemplateName) {
        if (isEmailConfigUsingDefaultLocale()) {
            return originalTemplateName + EMAIL_TEMPLATE_SUFFIX;
        } else {
            return originalTemplateName + "-" + localeService.getEmailLocale().getLocaleCode() + EMAIL_TEMPLATE_SUFFIX;
        }
    }

    /**
     * Delegates the whole decision to the locale service.
     */
    private boolean isEmailConfigUsingDefaultLocale() {
        return localeService.isEmailLocaleDefaultLocale();
    }

    private void test() {

        TreeMap<String, Integer> tm = new TreeMap<String, Integer>();
        tm.put("one hundred", 100);
        tm.put("one", 1);
        tm.put("neg one", -1);
        System.out.println(tm);


    }

}
