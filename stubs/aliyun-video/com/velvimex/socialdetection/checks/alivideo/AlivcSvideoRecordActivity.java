// Plain stand-in for the Aliyun short-video recorder screen (the recorder SDK, a native media
// engine, is not served). Nothing records here; NewVideoActivity records through the system camera.
package com.velvimex.socialdetection.checks.alivideo;

import android.app.Activity;

import com.velvimex.socialdetection.checks.alivideo.bean.AlivcRecordInputParam;

public class AlivcSvideoRecordActivity extends Activity {

    public static void startRecord(Activity activity, AlivcRecordInputParam param, int position) {
    }
}
