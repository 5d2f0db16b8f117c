/*
 * Five states; EMPTY is declared first and so has ordinal 0.
 */
package com.velvimex.socialdetection.checks.bean;

/**
 * Upload state of a photo or section.
 */
public enum UploadStatus {
    EMPTY, WAIT, UPLOADING, SUCCESS, FAIL
}
