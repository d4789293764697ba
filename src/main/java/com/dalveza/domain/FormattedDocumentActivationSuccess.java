package com.dalveza.domain;

import com.dalveza.util.DateUtility;

/**
 * What the success digest shows of one processed document:
 * its name, and the date and time it was processed, formatted for the mail locale.
 */
public class FormattedDocumentActivationSuccess {

    private String documentName;
    private String dateProcessed;
    private String timeProcessed;

    public FormattedDocumentActivationSuccess(DateUtility dateUtility, DocumentActivationSuccess success) {
        this.documentName = success.getDocumentName();
        this.dateProcessed = dateUtility.getFormattedDateYearLast(success.getDateProcessed());
        this.timeProcessed = dateUtility.getFormattedTime(success.getDateProcessed());
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getDateProcessed() {
        return dateProcessed;
    }

    public String getTimeProcessed() {
        return timeProcessed;
    }
}
