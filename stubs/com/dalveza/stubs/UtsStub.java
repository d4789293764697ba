package com.dalveza.stubs;

import com.dalveza.domain.TO.FontDataResponse;
import com.dalveza.domain.TO.FontFileResponse;
import com.dalveza.domain.TO.LicenseSeatCountResponse;
import com.dalveza.domain.TO.LicensedResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Stand-in for Universal Type Server (UTS), a whole host program that is not rebuilt here. It
 * answers the three calls the FontLink Module makes: font data from a vault folder, whose files
 * are named {fontSenseId}_{PostScript name}.{extension} (a second file for the same id is the
 * second font file), and the FontLink licence, which it always refuses.
 */
public class UtsStub {

    public static final String NOT_LICENSED_MSG = "FontLink is not licensed on this Universal Type Server.";
    public static final String NO_SEATS_MSG = "No FontLink seats are licensed on this Universal Type Server.";

    private final HttpServer server;
    private final File vault;

    public UtsStub(int port, File vault) throws IOException {
        this.vault = vault;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/rest/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith("/rest/fontData/")) {
            StubServers.respond(exchange, fontData(Long.valueOf(path.substring("/rest/fontData/".length()))));
        } else if (path.equals("/rest/licenses/seats/fontLink")) {
            LicenseSeatCountResponse seats = new LicenseSeatCountResponse();
            seats.setMessage(NO_SEATS_MSG);
            StubServers.respond(exchange, seats);
        } else if (path.equals("/rest/licenses/valid/fontLink")) {
            LicensedResponse licensed = new LicensedResponse();
            licensed.setMessage(NOT_LICENSED_MSG);
            StubServers.respond(exchange, licensed);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        }
    }

    private FontDataResponse fontData(Long fontSenseId) {
        FontDataResponse fontData = new FontDataResponse();
        File[] files = vault.listFiles((dir, name) -> name.startsWith(fontSenseId + "_"));
        if (files == null || files.length == 0) {
            fontData.setMessage("Font " + fontSenseId + " was not found in the Universal Type Server vault.");
            return fontData;
        }
        Arrays.sort(files);
        String name = files[0].getName();
        fontData.setFontSenseId(fontSenseId);
        fontData.setPostScriptName(name.substring(name.indexOf('_') + 1, name.lastIndexOf('.')));
        fontData.setPlatform(FontDataResponse.Platform.XPLATFORM);
        fontData.setFontFile(fontFile(files[0]));
        if (files.length > 1) {
            fontData.setSecondFontFile(fontFile(files[1]));
        }
        fontData.setSuccess(Boolean.TRUE);
        return fontData;
    }

    private FontFileResponse fontFile(File file) {
        FontFileResponse fontFile = new FontFileResponse();
        fontFile.setFontFilePath(file.getAbsolutePath());
        fontFile.setFileName(file.getName());
        fontFile.setEncoding(FontFileResponse.Encoding.RAW);
        return fontFile;
    }
}
