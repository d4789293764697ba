/*
 * Checks the license through the injected service once after the bean is built and then again on a
 * daily cron. Each run stores the outcome in LicenseStatus, so other code can read the result
 * without calling the service itself.
 */
package com.dalveza.scheduler;

import com.dalveza.domain.TO.LicensedResponse;
import com.dalveza.license.LicenseStatus;
import com.dalveza.service.UtsServiceInterface;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.jboss.logging.Logger;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
@EnableScheduling
public class LicenseCheckerTask {

    private static final Logger LOGGER = Logger.getLogger(LicenseCheckerTask.class);

    /**
     * Spring cron fields are second, minute, hour, day, month and weekday, so this fires at
     * 09:00:00 every day in the server's time zone.
     */
    private static final String DAILY_AT_9_AM = "0 0 9 * * *";

    @Inject
    private UtsServiceInterface utsService;

    @PostConstruct
    @Scheduled(cron=DAILY_AT_9_AM)
    public void runTask() {
        LOGGER.info("BEGIN LicenseCheckerTask...");
        // Starting at false means any exception in the try leaves the application marked
        // unlicensed.
        boolean isLicensed = false;
        try {
            // A null response fails on the next line inside the try, so it is caught like any
            // other failure.
            LicensedResponse response = utsService.getLicenseInfo();
            isLicensed = response.getSuccess();
            LOGGER.info("License check returned: " + isLicensed + "; errorMsg: " + response.getMessage());

            // A null message keeps the previous error text rather than clearing it.
            if(response.getMessage() != null) {
                LicenseStatus.setErrorMsg(response.getMessage());
            }
        } catch (Exception e) {
            LOGGER.error("License check threw an exception: " + e.getMessage());
            LicenseStatus.setErrorMsg(e.getMessage());
        }
        // Placed after the try so it runs on both the success and the exception path.
        LicenseStatus.setLicensed(isLicensed);
        LOGGER.info("END LicenseCheckerTask...");
    }
}
