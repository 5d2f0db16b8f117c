package com.bytedance.sdk.open.aweme.common.model;

/** Stand-in for the Douyin open SDK: a request from the Douyin app. */
public class BaseReq {
}
