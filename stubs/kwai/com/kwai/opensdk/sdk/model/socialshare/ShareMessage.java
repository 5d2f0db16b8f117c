// Stand-in for the Kwai open SDK (not on Maven Central): starts Kwai when installed, else fails; reports no share it was not told of.
package com.kwai.opensdk.sdk.model.socialshare;

/** Stand-in for the Kwai open SDK: a share request. */
public class ShareMessage {
    public static class Req {
        public String sessionId;
        public String transaction;
        public KwaiMediaMessage message;
        public String[] platforms;

        public void setPlatformArray(String[] platforms) {
            this.platforms = platforms;
        }
    }
}
