package com.dalveza.domain.TO;

/**
 * The document that an activation response is about.
 */
public class DocumentTO {

    /**
     * Only the document's name travels here; no path is carried.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
