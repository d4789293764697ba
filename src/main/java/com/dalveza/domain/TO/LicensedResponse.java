/*
 * Response carrying one licensed flag; being a primitive, it reads false until set.
 */
package com.dalveza.domain.TO;

public class LicensedResponse extends BaseResponse {

  private boolean licensed;

  public boolean isLicensed() {
    return licensed;
  }

  public void setLicensed(boolean licensed) {
    this.licensed = licensed;
  }
}
