package com.dalveza.domain.TO;

/**
 * Data Transfer Object for a BaseResponse
 * returned after pushing a font back to
 * the UTS Server in our UTS Connection Library
 * @see com.dalveza.domain.TO.BaseResponse
 */
public class PushFontResponse extends BaseResponse {


}
