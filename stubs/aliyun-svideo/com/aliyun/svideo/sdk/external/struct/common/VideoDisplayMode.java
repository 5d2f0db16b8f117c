// Stand-in for the Aliyun short-video SDK (not served): how a thumbnail fits its size.
package com.aliyun.svideo.sdk.external.struct.common;

public enum VideoDisplayMode {
    SCALE, FILL
}
