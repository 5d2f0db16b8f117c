// Stand-in for the WeWork open SDK (not on Maven Central): starts WeWork when installed, else fails.
package com.tencent.wework.api;

import com.tencent.wework.api.model.WWMediaLink;

/** Stand-in for the WeWork SDK's API object (see WWAPIFactory). */
public interface IWWAPI {
    boolean registerApp(String schema);

    boolean sendMessage(WWMediaLink message);
}
