/*
 * Places numbered sign views on a picture, keeps a parallel list of point maps keyed by a random
 * UUID that is also each view's tag, and lets the user set a paint repair type for a tapped sign.
 * Points come from addFilmItem, which converts fractional bean coordinates to pixels and keeps the
 * bean list, or from addItem, which adds a grey sign with no bean. onTouch hit-tests children with
 * hasView, which stores the hit view in touchView. That shared field is then read by the choice
 * dialog callback, the bottom popup handler and the delete dialog. A chosen repair type recolours
 * the sign and writes the type and colour back into the bean at the point's index. Placement reads
 * getWidth and getHeight, so it depends on the layout already having its size.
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
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.checks.activity.FilmDetectionActivity;
import com.velvimex.socialdetection.checks.adapter.CarInfoDialogListAdapter;
import com.velvimex.socialdetection.checks.bean.CarInfoDialogBean;
import com.velvimex.socialdetection.checks.bean.FilmDetectionInfoBean;
import com.velvimex.socialdetection.checks.utils.CarInfoDialogUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class FilmTagLayout extends RelativeLayout implements View.OnTouchListener {
    /**
     * Largest movement in pixels, checked on each axis separately, for a down/up pair to count as
     * a tap. Down at (100,100) and up at (104,97) differ by 4 and 3, both under 5, so the touched
     * view becomes clickView. A move of 5 pixels on either axis does not count.
     */
    private static final int CLICKRANGE = 5;


    /**
     * Set by hasView on each press and null when the press hit nothing. The dialog, popup and
     * delete callbacks read it later, so they act on whichever sign was pressed most recently.
     */
    private View touchView;  //touch的view

    /**
     * Down position, kept until ACTION_UP to measure how far the finger moved.
     */
    private int startX = 0;  //开始touch的x坐标
    private int startY = 0;  //开始touch的y坐标

    /**
     * Layout position of touchView, recorded on each press that hits a sign.
     */
    private int startTouchViewLeft = 0;
    private int startTouchViewTop = 0;


    private String mFilmType;


    /**
     * Each map holds point_id (the UUID also set as the sign view's tag), x_point and y_point as
     * decimal strings, content and pointCode.
     */
    private ArrayList<HashMap<String, String>> mPointArrayList = null;  //图上标记点集合


    /**
     * Context from the constructor, used by the choice dialog, the submit-button refresh and the
     * bottom popup.
     */
    private Context mContext;

    private onCarSelecterListener onCarSelecterListener;   //车型选择监听
    private onNoCarTypeSelecterListener mCarTypeSelecterListener;   //车型未选择监听
    /**
     * Beans passed to the last non-empty addFilmItem call, held by reference. Repair types and
     * colours chosen by the user are written into these same objects, so the caller's beans see
     * the change.
     */
    private List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> mItemsBeans;

    /**
     * Passes null attributes to the two-argument super constructor; both constructors finish with
     * init.
     */
    public FilmTagLayout(Context context) {
        super(context, null);
        this.mContext = context;
        init();
    }

    public FilmTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }


    /**
     * Creates the empty point list and the handler, and registers the layout as its own touch
     * listener so every touch reaches onTouch.
     */
    private void init() {
        mPointArrayList = new ArrayList<HashMap<String, String>>();
        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);
        setOnTouchListener(this);
    }


    /**
     * With false, each press only notifies the no-car-type listener, and no sign can be hit or
     * edited. The flag starts as true.
     */
    public void setSignSwitch(boolean signClick) {
        isSignClick = signClick;
    }


    public onNoCarTypeSelecterListener getCarTypeSelecterListener() {
        return mCarTypeSelecterListener;
    }

    public void setCarTypeSelecterListener(onNoCarTypeSelecterListener carTypeSelecterListener) {
        mCarTypeSelecterListener = carTypeSelecterListener;
    }

    public void setCarSelecterListener(onCarSelecterListener carSelecterListener) {
        onCarSelecterListener = carSelecterListener;
    }

    public void setFilmType(String filmType) {
        mFilmType = filmType;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN and ACTION_UP are handled; other actions such as moves fall through to
        // the final return true.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {   //按下
                // Returning true consumes the press without any hit test, so the listener is told
                // on every press while signs are switched off.
                if (!isSignClick) {
                    if (mCarTypeSelecterListener != null) {
                        mCarTypeSelecterListener.onNoCarTypeSelected();
                    }
                    return true;
                }
                // Both are reset so that a press on empty space leaves no old target for the
                // callbacks or for ACTION_UP.
                touchView = null;
                clickView = null;


                startX = (int) event.getX();   //起点X
                startY = (int) event.getY();   //起点y

                // hasView sets touchView as a side effect, so touchView is non-null inside this
                // branch.
                if (hasView(startX, startY)) {

                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                    // This delayed runnable is cancelled by removeCallbacksAndMessages on
                    // ACTION_UP.
                    pictureTagLayoutHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, PRESSREANGE);
                    // onSelected is asked on every hit. If it returns false, or no listener is
                    // set, no dialog data is built and the method still returns true.
                    if (onCarSelecterListener != null && onCarSelecterListener.onSelected()) {

                        // dialogDataList is one shared field handed to the dialog, so it is
                        // emptied before refilling; otherwise options from an earlier press would
                        // remain.
                        dialogDataList.clear(); //清空
                        String view_id = (String) touchView.getTag();  //拿到id
                        // A tagged view found in a non-empty point list gives the index used for
                        // the bean. Otherwise the else branch offers all three options with none
                        // selected.
                        if (!TextUtils.isEmpty(view_id) && (mPointArrayList != null && mPointArrayList.size() > 0)) {
                            for (int i = 0; i < mPointArrayList.size(); i++) {
                                String point_id = mPointArrayList.get(i).get("point_id");
                                if (!TextUtils.isEmpty(point_id)) {
                                    if (point_id.equals(view_id)) {
                                        // The index into mItemsBeans is the same i as in
                                        // mPointArrayList, because addFilmItem adds exactly one
                                        // point per bean, in the same order, right after clearing
                                        // the list. A point added by addItem has no bean and
                                        // cannot be edited.
                                        if (mItemsBeans == null || i >= mItemsBeans.size()) {
                                            isClick = false;
                                            break;
                                        }
                                        int point_number = mItemsBeans.get(i).getPointNumber();
                                        int point_repair_type = mItemsBeans.get(i).getPointRepairType();

                                        CarInfoDialogBean bean1 = new CarInfoDialogBean();
                                        bean1.setContent("正常");

                                        CarInfoDialogBean bean2 = new CarInfoDialogBean();
                                        bean2.setContent("重做漆");

                                        CarInfoDialogBean bean3 = new CarInfoDialogBean();
                                        bean3.setContent("钣金修复");

                                        // Type 3 blocks editing: isClick becomes false, and the
                                        // check below returns before the dialog opens.
                                        if (point_repair_type == 3) {   //原车漆面点不能操作
                                            isClick = false;

                                        } else {
                                            isClick = true;
                                        }

                                        // Maps the stored type to the preselected option. Type 0
                                        // selects the first, 1 the second and 2 the third. Type 3,
                                        // or any other value, leaves all three unselected.
                                        if (point_repair_type == 0) {   //点位类型：无
                                            bean1.setChoose(true);
                                            bean2.setChoose(false);
                                            bean3.setChoose(false);

                                        } else if (point_repair_type == 1) {    //点位类型：重做漆
                                            bean1.setChoose(false);
                                            bean2.setChoose(true);
                                            bean3.setChoose(false);
                                        } else if (point_repair_type == 2) {     //点位类型：钣金修复
                                            bean1.setChoose(false);
                                            bean2.setChoose(false);
                                            bean3.setChoose(true);

                                        } else {    //原车漆面
                                            bean1.setChoose(false);
                                            bean2.setChoose(false);
                                            bean3.setChoose(false);
                                        }


                                        // Options are always added in this order, which matches
                                        // repair types 0, 1 and 2.
                                        dialogDataList.add(bean1);
                                        dialogDataList.add(bean2);
                                        dialogDataList.add(bean3);
                                    }
                                }
                            }
                        } else {

                            CarInfoDialogBean bean1 = new CarInfoDialogBean();
                            bean1.setContent("正常");
                            bean1.setChoose(false);

                            CarInfoDialogBean bean2 = new CarInfoDialogBean();
                            bean2.setContent("重做漆");
                            bean2.setChoose(false);

                            CarInfoDialogBean bean3 = new CarInfoDialogBean();
                            bean3.setContent("钣金修复");
                            bean3.setChoose(false);

                            dialogDataList.add(bean1);
                            dialogDataList.add(bean2);
                            dialogDataList.add(bean3);
                        }

                        // Returning false from ACTION_DOWN makes the framework pass this down
                        // event on to the layout's own onTouchEvent.
                        if (!isClick) {

                            return false;
                        }


                        //弹出对话框
                        CarInfoDialogUtils.getInstance().showChooseDialog(mContext, "漆面缺陷", dialogDataList, false, new CarInfoDialogListAdapter.InterfaceContentGoBack() {
                            @Override
                            public void contentBack(CarInfoDialogBean content) {

                                // The callback re-reads the touchView field when an option is
                                // chosen, so it edits whichever sign was pressed last.
                                if (touchView == null) {
                                    return;
                                }
                                String view_id = (String) touchView.getTag();  //拿到id
                                if (TextUtils.isEmpty(view_id)) {
                                    return;
                                } else if (mPointArrayList == null || mPointArrayList.size() == 0) {
                                    return;
                                }


                                // The chosen option is recognised by its display text, so these
                                // strings must equal the contents set on the option beans above.
                                // Each branch loops without break and updates every point whose id
                                // equals the tag.
                                if ("正常".equals(content.getContent())) {

                                    if (touchView instanceof FilmTagSignView) {

                                        for (int i = 0; i < mPointArrayList.size(); i++) {
                                            String point_id = mPointArrayList.get(i).get("point_id");
                                            if (!TextUtils.isEmpty(point_id)) {
                                                if (point_id.equals(view_id)) {


                                                    // circleColor, the label text and black are passed
                                                    // unchanged; only the second colour differs between
                                                    // the three choices, here white.
                                                    String content_text = mPointArrayList.get(i).get("content");
                                                    String pointCode = mPointArrayList.get(i).get("pointCode");
                                                    ((FilmTagSignView) touchView).refreshCircleRingView(circleColor,
                                                            Color.WHITE, content_text,
                                                            Color.BLACK);   //白色

                                                    // mItemsBeans is read at the same index i, which
                                                    // relies on the index alignment noted at the press
                                                    // handler. Type 0 is paired with colour #FFFFFF.
                                                    mItemsBeans.get(i).setPointRepairType(0);
                                                    mItemsBeans.get(i).setPointColourValue("#FFFFFF");

                                                }
                                            }
                                        }

                                    }


                                } else if ("重做漆".equals(content.getContent())) {

                                    // Same steps as the first option, but with type 1 and colour
                                    // #FEEB99.
                                    if (touchView instanceof FilmTagSignView) {
                                        for (int i = 0; i < mPointArrayList.size(); i++) {
                                            String point_id = mPointArrayList.get(i).get("point_id");
                                            if (!TextUtils.isEmpty(point_id)) {
                                                if (point_id.equals(view_id)) {
                                                    String content_number = mPointArrayList.get(i).get("content");
                                                    String pointCode = mPointArrayList.get(i).get("pointCode");

                                                    ((FilmTagSignView) touchView).refreshCircleRingView(circleColor,
                                                            Color.parseColor("#FEEB99"), content_number,
                                                            Color.BLACK);   //黄色

                                                    mItemsBeans.get(i).setPointRepairType(1);
                                                    mItemsBeans.get(i).setPointColourValue("#FEEB99");

                                                }
                                            }
                                        }


                                    }


                                } else if ("钣金修复".equals(content.getContent())) {

                                    // Same steps again, with type 2 and colour #FDB268.
                                    if (touchView instanceof FilmTagSignView) {
                                        for (int i = 0; i < mPointArrayList.size(); i++) {
                                            String point_id = mPointArrayList.get(i).get("point_id");
                                            if (!TextUtils.isEmpty(point_id)) {
                                                if (point_id.equals(view_id)) {
                                                    String content_number = mPointArrayList.get(i).get("content");
                                                    String pointCode = mPointArrayList.get(i).get("pointCode");
                                                    ((FilmTagSignView) touchView).refreshCircleRingView(circleColor,
                                                            Color.parseColor("#FDB268"), content_number,
                                                            Color.BLACK);   //橙色

                                                    mItemsBeans.get(i).setPointRepairType(2);
                                                    mItemsBeans.get(i).setPointColourValue("#FDB268");

                                                }
                                            }
                                        }

                                    }

                                }

                                //点位修改过，刷新提交按钮
                                if (mContext != null && mContext instanceof FilmDetectionActivity) {
                                    ((FilmDetectionActivity) mContext).changeFilmSubmitButton();
                                }


                            }
                        });


                    }

                }

                break;
            }
            case MotionEvent.ACTION_UP: {    //抬起

                // The release is compared with the press position. Only a release within
                // CLICKRANGE on a hit sign records that sign as clickView.
                int move_x = (int) event.getX();
                int move_y = (int) event.getY();

                if (touchView != null) {
                    if (Math.abs(move_x - startX) < CLICKRANGE && Math.abs(move_y - startY) < CLICKRANGE) {
                        clickView = touchView;
                    }
                }

                // Passing null removes every pending runnable and message on this handler,
                // including the one posted at press time.
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);


                break;
            }
        }

        return true;
    }

    /**
     * Delay in milliseconds for the runnable posted on each press.
     */
    private final int PRESSREANGE = 500;
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;
    /**
     * Read on every ACTION_DOWN; see setSignSwitch.
     */
    private boolean isSignClick = true;
    private ArrayList<CarInfoDialogBean> dialogDataList = new ArrayList<>();

    /**
     * Set on each matched press from the bean's repair type; false keeps the choice dialog from
     * opening.
     */
    private boolean isClick = true;

    @NBSInstrumented
    private static class PictureTagLayoutHandler extends Handler {
        /**
         * The handler reaches the layout only through this weak reference, so a pending message
         * does not hold the layout strongly.
         */
        WeakReference<FilmTagLayout> pictureTagLayoutWeakReference;

        private PictureTagLayoutHandler(FilmTagLayout pictureTagLayout) {
            this.pictureTagLayoutWeakReference = new WeakReference<FilmTagLayout>(pictureTagLayout);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2005:
                    break;
            }
        }
    }

    /**
     * 长按删除标记的确认框
     */
    private void longPressedDeleteDialog() {

        // On confirm, removes every point map whose point_id equals the pressed view's tag, then
        // removes the view itself.
        DialogUtils.deleteDialog(getContext(), "确定删除标记吗？", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchView == null) {
                    return;
                }

                String view_id = (String) touchView.getTag();  //拿到id
                if (TextUtils.isEmpty(view_id)) {
                    return;
                } else if (mPointArrayList == null || mPointArrayList.size() == 0) {
                    return;
                }

                // An Iterator lets entries be removed during traversal without a
                // ConcurrentModificationException.
                Iterator<HashMap<String, String>> iterator = mPointArrayList.iterator();
                while (iterator.hasNext()) {
                    String point_id = iterator.next().get("point_id");
                    if (point_id.equals(view_id)) {
                        iterator.remove();
                    }
                }
                removeView(touchView);
            }
        });
    }


    /**
     * Set on ACTION_UP to touchView when the finger moved less than CLICKRANGE; reset to null on
     * each press.
     */
    private View clickView;

    /**
     * Handles the three buttons of the bottom popup built in setBottomPopupWindow. The up, mid and
     * bottom buttons set repair type 0, 1 and 2 with white, #FEEB99 and #FDB268. Each stops at the
     * first point whose id matches the tag.
     */
    private final OnClickListener itemsOnClick = new OnClickListener() {

        public void onClick(View v) {

            if (touchView == null) {
                return;
            }

            String view_id = (String) touchView.getTag();  //拿到id
            if (TextUtils.isEmpty(view_id)) {
                return;
            } else if (mPointArrayList == null || mPointArrayList.size() == 0) {
                return;
            }


            // The popup is dismissed for any button before the id is checked. mPopupWindow is
            // assigned only in setBottomPopupWindow, so that method must have run first.
            mPopupWindow.dismiss();
            if (v.getId() == R.id.item_up_btn) {
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id)) {
                            if (point_id.equals(view_id)) {


                                String content_text = mPointArrayList.get(i).get("content");
                                String pointCode = mPointArrayList.get(i).get("pointCode");
                                ((FilmTagSignView) touchView).refreshCircleRingView(circleColor,
                                        Color.WHITE, content_text,
                                        Color.BLACK);   //白色
                                mItemsBeans.get(i).setPointRepairType(0);
                                mItemsBeans.get(i).setPointColourValue("#FFFFFF");


                                break;
                            }
                        }
                    }
                }


            } else if (v.getId() == R.id.item_mid_btn) {

                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id)) {
                            if (point_id.equals(view_id)) {
                                String content_number = mPointArrayList.get(i).get("content");
                                String pointCode = mPointArrayList.get(i).get("pointCode");

                                ((FilmTagSignView) touchView).refreshCircleRingView(circleColor,
                                        Color.parseColor("#FEEB99"), content_number,
                                        Color.BLACK);   //黄色

                                mItemsBeans.get(i).setPointRepairType(1);
                                mItemsBeans.get(i).setPointColourValue("#FEEB99");


                                break;
                            }
                        }
                    }


                }
            } else if (v.getId() == R.id.item_bottom_btn) {
                if (touchView instanceof FilmTagSignView) {
                    for (int i = 0; i < mPointArrayList.size(); i++) {
                        String point_id = mPointArrayList.get(i).get("point_id");
                        if (!TextUtils.isEmpty(point_id)) {
                            if (point_id.equals(view_id)) {
                                String content_number = mPointArrayList.get(i).get("content");
                                String pointCode = mPointArrayList.get(i).get("pointCode");
                                ((FilmTagSignView) touchView).refreshCircleRingView(circleColor,
                                        Color.parseColor("#FDB268"), content_number,
                                        Color.BLACK);   //橙色

                                mItemsBeans.get(i).setPointRepairType(2);
                                mItemsBeans.get(i).setPointColourValue("#FDB268");

                                break;
                            }
                        }
                    }


                }
            }


        }

    };


    /**
     * Passed as the first colour to every refreshCircleRingView call and never reassigned in this
     * class.
     */
    private int circleColor = Color.parseColor("#131212");   //默认颜色

    /**
     * 车型选择监听
     */
    public interface onCarSelecterListener {
        /**
         * Returning true lets the current press open the repair choice dialog; called once for
         * each press that hits a sign.
         */
        boolean onSelected();
    }

    public interface onNoCarTypeSelecterListener {
        /**
         * Called on each press while setSignSwitch(false) is in effect.
         */
        void onNoCarTypeSelected();
    }

    /**
     * 搜索此坐标下是否有view存在
     */
    private boolean hasView(int x, int y) {
        // Scans children in index order and takes the first whose frame contains the point, so
        // with overlapping signs the lower index wins. bringToFront then moves the hit child to
        // the end of the child list, which changes the order of later scans.
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            int x_ = (int) v.getX();
            int y_ = (int) v.getY();
            // The frame runs from the child's x and y, which include any translation, to its right
            // and bottom layout edges.
            Rect frame = new Rect(x_, y_, v.getRight(), v.getBottom());
            if (frame.contains(x, y)) {
                touchView = v;
                v.bringToFront();
                return true;
            }
        }
        // A miss clears touchView, which onTouch checks before using it.
        touchView = null;
        return false;
    }

    /**
     * 增加一个点
     */
    private void addPoint(String uu_id, int x, int y, String content, String pointCode) {
        // Stores the raw x and y passed in, not the clamped margins used to place the view.
        if (mPointArrayList == null) {
            return;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("point_id", uu_id);
        map.put("x_point", "" + x);
        map.put("y_point", "" + y);
        map.put("content", content);
        map.put("pointCode", pointCode);
        mPointArrayList.add(map);

    }


    /**
     * 修改一个点
     */
    private void updatePoint(String uu_id, int x, int y, String content) {
        // Updates position and content in every map whose id matches; pointCode is left unchanged.
        // An empty id or an empty list returns without any change.
        if (TextUtils.isEmpty(uu_id)) {
            return;
        } else if (mPointArrayList == null || mPointArrayList.size() == 0) {
            return;
        }

        for (int i = 0; i < mPointArrayList.size(); i++) {
            String point_id = mPointArrayList.get(i).get("point_id");
            if (!TextUtils.isEmpty(point_id)) {
                if (point_id.equals(uu_id)) {
                    mPointArrayList.get(i).put("x_point", "" + x);
                    mPointArrayList.get(i).put("y_point", "" + y);
                    mPointArrayList.get(i).put("content", content);
                }
            }
        }
    }

    /**
     * Adds a grey sign at pixel (x, y) with a new UUID tag and point map but no bean. The point
     * then appears in getPoints with no matching mItemsBeans entry.
     */
    public void addItem(int x, int y, String content, String pointCode) {

        if (mPointArrayList == null) {
            return;
        }

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        FilmTagSignView signView;
        // Signs right of the centre are shifted left by their own width. In a 1000-pixel-wide
        // layout, x = 700 is past 500, so leftMargin is 700 minus the sign width; x = 400 gives
        // leftMargin 400.
        if (x > getWidth() * 0.5) {   //从右往左画
            signView = new FilmTagSignView(getContext());
            lp.leftMargin = x - signView.getFilmViewWidth();
        } else {   //从左往右画
            lp.leftMargin = x;
            signView = new FilmTagSignView(getContext());
        }
        lp.topMargin = y;
        // Clamps vertically: a negative y becomes 0. In an 800-pixel-high layout, a 40-pixel sign
        // at y = 790 would end at 830, so topMargin becomes 760.
        if (lp.topMargin < 0) {
            lp.topMargin = 0;
        } else if (lp.topMargin + signView.getFilmViewHeight() > getHeight()) {
            lp.topMargin = getHeight() - signView.getFilmViewHeight();
        }

        signView.refreshCircleRingView(circleColor, Color.parseColor("#d7d7d7")
                , content, Color.BLACK);   //灰色

        // The same UUID goes into the point map and the view tag; every touch handler finds a
        // view's point through this pairing.
        String uu_id = UUID.randomUUID().toString();
        addPoint(uu_id, x, y, content, pointCode);
        signView.setTag(uu_id);
        addView(signView, lp);   //添加到屏幕上
    }

    /**
     * Replaces all signs with one per bean, in bean order. bit_width and bit_height scale each
     * bean's fractional axis values to pixels.
     */
    public void addFilmItem(List<FilmDetectionInfoBean.DataBean.DataListBean.ItemsBean> itemsBeans,
                            int bit_width,
                            int bit_height
    ) {

        // Null or empty input returns before clearPoints, so the existing signs stay on screen.
        if (itemsBeans == null || itemsBeans.size() == 0) return;

        // Clearing first makes point indices start at 0, so they line up with itemsBeans.
        clearPoints();   //先清空

        if (mPointArrayList == null) {
            return;
        }
        mItemsBeans = itemsBeans;
        for (int i = 0; i < itemsBeans.size(); i++) {
            int point_number = itemsBeans.get(i).getPointNumber();

            String pointCode = itemsBeans.get(i).getPointCode();
            int point_repair_type = itemsBeans.get(i).getPointRepairType();

            String point_colour_value = itemsBeans.get(i).getPointColourValue();


            double axis_x = itemsBeans.get(i).getAxisX();
            double axis_y = itemsBeans.get(i).getAxisY();


            // The cast truncates toward zero: axis_x 0.25 with bit_width 1080 gives x = 270, and
            // 0.3337 with 1000 gives 333.
            int x = (int) (bit_width * axis_x);
            int y = (int) (bit_height * axis_y);


            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            FilmTagSignView signView;
            if (x > getWidth() * 0.5) {   //从右往左画
                signView = new FilmTagSignView(getContext());
                lp.leftMargin = x - signView.getFilmViewWidth();
            } else {   //从左往右画
                lp.leftMargin = x;
                signView = new FilmTagSignView(getContext());
            }
            lp.topMargin = y;
            if (lp.topMargin < 0) {
                lp.topMargin = 0;
            } else if (lp.topMargin + signView.getFilmViewHeight() > getHeight()) {
                lp.topMargin = getHeight() - signView.getFilmViewHeight();
            }

            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse; a null or empty value falls back to grey.
            if (!TextUtils.isEmpty(point_colour_value)) {
                signView.refreshCircleRingView(circleColor, Color.parseColor(point_colour_value)
                        , point_number + "", Color.BLACK);

            } else {
                signView.refreshCircleRingView(circleColor, Color.parseColor("#d7d7d7")
                        , point_number + "", Color.BLACK);   //灰色

            }


            String uu_id = UUID.randomUUID().toString();
            // The point's content and the sign's label are both the point number as text.
            addPoint(uu_id, x, y, point_number + "", pointCode);
            signView.setTag(uu_id);
            addView(signView, lp);   //添加到屏幕上
        }
    }

    /**
     * Casts mContext to Activity, so the layout must be built with an Activity context. Each call
     * creates a new popup and shows it at the bottom centre of rootView.
     */
    public void setBottomPopupWindow(View rootView) {
        mPopupWindow = new CommonBottomPopupWindow((Activity)mContext, "正常", "漆膜修复", "腻子修复", itemsOnClick);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    private CommonBottomPopupWindow mPopupWindow;


    /**
     * 获取图上所有标识点位置
     */
    public ArrayList<HashMap<String, String>> getPoints() {
        // Returns the live list, not a copy. A non-empty clearPoints swaps in a new list, so a
        // reference taken earlier stops tracking later points.
        return mPointArrayList;
    }

    /**
     * 清空图上所有标识
     */
    public void clearPoints() {
        // An empty list is kept as it is, and a non-empty one is replaced by a fresh list.
        // removeAllViews runs either way, and mItemsBeans is not reset here.
        if (mPointArrayList != null && mPointArrayList.size() > 0) {
            mPointArrayList.clear();
            mPointArrayList = null;
            mPointArrayList = new ArrayList<HashMap<String, String>>();
        }
        removeAllViews();
    }

}
