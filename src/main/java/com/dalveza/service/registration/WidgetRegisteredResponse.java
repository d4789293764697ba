/*
 * Answer to the widget-registration check, adding one flag to the base response fields.
 */
package com.dalveza.service.registration;

import com.dalveza.domain.TO.BaseResponse;

public class WidgetRegisteredResponse extends BaseResponse {
    /**
     * Package-private, and false until set.
     */
    boolean widgetRegistered;

    public boolean isWidgetRegistered() {
        return widgetRegistered;
    }

    public void setWidgetRegistered(boolean widgetRegistered) {
        this.widgetRegistered = widgetRegistered;
    }
}
