/*
 * Registers two upload routes on HimekaidouRoute, uploadV2 first, then upload. Neither invoke
 * reads a Context from the map's null key. Only the router id and String arguments looked up by
 * key are forwarded to the static _uploadV2 and _upload methods, and void.class is returned.
 */
package com.lanvitor.android.router.core;

import com.lanvitor.android.himekaidou.HimekaidouRoute;

import java.util.List;
import java.util.Map;

class RouteModules$$himekaidou extends BaseModule {
    @Override
    protected void onAddMethods(List<MethodInfo> mMethodInfo) {
        Class<?> moduleTag;
        MethodInfo methodInfo;
        moduleTag = HimekaidouRoute.class;
        // Declares file with flag false, and dir, filename, target and bucketName with flag true.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "uploadV2",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("file", String.class, false),
                new MethodInfo.ParamInfo("dir", String.class, true),
                new MethodInfo.ParamInfo("filename", String.class, true),
                new MethodInfo.ParamInfo("target", String.class, true),
                new MethodInfo.ParamInfo("bucketName", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // The target carries a leading underscore that the route name "uploadV2" lacks, so
                // the two are kept in step by hand.
                HimekaidouRoute._uploadV2( (Integer) input.get("__RouterId__"), (String) input.get("file"), (String) input.get("dir"), (String) input.get("filename"), (String) input.get("target"), (String) input.get("bucketName"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
        moduleTag = HimekaidouRoute.class;
        // Same parameters as uploadV2 plus a trailing "bucket", so a caller may send both
        // bucketName and bucket, and both are forwarded.
        methodInfo = new MethodInfo(this,
                moduleTag,
                false,
                void.class,
                "upload",
                new MethodInfo.ParamInfo[]{
                new MethodInfo.ParamInfo("__RouterId__", int.class, false),
                new MethodInfo.ParamInfo("file", String.class, false),
                new MethodInfo.ParamInfo("dir", String.class, true),
                new MethodInfo.ParamInfo("filename", String.class, true),
                new MethodInfo.ParamInfo("target", String.class, true),
                new MethodInfo.ParamInfo("bucketName", String.class, true),
                new MethodInfo.ParamInfo("bucket", String.class, true)}) {
            @Override
            public Object invoke(Map<String, Object> input) {

                // The argument order is file, dir, filename, target, bucketName, bucket. Because
                // bucketName and bucket are both Strings, mixing up their lookups would compile
                // and pass silently.
                HimekaidouRoute._upload( (Integer) input.get("__RouterId__"), (String) input.get("file"), (String) input.get("dir"), (String) input.get("filename"), (String) input.get("target"), (String) input.get("bucketName"), (String) input.get("bucket"));
                return void.class;
            }
        };
        mMethodInfo.add(methodInfo);
    }
}
