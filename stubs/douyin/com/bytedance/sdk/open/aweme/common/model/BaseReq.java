// Stand-in for the Douyin open SDK (not on Maven Central): starts Douyin when installed, else fails; reports only the answer Douyin sends back.
package com.bytedance.sdk.open.aweme.common.model;

/** Stand-in for the Douyin open SDK: a request from the Douyin app. */
public class BaseReq {
}
