package com.dalveza.domain.TO.registration;

import com.dalveza.domain.TO.BaseResponse;

/**
 * Response object for UTS Port information
 */
public class UtsPortResponse extends BaseResponse {
}
