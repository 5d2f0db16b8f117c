// Stand-in for the Douyin open SDK (not on Maven Central): starts Douyin when installed, else fails; reports only the answer Douyin sends back.
package com.bytedance.sdk.open.douyin;

import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

/** Stand-in for the Douyin open SDK: a share-to-contacts request. */
public class ShareToContact {
    public static class Request {
        public ContactHtmlObject htmlObject;
        public String callerLocalEntry;
    }
}
