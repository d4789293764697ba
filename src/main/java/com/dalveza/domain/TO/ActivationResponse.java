/*
 * Carries the result of an activation back to the caller: the processed document, whether every
 * font activated, the fonts that did not, a processing time and a document path. Nothing here
 * fills or checks the fields, so each stays null until its setter runs.
 */
package com.dalveza.domain.TO;

import java.util.Map;

/**
 * Response to an activation request, carrying the processed document
 * and the fonts that failed to activate.
 */
public class ActivationResponse extends BaseResponse {

  private DocumentTO document;

  private Boolean allFontsActivated;
  /**
   * Holds one String per failed font, keyed by a Long; the getter returns this same map object.
   */
  private Map<Long, String> fontsInError;
  private Long documentProcessedTime;
  private String documentPath;


  public DocumentTO getDocument() {
    return document;
  }

  public void setDocument(DocumentTO document) {
    this.document = document;
  }

  public Boolean getAllFontsActivated() {
    return allFontsActivated;
  }

  public void setAllFontsActivated(Boolean allFontsActivated) {
    this.allFontsActivated = allFontsActivated;
  }

  public Map<Long, String> getFontsInError() {
    return fontsInError;
  }

  public void setFontsInError(Map<Long, String> fontsInError) {
    this.fontsInError = fontsInError;
  }

  public Long getDocumentProcessedTime() {
    return documentProcessedTime;
  }

  public void setDocumentProcessedTime(Long documentProcessedTime) {
    this.documentProcessedTime = documentProcessedTime;
  }

  public String getDocumentPath() {
    return documentPath;
  }

  public void setDocumentPath(String documentPath) {
    this.documentPath = documentPath;
  }
}
