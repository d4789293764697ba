/*
 * Value object wrapping one absolute path. Two locations are equal exactly when their paths are
 * equal, and the hash follows the same rule, so locations behave consistently in sets and as map
 * keys.
 */
package com.dalveza.domain.ids1_5;

/**
 * A workflow location (input, output or error folder) of an InDesign Server instance.
 */
public class Location {

    private String absolutePath;

    public String getAbsolutePath() {
        return absolutePath;
    }

    public void setAbsolutePath(String absolutePath) {
        this.absolutePath = absolutePath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        Location location = (Location) o;

        // Two locations with null paths are equal; a null path and a non-null path are not.
        return absolutePath != null ? absolutePath.equals(location.absolutePath) : location.absolutePath == null;
    }

    @Override
    public int hashCode() {
        return absolutePath != null ? absolutePath.hashCode() : 0;
    }
}
