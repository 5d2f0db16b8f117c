/*
 * Starts the recorder activity and adds the template id as an int extra only when an id is given;
 * without one the intent carries no extra.
 */
package com.lanvitor.android.marketing.chartletvideo.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.marketing.chartletvideo.ChartletVideoRecorderActivity;

/**
 * Route ChartletVideo/open: starts the chartlet video recorder, with the template to select first
 * when one is given.
 */
public class ChartletRouter {
    public static void open(Context context, Integer selectedTemplateId) {
        Intent intent = new Intent(context, ChartletVideoRecorderActivity.class);
        if (selectedTemplateId != null) {
            intent.putExtra("selectedTemplateId", selectedTemplateId.intValue());
        }
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
