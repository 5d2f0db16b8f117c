/*
 * Serializable data holder for a list of bucket entries. Each entry carries a bucket name, a
 * region and several host strings, all read and written directly.
 */
package com.lanvitor.android.himekaidou.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OssConfigResp implements Serializable {
    public ArrayList<Config> buckets;

    public static class Config implements Serializable {
        public String bucket;
        public String bucketHost;
        public String region;
        public String uploadHost;
        public String cdnHost;
        public String customHost;
    }
}
