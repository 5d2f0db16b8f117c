/*
 * Feeds a list of folders to a ListView or spinner. Each row is one TextView showing the folder's
 * name and its picture count. The list passed in is used directly, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.lanvitor.takephoto.imagepicker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The folders of the photo library, one row each: its name and how many pictures it holds. */
public class FolderAdapter extends BaseAdapter {
    private final Context context;
    private final List<Folder> folders;

    public FolderAdapter(Context context, List<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Folder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView. Otherwise a new one is made.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is in pixels and is set again every time, even on a reused row.
        row.setPadding(32, 32, 32, 32);
        Folder folder = folders.get(position);
        // Shows, for example, "Camera (12)". getImageItems must not be null here.
        row.setText(folder.getName() + " (" + folder.getImageItems().size() + ")");
        return row;
    }
}
