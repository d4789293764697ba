/*
 * Writes a font's metadata from a FontDataResponse into a Java properties file inside a staging
 * directory, naming the file after the font's FontSense ID. buildPropertiesFile gets a filled
 * Properties object from the private helper and then stores it to disk. The keys for a second font
 * file are written only when the response has one.
 */
package com.dalveza.service;

import com.dalveza.domain.TO.FontDataResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

import org.springframework.stereotype.Service;

@Service
public class PropertiesFileBuilder {
    public static final String PROPERTIES_FILENAME_POSTFIX = ".properties";
    public static final String FONTSENSE_KEY = "fontsense_id";
    public static final String POSTSCRIPT_KEY = "postscript_name";
    public static final String PLATFORM_KEY = "platform";
    public static final String FILE_NAME_KEY = "desired_file_name";
    public static final String FILE_NAME_2_KEY = "desired_file_name_2";
    public static final String ENCODING_KEY = "encoding";
    public static final String ENCODING_2_KEY = "encoding_2";

    public File buildPropertiesFile(FontDataResponse fontData, File fontStagingDir) throws IOException {
        Properties fontProps = buildPropertiesFileForFont(fontData);
        // ID 42 yields 42.properties, and an existing file with that name is overwritten.
        File propertiesFile = new File(fontStagingDir, fontData.getFontSenseId() + PROPERTIES_FILENAME_POSTFIX);
        try (OutputStream out = new FileOutputStream(propertiesFile)) {
            // store also writes a timestamp comment line, and try-with-resources closes the stream
            // even if writing fails.
            fontProps.store(out, "");
        }

        return propertiesFile;
    }

    /**
     * A null ID, platform, font file or encoding, or a null PostScript name or file name, throws
     * NullPointerException, since Properties rejects null values.
     */
    private Properties buildPropertiesFileForFont(FontDataResponse fontData) throws IOException {
        Properties fontProperties = new Properties();
        fontProperties.setProperty(FONTSENSE_KEY, fontData.getFontSenseId().toString());
        fontProperties.setProperty(POSTSCRIPT_KEY, fontData.getPostScriptName());
        fontProperties.setProperty(PLATFORM_KEY, fontData.getPlatform().toString());
        fontProperties.setProperty(FILE_NAME_KEY, fontData.getFontFile().getFileName());
        fontProperties.setProperty(ENCODING_KEY, fontData.getFontFile().getEncoding().name());

        // Without a second file the _2 keys are absent rather than empty.
        if (fontData.getSecondFontFile() != null) {
            fontProperties.setProperty(FILE_NAME_2_KEY, fontData.getSecondFontFile().getFileName());
            fontProperties.setProperty(ENCODING_2_KEY, fontData.getSecondFontFile().getEncoding().name());
        }

        return fontProperties;
    }
}
