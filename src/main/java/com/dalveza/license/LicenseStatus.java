/*
 * Holds the most recent license check result and its error message in static fields shared across
 * the process; they read as false and null until a setter runs.
 */
package com.dalveza.license;

public class LicenseStatus {

    private static boolean isLicensed;
    private static String errorMsg;

    public static boolean isLicensed() {
        return isLicensed;
    }

    public static void setLicensed(boolean licensed) {
        isLicensed = licensed;
    }

    public static String getErrorMsg() {
        return errorMsg;
    }

    public static void setErrorMsg(String errorMsg) {
        LicenseStatus.errorMsg = errorMsg;
    }
}
