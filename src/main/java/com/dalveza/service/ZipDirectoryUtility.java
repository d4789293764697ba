/*
 * Packs the files that sit directly inside a directory into a flat zip archive written beside that
 * directory, logging each file it adds.
 */
package com.dalveza.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class ZipDirectoryUtility {
    private static final Logger LOGGER = Logger.getLogger(ZipDirectoryUtility.class);

    public File zipDirectory(File directory) throws IOException {
        // The archive sits next to the directory, so /tmp/stage gives /tmp/stage.zip.
        File outputFile = new File(directory.toString() + ".zip");
        LOGGER.info("Adding: " + directory.toString());
        // listFiles returns null when the path is not a readable directory, which makes the loop
        // throw NullPointerException; entries use bare file names, so the archive keeps no folder
        // structure.
        try (FileOutputStream fos = new FileOutputStream(outputFile);
             ZipOutputStream zos = new ZipOutputStream(fos)) {

            // get a list of files from directory...
            for (File currentFile : directory.listFiles()) {
                LOGGER.info("\tAdding file: " + currentFile.getName());
                // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
                byte[] buffer = new byte[1024];
                try (FileInputStream fis = new FileInputStream(currentFile)) {
                    // name the file inside the zip  file
                    zos.putNextEntry(new ZipEntry(currentFile.getName()));
                    // copy files
                    int length;
                    while ((length = fis.read(buffer)) > 0) {
                        zos.write(buffer, 0, length);
                    }
                    // Closing each entry finishes its compressed data before the next one starts,
                    // and closing zos at the end writes the archive's central directory.
                    zos.closeEntry();
                }
            }
        }
        return outputFile;
    }
}
