/*
 * Contract for emailing a document activation failure or a success digest for an instance. Each
 * returns a notification response, and each may throw when no mail server is configured.
 */
package com.dalveza.service.notification;

import com.dalveza.domain.EmailNotificationResponse;
import com.dalveza.domain.IdsInstance;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.service.exception.MailServerNotConfiguredException;

public interface NotificationServiceInterface {

    EmailNotificationResponse emailDocumentActivationFailure(ActivationResponse docResponse, IdsInstance instance) throws MailServerNotConfiguredException;

    EmailNotificationResponse emailDocumentActivationSuccessDigest(IdsInstance instance) throws MailServerNotConfiguredException;
}
