package com.dalveza.domain.TO;

/**
 * A request to activate the fonts of a document: the document's name and the folder it is in.
 */
public class BaseActivationRequest {

    private String name;
    /**
     * Folder holding the document; the document's file is this folder joined with the name.
     */
    private String inputPath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInputPath() {
        return inputPath;
    }

    public void setInputPath(String inputPath) {
        this.inputPath = inputPath;
    }
}
