/*
 * Activation request that adds the host and port of a widget and of an orchestrator to what the
 * base request carries. The @XmlRootElement annotation lets JAXB marshal it as a top-level XML
 * element, and Serializable lets it be serialized. Ports are kept as strings, and none of the four
 * values is parsed or checked here.
 */
package com.dalveza.domain.TO;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Extends the base activation request class
 * and adds extra IP addresses to the request for use in restful calls
 */
@XmlRootElement
public class InPlaceActivationRequest extends BaseActivationRequest implements Serializable {


  private String widgetIp;
  private String widgetPort;
  private String orchestratorIp;
  private String orchestratorPort;

  public String getOrchestratorIp() {
    return orchestratorIp;
  }

  public void setOrchestratorIp(String orchestratorIp) {
    this.orchestratorIp = orchestratorIp;
  }

  public String getOrchestratorPort() {
    return orchestratorPort;
  }

  public void setOrchestratorPort(String orchestratorPort) {
    this.orchestratorPort = orchestratorPort;
  }

  public String getWidgetIp() {
    return widgetIp;
  }

  public void setWidgetIp(String widgetIp) {
    this.widgetIp = widgetIp;
  }

  public String getWidgetPort() {
    return widgetPort;
  }

  public void setwidgetPort(String widgetPort) {
    this.widgetPort = widgetPort;
  }
}
