/*
 * Shows the image files of one album folder in a grid, ordered by file modification time, and
 * tracks which ones the user has picked. addDatasAndSet loads a folder's file names, clears the
 * picks and sorts the names. getView loads thumbnails and toggles picks on tap. An optional
 * SelectedChangedCallback can veto each pick or unpick, and a pick is also refused when the image
 * would be too tall once scaled to screen width. Picks are stored as full paths and read back
 * through getSelectedPath.
 */
package com.lanvitor.fengche.lib.base.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES10;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.util.DisplayUtils;
import com.lanvitor.fengche.lib.base.util.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 手机相册适配器
 */
@NBSInstrumented

public class PhotoAdapter extends BaseAdapter {
    /**
     * 图片的文件夹路径
     */
    private String mDirPath;

    private List<String> mDatas = new ArrayList<>();
    /**
     * Full paths (folder + "/" + file name) of the picked images, in pick order.
     */
    private ArrayList<String> selectedPath = new ArrayList<>();

    private CompratorByFileTime mCompare = new CompratorByFileTime();
    private Context context;
    private SelectedChangedCallback changedCallback;

    public PhotoAdapter(Context context) {
        this.context = context;
    }

    public void addDatasAndSet(List<String> datas, String dir) {
        // mDirPath is set before sorting because the comparator builds file paths from it.
        selectedPath.clear();
        mDirPath = dir;
        mDatas.clear();
        mDatas.addAll(datas);
        if (mDatas.size() > 0) {
            Collections.sort(mDatas, mCompare);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 目的在于对图片进行按时间排序
     */
    private class CompratorByFileTime implements Comparator<String> {
        /**
         * 降序
         */
        @Override
        public int compare(String filename1, String filename2) {

            // Compares the decimal strings of the two modification times, second against first, so
            // the order is reversed. For times written with the same number of digits, the later
            // file sorts first: 200 before 150.
            File file1 = new File(mDirPath + File.separator + filename1);
            File file2 = new File(mDirPath + File.separator + filename2);
            int i = 1;
            try {
                i = String.valueOf(file2.lastModified()).compareTo(String.valueOf(file1.lastModified()));
            } catch (NullPointerException e) {
            }
            return i;
        }
    }

    public class Holder {
        ImageView image;
        ImageView isselected;

        public Holder(View view) {
            image = (ImageView) view.findViewById(R.id.image);
            isselected = (ImageView) view.findViewById(R.id.isselected);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Holder viewHolder;
        // Standard view recycling: a new row inflates the layout and stores its Holder in the tag,
        // and a reused row reads it back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.baselib_item_image_grid, null);
            viewHolder = new Holder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (Holder) convertView.getTag();
        }
        final String fileName = mDatas.get(position);
        final String url = mDirPath + "/" + fileName;
        ImageLoaderUtils.getInstance(3, ImageLoaderUtils.Type.LIFO).loadThumbnail(url, viewHolder.image, context);
        viewHolder.isselected.setVisibility(View.VISIBLE);
        // The pick mark is set on every bind, because a recycled view still shows the icon of the
        // row it held before.
        if (selectedPath.contains(url)) {
            viewHolder.isselected.setImageResource(R.drawable.baselib_photo_selected_icon);
        } else {
            viewHolder.isselected.setImageResource(R.drawable.baselib_photo_unselected_icon);
        }

        final Holder holder = viewHolder;
        viewHolder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // Unpicking needs only the callback's consent. Picking needs consent and then the
                // height check, and shows a toast when the image is too tall. The list changes
                // only in the consented branches.
                if (selectedPath.contains(url)) {// 之前已经选中过
                    if (changedCallback == null || changedCallback.beforeDeselect(selectedPath, url)) {
                        selectedPath.remove(url);
                        holder.isselected.setImageResource(R.drawable.baselib_photo_unselected_icon);
                    }

                } else {// 之前并没有选中
                    if (changedCallback == null || changedCallback.beforeSelect(selectedPath, url)) {
                        if (isImageSizeLegal(url)) {
                            holder.isselected.setImageResource(R.drawable.baselib_photo_selected_icon);
                            selectedPath.add(url);
                        } else {
                            Toast.makeText(context, "图片过长，请重新选择", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * Reads only the image bounds, not its pixels, and scales the height to the display width
     * minus 40dp. It then compares that height with the larger of GL_MAX_TEXTURE_SIZE and 2048.
     * Example: a 1080px-wide screen where 40dp is 120px gives a width of 960. A 1000x3000 image
     * then scales to 2880 and is rejected when the texture limit is 2048. If the query leaves the
     * array at 0, 2048 is used.
     */
    private boolean isImageSizeLegal(String file) {
        int textureSize = 2048;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(file,options);

        int realWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPxInt(context, 40f);
        int realHeight = (int) (realWidth * ((float) options.outHeight / options.outWidth));
        int[] maxSize = new int[1];
        maxSize[0] = 0;
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);
        textureSize = Math.max(maxSize[0], textureSize);
        if (realHeight > textureSize) {
            // 高度太过
            return false;
        }
        return true;
    }

    /**
     * Called before a change with the current picks and the affected path; returning false cancels
     * the change.
     */
    public interface SelectedChangedCallback {
        boolean beforeSelect(List<String> selectedPath, String newSelectedPath);

        boolean beforeDeselect(List<String> selectedPath, String oldDeselectedPa);
    }

    public void setSelectedChangedCallback(SelectedChangedCallback callback) {
        this.changedCallback = callback;
    }

    /**
     * Returns the adapter's own list rather than a copy, and the next addDatasAndSet clears it.
     */
    public ArrayList<String> getSelectedPath() {
        return selectedPath;
    }
}
