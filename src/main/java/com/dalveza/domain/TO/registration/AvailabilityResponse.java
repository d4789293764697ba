package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * This class will contain the response
 * that will denote
 * the availability of a location or
 * an IdsInstance's existence
 */
public class AvailabilityResponse extends BaseResponse {

  private boolean isAvailable;

  public boolean getIsAvailable() {
	return isAvailable;
  }

  public void setIsAvailable(final boolean isAvailable) {
	this.isAvailable = isAvailable;
  }
}
