/*
 * Fetches font data, licence seat counts and licence status from a local service. Each public
 * method first builds a URL from a fixed base, the port read through utsDao, a slash and a
 * per-request path. It then passes that URL to outgoingMessageHelper, which sends the request and
 * returns the typed response. Every call asks utsDao for the port again, and a failed port lookup
 * ends the call before anything is sent.
 */
package com.dalveza.service;

import com.dalveza.dao.UtsDaoInterface;
import com.dalveza.domain.RequestPath;
import com.dalveza.domain.TO.FontDataResponse;
import com.dalveza.domain.TO.LicenseSeatCountResponse;
import com.dalveza.domain.TO.LicensedResponse;
import com.dalveza.exception.UtsNotFoundException;
import com.dalveza.exception.UtsUnavailableException;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

@Service
public class UtsService implements UtsServiceInterface {
    @Inject
    OutgoingMessageHelper outgoingMessageHelper;

    @Inject
    UtsDaoInterface utsDao;

    public FontDataResponse getFontFromUts(Long fontSenseId) throws UtsUnavailableException, UtsNotFoundException {
        // The id goes into the URL and is also passed separately to the helper alongside it.
        String url = getUtsFontDataUrl(fontSenseId);
        return outgoingMessageHelper.sendFontDataRequest(fontSenseId, url);
    }

    public LicenseSeatCountResponse getSeatCount() throws UtsUnavailableException, UtsNotFoundException {
        String url = getUtsSeatCountUrl();
        return outgoingMessageHelper.sendSeatCountRequest(url);
    }

    public LicensedResponse getLicenseInfo() throws UtsUnavailableException, UtsNotFoundException {
        String url = getIsLicensedUrl();
        return outgoingMessageHelper.sendLicenseCheck(url);
    }

    private String getUtsSeatCountUrl() throws UtsNotFoundException {
        StringBuilder sb = new StringBuilder(RequestPath.HTTP_LOCALHOST.getPath());
        // A UtsNotFoundException from the port lookup propagates to the public caller unchanged.
        String port = utsDao.getPort();
        sb.append(port);
        sb.append("/");
        sb.append(RequestPath.SEAT_COUNT.getPath());

        return sb.toString();
    }

    private String getIsLicensedUrl() throws UtsNotFoundException {
        StringBuilder sb = new StringBuilder(RequestPath.HTTP_LOCALHOST.getPath());
        String port = utsDao.getPort();
        sb.append(port);
        sb.append("/");
        sb.append(RequestPath.LICENSE_INFO.getPath());

        return sb.toString();
    }

    private String getUtsFontDataUrl(Long fontSenseId) throws UtsNotFoundException {
        StringBuilder sb = new StringBuilder(RequestPath.HTTP_LOCALHOST.getPath());
        String port = utsDao.getPort();
        sb.append(port);
        sb.append("/");
        sb.append(RequestPath.FONT_DATA.getPath());
        // The id is appended directly after the path with no separator, so with port 8080 and id
        // 42 the result is base + "8080/" + font path + "42".
        sb.append(fontSenseId);

        return sb.toString();
    }
}
