package com.dalveza;

import com.dalveza.config.ApplicationConfig;
import com.dalveza.domain.TO.registration.IdsInstanceResponse;
import com.dalveza.service.registration.RegistrationServiceInterface;
import com.dalveza.stubs.ConnectorStub;
import com.dalveza.stubs.StubServers;
import com.dalveza.stubs.UtsStub;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.io.File;
import java.nio.file.Files;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The module as its start builds it, once for all tests: ApplicationConfig on an in-memory
 * database, with jboss_home and its staging folder in a temporary folder, beside the UTS stand-in
 * on the seeded port, the FontLink Connector stand-in on 127.0.0.1:8486 and GreenMail.
 */
public final class ModuleFixture {

    public static final String CONNECTOR_IP = "127.0.0.1";

    private static AnnotationConfigApplicationContext context;
    private static File home;
    private static ConnectorStub connector;
    private static GreenMail mail;

    private ModuleFixture() {
    }

    public static synchronized AnnotationConfigApplicationContext context() throws Exception {
        if (context == null) {
            home = Files.createTempDirectory("fontlink-home").toFile();
            // The staging folder must exist before start; FontSendingServiceTest counts its files
            // after each send.
            new File(home, "staging").mkdirs();
            System.setProperty("jboss_home", home.getPath());
            // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections for the
            // life of the JVM.
            System.setProperty("db_url", "jdbc:h2:mem:fontlink;MODE=LEGACY;DB_CLOSE_DELAY=-1");
            new UtsStub(StubServers.SEEDED_UTS_PORT, new File("stubs/vault"));
            connector = new ConnectorStub(CONNECTOR_IP, ConnectorStub.WIDGET_PORT);
            // A dynamic port avoids a fixed SMTP port; tests read it back through
            // getSmtp().getPort().
            mail = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
            mail.start();
            context = new AnnotationConfigApplicationContext(ApplicationConfig.class);
        }
        return context;
    }

    /**
     * Removes every registered instance, as a caller would, and forgets the connector's registrations.
     */
    public static void removeInstances() throws Exception {
        RegistrationServiceInterface registration = bean(RegistrationServiceInterface.class);
        for (IdsInstanceResponse instance : registration.getIdsInstances().getResponses()) {
            registration.removeIdsInstance(instance.getIp(), instance.getPort());
        }
        connector().getRegistrations().clear();
    }

    public static <T> T bean(Class<T> type) throws Exception {
        return context().getBean(type);
    }

    public static File home() throws Exception {
        // Calls context() first, so the field is set even if no bean was asked for yet.
        context();
        return home;
    }

    public static ConnectorStub connector() throws Exception {
        context();
        return connector;
    }

    public static GreenMail mail() throws Exception {
        context();
        return mail;
    }
}
