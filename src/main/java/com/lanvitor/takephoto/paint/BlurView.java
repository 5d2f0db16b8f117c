/*
 * Shows a bitmap scaled to fit the view and lets the user smear a blurred copy of it onto the
 * image along finger strokes. Touches inside the displayed rectangle are mapped back to image
 * pixel coordinates and stored as Paths. On each move, updatePathMosaic rebuilds a layer holding
 * only the blurred pixels under those strokes, and onDraw paints the base image and then that
 * layer into mImageRect. preStep and nextStep move strokes between the drawn and erased lists for
 * undo and redo, and savePic composites both layers at image size.
 */
package com.lanvitor.takephoto.paint;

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
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.lanvitor.takephoto.camera.CameraFragment;
import com.lanvitor.android.sdk.media.util.BitmapUtils;
import com.lanvitor.android.sdk.media.util.DpUtils;
import com.lanvitor.android.sdk.media.util.FastBlurUtil;
import com.lanvitor.android.sdk.media.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BlurView extends ViewGroup {
    /**
     * Set to 6dp in initImage; onLayout subtracts half of it from the available width and height
     * before fitting the image.
     */
    private int mPadding;
    private Paint paint;
    //背景图
    private Bitmap bmBaseLayer;
    //马赛克画板
    private Bitmap bmMosaicLayer;
    //触摸画板
    private Bitmap bmTouchLayer;
    //模糊图,用来覆盖模糊图
    private Bitmap bmCoverLayer;

    /**
     * Recreated on each updatePathMosaic call over the touch layer, then retargeted to the mosaic
     * layer in the same call.
     */
    private Canvas canvas;

    //记录所有的路径
    private List<Path> mTouchPaths;
    //记录被抹除的路径
    private List<Path> mErasePaths;
    //当前路径
    private Path mTouchPath;
    //是不是编辑模式
    private boolean isEditMode = false;
    //图片的宽高
    private int mImageWidth;
    private int mImageHeight;
    //图片在View中的显示区域
    private Rect mImageRect;
    // 画笔宽
    private static final int PATH_WIDTH = 20;
    // 画笔宽(px)
    private int mPathWidth;

    /**
     * Called on every release inside the image and when a press in edit mode drops the redo
     * history, so it must be set before touches reach the image area.
     */
    private NoticeNextAndPre noticeNextAndPre;

    public void setNoticeNextAndPre(NoticeNextAndPre noticeNextAndPre) {
        this.noticeNextAndPre = noticeNextAndPre;
    }

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImage();
    }

    /**
     * When true, the next press inside the image clears the erased paths, calls the listener and
     * turns the flag off again.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without an image size the rectangle keeps its previous value, which is empty right after
        // initImage.
        if(mImageWidth > 0 && mImageHeight > 0){
            int w = r - l;
            int h = b -t;
            //图片的宽高
            int imageWidth = w - mPadding / 2;
            int imageHeight = h - mPadding / 2;

            //计算图片的绽放
            float wRatio = (float) imageWidth / (float) mImageWidth;
            float hRatio = (float) imageHeight / (float) mImageHeight;
            // The smaller ratio keeps the aspect ratio, e.g. 1000x800 available and a 2000x1000
            // image give min(0.5, 0.8) = 0.5, so a 1000x500 rect centred vertically.
            float ratio = wRatio < hRatio ? wRatio : hRatio;

            int newImageWidth = (int) (ratio * mImageWidth);
            int newImageHeight = (int) (ratio * mImageHeight);
            //计算顶部
            int left = (w - newImageWidth) / 2;
            int top = (h - newImageHeight) / 2;
            mImageRect.set(left, top, left + newImageWidth, top + newImageHeight);
        }
    }

    /**
     * 初始化
     */
    public void initImage(){
        mTouchPaths = new ArrayList<>();
        mErasePaths = new ArrayList<>();
        //初始化画笔宽
        mPathWidth = DpUtils.dp2px(PATH_WIDTH, getContext());
        mImageRect = new Rect();

        mPadding = DpUtils.dp2px(6, getContext());

        // A ViewGroup skips onDraw by default, so this is needed for the layers to be painted.
        setWillNotDraw(false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制图片
        if(null != bmBaseLayer){
            // Both layers are full image size and stretched into the same rect, so the blurred
            // strokes line up with the base pixels.
            canvas.drawBitmap(bmBaseLayer, null, mImageRect, null);
        }

        if(null != bmMosaicLayer){
            canvas.drawBitmap(bmMosaicLayer, null, mImageRect, null);
        }
    }

    /**
     * 如果不需要将Touch事件传到外层的View 这个一定要写
     *
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);
        // Stroke handling runs after the children see the event, whatever they return.
        onPathEvent(ev.getAction(), (int)ev.getX(), (int)ev.getY());
        return true;
    }

    /**
     * 处理点击事件
     * @param action
     * @param x
     * @param y
     */
    private void onPathEvent(int action, int x, int y) {
        if(null == mImageRect){
            return;
        }
        // Events outside the rectangle are dropped, including ACTION_UP, so a stroke released
        // outside the image does not notify the listener.
        if(mImageHeight > 0 && mImageWidth > 0){
            //判断是否在有效区域内
            if(x >= mImageRect.left && x <= mImageRect.right
                && y >= mImageRect.top && y <= mImageRect.bottom){
                //转换成图片上的真实坐标
                float scale = (float) (mImageRect.right - mImageRect.left) / (float) mImageWidth;
                x = (int) ((x - mImageRect.left) / scale);
                y = (int) ((y - mImageRect.top) / scale);

                if (action == MotionEvent.ACTION_DOWN) {
                    if (isEditMode) {
                        mErasePaths.clear();
                        noticeNextAndPre.notice();
                        isEditMode = false;
                    }
                    mTouchPath = new Path();
                    mTouchPath.moveTo(x, y);
                    // The path is stored on press, so a tap with no move still counts as a step
                    // for undo, though nothing is redrawn until the next move.
                    mTouchPaths.add(mTouchPath);
                    // A new stroke discards the redo list.
                    mErasePaths.clear();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    if (mTouchPath != null) {
                        mTouchPath.lineTo(x, y);
                        updatePathMosaic();
                        invalidate();
                    }
                } else if(action == MotionEvent.ACTION_UP) {
                    noticeNextAndPre.notice();
                }
            }
        }
    }

    //更新路径
    private void updatePathMosaic() {
        // Redraws every stored path from scratch on each call, so its cost grows with the number
        // of strokes; bmCoverLayer must already exist when a stroke is drawn.
        if (mImageWidth > 0 && mImageHeight > 0) {
            if (bmMosaicLayer == null || bmMosaicLayer.getWidth() != mImageWidth || bmMosaicLayer.getHeight() != mImageHeight) {
                if (bmMosaicLayer != null) {
                    bmMosaicLayer.recycle();
                }
                bmMosaicLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            } else {
                bmMosaicLayer.eraseColor(Color.TRANSPARENT);
            }
            if (bmTouchLayer == null || bmTouchLayer.getWidth() != mImageWidth || bmTouchLayer.getHeight() != mImageHeight) {
                if (bmTouchLayer != null) {
                    bmTouchLayer.recycle();
                }
                bmTouchLayer = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            } else {
                bmTouchLayer.eraseColor(Color.TRANSPARENT);
            }

            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setPathEffect(new CornerPathEffect(10));
            paint.setStrokeWidth(mPathWidth);
            // Only the alpha of these strokes matters, because the touch layer is used solely as a
            // DST_IN mask below.
            paint.setColor(Color.BLUE);
            canvas = new Canvas(bmTouchLayer);
            for (Path path : mTouchPaths) {
                canvas.drawPath(path, paint);
            }
            canvas.setBitmap(bmMosaicLayer);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawBitmap(bmCoverLayer, 0, 0, null);
            // Drops the stroke settings so the mask bitmap is drawn with only anti-aliasing and
            // the xfermode; the stroke settings are set again on the next call.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // DST_IN keeps the blurred cover pixels only where the stroke mask is opaque, leaving
            // the rest of the mosaic layer transparent.
            canvas.drawBitmap(bmTouchLayer, 0, 0, paint);
            paint.setXfermode(null);
            canvas.save();
        }
    }

    //获取模糊图片
    private Bitmap getBlurMosasic(){
        if(mImageHeight > 0 && mImageWidth > 0){
            if(null != bmBaseLayer){
                // Returns null until an image size and base bitmap are both set, which leaves the
                // cover layer null.
                return FastBlurUtil.toBlur(bmBaseLayer, 8);
            }
        }
        return null;
    }

    public void setImage(Object image) {
        // Only a file path String or a Bitmap is accepted; any other type is logged and ignored.
        if (image instanceof String) {
            //从地址去加载图片
            setImageSrc((String)image);
        }else if( image instanceof Bitmap){
            setImageBitmap(((Bitmap) image));
        } else {
            Log.e(CameraFragment.TAG,"涂抹view 不支持这个参数");
        }
    }

    /**
     * 给imageview 设置一张图片
     * @param bitmap
     */
    private void setImageBitmap(Bitmap bitmap) {
        if(null == bitmap){
            Log.w(CameraFragment.TAG, "图片不存在");
            return;
        }

        //重置
        reset();
        // The size is taken from the bitmap itself, so the mask layers match the base bitmap
        // exactly.
        mImageHeight =bitmap.getHeight();
        mImageWidth = bitmap.getWidth();
        this.bmBaseLayer = bitmap;
        bmCoverLayer = getBlurMosasic();
        bmMosaicLayer = null;
        requestLayout();
        invalidate();
    }

    /**
     * 重置View的状态
     */
    public void reset(){
        //清除path
        if(null != bmCoverLayer){
            // bmTouchLayer is not recycled here; updatePathMosaic reuses it or reallocates it when
            // the image size changes.
            bmCoverLayer.recycle();
            bmCoverLayer = null;
        }

        if(null != mTouchPaths){
            mTouchPaths.clear();
        }

        if(null != mErasePaths){
            mErasePaths.clear();
        }

        //清除图片
        if(null != bmBaseLayer){
            bmBaseLayer.recycle();
            bmBaseLayer = null;
        }
        if(null != bmMosaicLayer){
            bmMosaicLayer.recycle();
            bmMosaicLayer = null;
        }
    }

    private void setImageSrc(String imgFilePath) {
        if(!new File(imgFilePath).exists()){
            Log.w(CameraFragment.TAG, "图片文件不存在");
            return;
        }

        // The size used for layout and touch mapping is read from the file, not from the sampled
        // bitmap decoded below.
        BitmapUtils.Size imageSize = BitmapUtils.getImageSize(imgFilePath);
        mImageWidth =imageSize.width;
        mImageHeight = imageSize.height;
        this.bmBaseLayer = BitmapUtils.getSampledBitmap(imgFilePath, getWidth(), getHeight());
        bmCoverLayer = getBlurMosasic();
        bmMosaicLayer = null;
        requestLayout();
        invalidate();
    }

    /**
     * Undo: with needRemove the last drawn path moves to the erased list, e.g. 3 drawn become 2
     * drawn and 1 erased, and the method returns true. With false it only re-renders and reports
     * whether any drawn path is left.
     */
    public boolean preStep(boolean needRemove){
        if(needRemove && mTouchPaths.size()>0){
            mErasePaths.add(mTouchPaths.get(mTouchPaths.size()-1));
            mTouchPaths.remove(mTouchPaths.size()-1);
        }
        boolean result = mTouchPaths.size()>0;
        updatePathMosaic();
        invalidate();
        return result;
    }

    /**
     * Redo moves the most recently erased path back. Returns whether any erased path remains.
     */
    public  boolean nextStep(boolean needAppend){
        if(needAppend && mErasePaths.size()>0){
            mTouchPaths.add(mErasePaths.get(mErasePaths.size()-1));
            mErasePaths.remove(mErasePaths.size()-1);
        }
        // With needAppend false nothing moves; the layers are still rebuilt and the result only
        // reports whether redo is possible.
        boolean result = mErasePaths.size()>0;
        updatePathMosaic();
        invalidate();
        return result;
    }

    /**
     * 保存合成后的图片
     * @param context
     * @return
     */
    public Uri savePic(Context context){
        // Returns null until a stroke, undo or redo has built the mosaic layer; otherwise it draws
        // base and strokes unscaled onto a bitmap of the image size and saves it through
        // ImageUtils.
        if(null != bmMosaicLayer){
            Bitmap picBitmap = Bitmap.createBitmap(mImageWidth, mImageHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(picBitmap);
            canvas.drawBitmap(bmBaseLayer, 0, 0, null);
            canvas.drawBitmap(bmMosaicLayer, 0, 0, null);
            canvas.save();
            return ImageUtils.savePictureToCache(context, picBitmap, false);
        }
        return null;
    }
}
