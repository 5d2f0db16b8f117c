// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AliyunImportCreator {
    /** The project file's content. */
    public static class Project {
        public AliyunVideoParam param;
        public List<AliyunClip> clips = new ArrayList<>();
    }

    public static AliyunIImport getImportInstance(final Context context) {
        return new AliyunIImport() {
            private final Project mProject = new Project();

            @Override
            public void setVideoParam(AliyunVideoParam param) {
                mProject.param = param;
            }

            @Override
            public void addMediaClip(AliyunClip clip) {
                mProject.clips.add(clip);
            }

            @Override
            public String generateProjectConfigure() {
                File file = new File(context.getCacheDir(), "aliyun_project_" + System.nanoTime() + ".json");
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(new Gson().toJson(mProject));
                } catch (IOException e) {
                    return null;
                }
                return file.getPath();
            }

            @Override
            public void release() {
                mProject.clips.clear();
            }
        };
    }
}
