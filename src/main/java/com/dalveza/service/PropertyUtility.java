/*
 * Builds the staging directory path from injected configuration by joining the server home with
 * either the Windows or the other configured staging subdirectory, chosen from the JVM's os.name
 * property.
 */
package com.dalveza.service;

import java.io.File;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class PropertyUtility {
    @Value("${jboss_home}")
    private String jbossHome;

    @Value("${stagingDir_win}")
    private String winStagingDir;

    @Value("${stagingDir_mac}")
    private String macStagingDir;

    public static boolean osIsWindows() {
        String os = System.getProperty("os.name");
        // Only the prefix is checked, so any os.name not starting with "Win" takes the mac branch
        // in getStagingDir.
        return os.startsWith("Win");
    }

    public String getStagingDir() {
        if (osIsWindows()) {
            return jbossHome + File.separator + winStagingDir;
        } else {
            return jbossHome + File.separator + macStagingDir;
        }
    }
}
