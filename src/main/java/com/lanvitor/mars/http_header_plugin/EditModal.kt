/*
 * Builds a non-cancelable edit dialog whose three text fields are prefilled from the arguments.
 * Confirming packs the current field text into a new HttpHeader and hands it to the callback.
 * with() both stores and returns the dialog. It must run before show() or hide(), which use that
 * stored dialog.
 */
package com.lanvitor.mars.http_header_plugin

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper
import com.lanvitor.mars.http_header_plugin.pojo.HttpHeader

class EditModal {

    /**
     * This is assigned only in with(). Calling show() or hide() earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: AlertDialog

    fun with(context: Context, name: String, value: String, mark: String, callback: ((HttpHeader)->Unit)): AlertDialog {
        val builder = AlertDialog.Builder(context);
        val view = View.inflate(context, R.layout.modal_edit, null);
        val nameET = view.findViewById<EditText>(R.id.name);
        val valueET = view.findViewById<EditText>(R.id.value);
        val markET = view.findViewById<EditText>(R.id.mark);

        builder.setTitle("编辑").setView(view);

        nameET.setText(name);
        valueET.setText(value);
        markET.setText(mark);

        // Back presses and outside touches do not close the dialog, so it closes only through its
        // buttons.
        builder.setCancelable(false);

        builder.setNegativeButton("取消") { di: DialogInterface, i: Int ->
            di.dismiss();
            SensorsDataAutoTrackHelper.trackDialog(di, i);
        }

        // The fields are read when the button is clicked, so the header holds the user's final
        // text. Empty fields produce empty strings, and nothing is trimmed or checked.
        builder.setNeutralButton("确定") { di: DialogInterface?, i: Int ->
            val header = HttpHeader();

            header.name = nameET.text.toString();
            header.value = valueET.text.toString();
            header.mark = markET.text.toString();

            callback(header);
            SensorsDataAutoTrackHelper.trackDialog(di, i);
        }

        dialog = builder.create();
        return dialog;
    }

    fun show() {
        this.dialog.show();
    }

    fun hide() {
        this.dialog.hide();
    }

}
