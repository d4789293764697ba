/*
 * Declares operations that send one or several fonts, given by Long ids, to a widget named by id
 * or by IP and port, each returning a String.
 */
package com.dalveza.service;

import java.util.List;

public interface FontSendingServiceInterface {
    public String sendFontToWidget(Long id, String widgetId);
    public String sendFontToWidgetForInPlaceActivationRequest(String widgetIp, String widgetPort, Long fontSenseId);
    public String sendFontsToWidget(List<Long> fontSenseIds, String widgetId);
}
