/*
 * Builds albums from the system image index, shows one album's image files in a grid and returns
 * the selected paths. scanFolders runs once in onCreate and fills mFolders before the album
 * adapter is made over that same list. showFolder then lists the chosen folder's files on disk
 * into the photo adapter and names the folder in the album label. The photo adapter asks the
 * callback before each selection, which is where max_count is enforced.
 */
package com.lanvitor.fengche.lib.base.view.photo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.FCBaseActivity;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.adapter.AlbumAdapter;
import com.lanvitor.fengche.lib.base.adapter.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks photos from the device's albums: the newest album's photos in a grid, the albums in a list
 * to switch between. Extra max_count limits the choice (9 unless given); the chosen files' paths
 * come back as the result's select_paths.
 */
public class PickImageActivity extends FCBaseActivity {
    public static final String MAX_COUNT = "max_count";
    public static final String SELECT_PATHS = "select_paths";

    private final List<ImageFloder> mFolders = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;
    private RecyclerView mRvAlbums;
    private TextView mTvAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle(getString(R.string.baselib_submit));
        setContentView(R.layout.baselib_activity_pick_image);
        // Read once; the callback below captures it for every later selection.
        final int maxCount = getIntent().getIntExtra(MAX_COUNT, 9);
        mPhotoAdapter = new PhotoAdapter(this);
        mPhotoAdapter.setSelectedChangedCallback(new PhotoAdapter.SelectedChangedCallback() {
            @Override
            public boolean beforeSelect(List<String> selectedPath, String newSelectedPath) {
                // The check runs before the new path is added: with a maximum of 3 and 3 chosen,
                // the fourth is refused with a toast. Deselecting is always allowed, so the user
                // can free a slot.
                if (selectedPath.size() >= maxCount) {
                    Toast.makeText(PickImageActivity.this, getString(R.string.baselib_pick_image_max, maxCount), Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }

            @Override
            public boolean beforeDeselect(List<String> selectedPath, String oldDeselectedPa) {
                return true;
            }
        });
        ((GridView) findViewById(R.id.baselib_gv_photos)).setAdapter(mPhotoAdapter);

        // Runs before the album adapter is created over mFolders, so the list is already full when
        // the adapter first reads it.
        scanFolders();
        AlbumAdapter albumAdapter = new AlbumAdapter(this, mFolders);
        albumAdapter.setOnItemclickListener(new AlbumAdapter.OnItemClickListener() {
            @Override
            public void onclick(ImageFloder imageFloder) {
                // mRvAlbums is assigned after this listener is set, but the listener only runs on
                // a later click, by which time the field is set.
                showFolder(imageFloder);
                mRvAlbums.setVisibility(View.GONE);
            }
        });
        mRvAlbums = findViewById(R.id.baselib_rv_albums);
        mRvAlbums.setLayoutManager(new LinearLayoutManager(this));
        mRvAlbums.setAdapter(albumAdapter);
        mTvAlbum = findViewById(R.id.baselib_tv_album);
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label toggles the album list open and shut.
                mRvAlbums.setVisibility(mRvAlbums.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        // The first folder holds the newest image; with no images the grid stays empty. mTvAlbum
        // must already be found here, since showFolder writes to it.
        if (!mFolders.isEmpty()) {
            showFolder(mFolders.get(0));
        }
    }

    /**
     * The albums that the system's image index holds, newest first.
     */
    private void scanFolders() {
        Map<String, ImageFloder> folders = new LinkedHashMap<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                File image = new File(cursor.getString(0));
                File dir = image.getParentFile();
                // Index rows whose file is gone, or that have no parent folder, are skipped and
                // not counted.
                if (dir == null || !image.exists()) {
                    continue;
                }
                ImageFloder folder = folders.get(dir.getAbsolutePath());
                if (folder == null) {
                    folder = new ImageFloder(dir.getAbsolutePath(), image.getAbsolutePath());
                    folders.put(folder.dir, folder);
                }
                // The count covers indexed images that still exist. It can differ from what
                // showFolder lists from disk.
                folder.count++;
            }
        } finally {
            cursor.close();
        }
        mFolders.addAll(folders.values());
    }

    private void showFolder(ImageFloder folder) {
        List<String> names = new ArrayList<>();
        // The grid reads the folder on disk, not the index, and keeps only .jpg, .jpeg and .png
        // names in any letter case. An unreadable folder gives null and an empty grid.
        String[] files = new File(folder.dir).list();
        if (files != null) {
            for (String name : files) {
                String lower = name.toLowerCase();
                if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                    names.add(name);
                }
            }
        }
        mPhotoAdapter.addDatasAndSet(names, folder.dir);
        mTvAlbum.setText(folder.getName());
    }

    @Override
    protected void submit() {
        Intent intent = new Intent();
        // Returns whatever the photo adapter holds as selected, which may be an empty list.
        intent.putStringArrayListExtra(SELECT_PATHS, mPhotoAdapter.getSelectedPath());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * An album: a folder holding images.
     */
    public static class ImageFloder {
        /**
         * The folder's absolute path, also its key during scanning.
         */
        private final String dir;
        private final String firstImagePath;
        private int count;

        ImageFloder(String dir, String firstImagePath) {
            this.dir = dir;
            this.firstImagePath = firstImagePath;
        }

        public String getFirstImagePath() {
            return firstImagePath;
        }

        public String getName() {
            return new File(dir).getName();
        }

        public int getCount() {
            return count;
        }
    }
}
