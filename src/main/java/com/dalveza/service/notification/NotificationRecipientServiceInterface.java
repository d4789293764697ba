/*
 * Contract for reading an instance's success and failure recipient addresses, either as one string
 * or as a list, and for building notification recipient records for an instance from a success
 * address string and a failure address string.
 */
package com.dalveza.service.notification;

import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.NotificationRecipient;

import java.util.List;
import java.util.Set;

public interface NotificationRecipientServiceInterface {
    String getSuccessEmails(IdsInstance instance);

    String getFailureEmails(IdsInstance instance);

    List<String> getFailureEmailsAsArray(IdsInstance instance);

    Set<NotificationRecipient> createNotificationRecipients(IdsInstance instance, String successEmails, String failureEmails);

    List<String> getSuccessEmailsAsArray(IdsInstance instance);
}
