// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;

import java.util.List;

public interface AliyunISourcePartManager {
    void addMediaClip(AliyunClip clip);

    void addMediaClip(int index, AliyunClip clip);

    void updateMediaClip(int index, AliyunClip clip);

    void updateAllClips(List<AliyunClip> clips);

    void deleteMediaClip(int index);

    AliyunClip getMediaPart(int index);

    List<AliyunClip> getAllClips();
}
