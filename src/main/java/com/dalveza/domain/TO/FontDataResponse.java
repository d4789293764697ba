/*
 * Describes one font in a find-fonts result: its font-sense id, PostScript name, platform and up
 * to two font files. Fields are set and read independently; nothing ties secondFontFileGuid to
 * secondFontFile, or requires either second-file field when the first is set.
 */
package com.dalveza.domain.TO;

/**
 * Data Transfer Object for a DataFontTO
 * placed inside of a FindFontsResponse
 * Contains the appropriate FontDataTO
 * parameters to represent a DataFontTO
 * defined in UTS
 */
public class FontDataResponse extends BaseResponse {

  /**
   * Boxed Long, so it is null until set.
   */
  private Long fontSenseId;
  private String postScriptName;
  private Platform platform;
  private FontFileResponse fontFile;
  private FontFileResponse secondFontFile;
  private String secondFontFileGuid;

  public Long getFontSenseId() {
    return fontSenseId;
  }

  public void setFontSenseId(Long fontSenseId) {
    this.fontSenseId = fontSenseId;
  }

  public String getPostScriptName() {
    return postScriptName;
  }

  public void setPostScriptName(String postScriptName) {
    this.postScriptName = postScriptName;
  }

  public Platform getPlatform() {
    return platform;
  }

  public void setPlatform(Platform platform) {
    this.platform = platform;
  }

  public FontFileResponse getFontFile() {
    return fontFile;
  }

  public void setFontFile(FontFileResponse fontFile) {
    this.fontFile = fontFile;
  }

  public FontFileResponse getSecondFontFile() {
    return secondFontFile;
  }

  public void setSecondFontFile(FontFileResponse secondFontFile) {
    this.secondFontFile = secondFontFile;
  }

  public String getSecondFontFileGuid() {
    return secondFontFileGuid;
  }

  public void setSecondFontFileGuid(String secondFontFileGuid)  {
    this.secondFontFileGuid = secondFontFileGuid;
  }
  /**
   * Declares the three values a font's platform may take; a null platform field means none was
   * set.
   */
  public enum Platform {
    /**
     * Mac
     */
    MAC,
    /**
     * Windows
     */
    WIN,
    /**
     * Cross-platform
     */
    XPLATFORM,

  }
}
