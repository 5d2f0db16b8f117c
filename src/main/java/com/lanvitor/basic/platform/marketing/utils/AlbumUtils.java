/*
 * Copies image and video files from a local path into shared media storage. addToAlbum targets
 * DCIM/Camera/ or DCIM/DSC/, and addToDownload targets the Downloads directory; both go through
 * addToPath. On Android Q and above, addToPath inserts a MediaStore row with a relative path and
 * then streams the file's bytes into the returned URI. Below Q, the String overload of
 * moveVideoToDCIM copies the file with plain file IO into a folder under external storage, then
 * announces it with a scan broadcast and MediaScannerConnection. addMultiPicToAlbum re-encodes
 * each image as a PNG next to its source, publishes that copy to Camera, and then deletes it.
 */
package com.lanvitor.basic.platform.marketing.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class AlbumUtils {

    /**
     * Guesses the MIME type from the URL's extension. An empty extension, such as a name with no
     * dot, falls back to jpg and so gives image/jpeg. An unknown extension can still return null,
     * which addToPath turns into image/jpeg.
     */
    private static String getSupposablyMime(String url) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension))
            extension = "jpg";

        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }

    /**
     * Writes the bitmap as a lossless PNG into the directory of bitName, named IMG_ plus a
     * timestamp down to milliseconds (pattern yyyyMMdd_HHmmssSSS). It returns the new file's
     * absolute path, or null if any exception occurs while writing.
     */
    private static String saveBitmap(Context mContext, Bitmap bitmap, String bitName) {
        String fileName;
        File file = new File(bitName);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String suffix = simpleDateFormat.format(date);

        File mFile = new File(file.getParent(), "IMG_" + suffix + ".png");
        fileName = mFile.getAbsolutePath();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(mFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;

        }
        return fileName;
    }

    /**
     * Reads only the path component of each URI and treats it as a local file path; entries whose
     * path is empty are skipped. The re-encoded PNG is deleted after addToAlbum whatever its
     * result, while the source file is left as it is.
     */
    public static void addMultiPicToAlbum(Context mContext, List<Uri> paths) {
        for (int i = 0; i < paths.size(); i++) {
            String imagePath = paths.get(i).getPath();
            if (!TextUtils.isEmpty(imagePath)) {
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeFile(imagePath);
                String fileName = saveBitmap(mContext, bm, imagePath);
                // A null fileName from a failed save makes addToPath show a toast and return
                // false, and the loop then moves on to the next URI.
                AlbumUtils.addToAlbum(mContext, fileName, true);
                if (fileName != null)
                    new File(fileName).delete();
            }
        }
    }

    /**
     * 保存文件到DCIM/DSC中
     * 本功能适用于图片和视频文件，包括mp4、图片..
     */
    public static boolean addToAlbum(Context context, String path) {
        // Without the flag, files go to DCIM/DSC/.
        return addToAlbum(context, path, false);
    }

    public static boolean addToDownload(Context context, String path) {
        return addToPath(context, path, Environment.DIRECTORY_DOWNLOADS);
    }

    /**
     * 保存文件到DCIM/Camera或DCIM/DSC中
     * 本功能适用于图片和视频文件，包括mp4、图片..
     */
    public static boolean addToAlbum(Context context, String path, boolean isSaveToCamera) {
        // Builds the relative path with a trailing slash, for example "DCIM/Camera/", which is
        // used as RELATIVE_PATH on Q and up and as the folder under the storage root below Q.
        return addToPath(context, path, isSaveToCamera ? (Environment.DIRECTORY_DCIM + "/Camera/") : (Environment.DIRECTORY_DCIM + "/DSC/"));
    }

    private static boolean addToPath(Context context, String path, String absolutePath) {
        if (path == null) {
            Toast.makeText(context, "filePath为空", Toast.LENGTH_LONG).show();
            return false;
        }
        // Below Q the file is copied with plain file IO, and true is returned without checking
        // whether the copy worked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            moveVideoToDCIM(context, path, absolutePath);
            return true;
        }

        File file = new File(path);
        String fileName = file.getName();
        // The title drops everything from the last dot onward. Current millis are then appended to
        // build the display name, so "clip.mp4" saved at 1700000000000 is named
        // "clip1700000000000". TITLE keeps the full name "clip.mp4".
        String title = fileName.lastIndexOf(".") != -1 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
        String name = title + System.currentTimeMillis();

        ContentValues values = new ContentValues();
        String mimeType = getSupposablyMime(path) == null ? "image/jpeg" : getSupposablyMime(path);
        Uri external;
        if (absolutePath.contains(Environment.DIRECTORY_DOWNLOADS)) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, absolutePath);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            external = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        } else {
            // 图片和视频分别写入各自的媒体库，其他格式不支持
            if (mimeType.startsWith("image/")) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.RELATIVE_PATH, absolutePath);
                external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (mimeType.startsWith("video/")) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
                values.put(MediaStore.Images.Media.TITLE, fileName);
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.RELATIVE_PATH, absolutePath);
                external = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Any other MIME type, for example application/pdf, is rejected with a toast
                // before anything is inserted.
                Toast.makeText(context, "暂不支持" + mimeType, Toast.LENGTH_LONG).show();
                return false;
            }
        }
        ContentResolver contentResolver = context.getContentResolver();

        // insert creates the media row that the bytes are written into; a null URI means the
        // provider refused it.
        Uri insertUri = contentResolver.insert(external, values);
        if (insertUri == null) {
            Toast.makeText(context, "打开媒体数据失败", Toast.LENGTH_LONG).show();
            return false;
        }

        InputStream is = null;
        OutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(path));
            // openOutputStream can return null, and that case is reported the same way as a failed
            // insert.
            os = contentResolver.openOutputStream(insertUri);
            if (os != null) {
                // Copies in 4 KB chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024 * 4];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    os.write(buffer, 0, len);
                }

                os.flush();
            } else {
                Toast.makeText(context, "打开媒体数据失败", Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (IOException e) {
            Toast.makeText(context, "保存失败" + e.toString(), Toast.LENGTH_LONG).show();
            return false;
        } finally {
            // Both streams are closed here even after the early return for a null output stream. A
            // failure while closing is only logged and does not change the returned value.
            try {
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Maps the flag to a bare folder name, which the String overload places under <storage>/DCIM/.
     */
    private static void moveVideoToDCIM(Context context, String path, boolean isSaveToCamera) {
        if (isSaveToCamera) {
            moveVideoToDCIM(context, path, "Camera");
        } else {
            moveVideoToDCIM(context, path, "DSC");
        }
    }

    /**
     * A bare folder name such as "Camera" lands in <storage>/DCIM/Camera/. A value already
     * containing DCIM or Download, such as "DCIM/Camera/", is placed directly under the storage root.
     */
    private static void moveVideoToDCIM(Context context, String path, String absolutePath) {
        File source = new File(path);
        String folderPath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + absolutePath + File.separator;
        if (absolutePath.contains(Environment.DIRECTORY_DCIM) || absolutePath.contains(Environment.DIRECTORY_DOWNLOADS)) {
            folderPath = Environment.getExternalStorageDirectory() + File.separator + absolutePath + File.separator;
        }
        // If mkdirs cannot create the folder, copyFile fails and the file is neither broadcast nor
        // scanned.
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The destination keeps the source file name, so an existing file with that name in the
        // folder is overwritten.
        File dest = new File(folder, source.getName());
        Log.d("moveVideoToDCIM", source.getAbsolutePath() + ":" + dest.getAbsolutePath());
        // The file is registered only after a successful copy: first through the legacy scan
        // broadcast, then through MediaScannerConnection, whose callback just logs the path and
        // URI.
        if (AlbumUtils.copyFile(source.getAbsolutePath(), dest.getAbsolutePath())) {
            Log.d("moveVideoToDCIM2", dest.getAbsolutePath());
            AlbumUtils.galleryAddPic(context, dest);
            MediaScannerConnection.scanFile(context, new String[]{dest.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.d("moveVideoToDCIM3", path + ":" + uri.toString());
                }
            });
        }
    }

    public static void galleryAddPic(Context mContext, File currentPhotoPath) {
        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        Uri contentUri = Uri.fromFile(currentPhotoPath);
        mediaScanIntent.setData(contentUri);
        mContext.sendBroadcast(mediaScanIntent);
    }

    /**
     * Copies bytes in 1 KB chunks and returns false on any exception, or true once the output has
     * been flushed and closed.
     */
    private static boolean copyFile(String oldPath, String newPath) {
        try {
            InputStream inStream = new FileInputStream(oldPath);
            FileOutputStream fs = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, length);
            }
            inStream.close();
            fs.flush();
            fs.close();

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
