/*
 * Provides a zoomable, rounded drawee element for car images that also supports a
 * drag-by-long-press interaction. A custom scale type lays the image out center-inside without
 * enlarging it, then hands setTransform a matrix that moves that placement to a center-crop
 * placement. Every touch event reaches the gesture listener first. A long press posts a
 * CarLongClickMessage, stops the parent from intercepting touches and creates a FloatImageView on
 * first use; later events move that view, and lifting the finger cancels it. The target-border and
 * mask methods swap the rounding params and overlay to highlight the image, and the clear methods
 * restore them.
 */
package com.lanvitor.android.marketing.tangramui.image.carimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.RenderCallback;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;
import com.lanvitor.android.marketing.tangramui.image.carimage.removablemage.CarLongClickMessage;
import com.lanvitor.android.marketing.tangramui.image.carimage.removablemage.FloatImageView;
import com.lanvitor.android.marketing.tangramui.image.carimage.zoomable.ZoomableRoundDraweeView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CarImageElementDynamic extends ZoomableRoundDraweeView implements ViewElement {

	//背景缩放
	private ScaleTypeCenterInsideHook mScaleType = new ScaleTypeCenterInsideHook();
	/**
	 * Holds the last matrix passed to onTransformChanged.
	 */
	private Matrix mTransfrom = new Matrix();

	private DynamicViewRoot mViewRoot;
	private ElementData mElementData;

	private String mImageUrl;
	private CarImageOnGestureListener mGestureListener;
	private FloatImageView mFloatImageView;

	private RoundingParams mTargetRoundingParams;

	public CarImageElementDynamic(Context ctx, DynamicViewRoot viewRoot, ElementData data) {
		super(ctx);
		// The scale type must be installed before init registers its listener, because each matrix
		// it computes is then sent to setTransform.
		getHierarchy().setActualImageScaleType(mScaleType);
		mElementData = data;
		mViewRoot = viewRoot;
		init();
	}

	private void init() {
		mScaleType.setListener(new OnMatrixListener() {
			@Override
			public void onMatrixCreate(Matrix transform, Matrix inverse) {
				// Only the inverse-plus-center-crop matrix is used; the center-inside matrix
				// itself is ignored here.
				setTransform(inverse);
			}
		});
		// touch event
		mGestureListener = new CarImageOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				super.onLongPress(e);

				setIsDialtoneEnabled(true);
				mViewRoot.requestDisallowInterceptTouchEvent(true);
				// Created on the first long press and reused for later ones.
				if (null == mFloatImageView){
                    mFloatImageView = new FloatImageView(getContext(), mViewRoot, CarImageElementDynamic.this);
                }
				mFloatImageView.addView(e);
			}

			@Override
			void onTwoPointTouched(MotionEvent e) {
				mViewRoot.requestDisallowInterceptTouchEvent(true);
				super.onTwoPointTouched(e);
			}

			@Override
			void onLongPressing(MotionEvent e) {
				// Runs only after onLongPress has set isLongClicked, and that same call created
				// mFloatImageView, so the view is not null here.
				mFloatImageView.moveView(e);
			}

			@Override
			void onLongPressUp(MotionEvent e) {
				setIsDialtoneEnabled(false);
				// Ends the float interaction on the final up event, after onLongPressing has
				// already received that same event.
				mFloatImageView.cancelView(e);
			}
		};
		setTapListener(mGestureListener);
	}

	@Override
	protected void onTransformChanged(Matrix transform) {
		mTransfrom = transform;
		super.onTransformChanged(transform);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture listener sees each event before the zoom handling in super; returning true
		// always keeps this view receiving the rest of the gesture.
		mGestureListener.onTouchEvent(event);
		super.onTouchEvent(event);
		return true;
	}

	@Override
	public void setRadius(int radius) {
		super.setRadius(radius);
	}

	public void changeImageUrl(String url) {
		setImageURI(url);
	}

	public void setImageURI(String url, final RenderCallback renderCallback) {
		// Both branches record the address in mImageUrl; the else branch does it through the
		// one-argument override.
		if (renderCallback != null) {
			mImageUrl = url;
			ControllerListener controllerListener = new ControllerListener<ImageInfo>() {
				@Override
				public void onSubmit(String id, Object callerContext) {

				}

				@Override
				public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
					// The success report is delayed by 300 ms after Fresco sets the final image.
					postDelayed(new Runnable() {
						@Override
						public void run() {
							renderCallback.drawSucceed();
						}
					}, 300);
				}

				@Override
				public void onIntermediateImageSet(String id, ImageInfo imageInfo) {

				}

				@Override
				public void onIntermediateImageFailed(String id, Throwable throwable) {

				}

				@Override
				public void onFailure(String id, final Throwable throwable) {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							// Uses the same rule as the plain image element: a
							// NullPointerException failure counts as success, and any other
							// failure reports its message.
							if (throwable instanceof NullPointerException)
								renderCallback.drawSucceed();
							else
								renderCallback.drawFailed(throwable.getMessage());
						}
					}, 300);
				}

				@Override
				public void onRelease(String id) {
				}
			};

			DraweeController draweeController = Fresco.newDraweeControllerBuilder()
					.setControllerListener(controllerListener)
					.setUri(mImageUrl)
					.build();
			setController(draweeController);
		} else {
			setImageURI(url);
		}

	}

	@Override
	public void setImageURI(String url) {
		mImageUrl = url;
		super.setImageURI(url);
	}

	/**
	 * True only when the view is VISIBLE and an image address has been set; a null or empty
	 * address counts as not set.
	 */
	public boolean isActualVisible() {
		if (getVisibility() == View.VISIBLE &&
				!TextUtils.isEmpty(mImageUrl))
			return true;
		return false;
	}

	public void clearTargetMaskLayer() {
		// Removes the mask that setTargetMaskLayer adds.
		getHierarchy().setOverlayImage(null);
	}

	public void setTargetMaskLayer() {
		// Draws a fixed semi-transparent color layer above the image as a highlight.
		getHierarchy().setOverlayImage(new ColorDrawable(Color.parseColor("#66ff571a")));
	}

	public void clearTargetBorderColor() {
		// Restores the base rounding params held by the superclass, undoing setTargetBorderColor.
		getHierarchy().setRoundingParams(mRoundingParams);
	}

	public void setTargetBorderColor() {
		// Built once, on the first call, from the base overlay color and corner radii at that
		// moment; later changes to the base radii are not copied, while background color changes
		// are forwarded by setBackgroundColor.
		if (mTargetRoundingParams == null) {
			mTargetRoundingParams = new RoundingParams()
					.setOverlayColor(mRoundingParams.getOverlayColor())
					.setRoundingMethod(RoundingParams.RoundingMethod.OVERLAY_COLOR) // 圆角绘制，类型为覆盖
					.setBorderWidth(6) // 设置边框宽度
					.setBorderColor(Color.parseColor("#ff571a"));

			if (mRoundingParams.getCornersRadii() != null) {
				mTargetRoundingParams.setCornersRadii(mRoundingParams.getCornersRadii());
			}
		}

		getHierarchy().setRoundingParams(mTargetRoundingParams);
	}

	@Override
	public void setBackgroundColor(String color) {
		super.setBackgroundColor(color);
		// Keeps the highlight params' overlay color in step with the background only if they have
		// already been built.
		if (mTargetRoundingParams != null) {
			mTargetRoundingParams.setOverlayColor(Color.parseColor(color));
		}
	}

	public String getImageUrl() {
		return mImageUrl;
	}

	@Override
	public ElementData getOriginElementData() {
		return mElementData;
	}

	@Override
	public DynamicViewRoot getViewRoot() {
		return mViewRoot;
	}

	@Override
	public List<ElementData> getGeneratedElementData() {
		List<ElementData> list = new ArrayList<>(1);
		list.add(getOriginElementData().copy());
		return list;
	}

	private static interface OnMatrixListener {
		void onMatrixCreate(Matrix transform, Matrix inverse);
	}

	/**
	 * 居中缩放（不放大），并回调其逆矩阵与centerCrop矩阵的组合
	 */
	private static class ScaleTypeCenterInsideHook extends ScalingUtils.AbstractScaleType {

		private OnMatrixListener mListener;

		public ScaleTypeCenterInsideHook() {
			super();
		}

		public void setListener(OnMatrixListener listener) {
			mListener = listener;
		}

		@Override
		public void getTransformImpl(Matrix outTransform,
									 Rect parentRect,
									 int childWidth,
									 int childHeight,
									 float focusX,
									 float focusY,
									 float scaleX,
									 float scaleY) {
			// The smaller scale fits the whole image, capped at 1 so it is never enlarged: for an
			// 800x400 child in a 400x300 parent, scale = min(0.5, 0.75) = 0.5, dx = 0 and dy =
			// (300 - 200) / 2 = 50; a 200x100 child would get min(2, 3), capped to 1, with dx =
			// 100 and dy = 100.
			float scale = Math.min(scaleX, scaleY);
			scale = Math.min(scale, 1.0f);
			float dx = parentRect.left + (parentRect.width() - childWidth * scale) * .5f;
			float dy = parentRect.top + (parentRect.height() - childHeight * scale) * .5f;
			outTransform.setScale(scale, scale);
			// Adding 0.5 before the int cast rounds each offset to the nearest whole pixel for
			// non-negative values.
			outTransform.postTranslate((int) (dx + .5f), (int) (dy + .5f));
			Matrix inverse = new Matrix();
			outTransform.invert(inverse);
			// postConcat applies the inverse first, undoing the center-inside placement, and then
			// the center-crop transform, so the result maps the laid-out image onto its
			// center-crop position.
			inverse.postConcat(getCenterCropTransformImpl(parentRect, childWidth, childHeight, focusX, focusY, scaleX, scaleY));//加入centerCrop效果
			if (mListener != null) {
				mListener.onMatrixCreate(outTransform, inverse);
			}
		}

		private Matrix getCenterCropTransformImpl(
				Rect parentRect,
				int childWidth,
				int childHeight,
				float focusX,
				float focusY,
				float scaleX,
				float scaleY) {
			final Matrix transform = new Matrix();
			// scale
			float scale;
			float dx = 0;
			float dy = 0;

			//取较大的scale以填满父区域
			if (scaleY > scaleX) {
				scale = scaleY;
				dx = parentRect.left + (parentRect.width() - childWidth * scale) * .5f;
				dy = parentRect.top;
			} else {
				scale = scaleX;
				dx = parentRect.left;
				dy = parentRect.top + (parentRect.height() - childHeight * scale) * .5f;
			}

			transform.postScale(scale, scale);//图像放大
			// translate
			transform.postTranslate((int) (dx + .5f), (int) (dy + .5f));
			return transform;
		}

		@Override
		public String toString() {
			return "center_inside";
		}
	}

	public static class CarImageOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Set by onLongPress and cleared on ACTION_UP; while it is true, every event is sent to
		 * onLongPressing.
		 */
		protected boolean isLongClicked;

		@Override
		public void onLongPress(MotionEvent e) {
			isLongClicked = true;
			// Posts the message on the default EventBus for any subscribers.
			EventBus.getDefault().post(new CarLongClickMessage());
		}

		void onTouchEvent(MotionEvent e) {
			// A pointer-down with an action index above 0 is a second finger joining the gesture.
			if (e.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && e.getActionIndex() > 0) {
				onTwoPointTouched(e);
			}

			if (isLongClicked) {
				onLongPressing(e);
			}

			// getAction is compared unmasked, which still matches ACTION_UP because that action
			// carries no pointer index.
			if (e.getAction() == MotionEvent.ACTION_UP && isLongClicked) {
				isLongClicked = false;
				onLongPressUp(e);
			}
		}

		void onLongPressing(MotionEvent e) {
		}

		void onLongPressUp(MotionEvent e) {
		}

		void onTwoPointTouched(MotionEvent e) {
		}
	}


}
