/*
 * Checks font activation requests in two forms: one targets an instance by IP and port, and one
 * activates in place. Both methods test each required field for null or empty and append one
 * message per failure. A missing input path makes them return at once. Otherwise they check the
 * document name's extension against the SupportedFileTypes constants. They return null when
 * nothing was appended and the joined messages otherwise, so callers must test for null rather
 * than for an empty string.
 */
package com.dalveza.validator;

import com.dalveza.domain.SupportedFileTypes;
import com.dalveza.domain.TO.InPlaceActivationRequest;
import com.dalveza.domain.TO.InstanceActivationRequest;
import com.dalveza.service.IdsInstanceServiceInterface;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class FontActivationValidator implements FontActivationValidatorInterface{

    @Inject
    IdsInstanceServiceInterface instanceService;

    @Override
    public String validateFontActivationRequest(InstanceActivationRequest documentRequest, final String idsInstanceIp, final Integer instancePort) {
        final StringBuilder validationMessage = new StringBuilder();

        final Boolean docNameNull = (documentRequest.getName() == null || documentRequest.getName().isEmpty()) ? Boolean.TRUE : Boolean.FALSE;
        final Boolean inputPathNull = (documentRequest.getInputPath() == null  || documentRequest.getInputPath().isEmpty()) ? Boolean.TRUE : Boolean.FALSE;
        final Boolean instanceIdNull = (idsInstanceIp == null || idsInstanceIp.isEmpty()) ? Boolean.TRUE : Boolean.FALSE;
        // A port of zero counts as missing, the same as null.
        final Boolean instancePortNull = (instancePort == null || instancePort == 0) ? Boolean.TRUE : Boolean.FALSE;

        if (docNameNull) {
            validationMessage.append("The document name passed in was null.  Please specify a document name.");
        }

        if (inputPathNull) {
            validationMessage.append("The input path passed in was null.  Please specify an input path.");
            // Returning here skips the instance, port and extension checks. The result can still
            // include the document-name message appended just before.
            return validationMessage.toString();
        }

        if (instanceIdNull) {
            validationMessage.append("The instance identifier passed in was null.  Please specify an instance id.");
        }

        if (instancePortNull) {
            validationMessage.append("The instance port passed in was null.  Please specify an instance port.");
        }

        // The extension check runs only when a name exists, since validDocumentType splits the
        // name and cannot take null.
        if (!docNameNull && !validDocumentType(documentRequest.getName())) {
            validationMessage.append("This document type is not supported for font activation: ").append(documentRequest.getName());
        }

        // Messages are joined with no separator between them. The trimmed text is only used to
        // decide emptiness, and the untrimmed text is what gets returned.
        final String message = validationMessage.toString().trim();

        if (message.isEmpty()) {
            return null;
        }

        return validationMessage.toString();
    }

    @Override
    public String validateInPlaceFontActivationRequest(InPlaceActivationRequest documentRequest) {
        final StringBuilder validationMessage = new StringBuilder();

        // These are the same null-or-empty rules as the instance form, without the IP and port
        // checks.
        final Boolean docNameNull = (documentRequest.getName() == null || documentRequest.getName().isEmpty()) ? Boolean.TRUE : Boolean.FALSE;
        final Boolean inputPathNull = (documentRequest.getInputPath() == null  || documentRequest.getInputPath().isEmpty()) ? Boolean.TRUE : Boolean.FALSE;

        if (docNameNull) {
            validationMessage.append("The document name passed in was null.  Please specify a document name.");
        }

        if (inputPathNull) {
            validationMessage.append("The input path passed in was null.  Please specify an input path.");
            return validationMessage.toString();
        }

        if (!docNameNull && !validDocumentType(documentRequest.getName())) {
            validationMessage.append("This document type is not supported for font activation: ").append(documentRequest.getName());
        }

        final String message = validationMessage.toString().trim();

        if (message.isEmpty()) {
            return null;
        }

        return validationMessage.toString();
    }

    /**
     * Takes the text after the last dot as the extension and compares it, ignoring case, with each
     * SupportedFileTypes constant name. "book.INDD" yields "INDD". A name with no dot, such as
     * "report", is compared whole. For "file." the split drops the trailing empty piece, so "file"
     * is what gets compared.
     */
    protected Boolean validDocumentType(final String name) {
        final String nameAndExtension[] = name.split("\\.");
        final String extension = nameAndExtension[nameAndExtension.length -1];
        boolean supported = false;
        for (SupportedFileTypes supportedFileType : SupportedFileTypes.values()) {
            if (extension.equalsIgnoreCase(supportedFileType.name())) {
                supported = true;
            }
        }
        return supported;
    }
}
