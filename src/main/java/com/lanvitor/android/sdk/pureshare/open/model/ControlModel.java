/*
 * Public fields that are set directly; any prevent value other than 1 lets the action run.
 */
package com.lanvitor.android.sdk.pureshare.open.model;

/** The caller's rule for one panel action: prevent == 1 stops it; a message is shown. */
public class ControlModel {
    public int prevent;
    public String message;
}
