/*
 * Turns an image of one text line into a string of digits and capital letters with a TensorFlow
 * graph loaded from the app's assets. Bitmaps are flattened row by row into red-channel values
 * scaled to 0..1 and fed as a batch shaped batch × IMG_HEIGHT × new_width × 1. The per-step class
 * scores that come back are reduced to the best class index per step. That index list is then
 * decoded greedily: index 0 and index 37 are dropped, repeated neighbours are collapsed, and index
 * n maps to CHARACTERS.charAt(n - 1). new_width must be set to the bitmaps' width before any
 * recognition call, and every bitmap is expected to be IMG_HEIGHT pixels high.
 */
package com.lanvitor.android.chobits;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.tensorflow.contrib.android.TensorFlowInferenceInterface;

public class LineRecognizer {
    public static final String TAG = "LineRecognizer";

    private TensorFlowInferenceInterface inferenceInterface;
    public static final String MODEL_FILE = "file:///android_asset/lstm_tf_round.pb";

    /**
     * 38 classes are the 36 entries of CHARACTERS plus index 0 and index 37 (CHARACTERS.length() +
     * 1), and decoding skips both of those.
     */
    public static final int NUM_CLASSES = 38;
    public static final String INPUT_NODE = "the_input:0";
    public static final String OUTPUT_NODE = "blstm2_out/truediv:0";
    private static String CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public int IMG_HEIGHT = 32;
    /**
     * Not set here and 0 until a caller assigns it; both the input shape and the output buffer
     * size derive from it.
     */
    public int new_width;

    public LineRecognizer(AssetManager assetManager) {
        this.inferenceInterface = new TensorFlowInferenceInterface(assetManager, MODEL_FILE);

    }

    /**
     * Ties keep the earliest index, and an empty array returns 0.
     */
    public static int argmax(float[] floats) {
        int maxPos = 0;
        for (int i = 1; i < floats.length; i++) {
            if (floats[maxPos] < floats[i]) {
                maxPos = i;
            }
        }
        return maxPos;
    }

    /**
     * bitmap转数组 0-1
     */
    public static float[] bitmapToFloatArray(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float[] pixels = new float[height * width];
        Log.i(TAG, "bitmap width:" + width + ",height:" + height);
        Log.i(TAG, "bitmap.getConfig():" + bitmap.getConfig());
        int count = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                // getPixel takes (x, y), so this fills row-major; only red is read, which suits a
                // gray image such as one from bitmap2Gray, where all channels are equal.
                int pixel = bitmap.getPixel(j, i);
                int red = Color.red(pixel);

                pixels[count] = red / 255.0f;
                count++;
            }

        }
        return pixels;
    }

    /**
     * bitmap转数组 0--1
     */
    public static float[] bitmapToFloatArray(List<Bitmap> bitmaps) {
        // The images are laid out one after another in list order, each row-major, matching the
        // batch order that inference feeds.
        int length = 0;
        for (Bitmap bitmap : bitmaps) {
            length += (bitmap.getHeight() * bitmap.getWidth());
        }
        float[] pixels = new float[length];
        int count = 0;
        for (Bitmap bitmap : bitmaps) {
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    int pixel = bitmap.getPixel(j, i);
                    int red = Color.red(pixel);
                    pixels[count] = red / 255.0f;
                    count++;
                }
            }
        }
        return pixels;
    }


    /**
     * The output buffer holds batch × new_width × 19 floats, e.g. new_width 128 with batch 1 gives
     * 2432, and fetch copies the output tensor into it.
     */
    public float[] inference(float[] data, int batch) {
        // 输入数据

        inferenceInterface.feed(INPUT_NODE, data, batch, IMG_HEIGHT, new_width, 1);

        // 运行模型
        inferenceInterface.run(new String[]{OUTPUT_NODE});

        // 获取结果
        float[] result = new float[batch * new_width * NUM_CLASSES / 2];
        inferenceInterface.fetch(OUTPUT_NODE, result);

        return result;
    }

    public String recognition(Bitmap bitmap) {
        try {
            // 图片预处理 转成数字数组
            float[] data = bitmapToFloatArray(bitmap);
            float[] floats = inference(data, 1);
            List<Integer> list = new ArrayList<>();
            // The stop test reads floats[i] itself, while each step's 38 scores start at i *
            // NUM_CLASSES. Once that start passes the end, the inner loop breaks at once and adds
            // position 0, which decoding discards.
            for (int i = 0; i < floats.length; i++) {
                if (floats[i] == 0) {
                    break;
                }
                // max starts at 0, so a step whose scores are all zero or negative yields position
                // 0.
                float max = 0;
                int position = 0;
                for (int j = 0; j < NUM_CLASSES; j++) {
                    int flag = i * NUM_CLASSES + j;
                    if (flag >= floats.length) {
                        break;
                    }
                    if (floats[flag] > max) {
                        max = floats[flag];
                        position = j;
                    }
                }
                list.add(position);
            }
            int len = CHARACTERS.length() + 1;
            StringBuilder stringBuilder = new StringBuilder();
            // 从数字数组转换到文本
            for (int i = 0; i < list.size(); i++) {
                // Example: the list [11, 11, 0, 11, 2] gives "AA1". 11 maps to charAt(10) = 'A',
                // the repeated 11 is skipped, the 0 is dropped, the next 11 is kept because its
                // neighbour is 0, and 2 maps to '1'.
                if (list.get(i) != len && list.get(i) != 0 && !(i > 0 && list.get(i - 1) == list.get(i))) {
                    stringBuilder.append(CHARACTERS.charAt(list.get(i) - 1));
                }
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a shape mismatch from TensorFlow, ends with a null result.
            Log.e(TAG, "识别中发生异常:" + e.getStackTrace());
        }
        return null;
    }

    public List<String> recognition(List<Bitmap> bitmaps) {
        try {
            // 图片预处理 转成数字数组
            float[] data = bitmapToFloatArray(bitmaps);
            float[] floats = inference(data, bitmaps.size());
            List<String> resuls = new ArrayList<>();
            int count;
            List<Integer> list;
            int len = CHARACTERS.length() + 1;
            // Each image owns new_width / 4 steps of 38 scores. For example, new_width 128 gives
            // 32 × 38 = 1216 floats, and image k's slice starts at k × itemCount.
            int itemCount = new_width / 4 * NUM_CLASSES;
            for (int k = 0; k < bitmaps.size(); k++) {
                list = new ArrayList<>();
                for (int i = k * itemCount; i < (k + 1) * itemCount; i = i + NUM_CLASSES) {
                    // A step whose first score is exactly 0 ends that image's scan, leaving later
                    // images unaffected.
                    if (floats[i] == 0) {
                        break;
                    }
                    float max = 0;
                    int position = 0;
                    for (int j = i; j < i + NUM_CLASSES; j++) {
                        if (j >= floats.length) {
                            break;
                        }
                        if (floats[j] > max) {
                            max = floats[j];
                            // Stored relative to the step start, so it is a class index from 0 to
                            // 37.
                            position = j - i;
                        }
                    }
                    list.add(position);
                }
                // 从数字数组转换到文本
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != len && list.get(i) != 0 && !(i > 0 && list.get(i - 1) == list.get(i))) {
                        stringBuilder.append(CHARACTERS.charAt(list.get(i) - 1));
                    }
                }
                resuls.add(stringBuilder.toString());
                list.clear();
            }

            return resuls;
        } catch (Exception e) {
            // Returns null rather than partial results when anything fails.
            Log.e(TAG, "识别中发生异常:" + e);
        }
        return null;

    }

    /**
     * Draws the source unscaled at the top-left of a new w × h bitmap through a zero-saturation
     * colour matrix, so any source area beyond w × h is cut off.
     */
    public Bitmap bitmap2Gray(Bitmap bmSrc, int w, int h) {
        Bitmap bmpGrayscale = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmSrc, 0, 0, paint);
        return bmpGrayscale;
    }


}
