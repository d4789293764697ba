package com.dalveza.validator;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.owasp.html.HtmlPolicyBuilder;
import org.owasp.html.PolicyFactory;

public class BaseValidationUtilities {

    public static final String INVALID_PORT_MSG = " is not a valid Port. Please enter a valid Port. ";
    private static BaseValidationUtilities instance;

    private static final PolicyFactory POLICY_FACTORY = new HtmlPolicyBuilder().toFactory();

    private BaseValidationUtilities() {}

    public static BaseValidationUtilities getInstance() {
        if (instance == null) {
            instance = new BaseValidationUtilities();
        }

        return instance;
    }

    public Boolean validateIpAddress(String ipAddress) {
        Pattern pattern = Pattern.compile("^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$");
        Matcher matcher = pattern.matcher(ipAddress);
        return matcher.find() && Arrays.stream(ipAddress.split("\\.")).allMatch(octet -> Integer.parseInt(octet) <= 255);
    }

    public Boolean validatePort(String port) {
        Pattern pattern = Pattern.compile("^[0-9]{1,5}$");
        Matcher matcher = pattern.matcher(port);
        // At most five digits keeps parseInt within int range. The allowed range is 1 to 65535, so
        // "0" and "65536" fail.
        return matcher.find() && Integer.parseInt(port) >= 1 && Integer.parseInt(port) <= 65535;
    }

    public Boolean validatePathLocation(String path) {
        if (path.length() < 2) {
            return Boolean.FALSE;
        }
        // A colon is allowed only if ":\" appears somewhere in the path. "C:\data" passes,
        // "C:/data" fails, and "/tmp" passes.
        if (path.contains(":") && !path.contains(":\\")) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    /**
     * Method to determine if given input is safe
     * @param value value to be sanitized by the HTML policy
     * @return true if the input is determined to be safe, false otherwise
     */
    public boolean isSafeInput(final String value) {
        // Equality fails for any change the sanitizer makes, whether it removes tags or escapes
        // characters.
        final String sanitized = POLICY_FACTORY.sanitize(value);
        //HtmlPolicy will return the original input if it's safe for processing
        return sanitized.equals(value);
    }

}
