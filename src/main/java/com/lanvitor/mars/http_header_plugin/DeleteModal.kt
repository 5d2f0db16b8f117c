/*
 * Asks the user to confirm a deletion. Only the neutral confirm button runs the callback, which
 * receives the dialog interface typed as Any. Cancel only dismisses.
 */
package com.lanvitor.mars.http_header_plugin

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper

class DeleteModal {
    fun with(context: Context, callback: ((Any)->Unit)) {
        AlertDialog.Builder(context)
            .setTitle("确认删除吗？")
            .setNegativeButton("取消") {di,i ->
                di?.dismiss()
                SensorsDataAutoTrackHelper.trackDialog(di, i)
            }
            .setNeutralButton("确定") {di,i ->
                callback(di)
                SensorsDataAutoTrackHelper.trackDialog(di, i)
            }
            .create()
            .show()
    }
}
