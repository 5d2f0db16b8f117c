/*
 * Passes the host app's code from CypAppUtils through unchanged; there is no lookup of its own.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.core.base.utils.CypAppUtils;

/**
 * The distribution channel sent as header "s": the host app's code.
 */
public class ChannelHelper {
    public static String getChannel() {
        return CypAppUtils.getAppCode();
    }
}
