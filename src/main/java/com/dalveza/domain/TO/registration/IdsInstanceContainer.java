/*
 * Response wrapping a list of IdsInstanceResponse objects, starting from an empty list.
 */
package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Response holding a list of IdsInstance responses.
 */
public class IdsInstanceContainer extends BaseResponse {

    private List<IdsInstanceResponse> responses;

    public IdsInstanceContainer() { responses = new ArrayList<IdsInstanceResponse>(); }

    public List<IdsInstanceResponse> getResponses() {
      return responses;
    }

    /**
     * Replaces the whole list with the one given, which may be null, rather than adding to it.
     */
    public void setResponse(List<IdsInstanceResponse> response) {
      this.responses = response;
    }
}
