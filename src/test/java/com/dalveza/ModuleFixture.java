package com.dalveza;

import com.dalveza.config.ApplicationConfig;

import java.io.File;
import java.nio.file.Files;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The module as its start builds it, once for all tests: ApplicationConfig on an in-memory
 * database, with jboss_home and its staging folder in a temporary folder.
 */
public final class ModuleFixture {

    private static AnnotationConfigApplicationContext context;

    private ModuleFixture() {
    }

    public static synchronized AnnotationConfigApplicationContext context() throws Exception {
        if (context == null) {
            File home = Files.createTempDirectory("fontlink-home").toFile();
            new File(home, "staging").mkdirs();
            System.setProperty("jboss_home", home.getPath());
            System.setProperty("db_url", "jdbc:h2:mem:fontlink;MODE=LEGACY;DB_CLOSE_DELAY=-1");
            context = new AnnotationConfigApplicationContext(ApplicationConfig.class);
        }
        return context;
    }

    public static <T> T bean(Class<T> type) throws Exception {
        return context().getBean(type);
    }
}
