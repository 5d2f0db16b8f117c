// Plain stand-in for the Aliyun player screen (the player SDK is not served): plays a local
// video with the platform's VideoView. A video given by id and play credential (AUTH) needs the
// vendor's service to resolve it, so that screen stays empty.
package com.velvimex.socialdetection.checks.aliplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.VideoView;

public class AliyunPlayerSkinActivity extends Activity {
    private static final String LOCAL_VIDEO_PATH = "localVideoPath";

    public static void startAliyunPlayerSkinActivityWithLocalVideo(Context context, String path) {
        context.startActivity(new Intent(context, AliyunPlayerSkinActivity.class).putExtra(LOCAL_VIDEO_PATH, path));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        String path = getIntent().getStringExtra(LOCAL_VIDEO_PATH);
        if (path != null) {
            videoView.setVideoPath(path);
            videoView.start();
        }
    }
}
