/*
 * Converts between an instance's notification recipients and plain email addresses. The read
 * methods walk the instance's recipients, keep those of one notification type (success or
 * failure), and return their addresses as one comma-joined string or as a list.
 * createNotificationRecipients goes the other way: it splits comma-separated input into new
 * recipient objects linked to the instance. The class keeps no state, so its methods can be called
 * in any order.
 */
package com.dalveza.service.notification;

import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.NotificationRecipient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.stereotype.Service;

@Service
public class NotificationRecipientService implements NotificationRecipientServiceInterface {

    public NotificationRecipientService() {

    }
    /**
     * @see NotificationRecipientServiceInterface#getSuccessEmails(com.dalveza.domain.IdsInstance) 
     */
    public String getSuccessEmails(IdsInstance instance) {
        // Each match is appended with a trailing comma, and the last comma is cut off at the end.
        // So addresses a and b give "a,b", and no matches give an empty string rather than null.
        StringBuilder successEmails = new StringBuilder();
        for (NotificationRecipient recipient : instance.getNotificationRecipients()) {
            if (recipient.getNotificationType().equals(NotificationRecipient.NOTIFICATIONTYPE.SUCCESS)) {
                successEmails.append(recipient.getEmailAddress());
                successEmails.append(",");
            }
        }
        return (successEmails.length() > 0 ? successEmails.substring(0, successEmails.length() - 1) : "");
    }

    /** 
     * @see NotificationRecipientServiceInterface#getFailureEmails(com.dalveza.domain.IdsInstance) 
     */
    public String getFailureEmails(IdsInstance instance) {
        // Same joining as getSuccessEmails, but it keeps only FAILURE recipients.
        StringBuilder failureEmails = new StringBuilder();
        for (NotificationRecipient recipient : instance.getNotificationRecipients()) {
            if (recipient.getNotificationType().equals(NotificationRecipient.NOTIFICATIONTYPE.FAILURE)) {
                failureEmails.append(recipient.getEmailAddress());
                failureEmails.append(",");
            }
        }
        return (failureEmails.length() > 0 ? failureEmails.substring(0, failureEmails.length() - 1) : "");
    }

    /** 
     * @see NotificationRecipientServiceInterface#getFailureEmailsAsArray(com.dalveza.domain.IdsInstance) 
     */
    public List<String> getFailureEmailsAsArray(IdsInstance instance) {
        return getEmailsOfType(instance, NotificationRecipient.NOTIFICATIONTYPE.FAILURE);
    }

    /**
     * Shared by both list getters. Addresses keep the iteration order of the instance's recipient
     * collection, and repeats are not removed here.
     */
    private List<String> getEmailsOfType(IdsInstance instance, NotificationRecipient.NOTIFICATIONTYPE notificationtype) {
        List<String> emails = new ArrayList<String>();
        for (NotificationRecipient recipient : instance.getNotificationRecipients()) {
            if (recipient.getNotificationType().equals(notificationtype)) {
                emails.add(recipient.getEmailAddress());
            }
        }
        return emails;
    }

    /** 
     * @see NotificationRecipientServiceInterface#getSuccessEmailsAsArray(com.dalveza.domain.IdsInstance) 
     */
    public List<String> getSuccessEmailsAsArray(IdsInstance instance) {
        return getEmailsOfType(instance, NotificationRecipient.NOTIFICATIONTYPE.SUCCESS);
    }

    /** 
     * @see NotificationRecipientServiceInterface#createNotificationRecipients(com.dalveza.domain.IdsInstance, java.lang.String, java.lang.String) 
     */
    public Set<NotificationRecipient> createNotificationRecipients(IdsInstance instance, String successEmails, String failureEmails) {
        // Both types go into one set, so the result mixes success and failure recipients, each
        // tagged with its own type.
        Set<NotificationRecipient> recipients = new HashSet<NotificationRecipient>();
        recipients.addAll(processEmailList(instance, successEmails, NotificationRecipient.NOTIFICATIONTYPE.SUCCESS));
        recipients.addAll(processEmailList(instance, failureEmails, NotificationRecipient.NOTIFICATIONTYPE.FAILURE));
        return recipients;
    }

    private Set<NotificationRecipient> processEmailList(IdsInstance instance, String commaSeparatedEmails, NotificationRecipient.NOTIFICATIONTYPE notificationType) {
        Set<NotificationRecipient> recipientList = new HashSet<NotificationRecipient>();
        // Splitting on commas and trimming each piece means "a, ,b " yields two recipients, "a"
        // and "b". Blank pieces from doubled or trailing commas are skipped. A null string fails
        // here with a NullPointerException, so both input strings must be non-null.
        String[] emailList = commaSeparatedEmails.split(",");
        for (String email : emailList) {
            if (!email.trim().isEmpty()) {
                NotificationRecipient recipient = new NotificationRecipient();
                recipient.setNotificationType(notificationType);
                recipient.setEmailAddress(email.trim());
                // Each new recipient points back to the instance it was created for.
                recipient.setIdsInstance(instance);
                recipientList.add(recipient);
            }
        }
        return recipientList;
    }
}
