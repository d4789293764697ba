/*
 * Reports the outcome of a location transaction (add, delete or update) together with the input,
 * output and error locations and the host address and port it applies to. The full constructor
 * chooses between a success result that copies every location value and a failure result that only
 * builds a message. Every setter can change its field afterwards, the message included.
 * @XmlRootElement and the no-arg constructor let JAXB build and marshal it.
 */
package com.dalveza.domain.TO;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LocationTransactionResponse extends BaseResponse implements Serializable {

  /**
   * Placed between the transaction type name and the failure text; its leading space separates it
   * from the type, e.g. UPDATE with "disk full" gives "UPDATE Transaction failed:  disk full".
   */
  public final static String TRANSACTION_FAILED = " Transaction failed:  ";

  private String responseMessage;
  private String inputLocationIpAddress;
  private String inputLocationPath;
  private String outputLocationIpAddress;
  private String outputLocationPath;
  private String errorLocationIpAddress;
  private String errorLocationPath;
  private String idsHostIpAddress;
  private Integer idsInstancePort;


  /**
   * The constant's name, added by string concatenation, starts every message the full constructor
   * builds.
   */
  public enum TransactionType {
    ADD, DELETE, UPDATE
  }

  /**
   * Only INPUT takes the full constructor down its success path; OUTPUT and Fail both produce a
   * failure message.
   */
  public enum LocationType {
    INPUT, OUTPUT,Fail
  }

  /**
   * JAXB needs this no-arg constructor to create the object when unmarshalling; every field stays
   * null.
   */
  public LocationTransactionResponse(){};

  /**
   * Constructor.
   * Location details are only kept when the type is INPUT; otherwise a failure message is built.
   * @param type Location Type
   * @param transactionType Transaction type
   */
  public LocationTransactionResponse(final LocationType type,
                                          final TransactionType transactionType,
                                          final String failMessage,
                                          final String inputLocationIpAddress,
                                          final String inputLocationPath,
                                          final String outputLocationIpAddress,
                                          final String outputLocationPath,
                                          final String errorLocationIpAddress,
                                          final String errorLocationPath,
                                          final String idsHostIpAddress,
                                          final Integer idsInstancePort) {
    // type must not be null, since equals is called on it and would throw NullPointerException.
    if(type.equals(LocationType.INPUT)) {
      this.inputLocationIpAddress = inputLocationIpAddress;
      this.inputLocationPath = inputLocationPath;

      this.outputLocationIpAddress = outputLocationIpAddress;
      this.outputLocationPath = outputLocationPath;

      this.errorLocationIpAddress = errorLocationIpAddress;
      this.errorLocationPath = errorLocationPath;

      this.idsHostIpAddress = idsHostIpAddress;
      this.idsInstancePort = idsInstancePort;

      // For ADD this gives "ADD succeeded.  " with two trailing spaces; failMessage is ignored on
      // this path.
      responseMessage = transactionType + " succeeded.  ";
    }
    else {
      // Location, host and port fields stay null here. A null failMessage or transactionType is
      // appended as the text "null" rather than throwing.
      responseMessage = transactionType + TRANSACTION_FAILED + failMessage;
    }
  }


  public String getResponseMessage() {
    return responseMessage;
  }

  public void setResponseMessage(String responseMessage) {
    this.responseMessage = responseMessage;
  }

  public Integer getIdsInstancePort() {
    return idsInstancePort;
  }

  public void setIdsInstancePort(Integer idsInstancePort) {
    this.idsInstancePort = idsInstancePort;
  }

  public String getIdsHostIpAddress() {
    return idsHostIpAddress;
  }

  public void setIdsHostIpAddress(String idsHostIpAddress) {
    this.idsHostIpAddress = idsHostIpAddress;
  }

  public String getOutputLocationPath() {
    return outputLocationPath;
  }

  public void setOutputLocationPath(String outputLocationPath) {
    this.outputLocationPath = outputLocationPath;
  }

  public String getOutputLocationIpAddress() {
    return outputLocationIpAddress;
  }

  public void setOutputLocationIpAddress(String outputLocationIpAddress) {
    this.outputLocationIpAddress = outputLocationIpAddress;
  }

  public String getInputLocationPath() {
    return inputLocationPath;
  }

  public void setInputLocationPath(String inputLocationPath) {
    this.inputLocationPath = inputLocationPath;
  }

  public String getInputLocationIpAddress() {
    return inputLocationIpAddress;
  }

  public void setInputLocationIpAddress(String inputLocationIpAddress) {
    this.inputLocationIpAddress = inputLocationIpAddress;
  }

  public String getErrorLocationIpAddress() {
    return errorLocationIpAddress;
  }

  public void setErrorLocationIpAddress(String errorLocationIpAddress) {
    this.errorLocationIpAddress = errorLocationIpAddress;
  }

  public String getErrorLocationPath() {
    return errorLocationPath;
  }

  public void setErrorLocationPath(String errorLocationPath) {
    this.errorLocationPath = errorLocationPath;
  }
}
