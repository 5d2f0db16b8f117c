/*
 * A RelativeLayout that places FilmTagSignView markers at pixel positions scaled from fractional
 * coordinates, styles each one by its finished status, message count and upload state, and on tap
 * opens a detail activity unless that point is uploading in the same report. Each marker gets a
 * random UUID tag that keys a string map in mPointArrayList holding its coordinates, content and
 * point code. clearPoints empties both that list and the child views before each batch is drawn.
 * Touches go through onTouch, which hit-tests the children with hasView, stores the hit in
 * touchView and, when the car-selection listener agrees, shows a bottom popup whose buttons
 * recolour that marker. The popup handler and the delete dialog find a marker's record by matching
 * its view tag against the map's point_id.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.SystemUtils;
import com.velvimex.socialdetection.checks.activity.AppearanceActivity;
import com.velvimex.socialdetection.checks.activity.DefecterActivity;
import com.velvimex.socialdetection.checks.activity.InteriorActivity;
import com.velvimex.socialdetection.checks.bean.SocialDetectionPhotoBean;
import com.velvimex.socialdetection.checks.bean.UploadStatus;
import com.velvimex.socialdetection.checks.utils.AccentUploadUtils;
import com.velvimex.socialdetection.checks.utils.AppearanceUploadUtils;
import com.velvimex.socialdetection.checks.utils.InteriorUploadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * Registers itself as its own OnTouchListener in init, so layout-level touches reach onTouch. The
 * add*Item methods build the markers, each with its own click listener, and the point list mirrors
 * the child views one to one.
 */
public class AccidentTagLayout extends RelativeLayout implements View.OnTouchListener {

    /**
     * The test is strict and made per axis. A down at (100,100) and an up at (104,96) count as a
     * click, while an up at (105,100) does not.
     */
    private static final int CLICKRANGE = 5;//按下与抬起之间允许的最大移动距离（像素），视为一次点击
    /**
     * Touch-down coordinates, kept until ACTION_UP measures the movement against CLICKRANGE.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Layout position of the touched child, captured at ACTION_DOWN before anything can move it.
     */
    private int startTouchViewLeft = 0;
    private int startTouchViewTop = 0;
    /**
     * Child found by hasView at the last ACTION_DOWN. itemsOnClick and the delete dialog act on
     * it, so it must still point at the intended marker when they run.
     */
    private View touchView;

    private Context mContext;

    private CommonBottomPopupWindow mPopupWindow;

    /**
     * One map per marker with string values under the keys point_id, x_point, y_point, content and
     * pointCode. init creates it, and clearPoints only swaps it for a fresh list, so the field is
     * not left null.
     */
    private ArrayList<HashMap<String, String>> mPointArrayList = null;

    private onNoCarTypeSelecterListener mCarTypeSelecterListener;

    /**
     * Delay in milliseconds for the task posted at ACTION_DOWN. ACTION_UP cancels that task, so it
     * runs only if the finger stays down at least this long.
     */
    private int PRESSREANGE = 500;//长按判定的延迟时间
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;

    private onCarSelecterListener onCarSelecterListener;

    private String mFilmType;

    /**
     * Set at ACTION_UP when the gesture qualifies as a click on touchView, and cleared again at
     * the next ACTION_DOWN.
     */
    private View clickView;

    /**
     * Starts true, so touches are handled until setSignSwitch(false) is called.
     */
    private boolean isSignClick = true;

    /**
     * Last non-empty batch passed to addAccentItem, addAppearanceItem or addInteriorItem.
     */
    private ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> mItemsBeans;

    /**
     * Passes null attributes to the parent and then runs the same init as the XML constructor.
     */
    public AccidentTagLayout(Context context) {
        super(context, null);
        this.mContext = context;
        init();
    }

    public AccidentTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();

    }


    /**
     * The list and the handler are created before the listener is registered, because onTouch and
     * the add methods use both without a null check on the handler.
     */
    private void init() {
        mPointArrayList = new ArrayList<>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);

    }

    /**
     * 标识贴的开关，关闭时点击不了标识。
     *
     * @param isOpenSign
     */
    public void setSignSwitch(boolean isOpenSign) {
        isSignClick = isOpenSign;
    }

    /**
     * 没有车型时的回调
     *
     * @return
     */
    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return mCarTypeSelecterListener;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener mCarTypeSelecterListener) {
        this.mCarTypeSelecterListener = mCarTypeSelecterListener;
    }

    public void setCarSelecterListener(onCarSelecterListener onCarSelecterListener) {
        this.onCarSelecterListener = onCarSelecterListener;
    }

    public void setFilmType(String type) {
        this.mFilmType = type;
    }


    /**
     * 触摸点击后相关操作
     *
     * @param v
     * @param event
     * @return 始终返回true
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are acted on. Move and other actions fall through to the
        // final return.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /*判断是否没有车型
                 */
                if (!isSignClick) {
                    // With the switch off, the no-car-type callback fires and the handler breaks
                    // before touchView is reset, so it keeps whatever the previous gesture set.
                    if (mCarTypeSelecterListener != null) {
                        mCarTypeSelecterListener.onNoCarTypeSelected();
                    }
                    break;
                }

                // Forgets the previous gesture's target and click so a miss at this down leaves
                // both null.
                touchView = null;
                if (clickView != null) {
                    clickView = null;
                }

                startX = (int) event.getX();
                startY = (int) event.getY();
                // hasView fills touchView as a side effect, which is why touchView is read right
                // after it returns true.
                if (hasView(startX, startY)) {
                    //记录原始的触点和偏移量
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                    //长按回调暂不处理
                    pictureTagLayoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, PRESSREANGE);


                    // The popup opens only when a listener is set and its onSelected returns true.
                    // With no listener the touch selects the child but shows nothing.
                    if (onCarSelecterListener != null) {
                        if (onCarSelecterListener.onSelected()) {
                            //选中车型之后打开上拉菜单
                            setBottomPopupWindow(touchView);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                int endX = (int) event.getX();
                int endY = (int) event.getY();
                // A click needs a child hit at ACTION_DOWN and less than CLICKRANGE pixels of
                // travel on both axes.
                if (touchView != null
                        && Math.abs(endX - startX) < CLICKRANGE
                        && Math.abs(endY - startY) < CLICKRANGE) {
                    clickView = touchView;
                }

                // A null token removes every pending callback and message on this handler, not
                // just the delayed task from ACTION_DOWN.
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
        }

        // Returning true for every action tells the framework the layout consumed the event.
        return true;
    }

    /**
     * 长按点击弹出,删除标识对话框
     */
    private void longPressedDeleteDialog() {
        // On confirm, drops every list entry whose point_id equals touchView's tag and then
        // removes the view. It returns early, leaving the view in place, when the tag is empty or
        // the list is empty.
        DialogUtils.deleteDialog(getContext(), "确定删除标记吗？", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchView != null) {
                    String tag = (String) touchView.getTag();
                    if (TextUtils.isEmpty(tag)) {
                        return;
                    }
                    if (mPointArrayList == null || mPointArrayList.size() == 0) {
                        return;
                    }

                    // An explicit iterator is used so entries can be removed while looping without
                    // a ConcurrentModificationException.
                    Iterator <HashMap<String, String>> iterator = mPointArrayList.iterator();

                    while (iterator.hasNext()) {
                        HashMap<String, String> hashMap = iterator.next();
                        String id = hashMap.get("point_id");

                        // Calls equals on the stored id, so each entry needs a non-null point_id;
                        // addPoint always supplies one. There is no break, so duplicate ids are
                        // all removed.
                        if (id.equals(tag)) {
                            iterator.remove();
                        }
                    }
                    // The view is removed after the list cleanup so the list and the children stay
                    // in step.
                    removeView(touchView);
                }
            }
        });
    }

    /**
     * 标记点击处理
     *
     * @param x
     * @param y
     * @param content
     * @param pointCode
     */
    public void addItem(int x, int y, String content, String pointCode) {
        // A null list stops the method before any view is created, keeping views and records
        // paired.
        if (mPointArrayList == null) {
            return;
        }
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        FilmTagSignView view;
        // Markers tapped on the right half are flipped to sit left of the tap point. For example,
        // with width 1000 and x 700, leftMargin is 700 minus the marker width; with x 300 it is
        // 300.
        if (x > getWidth() * 0.5) {
            view = new FilmTagSignView(getContext());
            layoutParams.leftMargin = x - view.getFilmViewWidth();
        } else {
            layoutParams.leftMargin = x;
            view = new FilmTagSignView(getContext());
        }

        layoutParams.topMargin = y;


        // Clamps vertically inside the layout. With a layout height of 600, a marker height of 80
        // and y at 560, topMargin becomes 520; a negative y becomes 0.
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = 0;
        } else if (layoutParams.topMargin + view.getFilmViewHeight() > getHeight()) {
            layoutParams.topMargin = getHeight() - view.getFilmViewHeight();
        }


        // Newly added markers get a black ring, a light grey fill and black text showing the given
        // content.
        view.refreshCircleRingView(Color.BLACK, Color.parseColor("#d7d7d7"), content, Color.BLACK);

        // The random UUID becomes both the view tag and the point_id, and that link is how later
        // lookups find a marker's record.
        String uu_id = UUID.randomUUID().toString();

        // Records the raw tap position, not the flipped or clamped margins, so x_point and y_point
        // can differ from where the view is drawn.
        addPoint(uu_id, x, y, content, pointCode);

        view.setTag(uu_id);

        addView(view, layoutParams);

    }

    /**
     * 大钣金标签的填充
     *
     * @param itemsBeans       标签数据
     * @param bigMaxWidth      视图的宽
     * @param bigMaxHeight     视图的高
     * @param reportstring     报告号
     * @param type             当前项的类型
     * @param bigRejectStrings 驳回备注
     */
    public void addAccentItem(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans,
                              int bigMaxWidth, int bigMaxHeight, final String reportstring,
                              final String type, final String bigRejectStrings) {
        // An empty or null batch returns before clearPoints, so the markers already shown stay on
        // screen.
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        // Old markers and records are cleared first, so each call replaces the whole set rather
        // than appending to it.
        clearPoints();
        if (mPointArrayList == null) {
            return;
        }

        mItemsBeans = itemsBeans;

        for (int i = 0; i < itemsBeans.size(); i++) {
            final int index = i;
            String pointCode = itemsBeans.get(i).getPointCode();
            float axisX = itemsBeans.get(i).getAxisX();
            float axisY = itemsBeans.get(i).getAxisY();

            // Fractions become pixels by scaling against the supplied size. With bigMaxWidth 800
            // and axisX 0.25, x is 200, and the int cast truncates any fraction.
            int x = (int) (bigMaxWidth * axisX);
            int y = (int) (bigMaxHeight * axisY);
            // The clamp uses a fixed 50 dp height converted to pixels rather than the marker's
            // measured height.
            int viewHeight = SystemUtils.dip2Px(mContext,50);

            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.topMargin = y;


            FilmTagSignView view = new FilmTagSignView(getContext());

            // Example: bigMaxHeight 600, a 150 px viewHeight and y 500 give a topMargin of 450.
            if (layoutParams.topMargin < 0) {
                layoutParams.topMargin = 0;
            } else if (layoutParams.topMargin + viewHeight > bigMaxHeight) {
                layoutParams.topMargin = bigMaxHeight - viewHeight;
            }

            // With no messages: status 1 shows the finished icon, status 2 shows a data-error
            // label, and any other status falls through to the upload state. A negative message
            // count matches neither outer branch, so the view keeps its default look and a zero
            // left margin.
            if (itemsBeans.get(i).getMessageCount() == 0) {
                if (itemsBeans.get(i).getFinishedStatus() == 1) {

                    view.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false,
                            "");
                    layoutParams.leftMargin = x;

                } else if (itemsBeans.get(i).getFinishedStatus() == 2) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                            "数据异常");
                    // Labelled variants are shifted 23 px left of x, while the plain icon and the
                    // circle sit at x.
                    layoutParams.leftMargin = x - 23;
                } else {

                    // Upload state counts only when the upload singleton is working on this same
                    // report. reportstring is the receiver of equals, so it must not be null.
                    String httpUpReportCoder = AccentUploadUtils.getInstance().getReportCode();
                    UploadStatus upLoadStatus = AccentUploadUtils.getInstance().getBigUploadStatus
                            (itemsBeans.get(i).getPointCode());

                    if (reportstring.equals(httpUpReportCoder)) {
                        // Calling equals on the status requires a non-null status whenever the
                        // report codes match. The FAIL check below puts the constant first and
                        // tolerates null.
                        if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true,
                                    "上传中");
                            layoutParams.leftMargin = x - 23;

                        } else if (UploadStatus.FAIL.equals(upLoadStatus)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true,
                                    "上传失败");
                            layoutParams.leftMargin = x - 23;
                        } else {
                            // When the upload is neither running nor failed, or belongs to another
                            // report, the point code is drawn in an orange circle with white text.
                            view.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), Color.WHITE);
                            layoutParams.leftMargin = x;
                        }
                    } else {
                        view.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), Color.WHITE);
                        layoutParams.leftMargin = x;
                    }
                }

            } else if (itemsBeans.get(i).getMessageCount() > 0) {
                if (itemsBeans.get(i).getFinishedStatus() == 1) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false,
                            "");
                    layoutParams.leftMargin = x;
                } else {
                    String httpUpReportCoder = AccentUploadUtils.getInstance().getReportCode();
                    UploadStatus upLoadStatus = AccentUploadUtils.getInstance().getBigUploadStatus(itemsBeans.get(i).getPointCode());

                    if (reportstring.equals(httpUpReportCoder)) {
                        if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true,
                                    "上传中");
                            layoutParams.leftMargin = x - 23;

                        } else if (UploadStatus.FAIL.equals(upLoadStatus)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true,
                                    "上传失败");
                            layoutParams.leftMargin = x - 23;
                        } else {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                                    "请重拍");
                            layoutParams.leftMargin = x - 23;
                        }
                    } else {
                        view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                                "请重拍");
                        layoutParams.leftMargin = x - 23;
                    }

                }
            }

            String uu_id = UUID.randomUUID().toString();

            // Server-loaded points are recorded with the fixed content "2" and their point code,
            // instead of a label typed by the user.
            addPoint(uu_id, x, y, "2", pointCode);

            view.setTag(uu_id);

            // The final index copy lets the listener read the bean later. The upload check runs at
            // tap time, so a marker drawn as uploading becomes openable once that upload finishes.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkAccent(itemsBeans, reportstring, index)) {
                        DefecterActivity.startIntentdetect(mContext, reportstring, type, itemsBeans.get(index).getPointCode(),
                                bigRejectStrings);
                    } else {
                        Toast.makeText(mContext, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            addView(view, layoutParams);
        }
    }

    //检测同一报告中该点是否正在上传
    private boolean checkAccent(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans,
                                String reportcode, int index) {
        // Returns false only when the singleton's report code is non-null, equals reportcode and
        // the point's status is UPLOADING; every other case allows opening.
        boolean isOK = true;
        String bigReportCoder = AccentUploadUtils.getInstance().getReportCode();
        String pointCode = itemsBeans.get(index).getPointCode();
        UploadStatus upLoadStatus = AccentUploadUtils.getInstance().getBigUploadStatus(pointCode);
        // Putting the null check first means a missing singleton report code simply allows the
        // tap.
        if (bigReportCoder != null && bigReportCoder.equals(reportcode)) {
            if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                isOK = false;
            }
        }

        return isOK;
    }

    /**
     * 外观标签的填充
     *
     * @param itemsBeans   标签数据
     * @param bigMaxWidth  视图的宽
     * @param bigMaxHeight 视图的高
     * @param reportstring 报告号
     * @param type         当前项的类型
     * @param pointCode    驳回备注
     */
    public void addAppearanceItem(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans,
                                  int bigMaxWidth, int bigMaxHeight, final String reportstring,
                                  final String type, final String pointCode) {
        // Mirrors addAccentItem but reads AppearanceUploadUtils and opens AppearanceActivity. It
        // also skips the vertical clamp, so markers near the bottom edge are not pulled back
        // inside.
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        clearPoints();
        if (mPointArrayList == null) {
            return;
        }

        mItemsBeans = itemsBeans;

        for (int i = 0; i < itemsBeans.size(); i++) {
            final int number = i;
            String code = itemsBeans.get(i).getPointCode();
            float axisX = itemsBeans.get(i).getAxisX();
            float axisY = itemsBeans.get(i).getAxisY();

            int x = (int) (bigMaxWidth * axisX);
            int y = (int) (bigMaxHeight * axisY);


            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            FilmTagSignView view = new FilmTagSignView(getContext());

            // The topMargin is taken unclamped, so a y past bigMaxHeight places the marker partly
            // outside.
            layoutParams.topMargin = y;


            if (itemsBeans.get(i).getMessageCount() == 0) {
                if (itemsBeans.get(i).getFinishedStatus() == 1) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false,
                            "");
                    layoutParams.leftMargin = x;

                } else if (itemsBeans.get(i).getFinishedStatus() == 2) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                            "数据异常");
                    layoutParams.leftMargin = x - 23;
                } else {

                    // Upload state comes from the appearance singleton, which is separate from the
                    // accident one, so each category tracks its own report and statuses.
                    String httpUpReportCoder = AppearanceUploadUtils.getInstance().getReportCode();
                    UploadStatus upLoadStatus = AppearanceUploadUtils.getInstance().getBigUploadStatus
                            (itemsBeans.get(i).getPointCode());

                    if (reportstring.equals(httpUpReportCoder)) {
                        if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true,
                                    "上传中");
                            layoutParams.leftMargin = x - 23;

                        } else if (UploadStatus.FAIL.equals(upLoadStatus)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true,
                                    "上传失败");
                            layoutParams.leftMargin = x - 23;
                        } else {
                            view.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), Color.WHITE);
                            layoutParams.leftMargin = x;
                        }
                    } else {
                        view.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), Color.WHITE);
                        layoutParams.leftMargin = x;
                    }
                }

            } else if (itemsBeans.get(i).getMessageCount() > 0) {
                if (itemsBeans.get(i).getFinishedStatus() == 1) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false,
                            "");
                    layoutParams.leftMargin = x;
                } else {
                    String httpUpReportCoder = AppearanceUploadUtils.getInstance().getReportCode();
                    UploadStatus upLoadStatus = AppearanceUploadUtils.getInstance().getBigUploadStatus(itemsBeans.get(i).getPointCode());

                    if (reportstring.equals(httpUpReportCoder)) {
                        if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true,
                                    "上传中");
                            layoutParams.leftMargin = x - 23;

                        } else if (UploadStatus.FAIL.equals(upLoadStatus)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true,
                                    "上传失败");
                            layoutParams.leftMargin = x - 23;
                        } else {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                                    "请重拍");
                            layoutParams.leftMargin = x - 23;
                        }
                    } else {
                        view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                                "请重拍");
                        layoutParams.leftMargin = x - 23;
                    }

                }
            }

            String uu_id = UUID.randomUUID().toString();

            addPoint(uu_id, x, y, "2", code);

            view.setTag(uu_id);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last constructor argument forwards the method's pointCode parameter, not
                    // the tapped bean's code, which goes in the argument before it.
                    if (checkAppearance(itemsBeans, reportstring, number)) {
                        AppearanceActivity.startIntentdetect(mContext, reportstring, type, itemsBeans.get(number).getPointCode(),
                                pointCode);
                    } else {
                        Toast.makeText(mContext, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            addView(view, layoutParams);
        }
    }

    //检测同一报告中该点是否正在上传
    private boolean checkAppearance(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans,
                                    String reportcode, int index) {
        // Same rule as checkAccent, applied to the appearance upload singleton.
        boolean isok = true;

        String bigReportCoder = AppearanceUploadUtils.getInstance().getReportCode();
        String pointCode = itemsBeans.get(index).getPointCode();
        UploadStatus upLoadStatus = AppearanceUploadUtils.getInstance().getBigUploadStatus(pointCode);

        if (bigReportCoder != null && bigReportCoder.equals(reportcode)) {
            if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                isok = false;
            }
        }

        return isok;
    }

    /**
     * 内饰的标签的填充
     *
     * @param itemsBeans    标签数据
     * @param bigMaxWidth   视图的宽
     * @param bigMaxHeight  视图的高
     * @param reportstring  报告号
     * @param type          当前项的类型
     * @param interiorTags1 驳回备注
     */
    public void addInteriorItem(final ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans,
                                int bigMaxWidth, int bigMaxHeight, final String reportstring,
                                final String type, final String interiorTags1) {
        // Mirrors addAppearanceItem using InteriorUploadUtils and InteriorActivity, but keeps the
        // coordinates as floats until they are used as margins.
        if (itemsBeans == null || itemsBeans.size() == 0) {
            return;
        }
        clearPoints();
        if (mPointArrayList == null) {
            return;
        }

        mItemsBeans = itemsBeans;

        for (int i = 0; i < itemsBeans.size(); i++) {
            final int nu = i;
            String pointCode = itemsBeans.get(i).getPointCode();
            float axisX = itemsBeans.get(i).getAxisX();
            float axisY = itemsBeans.get(i).getAxisY();

            // Floats keep the fraction. With bigMaxWidth 800 and axisX 0.2506, x is about 200.48,
            // which the margin truncates to 200.
            float x = bigMaxWidth * axisX;
            float y = bigMaxHeight * axisY;

            LayoutParams layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            FilmTagSignView view = new FilmTagSignView(getContext());

            layoutParams.topMargin = (int) y;


            if (itemsBeans.get(i).getMessageCount() == 0) {
                if (itemsBeans.get(i).getFinishedStatus() == 1) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false,
                            "");
                    layoutParams.leftMargin = (int) x;

                } else if (itemsBeans.get(i).getFinishedStatus() == 2) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                            "数据异常");
                    // The cast binds before the subtraction, so x 200.48 gives 200 - 23 = 177.
                    layoutParams.leftMargin = (int) x - 23;
                } else {

                    String httpUpReportCoder = InteriorUploadUtils.getInstance().getReportCode();
                    UploadStatus upLoadStatus = InteriorUploadUtils.getInstance().getBigUploadStatus
                            (itemsBeans.get(i).getPointCode());

                    if (reportstring.equals(httpUpReportCoder)) {
                        if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true,
                                    "上传中");
                            layoutParams.leftMargin = (int) x - 23;

                        } else if (UploadStatus.FAIL.equals(upLoadStatus)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true,
                                    "上传失败");
                            layoutParams.leftMargin = (int) x - 23;
                        } else {
                            view.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), Color.WHITE);
                            layoutParams.leftMargin = (int) x;
                        }
                    } else {
                        view.refreshCircleRingView(0, Color.parseColor("#FAB100"), "" + itemsBeans.get(i).getPointCode(), Color.WHITE);
                        layoutParams.leftMargin = (int) x;
                    }
                }

            } else if (itemsBeans.get(i).getMessageCount() > 0) {
                if (itemsBeans.get(i).getFinishedStatus() == 1) {
                    view.refreshCircleRingViewonSubmit(0, R.mipmap.formal_have_choose, false,
                            "");
                    layoutParams.leftMargin = (int) x;
                } else {
                    String httpUpReportCoder = InteriorUploadUtils.getInstance().getReportCode();
                    UploadStatus upLoadStatus = InteriorUploadUtils.getInstance().getBigUploadStatus
                            (itemsBeans.get(i).getPointCode());

                    if (reportstring.equals(httpUpReportCoder)) {
                        if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.car_remark, true,
                                    "上传中");
                            layoutParams.leftMargin = (int) x - 23;

                        } else if (UploadStatus.FAIL.equals(upLoadStatus)) {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_delete_photo_img, true,
                                    "上传失败");
                            layoutParams.leftMargin = (int) x - 23;
                        } else {
                            view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                                    "请重拍");
                            layoutParams.leftMargin = (int) x - 23;
                        }
                    } else {
                        view.refreshCircleRingViewonSubmit(0, R.mipmap.check_open_plat_form_prompt_icon, true,
                                "请重拍");
                        layoutParams.leftMargin = (int) x - 23;
                    }

                }
            }

            String uu_id = UUID.randomUUID().toString();

            // Float coordinates go straight into the record, so x_point holds a decimal string
            // rather than the truncated margin.
            addPoint(uu_id, x, y, "2", pointCode);

            view.setTag(uu_id);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkInterior(itemsBeans, reportstring, nu)) {
                        InteriorActivity.startIntentdetect(mContext, reportstring, type, itemsBeans.get(nu).getPointCode(),
                                interiorTags1);
                    } else {
                        Toast.makeText(mContext, "照片上传中，请稍等", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            addView(view, layoutParams);
        }


    }

    //检测内饰同一报告中该点是否正在上传
    private boolean checkInterior(ArrayList<SocialDetectionPhotoBean.DataBean.AccidentPointInfosBean> itemsBeans,
                                  String reportcode, int index) {
        // Same rule as checkAccent, applied to the interior upload singleton.
        boolean isok = true;
        String bigReportCoder = InteriorUploadUtils.getInstance().getReportCode();
        String pointCode = itemsBeans.get(index).getPointCode();
        UploadStatus upLoadStatus = InteriorUploadUtils.getInstance().getBigUploadStatus(pointCode);

        if (bigReportCoder != null && bigReportCoder.equals(reportcode)) {
            if (upLoadStatus.equals(UploadStatus.UPLOADING)) {
                isok = false;
            }
        }

        return isok;
    }

    /**
     * 两个方面：
     * 1、判断是否点击到已存在的View
     * 2、把被点击的View赋值给全局变量
     *
     * @param startX
     * @param startY
     * @return
     */
    private boolean hasView(int startX, int startY) {
        // Children are tested in index order and the first hit wins. Because bringToFront moves
        // the hit to the end, a later touch on an overlap finds a different child first.
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();
            Rect rect = new Rect(left, top, right, bottom);
            // Rect.contains includes the left and top edges and excludes the right and bottom, so
            // a touch exactly on the right or bottom edge misses.
            if (rect.contains(startX, startY)) {
                touchView = childView;
                childView.bringToFront();
                return true;
            }
        }
        // A miss clears touchView so callers never act on a stale target.
        touchView = null;
        return false;
    }


    /**
     * 记录标识点的坐标位置
     *
     * @param uu_id
     * @param x
     * @param y

     */
    private void addPoint(String uu_id, float x, float y, String content, String pointCode) {
        // Values are stored as strings by concatenation, so an int 200 passed through the float
        // parameter is stored as "200.0".
        if (mPointArrayList == null) {
            return;
        }
        HashMap <String, String> hashMap = new HashMap <>();
        hashMap.put("point_id", uu_id);
        hashMap.put("x_point", x + "");
        hashMap.put("y_point", y + "");
        hashMap.put("content", content);
        hashMap.put("pointCode", pointCode);

        mPointArrayList.add(hashMap);
    }

    /**
     * 更新标识点的坐标位置
     *
     * @param uu_id
     * @param x
     * @param y
     * @param content
     */
    private void updatePoint(String uu_id, int x, int y, String content) {
        // Rewrites x, y and content on every entry whose point_id matches, without stopping at the
        // first, and leaves pointCode unchanged.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        }
        if (mPointArrayList == null || mPointArrayList.size() == 0) {
            return;
        }

        for (int i = 0; i < mPointArrayList.size(); i++) {
            String id = mPointArrayList.get(i).get("point_id");
            if (TextUtils.isEmpty(id)) {
                continue;
            }
            if (id.equals(uu_id)) {
                mPointArrayList.get(i).put("x_point", x + "");
                mPointArrayList.get(i).put("y_point", y + "");
                mPointArrayList.get(i).put("content", content);
            }
        }
    }

    /**
     * 设置pop item的点击监听
     */
    private final OnClickListener itemsOnClick = new OnClickListener() {

        // These guards run before dismiss, so with no target, an empty tag or an empty list the
        // popup stays open.
        public void onClick(View v) {
            if (touchView == null) {
                return;
            }

            String tag = (String) touchView.getTag();

            if (TextUtils.isEmpty(tag)) {
                return;
            }


            if (mPointArrayList == null || mPointArrayList.size() == 0) {
                return;
            }
            // Relies on setBottomPopupWindow having created mPopupWindow; itemsOnClick is only
            // handed to the popup there.
            mPopupWindow.dismiss();


            // All three buttons look up touchView's record by tag and redraw it with the stored
            // content and black ring and text; only the fill differs: white, #FEEB99 or #FDB268.
            if (v.getId() == R.id.item_up_btn) {
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String id = mPointArrayList.get(i).get("point_id");
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        // The loop stops at the first matching entry, so any later duplicate with
                        // the same id is left alone.
                        if (id.equals(tag)) {
                            String content = mPointArrayList.get(i).get("content");
                            String msg = mPointArrayList.get(i).get("pointCode");

                            ((FilmTagSignView) touchView).refreshCircleRingView(Color.BLACK, Color.WHITE, content, Color.BLACK);
                            break;
                        }
                    }
                }


            } else if (v.getId() == R.id.item_mid_btn) {
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String id = mPointArrayList.get(i).get("point_id");
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        if (id.equals(tag)) {
                            String content = mPointArrayList.get(i).get("content");
                            String msg = mPointArrayList.get(i).get("pointCode");

                            ((FilmTagSignView) touchView).refreshCircleRingView(Color.BLACK, Color.parseColor("#FEEB99"), content, Color.BLACK);
                            break;
                        }
                    }

                }


            } else if (v.getId() == R.id.item_bottom_btn) {
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String id = mPointArrayList.get(i).get("point_id");
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }
                        if (id.equals(tag)) {
                            String content = mPointArrayList.get(i).get("content");
                            String msg = mPointArrayList.get(i).get("pointCode");

                            ((FilmTagSignView) touchView).refreshCircleRingView(Color.BLACK, Color.parseColor("#FDB268"), content, Color.BLACK);
                            break;
                        }
                    }
                }
            }


        }
    };

    /**
     * 设置标识点上拉框
     *
     * @param view
     */
    public void setBottomPopupWindow(View view) {
        // mContext is cast to Activity, so the layout must be built with an Activity context. Each
        // call creates a new popup and replaces the field.
        mPopupWindow = new CommonBottomPopupWindow((Activity) mContext, "正常", "漆膜修复", "腻子修复", itemsOnClick);
        mPopupWindow.showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    /**
     * Returns the live list, not a copy, so changes by the caller alter what the layout holds.
     */
    public ArrayList <HashMap <String, String>> getPoints() {
        return mPointArrayList;
    }


    /**
     * 清空标识点记录
     */
    public void clearPoints() {
        // The list is cleared and replaced only when it has entries, so a reference obtained
        // earlier from getPoints ends up empty and no longer receives updates.
        if (mPointArrayList != null && mPointArrayList.size() > 0) {
            mPointArrayList.clear();
            mPointArrayList = null;
            mPointArrayList = new ArrayList <>();
        }
        // Views are removed even when the list was already empty, keeping children and records in
        // step.
        removeAllViews();
    }


    /**
     * Holds the layout through a WeakReference, so pending messages on this handler do not keep
     * the layout alive.
     */
    private static class PictureTagLayoutHandler extends Handler {
        WeakReference <AccidentTagLayout> pictureTagLayoutWeakReference;

        PictureTagLayoutHandler(AccidentTagLayout pictureTagLayout) {
            pictureTagLayoutWeakReference = new WeakReference <>(pictureTagLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    // The referent can already have been collected, hence the null check before
                    // use.
                    AccidentTagLayout tempPictureTagLayout = pictureTagLayoutWeakReference.get();
                    if (tempPictureTagLayout != null) {
                        //TODO 暂时不用管
                    }
                    break;
            }
        }
    }


    /**
     * 未选择车型时的回调
     */
    public interface onNoCarTypeSelecterListener {
        /**
         * Called on each ACTION_DOWN while the sign switch is off.
         */
        void onNoCarTypeSelected();
    }


    /**
     * Asked on each ACTION_DOWN that hits a marker; returning true opens the bottom popup for that
     * marker.
     */
    public interface onCarSelecterListener {
        boolean onSelected();
    }

}
