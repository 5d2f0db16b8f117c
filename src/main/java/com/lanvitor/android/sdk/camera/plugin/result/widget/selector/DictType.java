/*
 * Carries no data; each constant only names which dictionary a selector lists.
 */
package com.lanvitor.android.sdk.camera.plugin.result.widget.selector;

/**
 * Kinds of dictionary entries offered by the result forms' selectors.
 */
public enum DictType {
    CAR, CAR_USE_TYPE
}
