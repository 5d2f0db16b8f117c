/*
 * One offered bundle version with its download url and sign.
 */
package com.lanvitor.android.jarvis.rn.bundle.manager.model;

/**
 * A bundle version the hub offers: its zip at url, signed (base64 SHA256withRSA of the zip) when
 * the app has a public key.
 */
public class RNBundle {
    public String name;
    public String version;
    public String url;
    public String sign;
}
