/*
 * Sends each IDS instance a daily digest email of its document activation successes, then purges
 * those successes once the email is reported as sent. All instances are listed first, and each is
 * reloaded with its successes before its count is checked. An instance that has vanished since the
 * listing is skipped. A missing mail server configuration ends the whole run, because every later
 * instance would fail the same way.
 */
package com.dalveza.scheduler;

import com.dalveza.dao.IdsInstanceDaoInterface;
import com.dalveza.domain.EmailNotificationResponse;
import com.dalveza.domain.IdsInstance;
import com.dalveza.exception.IdsInstanceDoesNotExistException;
import com.dalveza.service.exception.MailServerNotConfiguredException;
import com.dalveza.service.notification.DocumentActivationServiceInterface;
import com.dalveza.service.notification.NotificationServiceInterface;

import java.util.List;

import javax.inject.Inject;

import org.jboss.logging.Logger;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class ScheduledEmailDigestTask {

    private static final Logger LOGGER = Logger.getLogger(ScheduledEmailDigestTask.class);

    @Inject
    private IdsInstanceDaoInterface idsInstanceDao;

    @Inject
    private DocumentActivationServiceInterface documentActivationService;

    @Inject
    private NotificationServiceInterface notificationService;

    /**
     * Spring six-field cron (second, minute, hour, day, month, weekday), so this fires at 08:00:00
     * every day.
     */
    private static final String DAILY_AT_8_AM = "0 0 8 * * *";

    @Scheduled(cron=DAILY_AT_8_AM)
    public void runTask() {
        LOGGER.info("running ScheduledEmailDigestTask..");
        List<IdsInstance> instances = idsInstanceDao.findAllInstances();
        for(IdsInstance instance : instances) {
            try{
                // The listed instance is replaced by a reload that carries its activation
                // successes, which the size check below reads.
                instance = idsInstanceDao.loadDocumentActivationSuccesses(instance.getInstanceId());
            } catch(IdsInstanceDoesNotExistException e) {
                LOGGER.info("Instance not found, continuing..");
                continue;
            }
            // Instances with no successes get no email and no purge.
            if(instance.getDocumentActivationSuccesses().size() > 0) {
                LOGGER.info("Sending email document activation success digest for instance: " + instance.getInstanceId());
                EmailNotificationResponse response = null;
                try{
                    response = notificationService.emailDocumentActivationSuccessDigest(instance);
                }catch(MailServerNotConfiguredException e){
                    LOGGER.error("The Administrator has not configured the mail server. Configure the mail server through the Universal Type Server Web Admin.");
                    // Returns from the method rather than continuing, so instances later in the
                    // list get no digest on this run.
                    return;
                }
                // A response that is not successful skips the purge, so those successes stay in
                // place for a later digest.
                if(response.getSuccess()) {
                    LOGGER.info("Email successfully sent");
                    try{
                        documentActivationService.purgeDocumentActivationSuccesses(instance);
                    } catch(Exception ex) {
                        LOGGER.error("Purge document activation successes failed for instance: " + instance.getInstanceId());
                        LOGGER.error(ex.getMessage());
                    }
                }
            } else {
                LOGGER.info("Skipping email digest, no activation successes for instance: " + instance.getInstanceId());
            }
        }
    }
}
