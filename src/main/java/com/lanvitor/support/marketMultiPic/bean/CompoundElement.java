package com.lanvitor.support.marketMultiPic.bean;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.io.File;

/**
 * Pairs one CompoundAttr with the content to draw: a ready bitmap, a file, or text with its
 * TextPaint and a line-spacing multiplier. Each constructor fills only its own kind of content, so
 * the getters for the other kinds return null.
 */
public class CompoundElement {

	private TextPaint mTxtPaint;
	/**
	 * 所有的内容根据自己的属性生成bitmap给外部合成器使用
	 */
	private CharSequence mText;
	private CompoundAttr mCompoundAttr;
	private File mPicFile;
	private Bitmap mPicBitmap;
	/**
	 * Defaults to 1.0, meaning normal spacing. It is the only field that can change after
	 * construction.
	 */
	private float mSpacingmult = 1.0f; //行距乘数

	public CompoundElement(CompoundAttr compoundAttr, Bitmap picFile) {
		mCompoundAttr = compoundAttr;
		mPicBitmap = picFile;
	}

	public CompoundElement(CompoundAttr compoundAttr, TextPaint textPaint, CharSequence content) {
		mCompoundAttr = compoundAttr;
		mTxtPaint = textPaint;
		mText = content;
	}

	public CompoundElement(CompoundAttr compoundAttr, File picFile) {
		mCompoundAttr = compoundAttr;
		mPicFile = picFile;
	}

	public CompoundAttr getCompoundAttr() {
		return mCompoundAttr;
	}

	public TextPaint getTxtPaint() {
		return mTxtPaint;
	}


	public File getPicFile() {
		return mPicFile;
	}

	public CharSequence getText() {
		return mText;
	}

	public Bitmap getPicBitmap() {
		return mPicBitmap;
	}

	public float getSpacingmult() {
		return mSpacingmult;
	}

	public void setSpacingmult(float spacingmult) {
		mSpacingmult = spacingmult;
	}
}
