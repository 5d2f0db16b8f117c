// Stand-in for the Aliyun short-video SDK (editor, import, pasters): its native engine is not in
// this build. Clips and effects are kept as given, playback only moves a clock, and composing
// answers that the engine is absent.
package com.aliyun.common.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
