/*
 * Shows a list dialog offering three kinds of header to add, and each choice opens an EditModal.
 * Confirming that edit saves the header through HttpHeaderStore, with type 1 for request headers
 * and type 2 for response headers. It then dismisses the chooser and runs the callback so the
 * caller can refresh.
 */
package com.lanvitor.mars.http_header_plugin

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeaderStore

class AddModal {
    fun with(context: Context, callback: ()->Boolean) {
        AlertDialog.Builder(context)
            .setTitle("新增?")
            .setItems(arrayOf("新增多环境请求头", "新增请求头", "新增响应头")) { dialogInterface, i ->
                when (i) {
                    0 -> {
                        // This option prefills the name with x-lanvitor-servicechain. It is stored
                        // as type 1, like a plain request header.
                        EditModal().with(context, "x-lanvitor-servicechain", "", "") { header ->
                            HttpHeaderStore.add(context, 1, header)
                            dialogInterface.dismiss()
                            callback()
                        }.show()
                    }
                    1 -> {
                        EditModal().with(context, "", "", "") { header ->
                            HttpHeaderStore.add(context, 1, header)
                            dialogInterface.dismiss()
                            callback()
                        }.show()
                    }
                    2 -> {
                        EditModal().with(context, "", "", "") { header ->
                            HttpHeaderStore.add(context, 2, header)
                            dialogInterface.dismiss()
                            callback()
                        }.show()
                    }
                }
                // These steps run as soon as an item is tapped, before the edit dialog is
                // confirmed. So the chooser closes and the callback fires once right away, and
                // fires again after each save. The Boolean that callback returns is ignored.
                dialogInterface.dismiss()
                callback()
                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i)
            }
            .create()
            .show()
    }
}
