package com.dalveza.domain.TO;

/**
 * One physical font file of a font held in the UTS vault.
 */
public class FontFileResponse {

    private String fontFilePath;
    private String fileName;
    /**
     * Either null or RAW, since RAW is the only constant the enum defines.
     */
    private Encoding encoding;

    public String getFontFilePath() {
        return fontFilePath;
    }

    public void setFontFilePath(String fontFilePath) {
        this.fontFilePath = fontFilePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Encoding getEncoding() {
        return encoding;
    }

    public void setEncoding(Encoding encoding) {
        this.encoding = encoding;
    }

    /**
     * Adding a constant changes what every caller reading the encoding may receive.
     */
    public enum Encoding {
        /**
         * The file is stored as it is.
         */
        RAW
    }
}
