package com.dalveza.service;

import com.dalveza.domain.TO.FontDataResponse;
import com.dalveza.domain.TO.LicenseSeatCountResponse;
import com.dalveza.domain.TO.LicensedResponse;
import com.dalveza.exception.UtsNotFoundException;
import com.dalveza.exception.UtsUnavailableException;

public interface UtsServiceInterface {

    /**
     * Retrieve font data from UTS.
     *
     * @param fontSenseId
     * @return FontDataResponse
     */
    public FontDataResponse getFontFromUts(Long fontSenseId) throws UtsUnavailableException, UtsNotFoundException;

    /**
     * Retrieve the license seat count from UTS.
     *
     * @throws UtsUnavailableException
     * @throws UtsNotFoundException
     */
    public LicenseSeatCountResponse getSeatCount() throws UtsUnavailableException, UtsNotFoundException;

    /**
     * Retrieve license information from UTS.
     */
    public LicensedResponse getLicenseInfo() throws UtsUnavailableException, UtsNotFoundException;

}
