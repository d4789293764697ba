package com.dalveza.stubs;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Starts the servers the FontLink Module talks to, for a run by hand: the UTS stand-in on the
 * seeded UTS port with the vault in stubs/vault, the FontLink Connector stand-in on
 * 127.0.0.1:8486, and GreenMail (the real mail server for tests) with SMTP on 3025 and IMAP on 3143.
 * Also holds the JSON helpers that both stand-ins share.
 */
public class StubServers {

    public static final int SEEDED_UTS_PORT = 8080;

    static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static void respond(HttpExchange exchange, Object answer) throws IOException {
        byte[] body = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        new UtsStub(SEEDED_UTS_PORT, new File("stubs/vault"));
        new ConnectorStub("127.0.0.1", ConnectorStub.WIDGET_PORT);
        new GreenMail(new ServerSetup[] {ServerSetupTest.SMTP.port(3025), ServerSetupTest.IMAP.port(3143)}).start();
        System.out.println("UTS stand-in on localhost:" + SEEDED_UTS_PORT + ", FontLink Connector stand-in on 127.0.0.1:"
                + ConnectorStub.WIDGET_PORT + ", GreenMail SMTP on 3025 and IMAP on 3143.");
    }
}
