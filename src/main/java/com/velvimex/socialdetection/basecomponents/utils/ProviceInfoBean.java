/*
 * Bean holding the letter a province list is sorted by; sortLetters has only a getter.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.io.Serializable;

/**
 * A province in a list sorted by the first letter of its name.
 */
public class ProviceInfoBean implements Serializable {
    private String sortLetters;

    public String getSortLetters() {
        return sortLetters;
    }
}
