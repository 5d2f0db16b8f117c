// Stand-in for the iFlytek speech SDK (not served; a speech service): no recording engine, typed words stand in for speech.
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/* Stand-in for the iFlytek speech SDK (MSC, not served): no speech engine runs here. */
/** Takes the words typed in place of the spoken ones and hands them on as one dictation result. */
public class RecognizerDialog {
    private final Context context;
    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        this.context = context;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        final EditText words = new EditText(context);
        new AlertDialog.Builder(context)
                .setTitle("请说话")
                .setView(words)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onResult(new RecognizerResult(iatJson(words.getText().toString())), true);
                        }
                    }
                })
                .show();
    }

    /** The dictation result format: {"sn":1,"ls":true,"ws":[{"cw":[{"w":...}]}]}. */
    private static String iatJson(String text) {
        try {
            JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
            return new JSONObject().put("sn", 1).put("ls", true).put("ws", new JSONArray().put(word)).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
