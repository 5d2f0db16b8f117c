// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

/** Collects clips and output settings into a project file that an editor is created from. */
public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunClip clip);

    String generateProjectConfigure();

    void release();
}
