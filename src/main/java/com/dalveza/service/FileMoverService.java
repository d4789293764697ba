package com.dalveza.service;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class FileMoverService implements FileMoverServiceInterface {

    private static final Logger LOGGER = Logger.getLogger(FileMoverService.class);

    /**
     *
     * @param filesByName Key: full path where the file should be put, Value: File to be moved
     * @return whether the copy succeeded, keyed by destination path
     */
    @Override
    public Map<String, Boolean> moveFiles(Map<String, File> filesByName) {
        Map<String, Boolean> fileMoveResults = new HashMap<String, Boolean>();
        for(String fileName : filesByName.keySet()) {
            try {
                FileUtils.copyFile(filesByName.get(fileName), new File(fileName));
                fileMoveResults.put(fileName, Boolean.TRUE);
            } catch (IOException e) {
                fileMoveResults.put(fileName, Boolean.FALSE);
            }
        }
        return fileMoveResults;
    }
}
