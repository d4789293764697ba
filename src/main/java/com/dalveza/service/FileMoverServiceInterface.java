/*
 * Declares one operation that takes files keyed by name and returns a map from String to Boolean.
 */
package com.dalveza.service;

import java.io.File;
import java.util.Map;

public interface FileMoverServiceInterface {

    public Map<String, Boolean> moveFiles(Map<String, File> filesByName);
}
