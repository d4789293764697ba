/*
 * Builds a registration result by merging an IdsInstanceResponse with an optional
 * IdsInstanceWidgetResponse; the widget supplies the three location paths and the instance
 * supplies the rest. Fields have getters only, so they are fixed once the constructor runs.
 */
package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * Base response objects for IdsInstance Registration
 */
public class RegistrationResponse extends BaseResponse {

    private String ip;
    private Integer port;
    private String name;
    private String inputLocationPath;
    private String outputLocationPath;
    private String errorLocationPath;
    private String successEmails;
    private String failureEmails;

    public RegistrationResponse() {
    }

    public RegistrationResponse(IdsInstanceResponse idsInstanceResponse, IdsInstanceWidgetResponse widgetResponse) {
      // A widget failure wins only when the widget also reports that the instance exists on it.
      // Any other widget failure falls through, so if the instance succeeded the result is still
      // marked a success.
      if (widgetResponse != null && !widgetResponse.getSuccess() && widgetResponse.isInstanceExistsOnWidget()) {
        setMessage(widgetResponse.getMessage());
      } else if (!idsInstanceResponse.getSuccess()) {
        this.setMessage(idsInstanceResponse.getMessage());
      } else {
        setSuccess(Boolean.TRUE);
      }
      // idsInstanceResponse is read on every path, so it must not be null.
      ip = idsInstanceResponse.getIp();
      port = idsInstanceResponse.getPort();
      name = idsInstanceResponse.getName();
      successEmails = idsInstanceResponse.getSuccessEmails();
      failureEmails = idsInstanceResponse.getFailureEmails();
      // Without a widget response the three location paths stay null.
      if (widgetResponse != null) {
        inputLocationPath = widgetResponse.getInputLocation();
        outputLocationPath = widgetResponse.getOutputLocation();
        errorLocationPath = widgetResponse.getErrorLocation();
      }
    }

    public String getIp() {
      return ip;
    }

    public Integer getPort() {
      return port;
    }

    public String getName() {
      return name;
    }

    public String getInputLocationPath() {
      return inputLocationPath;
    }

    public String getOutputLocationPath() {
      return outputLocationPath;
    }

    public String getErrorLocationPath() {
      return errorLocationPath;
    }

    public String getSuccessEmails() {
      return successEmails;
    }

    public String getFailureEmails() {
      return failureEmails;
    }
}
