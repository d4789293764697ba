package com.dalveza.domain.TO;

/**
 * Data Transfer Object for a BaseResponse
 * returned after Acquiring a font
 * in our UTS Connection Library
 * @see com.dalveza.domain.TO.BaseResponse
 */
public class AcquireFontResponse extends BaseResponse {



}
