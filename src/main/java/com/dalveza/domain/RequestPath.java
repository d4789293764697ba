/*
 * Fixed URL fragments, each read through getPath, for the font activation, registration, licensing
 * and local-host requests.
 */
package com.dalveza.domain;

public enum RequestPath {

    ACTIVATION_PATH_FONT_SENSE_IDS("/fontActivation"),

    ACTIVATION_PATH_DOCUMENT("/fontActivation/document"),

    IN_PLACE_ACTIVATION_DOCUMENT("/inPlaceFontActivation/document"),

    DO_FONTS_EXIST_PATH("/fontActivation/exist"),

    UTS_PATH("/font"),

    SEND_FONTS("/font"),

    WORKFLOW_LOCATION("/location"),

    REGISTRATION_IDSINSTANCE("/registration/idsInstance"),

    GET_LOCATIONS_FOR_IDSINSTANCE("/registration/idsInstance/"),

    /**
     * These three lack a leading slash, unlike the entries above them.
     */
    FONT_DATA("rest/fontData/"),

    SEAT_COUNT("rest/licenses/seats/fontLink"),

    LICENSE_INFO("rest/licenses/valid/fontLink"),

    /**
     * Ends in a colon so that a port number can follow it.
     */
    HTTP_LOCALHOST("http://localhost:");

    private String path;

    RequestPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
