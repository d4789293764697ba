package com.dalveza.domain.TO.registration;

/**
 * The FontLink Connector's answer to a registration or its removal, with the locations it holds.
 */
public class IdsInstanceWidgetResponse extends LocationResponse {

    private boolean instanceExistsOnWidget;

    public boolean isInstanceExistsOnWidget() {
        return instanceExistsOnWidget;
    }

    public void setInstanceExistsOnWidget(boolean instanceExistsOnWidget) {
        this.instanceExistsOnWidget = instanceExistsOnWidget;
    }
}
