/*
 * Shows a full-width dialog anchored to the bottom of the screen, with music choices in a vertical
 * RecyclerView backed by a music adapter. setData either hands the list to the adapter or shows a
 * load-failure row. One listener serves both the adapter and the failure row, so
 * setItemClickListener must run before a retry tap reaches anyone. stopPlayer and release pass
 * straight through to the adapter.
 */
package com.lanvitor.android.marketing.shortvideoshare.editor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.marketing.shortvideoshare.R;
import com.lanvitor.android.marketing.shortvideoshare.bean.MusicBean;
import com.lanvitor.android.marketing.shortvideoshare.editor.music.ShortVideoMusicAdapter;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.List;

public class MusicDialog extends Dialog {

    private final Context mContext;
    private RecyclerView mMusicView;
    /**
     * Null until setItemClickListener runs, which is why the retry click checks it.
     */
    private OnItemClickListener mListener;
    private ShortVideoMusicAdapter mMusicAdapter;
    private LinearLayout mFailedLLyt;

    public MusicDialog(Context context) {
        super(context, R.style.ShortVideoDialogStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.sv_layout_dialog_music);
        mMusicView = (RecyclerView) findViewById(R.id.music_recycler);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mFailedLLyt = (LinearLayout) findViewById(R.id.load_failed_llyt);
        // Tapping the failure row asks the listener to reload the list through onRetry.
        mFailedLLyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mListener != null) {
                    mListener.onRetry();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mMusicView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mMusicAdapter = new ShortVideoMusicAdapter(mContext);
        mMusicView.setAdapter(mMusicAdapter);

        Window window = getWindow();
        // MATCH_PARENT width and BOTTOM gravity make the dialog span the screen width at its
        // bottom edge; the params are written back with setAttributes so they take effect.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        setCancelable(true);
    }

    public void setData(List<MusicBean> list) {
        // A null list, or one with exactly one item, shows the failure row and leaves the
        // adapter's previous data in place. Any other size, including empty, hides the row and
        // replaces the adapter data.
        if (list == null || list.size() == 1) {
            mFailedLLyt.setVisibility(View.VISIBLE);
        } else {
            mFailedLLyt.setVisibility(View.GONE);
            mMusicAdapter.setData(list);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mListener = listener;
        // The adapter gets the same listener for item clicks; this dialog itself only ever calls
        // onRetry on it.
        mMusicAdapter.setListener(listener);
    }

    public void stopPlayer() {
        mMusicAdapter.stop();
    }

    public void release() {
        mMusicAdapter.release();
    }

    public interface OnItemClickListener {
        void onLeftClick(int position, MusicBean musicBean);

        void onRightClick(int position, MusicBean musicBean);

        void onRetry();
    }
}
