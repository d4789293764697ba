package com.dalveza.service;

import com.dalveza.domain.RequestPath;
import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.domain.TO.FontDataResponse;
import com.dalveza.domain.TO.InPlaceActivationRequest;
import com.dalveza.domain.TO.InstanceActivationRequest;
import com.dalveza.domain.TO.LicenseSeatCountResponse;
import com.dalveza.domain.TO.LicensedResponse;
import com.dalveza.domain.TO.PushFontResponse;
import com.dalveza.domain.TO.UtsInstance;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetRequest;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetResponse;
import com.dalveza.domain.TO.registration.LocationResponse;
import com.dalveza.domain.Widget;
import com.dalveza.exception.UtsUnavailableException;
import com.dalveza.exception.WidgetUnavailableException;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestFactory;
import org.springframework.http.client.HttpComponentsClientHttpRequestFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

@Service
public class OutgoingMessageHelper {

    /**
     * Path segment placed before the request path in widget URLs.
     */
    public final static String FONT_ACTIVATION_WIDGET = "widget";

    /**
     * Path segment placed before the request path in UTS service URLs.
     */
    protected static final String UTS_INSTANCE = "uts";

    /**
     * 180000 ms is 3 × 60 × 1000, used for both the connect and the read timeout.
     */
    private final static int THREE_MINUTES_IN_MS = 180000;
    /**
     * Field initializers run before the constructor body, so this one client and its timeouts are
     * ready for every method.
     */
    private RestTemplate template = new RestTemplate(clientHttpRequestFactory());

    /**
     * Backs the template with Apache HttpComponents; a call that cannot connect, or gets no data,
     * within three minutes fails with a ResourceAccessException.
     */
    private ClientHttpRequestFactory clientHttpRequestFactory() {
        HttpComponentsClientHttpRequestFactory factory = new HttpComponentsClientHttpRequestFactory();
        factory.setReadTimeout(THREE_MINUTES_IN_MS);
        factory.setConnectTimeout(THREE_MINUTES_IN_MS);
        return factory;
    }

    /**
     * Filled once in the constructor and not modified afterwards, so every JSON request sends the
     * same headers.
     */
    private final HttpHeaders jsonHeaders;

    /**
     * Declares JSON both as the type of the request body and as the only accepted response type.
     */
    public OutgoingMessageHelper() {
        jsonHeaders = new HttpHeaders();
        jsonHeaders.setContentType(MediaType.APPLICATION_JSON);
        jsonHeaders.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));
    }

    /**
     * Posts the activation request as JSON to the widget's address plus the given path; connection
     * failures are not caught here and reach the caller as ResourceAccessException.
     */
    public ActivationResponse sendRequestForFontActivationByDocument(Widget widget, InstanceActivationRequest documentToBeActivated, RequestPath path) throws IOException {
        HttpEntity<InstanceActivationRequest> request = new HttpEntity<>(documentToBeActivated, jsonHeaders);
        ResponseEntity<ActivationResponse> response = template.postForEntity(buildWidgetEndpoint(widget, path.getPath()), request, ActivationResponse.class);
        return response.getBody();
    }

    /**
     * Same call as the Widget variant, but the target IP and port are read from the activation
     * request itself.
     */
    public ActivationResponse sendRequestForInPlaceFontActivationByDocument(InPlaceActivationRequest activationRequest, RequestPath path) throws IOException {
        HttpEntity<InPlaceActivationRequest> request = new HttpEntity<>(activationRequest, jsonHeaders);
        ResponseEntity<ActivationResponse> response = template.postForEntity(buildWidgetEndpoint(activationRequest.getWidgetIp(), activationRequest.getWidgetPort(), path.getPath()), request, ActivationResponse.class);
        return response.getBody();
    }

    public PushFontResponse sendFontToWidget(String widgetIp, String widgetPort, String path, File zippedFontFile) {
        String widgetEndpoint = buildWidgetEndpoint(widgetIp, widgetPort, path);

        MultiValueMap<String, Object> parts = new LinkedMultiValueMap<>();
        // The widget receives the file under the form field zippedFontFile; the file is read from
        // disk when the request is written, so it must still exist at send time.
        parts.add("zippedFontFile", new FileSystemResource(zippedFontFile));

        HttpHeaders multipartHeaders = new HttpHeaders();
        multipartHeaders.setContentType(MediaType.MULTIPART_FORM_DATA);
        multipartHeaders.setAccept(Arrays.asList(MediaType.APPLICATION_JSON));

        HttpEntity<?> request = new HttpEntity<Object>(parts, multipartHeaders);

        // exchange is used so the multipart headers, not the shared JSON ones, go out; the
        // MULTIPART_FORM_DATA content type makes RestTemplate encode the map as a multipart form.
        ResponseEntity<PushFontResponse> httpResponse = template.exchange(widgetEndpoint, HttpMethod.POST, request, PushFontResponse.class);

        return httpResponse.getBody();
    }

    /**
     * Registers an IDS instance by posting it to the widget's registration path; only I/O failures
     * become WidgetUnavailableException, while HTTP error statuses pass through as RestTemplate's
     * own exceptions.
     */
    public IdsInstanceWidgetResponse sendAddRegistrationToWidget(Widget widget, IdsInstanceWidgetRequest idsInstanceRequest) throws WidgetUnavailableException {
        ResponseEntity<IdsInstanceWidgetResponse> response;
        HttpEntity<IdsInstanceWidgetRequest> request = new HttpEntity<>(idsInstanceRequest, jsonHeaders);

        try {
            String widgetEndpoint = buildWidgetEndpoint(widget, RequestPath.REGISTRATION_IDSINSTANCE.getPath());
            response = template.postForEntity(widgetEndpoint, request, IdsInstanceWidgetResponse.class);
        } catch (ResourceAccessException rae) {
            throw new WidgetUnavailableException();
        }

        return response.getBody();
    }

    public IdsInstanceWidgetResponse sendRemoveRegistrationWidget(Widget widget, Integer idsInstancePort) throws WidgetUnavailableException {
        ResponseEntity<IdsInstanceWidgetResponse> response;
        // No body is sent, because the instance port travels at the end of the URL instead.
        HttpEntity<IdsInstanceWidgetRequest> request = new HttpEntity<>(null, jsonHeaders);

        try {
            String widgetEndpoint = buildWidgetEndpointForDelete(widget, RequestPath.REGISTRATION_IDSINSTANCE.getPath(), idsInstancePort);
            // The removal is a PUT to the registration path followed by the port, for example
            // .../widget<path>/9001 for port 9001.
            response = template.exchange(widgetEndpoint, HttpMethod.PUT, request, IdsInstanceWidgetResponse.class);
        } catch (ResourceAccessException rae) {
            throw new WidgetUnavailableException();
        }

        return response.getBody();
    }

    public LocationResponse sendRequestForLocationsToWidget(Widget widget, Integer idsInstancePort) throws WidgetUnavailableException {
        ResponseEntity<LocationResponse> response;

        try {
            // The instance port is appended straight after the path with no separator, so port
            // 9001 yields ...widget<path>9001.
            String widgetEndpoint = buildWidgetEndpoint(widget, RequestPath.GET_LOCATIONS_FOR_IDSINSTANCE.getPath() + idsInstancePort);
            response = template.getForEntity(widgetEndpoint, LocationResponse.class, idsInstancePort);
        } catch (ResourceAccessException rae) {
            throw new WidgetUnavailableException();
        }

        return response.getBody();
    }

    public FontDataResponse sendFontDataRequest(Long fontSenseId, String url) throws UtsUnavailableException {
        ResponseEntity<FontDataResponse> entity;
        // The body is a JSON array holding the single ID, so ID 42 becomes the text [42], sent
        // with a GET request.
        HttpEntity<String> requestEntity = new HttpEntity<>("[" + fontSenseId + "]", jsonHeaders);

        try {
            // url is expected to be complete; the single null URI variable would matter only if
            // url contained a placeholder.
            entity = template.exchange(url, HttpMethod.GET,
                    requestEntity, FontDataResponse.class, (Object) null);
        } catch (ResourceAccessException rae) {
            throw new UtsUnavailableException();
        }

        return entity.getBody();
    }

    /**
     * Fetches the seat count with a GET that has the JSON headers and no body; an unreachable UTS
     * becomes UtsUnavailableException.
     */
    public LicenseSeatCountResponse sendSeatCountRequest(String url) throws UtsUnavailableException {
        ResponseEntity<LicenseSeatCountResponse> entity;
        HttpEntity<String> requestEntity = new HttpEntity<>(null, jsonHeaders);

        try {
            entity = template.exchange(url, HttpMethod.GET,
                    requestEntity, LicenseSeatCountResponse.class, (Object) null);
        } catch (ResourceAccessException rae) {
            throw new UtsUnavailableException();
        }

        return entity.getBody();
    }

    /**
     * Performs a GET on the complete UTS URL and maps an unreachable UTS to
     * UtsUnavailableException.
     */
    public LicensedResponse sendLicenseCheck(String url) throws UtsUnavailableException {
        ResponseEntity<LicensedResponse> entity;

        try {
            entity = template.getForEntity(url, LicensedResponse.class, jsonHeaders);
        } catch (ResourceAccessException rae) {
            throw new UtsUnavailableException();
        }

        return entity.getBody();
    }

    /**
     * Reads the address and port from the Widget and delegates; a Widget with a null port throws
     * NullPointerException at toString.
     */
    protected String buildWidgetEndpoint(Widget widget, String path) {
        String widgetIP = widget.getIpAddress();
        String widgetPort = widget.getPort().toString();
        return buildWidgetEndpoint(widgetIP,widgetPort,path);
    }

    protected String buildWidgetEndpoint(String widgetIp, String widgetPort, String path) {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(widgetIp);
        sb.append(":");
        sb.append(widgetPort);
        sb.append("/");
        sb.append(FONT_ACTIVATION_WIDGET);
        sb.append(path);
        return sb.toString();
    }

    protected String buildWidgetEndpointForDelete(Widget widget, String path, Integer idsInstancePort) {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(widget.getIpAddress());
        sb.append(":");
        sb.append(widget.getPort());
        sb.append("/");
        sb.append(FONT_ACTIVATION_WIDGET);
        sb.append(path);
        sb.append("/");
        sb.append(idsInstancePort);
        return sb.toString();
    }

    protected String buildUtsServiceEndpoint(UtsInstance utsInstance, String path, Long fontSenseId) {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(utsInstance.getHost());
        sb.append(":");
        sb.append(utsInstance.getPort());
        sb.append("/");
        sb.append(UTS_INSTANCE);
        sb.append(path);
        sb.append("/");
        sb.append(fontSenseId);
        return sb.toString();

    }

}
