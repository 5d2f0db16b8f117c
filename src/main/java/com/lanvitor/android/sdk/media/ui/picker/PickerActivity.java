/*
 * Builds a grid picker over the media store, gated on a permission answer from the router.
 * onCreate wires the grid and the done and cancel buttons, then calls the route. Only a granted
 * answer leads to loadMedias, which fills allMedias through query and redraws. Taps go through
 * toggle, which edits selected under the option's per-kind limits, and updateOk keeps the done
 * button's state, its count and the grid's check marks in step with selected. The two lists are
 * the shared state: allMedias backs the grid positions, and selected holds what done hands on.
 */
package com.lanvitor.android.sdk.media.ui.picker;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.R;
import com.lanvitor.android.sdk.media.core.listener.OnPickerListener;
import com.lanvitor.android.sdk.media.core.model.MediaEntity;
import com.lanvitor.android.sdk.media.core.model.MimeType;
import com.lanvitor.android.sdk.media.rx.ImagesObservable;
import com.lanvitor.android.sdk.media.ui.BaseActivity;
import com.lanvitor.android.sdk.media.util.MediaUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The picker: asks for the storage permission through the privacy route, lists the device's
 * pictures (and videos when the option's file type allows them) from the media store, newest
 * first, and hands the chosen ones back through processMedia. A refused permission ends the pick
 * as failed.
 */
public class PickerActivity extends BaseActivity {
    /**
     * Backs the grid: an adapter position is an index into this list, so the list must only change
     * together with a notifyDataSetChanged call.
     */
    private final List<MediaEntity> allMedias = new ArrayList<>();
    /**
     * Chosen medias in tap order; the adapter checks each cell with contains, so membership goes
     * by MediaEntity's equals.
     */
    private final List<MediaEntity> selected = new ArrayList<>();
    private TextView okView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phoenix_activity_picker);
        okView = findViewById(R.id.picker_ok);
        GridView grid = findViewById(R.id.picker_grid);
        adapter = new MediaAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> toggle(allMedias.get(position)));
        okView.setOnClickListener(v -> {
            // Hands over a copy, so later taps cannot change the list given to processMedia; with
            // nothing chosen the tap does nothing.
            if (!selected.isEmpty()) processMedia(new ArrayList<>(selected));
        });
        findViewById(R.id.picker_cancel).setOnClickListener(v -> closeActivity());
        // Shows the button disabled, with a count of zero, before any media is loaded.
        updateOk();
        // The grid stays empty until the route answers; only a result whose "granted" entry is
        // Boolean TRUE loads medias, and a missing or other value counts as refusal.
        Router.parse("shcheme://apply/su_privacy?code=3").call(this, new Callback() {
            @Override
            public void onResult(Map<String, Object> result) {
                if (Boolean.TRUE.equals(result.get("granted"))) {
                    loadMedias();
                } else {
                    Toast.makeText(PickerActivity.this, R.string.picture_jurisdiction, Toast.LENGTH_SHORT).show();
                    // Refusal ends the pick: the listener, when set, hears the same text as the
                    // toast, and then the screen closes.
                    OnPickerListener listener = option.getOnPickerListener();
                    if (listener != null) listener.onPickFailed(getString(R.string.picture_jurisdiction));
                    closeActivity();
                }
            }
        });
    }

    void loadMedias() {
        // Cleared first so that a second load does not append duplicates.
        allMedias.clear();
        int type = option.getFileType();
        // With the all type both queries run, so all pictures come first, newest first, followed
        // by all videos, newest first; the result is not one merged time order.
        if (type == MimeType.ofAll() || type == MimeType.ofImage()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MimeType.ofImage());
        }
        if (type == MimeType.ofAll() || type == MimeType.ofVideo()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MimeType.ofVideo());
        }
        // Publishes the loaded list through ImagesObservable before the grid is redrawn.
        ImagesObservable.getInstance().saveLocalMedias(allMedias);
        adapter.notifyDataSetChanged();
    }

    private void query(Uri uri, int fileType) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.DURATION};
        try (Cursor cursor = getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            // A null cursor adds nothing and leaves the grid empty.
            while (cursor != null && cursor.moveToNext()) {
                // The index is -1 when the store has no duration column for this uri, and the
                // entity then gets a duration of 0.
                int duration = cursor.getColumnIndex(MediaStore.MediaColumns.DURATION);
                // DATE_ADDED holds seconds and is multiplied into milliseconds, so 1,500 becomes
                // 1,500,000.
                allMedias.add(MediaEntity.newBuilder()
                        .localPath(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA)))
                        .mimeType(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)))
                        .width(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH)))
                        .height(cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT)))
                        .createTime(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED)) * 1000)
                        .duration(duration < 0 ? 0 : cursor.getLong(duration))
                        .fileType(fileType)
                        .build());
            }
        }
    }

    void toggle(MediaEntity media) {
        // A second tap on a chosen media deselects it; the limits are only checked for additions.
        if (selected.remove(media)) {
            updateOk();
            return;
        }
        // Splits the current selection by kind so that the limit check sees pictures and videos
        // against their own maxima.
        List<MediaEntity> pictures = new ArrayList<>();
        List<MediaEntity> videos = new ArrayList<>();
        for (MediaEntity m : selected) (m.isVideo() ? videos : pictures).add(m);
        int exceed = MediaUtils.isExceddMaxNumber(pictures, videos, option.getMaxPictureNumber(), option.getMaxVideoNumber());
        // Only the flag for the new media's kind matters, so a full video quota does not block
        // adding a picture.
        boolean full = media.isVideo() ? (exceed & MediaUtils.EXCEED_MAX_VIDEO) != 0
                : (exceed & MediaUtils.EXCEED_MAX_PICTURE) != 0;
        if (full) {
            // The toast names the limit that applies to the new media's kind.
            Toast.makeText(this, getString(R.string.picture_message_max_num,
                    media.isVideo() ? option.getMaxVideoNumber() : option.getMaxPictureNumber()), Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(media);
        updateOk();
    }

    private void updateOk() {
        okView.setEnabled(!selected.isEmpty());
        okView.setText(getString(R.string.picture_completed, selected.size()));
        // Redraws the grid so that each cell's check box follows selected.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    private class MediaAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return allMedias.size();
        }

        @Override
        public Object getItem(int position) {
            return allMedias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled cell when one is given; its image and its check state are set
            // again for every position, so no stale state shows.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.phoenix_item_picker, parent, false);
            MediaEntity media = allMedias.get(position);
            loadImage((ImageView) view.findViewById(R.id.picker_item_image), media.getLocalPath());
            ((CheckBox) view.findViewById(R.id.picker_item_check)).setChecked(selected.contains(media));
            return view;
        }
    }
}
