/*
 * Enumerates the supported file types; INDD is the only constant declared.
 */
package com.dalveza.domain;

public enum SupportedFileTypes {

    INDD;

}
