/*
 * Delivers a font to a widget by getting the font's data from Universal Type Server (UTS). It
 * writes a properties file and copies the vault font files into a staging directory named after
 * the fontSenseId, zips that directory, and pushes the zip to the widget. Each outcome comes back
 * as a status string, "SUCCESS" or a message, rather than an exception. Once the staging directory
 * exists, every failure path and the final push delete it, so no staged files are left behind. The
 * widget can be given either by its id, looked up in the widget DAO, or directly by IP and port.
 */
package com.dalveza.service;

import com.dalveza.dao.WidgetDaoInterface;
import com.dalveza.domain.RequestPath;
import com.dalveza.domain.TO.FontDataResponse;
import com.dalveza.domain.TO.FontFileResponse;
import com.dalveza.domain.TO.PushFontResponse;
import com.dalveza.domain.Widget;
import com.dalveza.exception.NoWidgetFoundException;
import com.dalveza.exception.UtsNotFoundException;
import com.dalveza.exception.UtsUnavailableException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;
import org.jboss.logging.Logger;
import org.springframework.stereotype.Service;

@Service
public class FontSendingService implements FontSendingServiceInterface {
    private static final Logger LOGGER = Logger.getLogger(FontSendingService.class);

    @Inject
    private OutgoingMessageHelper outgoingMessageHelper;

    @Inject
    private WidgetDaoInterface widgetDao;

    @Inject
    private ZipDirectoryUtility zipDirectoryUtility;

    @Inject
    private PropertiesFileBuilder propertiesFileBuilder;

    @Inject
    private UtsServiceInterface utsService;

    @Inject
    private FileMoverServiceInterface fileMoverService;

    @Inject
    private PropertyUtility propertyUtility;

    @Override
    public String sendFontsToWidget(List<Long> fontSenseIds, String widgetId) {
        // Results are joined with no separator, so two successful fonts give "SUCCESSSUCCESS".
        StringBuilder responseBuilder = new StringBuilder();
        for (Long fontSenseId : fontSenseIds) {
            responseBuilder.append(sendFontToWidget(fontSenseId, widgetId));
        }
        return responseBuilder.toString();
    }

    @Override
    public String sendFontToWidget(Long fontSenseId, String widgetId) {
        Widget widget;
        try {
            // The widgetId is used as the IP for the lookup. An unknown widget becomes a message
            // string, and UTS is never called.
            widget = widgetDao.findWidgetByIP(widgetId);
        } catch (NoWidgetFoundException e) {
            return "Unable to find Widget, widgetId: " + widgetId;
        }

        String widgetIp = widget.getIpAddress();
        // The port is turned into a string to match the signature of the overload that does the
        // work.
        String widgetPort = widget.getPort().toString();

        return sendFontToWidget(fontSenseId, widgetIp, widgetPort);
    }




    @Override
    public String sendFontToWidgetForInPlaceActivationRequest(String widgetIp, String widgetPort, Long fontSenseId) {
        return sendFontToWidget(fontSenseId, widgetIp, widgetPort);
    }
    /**
     * Steps run in a fixed order (fetch data, stage directory, properties file, vault copy, zip,
     * push), and each depends on the one before it.
     */
    public String sendFontToWidget(Long fontSenseId, String widgetIp, String widgetPort) {
        // This initial value is passed to pushFontToWidget, which always overwrites it with the
        // push outcome.
        String responseString = "SUCCESS";

        //make UTS call for data
        FontDataResponse fontData;
        try {
            fontData = utsService.getFontFromUts(fontSenseId);
        } catch (UtsUnavailableException e) {
            return "Universal Type Server is unavailable, could not retrieve fontSenseId: " + fontSenseId;
        } catch (UtsNotFoundException e) {
            return "Universal Type Server not registered, could not retrieve fontSenseId: " + fontSenseId;
        }

        // When UTS reports failure, its own message is returned, and no staging directory is
        // created.
        if (fontData.getSuccess()) {
            File fontStagingDir = createFontStagingDir(fontData);

            try {
                propertiesFileBuilder.buildPropertiesFile(fontData, fontStagingDir);
            } catch (IOException e) {
                cleanupStagingFontFiles(fontStagingDir);
                return "Unable to write properties file to: " + fontStagingDir;
            }

            //copy files from the vault to stagingDir. Key is the complete file name including path, value is the File to be moved
            Map<String, File> vaultFilesByName = getFilesFromVault(fontStagingDir, fontData);

            // The copy never throws; each destination path maps to TRUE or FALSE.
            Map<String, Boolean> moveResult = fileMoverService.moveFiles(vaultFilesByName);
            // The first FALSE found aborts the send. HashMap iteration order decides which entry
            // is logged first.
            for (String fileName : moveResult.keySet()) {
                LOGGER.debug("Move file from vault to stagingDir: " + fileName + "; " + moveResult.get(fileName));
                if (moveResult.get(fileName).equals(Boolean.FALSE)) {
                    cleanupStagingFontFiles(fontStagingDir);
                    return "Unable to get font file from UTS vault";
                }
            }

            //zip up directory
            File zippedDir;
            try {
                zippedDir = packageFontDirectory(fontStagingDir);
            } catch (IOException e) {
                cleanupStagingFontFiles(fontStagingDir);
                return "Unable to package font staging dir: " + fontStagingDir;
            }

            // Returns the push result. The staging directory and the zip are deleted on both
            // success and failure.
            return pushFontToWidget(fontData, fontStagingDir, zippedDir, widgetIp, widgetPort, responseString);
        } else {
            return fontData.getMessage();
        }
    }

    private File packageFontDirectory(File fontStagingDir) throws IOException {
        File zippedDir;
        // A null result is turned into an IOException, so the caller's one catch covers both ways
        // of failing.
        zippedDir = zipDirectoryUtility.zipDirectory(fontStagingDir);
        if (zippedDir == null) {
            throw new IOException("No zip was made of: " + fontStagingDir);
        }
        return zippedDir;
    }

    private Map<String, File> getFilesFromVault(File fontStagingDir, FontDataResponse fontData) {
        Map<String, File> fileByName = new HashMap<String, File>();
        FontFileResponse fontFile = fontData.getFontFile();
        File fromUTS = new File(fontFile.getFontFilePath());
        logFontFileInfo(fontData, fromUTS);

        // For fontSenseId 123 the destination is <staging>/123/123. A second font file goes to
        // <staging>/123/123_2.
        fileByName.put(fontStagingDir + File.separator + (fontData.getFontSenseId()), fromUTS);

        FontFileResponse secondFontFile = fontData.getSecondFontFile();
        if(secondFontFile != null) {
            File secondFile = new File(secondFontFile.getFontFilePath());
            logFontFileInfo(fontData, secondFile);
            fileByName.put(fontStagingDir + File.separator + (fontData.getFontSenseId() + "_2"), secondFile);
        }
        return fileByName;
    }

    /**
     * Cleans up the staging directory
     */
    private void cleanupStagingFontFiles(File fontStagingDir) {
        // Deletes the directory recursively. A failure is only logged, so the send's result is not
        // changed.
        try {
            FileUtils.deleteDirectory(fontStagingDir);
        } catch (IOException e) {
            LOGGER.warn("Failed to remove file from staging directory: " + fontStagingDir);
        }
    }

    private void cleanupStagingZippedFolder(File zippedDir) {
        // File.delete reports failure by returning false rather than throwing.
        boolean deleted = zippedDir.delete();
        if (!deleted) {
            LOGGER.warn("Failed to removed zipped font file from staging directory." + zippedDir.getPath());
        }
    }

    private String pushFontToWidget(FontDataResponse fontData, File fontStagingDir, File zippedDir, String widgetIp, String widgetPort, String responseString) {
        String path = buildPath(fontData);
        PushFontResponse pushedFont = outgoingMessageHelper.sendFontToWidget(widgetIp, widgetPort, path, zippedDir);
        if (pushedFont.getSuccess()) {
            responseString = "SUCCESS";
        } else {
            responseString = pushedFont.getMessage();
        }
        //delete directory and files in staging area.
        cleanupStagingFontFiles(fontStagingDir);
        cleanupStagingZippedFolder(zippedDir);
        return responseString;
    }



    private String buildPath(FontDataResponse fontData) {
        StringBuilder builder = new StringBuilder();
        // Gives the widget path SEND_FONTS plus "/" plus the id, so fontSenseId 123 ends in
        // "/123".
        builder.append(RequestPath.SEND_FONTS.getPath());
        builder.append("/");
        builder.append(fontData.getFontSenseId().toString());
        return builder.toString();
    }

    private void logFontFileInfo(FontDataResponse fontData, File fromUTS) {
        StringBuilder info = new StringBuilder();
        info.append("Getting physical font file from vault: ");
        info.append(fontData.getFontSenseId());
        info.append("; ");
        info.append(fromUTS.getAbsolutePath());
        LOGGER.debug(info.toString());
    }

    /**
     * Creates the staging directory for the fontSenseId and returns the File.
     */
    private File createFontStagingDir(FontDataResponse fontDataObject) {
        String stagingDir = propertyUtility.getStagingDir();
        File fontSenseDirectory = new File(stagingDir, fontDataObject.getFontSenseId().toString());
        // The result of mkdir is not checked, so an existing directory for the same id is simply
        // reused.
        fontSenseDirectory.mkdir();
        return fontSenseDirectory;
    }
}
