/*
 * Describes one element placed on a composed image: its kind (TYPE_*), a position slot (Top
 * through LeftTop), its size, its margins and the design screen it was measured on. Setters return
 * this, so attributes can be built in one chained expression. calcActualSize then converts the
 * design-space sizes to the current screen by one factor, taken from either the screen width or
 * the screen height through MultiPicManager's context.
 */
package com.lanvitor.support.marketMultiPic.bean;

import com.lanvitor.support.marketMultiPic.manager.MultiPicManager;
import com.lanvitor.support.marketMultiPic.utils.ScreenUtil;

/**
 * 元素属性设置
 */
public class CompoundAttr {

	/**
	 * Eight position slots, numbered clockwise from Top (0) to LeftTop (7).
	 */
	public static final int Top = 0;
	public static final int RightTop = 1;
	public static final int Right = 2;
	public static final int RightBottom = 3;
	public static final int Bottom = 4;
	public static final int LeftBottom = 5;
	public static final int Left = 6;
	public static final int LeftTop = 7;

	public static final int TYPE_LABEL = 1;//标签
	public static final int TYPE_LOGO_ICON = 2;//logo icon
	public static final int TYPE_DISCOUNT_PRICE = 3;//让利信息
	public static final int TYPE_ORIGINAL_PRICE = 4;//原价
	public static final int TYPE_DISCOUNT_BG = 5;//让利背景
	public static final int TYPE_DESCRIPTION = 6;//描述信息
	public static final int TYPE_REPS_ICON = 7;//顾问头像
	public static final int TYPE_REPS_NAME = 8;//顾问名称
	public static final int TYPE_REPS_MOBILE = 9;//顾问电话
	public static final int TYPE_SUMMARY = 10;//摘要文字
	public static final int TYPE_QR_CODE = 11;//二维码
	public static final int TYPE_CAR = 12;//车图
	public static final int TYPE_TITLE = 13;//标题
	public static final int TYPE_TITLE_BG = 14;//标题背景
	public static final int TYPE_QR_DESCRIPTION = 15;//二维码描述
	public static final int TYPE_LOGO_BANNER = 16;

	public static final int TYPE_TITLE_LOGO_TEXT = 17;
	public static final int TYPE_BIG_LOGO = 18;
	public static final int TYPE_SALES_CONSULTANT = 19;

	public static final int TYPE_CAR_DESCRIPTION = 20;
	public static final int TYPE_OWL_SUMMARY_BG = 21;
	public static final int TYPE_OWL_PRICE = 22;
	// 甄选围观描述
	public static final int TYPE_OWL_SLOGAN_DSC = 23;
	//甄选围观30%
	public static final int TYPE_OWL_SLOGAN_30_PERCENT = 24;

	public static final int TYPE_OWL_QR_OWL = 25;

	public static final int TYPE_OWL_QR_SLOGAN = 26;

	public static final int TYPE_OWL_QR_DESCRIPTION = 27;

	public static final int TYPE_CAR_DESCRIPTION_DES = 28;

	/**
	 * Holds one of the TYPE_* values; the class does not check it.
	 */
	private int mType;
	/**
	 * Holds one of the position slots Top through LeftTop.
	 */
	private int mPos;
	private boolean mIsFixedMargin = true; //不参与计算随机位置时的间距是否固定 （宽、高不参与运算的间距）
	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private int marginBottom;

	private int mDesignScreenWidth; //拉图的设计机宽
	private int mDesignScreenHeight; //拉图的设计机高
	/**
	 * Selects which design dimension calcActualSize divides by; any other value leaves
	 * mScaleFactor as it is.
	 */
	private int mScaleDependOn = DEPEND_ON_WIDTH;
	private int mWidth;
	private int mHeight;
	/**
	 * calcActualSize overwrites this for either DEPEND_ON value. A value from setScaleFactor
	 * survives only when the dependency matches neither, and the default of 1 then leaves sizes
	 * unchanged.
	 */
	private float mScaleFactor = 1;

	public static final int DEPEND_ON_WIDTH = 1;//以设计图宽为标准进行缩放
	public static final int DEPEND_ON_HEIGHT = 2;// 以设计图高为标准进行缩放

	public int getType() {
		return mType;
	}

	public CompoundAttr setType(int type) {
		this.mType = type;
		return this;
	}

	public int getPos() {
		return mPos;
	}

	public CompoundAttr setPos(int pos) {
		this.mPos = pos;
		return this;
	}

	public boolean isFixedMargin() {
		return mIsFixedMargin;
	}

	public CompoundAttr setFixedMargin(boolean fixedMargin) {
		mIsFixedMargin = fixedMargin;
		return this;
	}

	public int getScaleDependOn() {
		return mScaleDependOn;
	}

	public CompoundAttr setScaleDependOn(int scaleDependOn) {
		mScaleDependOn = scaleDependOn;
		return this;
	}

	public int getDesignScreenWidth() {
		return mDesignScreenWidth;
	}

	public CompoundAttr setDesignScreenWidth(int designScreenWidth) {
		mDesignScreenWidth = designScreenWidth;
		return this;
	}

	public int getDesignScreenHeight() {
		return mDesignScreenHeight;
	}

	public CompoundAttr setDesignScreenHeight(int designScreenHeight) {
		mDesignScreenHeight = designScreenHeight;
		return this;
	}

	public int getWidth() {
		return mWidth;
	}

	public CompoundAttr setWidth(int width) {
		this.mWidth = width;
		return this;
	}

	public int getHeight() {
		return mHeight;
	}

	public CompoundAttr setHeight(int height) {
		this.mHeight = height;
		return this;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public CompoundAttr setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
		return this;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public CompoundAttr setMarginRight(int marginRight) {
		this.marginRight = marginRight;
		return this;
	}

	public int getMarginTop() {
		return marginTop;
	}

	public CompoundAttr setMarginTop(int marginTop) {
		this.marginTop = marginTop;
		return this;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public CompoundAttr setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
		return this;
	}

	public float getScaleFactor() {
		return mScaleFactor;
	}

	public CompoundAttr setScaleFactor(float scaleFactor) {
		mScaleFactor = scaleFactor;
		return this;
	}

	/**
	 * 根据实际图和设计图的放大比例计算各项属性的实际值
	 */
	public void calcActualSize() {
		// Example: a screen width of 1080 and a design width of 750 give a factor of 1.44. The
		// chosen design dimension must be non-zero; a width of 0 makes the float division give an
		// infinite factor.
		if (mScaleDependOn == DEPEND_ON_WIDTH) {//按照屏幕宽度缩放
			mScaleFactor = ScreenUtil.getWidth(MultiPicManager.getInstance().getContext()) * 1f / mDesignScreenWidth;
		} else if (mScaleDependOn == DEPEND_ON_HEIGHT) { // 按照屏幕高度缩放
			mScaleFactor = ScreenUtil.getHeight(MultiPicManager.getInstance().getContext()) * 1f / mDesignScreenHeight;
		}
		// Each field is scaled in place with an implicit int cast that truncates. At a factor of
		// 1.44, width 100 becomes 144 and marginLeft 15 becomes 21 (21.6 truncated). The results
		// replace the design values, so a second call scales them again; call this once per
		// attribute, after all sizes are set.
		this.mWidth *= mScaleFactor;
		this.mHeight *= mScaleFactor;
		this.marginLeft *= mScaleFactor;
		this.marginRight *= mScaleFactor;
		this.marginTop *= mScaleFactor;
		this.marginBottom *= mScaleFactor;
	}
}
