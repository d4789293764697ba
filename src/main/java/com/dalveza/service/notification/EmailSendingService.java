/*
 * Sends one templated HTML email to each address, one after another. For each address it builds a
 * message preparator that sets a fixed sender, the given subject and a body merged from a Velocity
 * template, then passes it to the sender obtained from the mail sender holder.
 */
package com.dalveza.service.notification;

import com.dalveza.service.exception.MailServerNotConfiguredException;

import java.util.Map;

import javax.inject.Inject;
import javax.mail.internet.MimeMessage;

import org.apache.velocity.app.VelocityEngine;
import org.jboss.logging.Logger;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.mail.javamail.MimeMessagePreparator;
import org.springframework.stereotype.Service;
import org.springframework.ui.velocity.VelocityEngineUtils;

@Service
public class EmailSendingService implements EmailSendingServiceInterface {
    private static final Logger LOGGER = Logger.getLogger(EmailSendingService.class);

    private static final String DALVEZA_EMAIL_FROM = "FontLinkNotification-DoNotReply@mailer.example";

    @Inject
    private MailSenderInterface mailSender;

    @Inject
    private VelocityEngine velocityEngine;

    public EmailSendingService() {

    }

    /**
     * @see EmailSendingServiceInterface#sendMail(String[], String, String,
     *      java.util.Map)
     */
    public void sendMail(final String[] emailTo, final String emailSubject, final String templateLocation, final Map<String, Object> templateVariables) throws MailServerNotConfiguredException {
        // An empty array sends nothing, and each address gets its own message rather than sharing
        // one multi-recipient message.
        for (final String to : emailTo) {
            MimeMessagePreparator preparator = new MimeMessagePreparator() {
                public void prepare(MimeMessage mimeMessage) throws Exception {
                    // Multipart mode with UTF-8 encoding; the template below is read as UTF-8 too.
                    MimeMessageHelper message = new MimeMessageHelper(mimeMessage, true, "UTF-8");
                    message.setTo(to);
                    message.setFrom(DALVEZA_EMAIL_FROM);
                    message.setSubject(emailSubject);
                    // The merge runs inside prepare, that is, when send calls the preparator, so
                    // template errors are caught and logged below together with send errors.
                    String body = VelocityEngineUtils.mergeTemplateIntoString(velocityEngine, templateLocation, "UTF-8", templateVariables);
                    message.setText(body, true);
                }
            };
            // Fetched per address and outside the try, so an unconfigured server throws out of the
            // method and no later address is tried.
            JavaMailSender javaMailSender = mailSender.getMailSender();
            try {
                javaMailSender.send(preparator);
            } catch (Exception e) {
                LOGGER.error("Failed to send email to: " + to + "; subject: " + emailSubject + "; Exception occurred sending email: " + e.getMessage());
            }
        }
    }
}
