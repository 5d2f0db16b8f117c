/*
 * Adds a public multiType string to the inherited MediaEntity fields.
 */
package com.lanvitor.mars.auth.model;

import com.lanvitor.android.sdk.media.core.model.MediaEntity;

public class KirinMultiBean extends MediaEntity {

    public String multiType;
}
