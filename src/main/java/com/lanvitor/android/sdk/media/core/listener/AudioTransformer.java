/*
 * Exposes the host, user token, code and role type as strings.
 */
package com.lanvitor.android.sdk.media.core.listener;

public interface AudioTransformer {
    String getHost();

    String getUserToken();

    String getCode();

    String getRoleType();

}
