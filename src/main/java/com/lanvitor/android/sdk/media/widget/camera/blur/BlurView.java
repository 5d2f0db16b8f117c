/*
 * Shows a bitmap fitted and centred inside the view, and lets the user brush over it so that
 * brushed areas show a blurred copy of the picture, with undo and redo of whole strokes. Loading
 * an image through setImage also makes a blurred cover layer from it. Each touch gesture adds a
 * Path in image pixel coordinates, and every change rebuilds a mask of all strokes and trims the
 * cover down to that mask. onLayout computes the on-screen rectangle that both drawing and touch
 * mapping rely on, so strokes register only after an image is set and a layout pass has run.
 */
package com.lanvitor.android.sdk.media.widget.camera.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.niupicker.listener.LastOrNextStepListener;
import com.lanvitor.android.sdk.media.ui.camera.CameraFragment;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.media.util.FastBlurUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses ViewGroup but lays out no children; onLayout only sizes the image rectangle, and
 * setupImage turns drawing on with setWillNotDraw(false).
 */
public class BlurView extends ViewGroup {

    /**
     * Brush width in dp, converted once to pixels in setupImage.
     */
    private static final int PATH_WIDTH = 20;
    private Bitmap bmCoverLayer; // 模糊图
    private Bitmap bmBaseLayer; // 原图
    /**
     * Blurred cover trimmed to the strokes; it stays null until the first rebuild after an image
     * is loaded, which is how savePicture tells whether anything was brushed.
     */
    private Bitmap bmMosaicLayer; // 手指滑动的区域
    /**
     * Mask at full image size holding every stroke in mTouchPaths; only its alpha matters, because
     * it is applied with DST_IN.
     */
    private Bitmap bmTouchLayer; // 手指滑动的区域
    /**
     * Pixel size of the loaded bitmap; zero means no image, and touch handling, layout and
     * rebuilding all return early on it.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mPadding;

    /**
     * Works as the redo stack: lastStep pushes undone strokes here, nextStep pops them back, and
     * starting a new stroke empties it.
     */
    private List<Path> mErasePaths; // 需要取消的涂抹选区
    /**
     * Area the image is drawn into, in view coordinates; set in onLayout and used to map touches
     * back to image pixels.
     */
    private Rect mImageRect;

    /**
     * Kept oldest first; the last entry is the one lastStep removes.
     */
    private List<Path> mTouchPaths; // 所有滑动过的区域

    /**
     * Reused across rebuilds, pointed first at the mask and then at the mosaic layer.
     */
    private Canvas canvas;
    private Paint paint;
    /**
     * Strokes are stored in image pixels, so this width appears thinner or thicker on screen
     * depending on the fit ratio.
     */
    private int mPathWidth;

    /**
     * Null when the current gesture began outside the image, in which case move events do nothing.
     */
    private Path mTouchPath; // 当前滑动的的path

    private LastOrNextStepListener lastOrNextStepListener;
    private boolean isEditMode = false;

    /**
     * When set, the next stroke that starts inside the image first empties the redo stack and
     * notifies the listener, and then the flag clears itself.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupImage();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without an image there is nothing to fit, so mImageRect keeps its previous bounds.
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }
        final int contentWidth = r - l;
        final int contentHeight = b - t;

        final int childWidth = contentWidth - mPadding / 2;
        final int childHeight = contentHeight - mPadding / 2;

        final float widthRatio = (float) childWidth / mImageWidth;
        final float heightRatio = (float) childHeight / mImageHeight;

        // Takes the smaller ratio so the whole image fits. With a 1010x810 px view, 20 px padding
        // and a 2000x1000 image, the child area is 1000x800 and the ratios are 0.5 and 0.8, so the
        // image is drawn at 1000x500 with offsets 5 and 155.
        final float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;

        final int scaledImageWidth = (int) (mImageWidth * ratio);
        final int scaledImageHeight = (int) (mImageHeight * ratio);

        final int xOffset = (contentWidth - scaledImageWidth) / 2;
        final int yOffset = (contentHeight - scaledImageHeight) / 2;

        mImageRect.set(xOffset, yOffset, xOffset + scaledImageWidth, yOffset + scaledImageHeight);

    }

    /**
     * Called from the constructor; it creates the stroke lists and the rectangle that the other
     * methods assume are non-null, so calling it again discards all strokes.
     */
    public void setupImage() {
        mTouchPaths = new ArrayList<>();
        mErasePaths = new ArrayList<>();
        mPathWidth = DpUtils.dp2px(PATH_WIDTH, getContext());
        mImageRect = new Rect();
        mPadding = DpUtils.dp2px(6, getContext());
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bmBaseLayer != null) {
            canvas.drawBitmap(bmBaseLayer, null, mImageRect, null);
        }
        if (bmMosaicLayer != null) {
            canvas.drawBitmap(bmMosaicLayer, null, mImageRect, null);
        }
    }

    public void setLastOrNextStepListener(LastOrNextStepListener lastOrNextStepListener) {
        this.lastOrNextStepListener = lastOrNextStepListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        onPathEvent(ev.getAction(), (int) ev.getX(), (int) ev.getY());
        return true;
    }

    private void onPathEvent(int eventAction, int x, int y) {
        if (mImageRect == null) {
            return;
        }
        if (mImageHeight <= 0 || mImageWidth <= 0) {
            return;
        }
        // A new gesture never continues the previous stroke, even if it starts outside the image.
        if (eventAction == MotionEvent.ACTION_DOWN) {
            mTouchPath = null;
        }
        // Events outside the image are dropped, including the UP of a gesture, so the listener
        // hears about a lift only when it happens over the image.
        if (x < mImageRect.left || x > mImageRect.right || y < mImageRect.top || y > mImageRect.bottom) {
            return;
        }
        // Maps view coordinates to image pixels. With the layout example above (scale 0.5, left
        // 5), a touch at x = 105 becomes 200.
        float scale = (float) (mImageRect.right - mImageRect.left) / mImageWidth;
        int actualX = (int) ((x - mImageRect.left) / scale);
        int actualY = (int) ((y - mImageRect.top) / scale);
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                if (isEditMode) {
                    mErasePaths.clear();
                    lastOrNextStepListener.lastOrNext();
                    isEditMode = false;
                }
                mTouchPath = new Path();
                mTouchPath.moveTo(actualX, actualY);
                mTouchPaths.add(mTouchPath);
                // Any new stroke invalidates the redo history.
                mErasePaths.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchPath != null) {
                    mTouchPath.lineTo(actualX, actualY);
                    // Rebuilds the whole mosaic from every stroke on each move, so the cost grows
                    // with the stroke count and the image size.
                    updatePathMosaic();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                lastOrNextStepListener.lastOrNext();
                break;
        }
    }

    /**
     * 更新Path选区操作
     */
    private void updatePathMosaic() {
        // Rebuilds both layers from the complete stroke list, which is why undo and redo can reuse
        // this method.
        if (mImageWidth <= 0 || mImageHeight <= 0) {
            return;
        }

        // Reuses the bitmap when it already matches the image size and only clears it; otherwise
        // it recycles the bitmap and allocates a new one.
        if (bmMosaicLayer != null && bmMosaicLayer.getWidth() == mImageWidth
                && bmMosaicLayer.getHeight() == mImageHeight) {
            bmMosaicLayer.eraseColor(Color.TRANSPARENT);
        } else {
            if (bmMosaicLayer != null) {
                bmMosaicLayer.recycle();
            }
            bmMosaicLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        }

        if (bmTouchLayer != null && bmTouchLayer.getWidth() == mImageWidth
                && bmTouchLayer.getHeight() == mImageHeight) {
            bmTouchLayer.eraseColor(Color.TRANSPARENT);
        } else {
            if (bmTouchLayer != null) {
                bmTouchLayer.recycle();
            }
            bmTouchLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
        }

        // Only the alpha of these strokes matters; round joins, round caps and the corner effect
        // smooth the brush edges.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new CornerPathEffect(10));
        paint.setStrokeWidth(mPathWidth);
        paint.setColor(Color.BLUE);
        // 绘制所有滑动路径
        canvas = new Canvas(bmTouchLayer);
        for (Path path : mTouchPaths) {
            canvas.drawPath(path, paint);
        }

        canvas.setBitmap(bmMosaicLayer);
        canvas.drawARGB(0, 0, 0, 0);

        // Starts the mosaic as a full blurred copy; DST_IN then keeps its pixels only where the
        // mask has alpha, leaving the rest transparent so the original shows through.
        canvas.drawBitmap(bmCoverLayer, 0, 0, null);
        // Clears the stroke settings before compositing, and the xfermode is removed afterwards so
        // the shared paint draws normally on the next rebuild.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bmTouchLayer, 0, 0, paint);

        paint.setXfermode(null);
        canvas.save();
    }

    private Bitmap getBlurMosasic() {
        // Returns null when no image is loaded; otherwise it returns the helper's blurred copy of
        // the base layer, which the mosaic draws at 0,0.
        if (mImageHeight <= 0 || mImageWidth <= 0) {
            return null;
        }
        if (bmBaseLayer == null) {
            return null;
        }
        int mRoughness = 8;
        return FastBlurUtil.toBlur(bmBaseLayer, mRoughness);
    }

    public void setImage(Object src) {
        // Accepts either a file path or a bitmap; anything else, including null, is only logged.
        if (src instanceof String) {
            setImageSrc((String) src);
        } else if (src instanceof Bitmap) {
            setImageBitmap((Bitmap) src);
        } else {
            Log.e(CameraFragment.TAG, "涂抹view 不支持这个参数");
        }
    }

    private void setImageBitmap(Bitmap bm) {
        if (bm == null) {
            Log.w(CameraFragment.TAG, "图片不存在");
            return;
        }
        // Recycles the previous image, blurred copy and mosaic and clears all strokes before
        // adopting the new bitmap, which this view then recycles on its next reset.
        reset();
        this.mImageHeight = bm.getHeight();
        this.mImageWidth = bm.getWidth();
        this.bmBaseLayer = bm;
        bmCoverLayer = getBlurMosasic();
        bmMosaicLayer = null;
        // Requests layout so onLayout recomputes mImageRect for the new size.
        requestLayout();
        invalidate();
    }

    public void reset() {
        if (bmCoverLayer != null) {
            bmCoverLayer.recycle();
            bmCoverLayer = null;
        }
        if (mTouchPaths != null) {
            mTouchPaths.clear();
        }
        if (mErasePaths != null) {
            mErasePaths.clear();
        }
        if (bmBaseLayer != null) {
            bmBaseLayer.recycle();
            bmBaseLayer = null;
        }
        if (bmMosaicLayer != null) {
            bmMosaicLayer.recycle();
            bmMosaicLayer = null;
        }
        // Zeroing the size makes touch handling, layout and rebuilding return early until a new
        // image arrives; bmTouchLayer is kept for the next rebuild to reuse or replace.
        mImageWidth = 0;
        mImageHeight = 0;
    }


    private void setImageSrc(String pathName) {
        File file = new File(pathName);
        if (!file.exists()) {
            Log.w(CameraFragment.TAG, "图片文件不存在");
            return;
        }
        reset();
        // Decodes the file sampled against the view's current size; if decoding yields null, the
        // size stays zero and nothing is drawn.
        this.bmBaseLayer = BitmapUtils.getSampledBitmap(pathName, getWidth(), getHeight());
        this.mImageWidth = bmBaseLayer != null ? bmBaseLayer.getWidth() : 0;
        this.mImageHeight = bmBaseLayer != null ? bmBaseLayer.getHeight() : 0;
        this.bmCoverLayer = getBlurMosasic();
        bmMosaicLayer = null;
        requestLayout();
        invalidate();
    }

    /**
     * 只要有上一步就回退一步，并且图层上有涂抹
     *
     * @return 返回false代表当前的涂抹图层没有涂抹选区，没有上一步
     */
    public boolean lastStep(boolean showingErase) {
        // With showingErase false nothing is undone, but the mosaic is still rebuilt and redrawn.
        if (showingErase) {
            if (mTouchPaths.size() > 0) {
                mErasePaths.add(mTouchPaths.get(mTouchPaths.size() - 1));
                mTouchPaths.remove(mTouchPaths.size() - 1);
            }
        }
        boolean hasLastStep = mTouchPaths.size() > 0;
        updatePathMosaic();
        invalidate();
        return hasLastStep;
    }


    /**
     * 只要有下一步就前进一步
     *
     * @return 返回false代表没有下一步
     */
    public boolean nextStep(boolean hideTouch) {
        // With hideTouch false nothing is redone, but the mosaic is still rebuilt and redrawn.
        if (hideTouch) {
            if (mErasePaths.size() > 0) {
                mTouchPaths.add(mErasePaths.get(mErasePaths.size() - 1));
                mErasePaths.remove(mErasePaths.size() - 1);
            }
        }
        // Reports whether further strokes can be redone after this one.
        boolean hasNext = mErasePaths.size() > 0;
        updatePathMosaic();
        invalidate();
        return hasNext;
    }


    public Bitmap savePicture(Context context) {
        // After every stroke is undone the mosaic is transparent but not null, so the result is
        // then a plain copy of the original.
        if (bmMosaicLayer != null) {
            // Composites at the image's own pixel size rather than at screen size, into a new
            // bitmap separate from the layers this view recycles.
            Bitmap bm = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            canvas.drawBitmap(bmBaseLayer, 0, 0, null);
            canvas.drawBitmap(bmMosaicLayer, 0, 0, null);
            canvas.save();
            return bm;
        }
        return null;
    }

}
