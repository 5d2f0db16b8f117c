/*
 * A marker view that holds one ImageView showing the sign image at 26 dp square. PictureTagLayout
 * uses the static size getters to offset and clamp where each marker is placed.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.utils.DeviceUtils;

/**
 * 图片打标标记布局
 */
public class PictureTagSignView extends RelativeLayout {


    /**
     * The getters return these as plain numbers, which PictureTagLayout uses directly as pixel
     * offsets, while the image itself is sized with dp2px(26).
     */
    private static final int ViewWidth = 26;
    private static final int ViewHeight = 26;

    private ImageView ivPictureTagLabel;
    private Context context;
    public enum Direction{
        Left,
        Right
    }
    private Direction direction = Direction.Left;
    public PictureTagSignView(Context context, Direction direction) {
        super(context);
        this.context = context;
        this.direction = direction;
        initViews();
    }

    protected void initViews() {
        // Clearing first means calling this again leaves exactly one image child.
        removeAllViews();
        ImageView signImage = new ImageView(context);
        signImage.setLayoutParams(new LayoutParams(DeviceUtils.dp2px(context, 26), DeviceUtils.dp2px(context,26)));
        signImage.setImageResource(R.mipmap.check_sup_photo_sign_img);
        addView(signImage);
    }

    public static int getViewHeight(){
        return ViewHeight;
    }

    public static int getViewWidth(){
        return ViewWidth;
    }
}
