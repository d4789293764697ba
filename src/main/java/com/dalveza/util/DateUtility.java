/*
 * Formats Date values as text, using month-first dates with a 12-hour clock or day-first dates
 * with a 24-hour clock, depending on whether the locale service reports the email locale as the
 * default. The six SimpleDateFormat instances are built once per bean and shared by every call.
 * Each public method is synchronized because SimpleDateFormat keeps mutable state while it
 * formats. The last three public methods skip the locale check and always use one fixed pattern.
 */
package com.dalveza.util;

import com.dalveza.service.locale.LocaleServiceInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class DateUtility {

    @Inject
    private LocaleServiceInterface localeService;

    private SimpleDateFormat usDateFormatter = new SimpleDateFormat("MM-dd-yyyy");
    private SimpleDateFormat nonUsDateFormatter = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * The US pattern uses hh with the a marker, so a time of 15:04:05 prints as 03:04:05PM, while
     * the non-US pattern prints 15:04:05.
     */
    private SimpleDateFormat usDateTimeFormatter = new SimpleDateFormat("MM-dd-yyyy hh:mm:ssa");
    private SimpleDateFormat nonUsDateTimeFormatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
    private SimpleDateFormat timeFormatterWithAmPmMarker = new SimpleDateFormat("hh:mm:ssa");
    private SimpleDateFormat twentyFourHourTimeFormatter = new SimpleDateFormat("HH:mm:ss");

    public synchronized String getFormattedDateYearLast(final Date processedDate) {
        if (isUS()) {
            return usDateFormatter.format(processedDate);
        } else {
            return nonUsDateFormatter.format(processedDate);
        }
    }


    public synchronized String getFormattedDateTime(final Date processedDate) {
        if (isUS()) {
            return usDateTimeFormatter.format(processedDate);
        } else {
            return nonUsDateTimeFormatter.format(processedDate);
        }
    }

    public synchronized String getFormattedTime(final Date processedDate) {
        if (isUS()) {
            // Only this method lowercases the marker, so 15:04:05 comes out as 03:04:05pm here but
            // as 03:04:05PM from getFormattedDateTime.
            return timeFormatterWithAmPmMarker.format(processedDate).toLowerCase();
        }
        return twentyFourHourTimeFormatter.format(processedDate);
    }

    public synchronized String getUsDateTimeFormatter(final Date processedDate) {
        return usDateTimeFormatter.format(processedDate);
    }

    public synchronized String getNonUsDateFormatter(final Date processedDate) {
        return nonUsDateFormatter.format(processedDate);
    }

    public synchronized String getNonUsDateTimeFormatter(final Date procDate) {
        return nonUsDateTimeFormatter.format(procDate);
    }

    /**
     * This method is not synchronized itself, and here it is only called from inside the
     * synchronized methods. It is protected, so a subclass can override how the region is chosen.
     */
    protected boolean isUS() {
        return localeService.isEmailLocaleDefaultLocale();
    }
}
