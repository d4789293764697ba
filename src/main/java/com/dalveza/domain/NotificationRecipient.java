/*
 * JPA entity pairing an email address and a notification type, FAILURE or SUCCESS, with one
 * IdsInstance, stored in NOTIFICATION_RECIPIENT. Equality uses the type, the address and the
 * instance together, so the same address can appear once per type for an instance.
 */
package com.dalveza.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "NOTIFICATION_RECIPIENT")
public class NotificationRecipient {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "NOTIFICATIONRECIPIENTID")
    private Long recipientId;

    /**
     * Stored as the enum's ordinal, with FAILURE as 0 and SUCCESS as 1, so reordering or inserting
     * constants would change the meaning of rows already saved.
     */
    @Enumerated(EnumType.ORDINAL)
    private NOTIFICATIONTYPE notificationType;

    private String emailAddress;

    @ManyToOne
    @JoinColumn(name = "IDSINSTANCEID")
    private IdsInstance idsInstance;


    public enum NOTIFICATIONTYPE {
        FAILURE,
        SUCCESS
    }

    public Long getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
    }

    public NOTIFICATIONTYPE getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(NOTIFICATIONTYPE notificationType) {
        this.notificationType = notificationType;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public IdsInstance getIdsInstance() {
        return idsInstance;
    }

    public void setIdsInstance(IdsInstance idsInstance) {
        this.idsInstance = idsInstance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        NotificationRecipient that = (NotificationRecipient) o;

        // All three fields must be non-null here and in hashCode. The generated id plays no part,
        // so unsaved copies with matching values compare equal.
        if (!emailAddress.equals(that.emailAddress)) {
            return false;
        }
        if (!idsInstance.equals(that.idsInstance)) {
            return false;
        }
        if (notificationType != that.notificationType) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // An enum's hashCode is its identity hash, so this value can differ between JVM runs and
        // should not be stored.
        int result = notificationType.hashCode();
        result = 31 * result + emailAddress.hashCode();
        result = 31 * result + idsInstance.hashCode();
        return result;
    }
}
