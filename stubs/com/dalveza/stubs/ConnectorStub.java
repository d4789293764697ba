package com.dalveza.stubs;

import com.dalveza.domain.TO.ActivationResponse;
import com.dalveza.domain.TO.BaseActivationRequest;
import com.dalveza.domain.TO.DocumentTO;
import com.dalveza.domain.TO.PushFontResponse;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetRequest;
import com.dalveza.domain.TO.registration.IdsInstanceWidgetResponse;
import com.dalveza.domain.TO.registration.LocationResponse;
import com.dalveza.service.PropertiesFileBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.IOUtils;

/**
 * Stand-in for the FontLink Connector, the server on each InDesign Server host that commands
 * InDesign Server; it is not rebuilt here. It holds registrations by instance port and the
 * fontSenseIds of the fonts pushed to it, and answers a document activation by reading the
 * document (one fontSenseId a line) and naming the fonts it does not hold.
 */
public class ConnectorStub {

    public static final int WIDGET_PORT = 8486;

    private static final String REGISTRATION = "/widget/registration/idsInstance";

    private final HttpServer server;
    private final Map<Integer, IdsInstanceWidgetRequest> registrations = new ConcurrentHashMap<>();
    private final Set<Long> fonts = ConcurrentHashMap.newKeySet();

    public ConnectorStub(String address, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/widget/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public Map<Integer, IdsInstanceWidgetRequest> getRegistrations() {
        return registrations;
    }

    public Set<Long> getFonts() {
        return fonts;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
        if (path.equals(REGISTRATION) && method.equals("POST")) {
            StubServers.respond(exchange, register(StubServers.MAPPER.readValue(body, IdsInstanceWidgetRequest.class)));
        } else if (path.startsWith(REGISTRATION + "/") && method.equals("PUT")) {
            StubServers.respond(exchange, unregister(Integer.valueOf(path.substring(REGISTRATION.length() + 1))));
        } else if (path.startsWith(REGISTRATION + "/") && method.equals("GET")) {
            StubServers.respond(exchange, locations(Integer.valueOf(path.substring(REGISTRATION.length() + 1))));
        } else if (path.startsWith("/widget/font/")) {
            StubServers.respond(exchange, receiveFont(exchange.getRequestHeaders().getFirst("Content-Type"), body));
        } else if (path.equals("/widget/fontActivation/document") || path.equals("/widget/inPlaceFontActivation/document")) {
            StubServers.respond(exchange, activate(StubServers.MAPPER.readValue(body, BaseActivationRequest.class)));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private IdsInstanceWidgetResponse register(IdsInstanceWidgetRequest request) {
        IdsInstanceWidgetResponse response = new IdsInstanceWidgetResponse();
        if (registrations.putIfAbsent(request.getPort(), request) != null) {
            response.setInstanceExistsOnWidget(true);
            response.setMessage("An instance is already registered on port " + request.getPort() + ".");
            return response;
        }
        response.setInputLocation(request.getInputLocation());
        response.setOutputLocation(request.getOutputLocation());
        response.setErrorLocation(request.getErrorLocation());
        response.setSuccess(Boolean.TRUE);
        return response;
    }

    private IdsInstanceWidgetResponse unregister(Integer port) {
        IdsInstanceWidgetResponse response = new IdsInstanceWidgetResponse();
        if (registrations.remove(port) == null) {
            response.setMessage("No instance is registered on port " + port + ".");
        } else {
            response.setSuccess(Boolean.TRUE);
        }
        return response;
    }

    private LocationResponse locations(Integer port) {
        LocationResponse response = new LocationResponse();
        IdsInstanceWidgetRequest registration = registrations.get(port);
        if (registration == null) {
            response.setMessage("No instance is registered on port " + port + ".");
            return response;
        }
        response.setInputLocation(registration.getInputLocation());
        response.setOutputLocation(registration.getOutputLocation());
        response.setErrorLocation(registration.getErrorLocation());
        response.setSuccess(Boolean.TRUE);
        return response;
    }

    private PushFontResponse receiveFont(String contentType, byte[] body) throws IOException {
        PushFontResponse response = new PushFontResponse();
        byte[] zip = part(body, contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()), "zippedFontFile");
        if (zip == null) {
            response.setMessage("No zippedFontFile part was sent.");
            return response;
        }
        try (ZipInputStream entries = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = entries.getNextEntry(); entry != null; entry = entries.getNextEntry()) {
                if (entry.getName().endsWith(PropertiesFileBuilder.PROPERTIES_FILENAME_POSTFIX)) {
                    Properties properties = new Properties();
                    properties.load(entries);
                    fonts.add(Long.valueOf(properties.getProperty(PropertiesFileBuilder.FONTSENSE_KEY)));
                    response.setSuccess(Boolean.TRUE);
                }
            }
        }
        if (!response.getSuccess()) {
            response.setMessage("The zipped font holds no properties file.");
        }
        return response;
    }

    /**
     * The content of the multipart/form-data part of that name, or null.
     */
    private static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("name=\"" + name + "\"");
        if (header < 0) {
            return null;
        }
        int start = text.indexOf("\r\n\r\n", header) + 4;
        int end = text.indexOf("\r\n--" + boundary, start);
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private ActivationResponse activate(BaseActivationRequest request) throws IOException {
        ActivationResponse response = new ActivationResponse();
        File document = new File(request.getInputPath(), request.getName());
        DocumentTO documentTO = new DocumentTO();
        documentTO.setName(request.getName());
        response.setDocument(documentTO);
        response.setDocumentPath(document.getPath());
        response.setDocumentProcessedTime(System.currentTimeMillis());
        Map<Long, String> fontsInError = new HashMap<>();
        response.setFontsInError(fontsInError);
        if (!document.isFile()) {
            response.setMessage("Document not found: " + document.getPath());
            return response;
        }
        for (String line : Files.readAllLines(document.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !fonts.contains(Long.valueOf(line.trim()))) {
                fontsInError.put(Long.valueOf(line.trim()), "Font " + line.trim() + " is not on the FontLink Connector.");
            }
        }
        response.setAllFontsActivated(fontsInError.isEmpty());
        response.setSuccess(Boolean.TRUE);
        return response;
    }
}
