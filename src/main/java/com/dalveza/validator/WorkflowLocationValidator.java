/*
 * Checks the input, output and error locations of an IdsInstanceRequest and returns all problems
 * joined into one message, or an empty string when every check passes. Null absolute paths are
 * reported first. A non-null path goes through validatePathLocation, which rejects any path
 * shorter than two characters and any path containing a colon that is not followed by a backslash.
 */
package com.dalveza.validator;

import com.dalveza.domain.TO.registration.IdsInstanceRequest;

import org.springframework.stereotype.Service;

@Service
public class WorkflowLocationValidator implements WorkflowLocationValidatorInterface {

    /**
     * Uses the one lazily created utilities instance, which has no instance fields, so it holds no
     * per-request state.
     */
    private BaseValidationUtilities utilities = BaseValidationUtilities.getInstance();

    @Override
    public String validateRequest(IdsInstanceRequest idsInstanceRequest) {
        final StringBuilder validationMessage = new StringBuilder();

        // The request and all three location objects must be non-null, because calling
        // getAbsolutePath on a null location throws NullPointerException before any message is
        // built.
        final Boolean inputPathNull = idsInstanceRequest.getInputLocation().getAbsolutePath() == null;
        final Boolean outputPathNull = idsInstanceRequest.getOutputLocation().getAbsolutePath() == null;
        final Boolean errorPathNull = idsInstanceRequest.getErrorLocation().getAbsolutePath() == null;

        Boolean inputPathValid = Boolean.TRUE;
        Boolean outputPathValid = Boolean.TRUE;
        Boolean errorPathValid = Boolean.TRUE;


        if (inputPathNull) {
            validationMessage.append("The file path entered with the input location was null.  Please enter a valid path.");
        } else {
            inputPathValid = utilities.validatePathLocation(idsInstanceRequest.getInputLocation().getAbsolutePath());
        }
        if (outputPathNull) {
            validationMessage.append("The file path entered with the output location was null.  Please enter a valid path.");
        } else {
            outputPathValid = utilities.validatePathLocation(idsInstanceRequest.getOutputLocation().getAbsolutePath());
        }
        if (errorPathNull) {
            validationMessage.append("The file path entered with the error location was null.  Please enter a valid path.");
        } else {
            errorPathValid = utilities.validatePathLocation(idsInstanceRequest.getErrorLocation().getAbsolutePath());
        }

        // A null input or output path ends the check with only the null-path messages. A null
        // error path alone does not end it: errorPathValid stays TRUE, so no format message is
        // added for it, but the equality checks still run.
        if (inputPathNull || outputPathNull) {
            return validationMessage.toString();
        } else {
            if (!inputPathValid) { validationMessage.append("The input location path is in an invalid format.  Please ensure you have entered a valid file system path.   "); }
            if (!outputPathValid) { validationMessage.append("The output location path is in an invalid format.  Please ensure you have entered a valid file system path.   "); }
            if (!errorPathValid) { validationMessage.append("The error location path is in an invalid format.  Please ensure you have entered a valid file system path.  "); }
            // These checks compare the location objects with equals, not their path strings, so
            // that type's equals decides what counts as the same location. All three pairs are
            // checked, and each match adds its own message.
            if (idsInstanceRequest.getInputLocation().equals(idsInstanceRequest.getOutputLocation())) {
                validationMessage.append("The input location must be different from the output location.");
            }
            if (idsInstanceRequest.getErrorLocation().equals(idsInstanceRequest.getOutputLocation())){
                validationMessage.append("The error location must be different from the output location.");
            }
            if (idsInstanceRequest.getErrorLocation().equals(idsInstanceRequest.getInputLocation())){
                validationMessage.append("The error location must be different from the input location.");
            }
        }

        return validationMessage.toString();
    }
}
