/*
 * Holds the agreement's version string and its text, filled by parsing and read through getters.
 */
package com.lanvitor.mars.model;

/**
 * The agreement text and its version from AgreementApi.
 */
public class Copywriting {
    private String version;
    private String copywriting;

    public String getVersion() {
        return version;
    }

    public String getCopywriting() {
        return copywriting;
    }
}
