package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * The FontLink Connector's answer to a registration or its removal.
 */
public class IdsInstanceWidgetResponse extends BaseResponse {

    private boolean instanceExistsOnWidget;
    private String inputLocation;
    private String outputLocation;
    private String errorLocation;

    public boolean isInstanceExistsOnWidget() {
        return instanceExistsOnWidget;
    }

    public void setInstanceExistsOnWidget(boolean instanceExistsOnWidget) {
        this.instanceExistsOnWidget = instanceExistsOnWidget;
    }

    public String getInputLocation() {
        return inputLocation;
    }

    public void setInputLocation(String inputLocation) {
        this.inputLocation = inputLocation;
    }

    public String getOutputLocation() {
        return outputLocation;
    }

    public void setOutputLocation(String outputLocation) {
        this.outputLocation = outputLocation;
    }

    public String getErrorLocation() {
        return errorLocation;
    }

    public void setErrorLocation(String errorLocation) {
        this.errorLocation = errorLocation;
    }
}
