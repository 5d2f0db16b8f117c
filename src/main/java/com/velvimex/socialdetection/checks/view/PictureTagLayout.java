/*
 * Lets the user tap on a picture to place marker views, drag them around, and keeps a list of maps
 * holding each marker's id and coordinates alongside the child views. Every touch goes through
 * onTouch: a press on empty space creates a marker through addItem, which records the point and
 * tags the view with a random UUID. A press on an existing marker selects it, so later moves
 * reposition it through moveView and updatePoint. The list returned by getPoints is the shared
 * state that undo and reset use to find and remove views at the stored coordinates. The static
 * createSignBitmap methods draw the marker image onto a copy of a bitmap at given positions.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.basecomponents.dialog.DialogUtils;
import com.velvimex.socialdetection.basecomponents.utils.LogComUtil;
import com.velvimex.socialdetection.basecomponents.utils.PathManagerBase;
import com.velvimex.socialdetection.cameras.bean.CameraBean;
import com.velvimex.socialdetection.cameras.utils.BitmapUtils;
import com.velvimex.socialdetection.cameras.utils.MemoryUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * 图片打标布局
 */
public class PictureTagLayout extends RelativeLayout implements View.OnTouchListener{

    /**起始坐标*/
    private int startX = 0;
    /**
     * Touch position from ACTION_DOWN, compared with later positions to tell a tap (within
     * CLICKRANGE pixels) from a drag.
     */
    private int startY = 0;
    /**起始坐标 view的Left Top*/
    private int startTouchViewLeft = 0;
    /**
     * Only written on ACTION_DOWN over a marker and read by the log lines in moveView.
     */
    private int startTouchViewTop = 0;
    /**点击判定范围*/
    private static final int CLICKRANGE = 5;

    /**
     * Defaults to false, so onTouch consumes and ignores every touch until setSignSwitch(true) is
     * called.
     */
    private boolean isOpenSign = false;
    /**记录坐标*/
    private ArrayList<HashMap<String, String>> mapArrayList = null;

    /**按住范围时间*/
    private int PRESSREANGE = 500;

    /**
     * Its queued messages are cleared in onTouch when a gesture moves beyond CLICKRANGE or ends.
     */
    private PictureTagLayoutHandler pictureTagLayoutHandler = null;
    /**
     * Marker under the current gesture, as found by hasView; it stays null when the press created
     * a new marker, so that gesture's moves do nothing.
     */
    private View touchView;
    /**是否编辑过打标*/
    private boolean isEditSign = false;
    /**存储截取图片路径*/
    private final String Path = PathManagerBase.SDCARD_SIGN_PHOTO_PATH;

    /**点击选中的View*/
    private View clickView;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and longPressedDeleteDialog returns at once.
     */
    private Context mContext;
    public PictureTagLayout(Context context) {
        super(context, null);
        init();
    }


    public PictureTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Each constructor must run this so the point list exists before addItem or the undo/reset
     * methods read it.
     */
    private void init(){
        mapArrayList = new ArrayList<>();

        pictureTagLayoutHandler = new PictureTagLayoutHandler(this);

        setOnTouchListener(this);
    }

    /**设置是否开启打标图片*/
    public void setSignSwitch(boolean isOpen){
        this.isOpenSign = isOpen;
    }

    public boolean isEditSign() {
        return isEditSign;
    }

    public void setEditSign(boolean editSign) {
        isEditSign = editSign;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true even when marking is off keeps the layout consuming the whole gesture.
        if (!isOpenSign){
            return true;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // Cleared first so hasView's result alone decides whether this gesture drags a
                // marker.
                touchView = null;
                if (clickView != null){
                    clickView = null;
                }
                startX =(int)event.getX();
                startY =(int)event.getY();
                if (hasView(startX, startY)){
                    startTouchViewLeft = touchView.getLeft();
                    startTouchViewTop = touchView.getTop();
                }else{
                    // A press on empty space counts as an edit and drops a new marker at the press
                    // point.
                    setEditSign(true);
                    addItem(startX, startY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moveView returns at once when no marker was hit, so a move only drags an
                // existing marker.
                moveView((int)event.getX(), (int)event.getY());

                //判断是否在范围内
                int nowX = (int) event.getX();
                int nowY = (int) event.getY();
                int disX = nowX - startX;
                int disY = nowY - startY;
                // Any axis beyond 5 pixels from the press point counts as a drag, so pending
                // handler messages are dropped.
                if (Math.abs(disX) > CLICKRANGE|| Math.abs(disY) > CLICKRANGE)
                {
                    pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
                int endX =(int)event.getX();
                int endY =(int)event.getY();
                int X = endX - startX;
                int Y = endY - startY;
                if (touchView != null){
                    // A release less than 5 pixels away on both axes counts as a tap, and the
                    // marker becomes clickView.
                    if (Math.abs(X) < CLICKRANGE && Math.abs(Y) < CLICKRANGE){
                        clickView = touchView;
                    }
                }
                pictureTagLayoutHandler.removeCallbacksAndMessages(null);
                break;
        }

        return true;
    }



    /**
     * Asks for confirmation, then deletes every list entry whose point_id equals the touched
     * marker's tag, and then the marker view itself.
     */
    private void longPressedDeleteDialog() {
        if (null == mContext || !(mContext instanceof Activity)){
            return;
        }
        DialogUtils.deleteDialog(mContext,"确定删除标记吗？",new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (touchView == null){
                    return;
                }
                String pointId = (String) touchView.getTag();
                if (TextUtils.isEmpty(pointId)){
                    return;
                }
                if (null != mapArrayList && mapArrayList.size() != 0) {
                    Iterator<HashMap<String, String>> iterator = mapArrayList.iterator();
                    while (iterator.hasNext()) {
                        HashMap<String, String> localMap = iterator.next();
                        String tempPointId = localMap.get("point_id");
                        if (tempPointId.equals(pointId)) {
                            iterator.remove();
                        }
                    }

                    // The view is removed only when the list was non-empty, so view and list stay
                    // in step.
                    removeView(touchView);
                }
            }
        });
    }

    /**
     * The size check allows at most five markers: with sizes 0 to 4 a point is added, with size 5
     * nothing happens. On a 1080 px wide layout, x = 800 is past the middle, so leftMargin = 800 -
     * 26 = 774; x = 300 gives 300 - 13 = 287.
     */
    public void addItem(int x, int y){
        if (null != mapArrayList && mapArrayList.size() <= 4){
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            View sign;
            if (x > getWidth() * 0.5){
                params.leftMargin = x - PictureTagSignView.getViewWidth();
                sign = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);
            }else {
                params.leftMargin = x - PictureTagSignView.getViewWidth()/2;
                sign = new PictureTagSignView(getContext(), PictureTagSignView.Direction.Left);
            }
            params.topMargin = y;
            // The top is clamped: a negative y becomes 0, and if y plus twice the view height
            // overflows, e.g. height 1000 with y = 960 (960 + 52 > 1000), it becomes 1000 - 60 =
            // 940.
            if (params.topMargin < 0){

                params.topMargin = 0;
            }else if (params.topMargin + PictureTagSignView.getViewHeight() *2 > getHeight()){

                params.topMargin = getHeight() - 60;
            }
            // The UUID links the view (through its tag) to its map entry so the dialog and
            // updatePoint can find the entry.
            String pointUUid = UUID.randomUUID().toString();
            addPoint(pointUUid, x, y);
            sign.setTag(pointUUid);
            addView(sign, params);
        }
    }

    /**
     * Uses the same margin and clamping arithmetic as addItem, then keeps the old left or top on
     * any axis where the new position would leave the layout.
     */
    private void moveView(int x, int y){

        if (touchView == null){
            return;
        }
        setEditSign(true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (x > getWidth() * 0.5){
            params.leftMargin = x - PictureTagSignView.getViewWidth();
        }else {
            params.leftMargin = x - PictureTagSignView.getViewWidth()/2;
        }
        params.topMargin = y;

        if (params.topMargin < 0){
            params.topMargin = 0;
        }else if (params.topMargin + PictureTagSignView.getViewHeight() *2 > getHeight()){
            params.topMargin = getHeight() - 60;
        }

        LogComUtil.i("touchView->", "x:"+x +"/n y:"+y);
        LogComUtil.i("touchView->", "startX:"+startX +"/n startY:"+startY);
        LogComUtil.i("touchView->", "startTouchViewLeft:"+startTouchViewLeft +"/n startTouchViewTop:"+startTouchViewTop);

        // Falling back to the view's current left/top freezes that axis at the edge instead of
        // letting the marker go past it.
        if (params.leftMargin < 0 || params.leftMargin + touchView.getWidth() > getWidth()){
            params.leftMargin = touchView.getLeft();
        }
        if (params.topMargin < 0 || params.topMargin + touchView.getHeight() > getHeight()){
            params.topMargin = touchView.getTop();
        }
        // The recorded point is read from the view before the new layout params apply: its x plus
        // 26 and its y.
        updatePoint((String) touchView.getTag(), (int)touchView.getX() + PictureTagSignView.getViewWidth(), (int)touchView.getY());
        touchView.setLayoutParams(params);

    }

    /**
     * Hit test over the children in index order. The first child whose rectangle holds the point
     * wins and is moved to the front so it draws above the others.
     */
    private boolean hasView(int x, int y){

        for (int i = 0; i < getChildCount(); i++){
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();
            Rect rect = new Rect(left, top, right, bottom);
            if (rect.contains((int)x, (int)y)){
                touchView = childView;
                touchView.bringToFront();
                return true;
            }
        }
        touchView = null;
        return false;
    }

    /**返回上一次点击的事件*/
    public void backLastTimeClickTask(){
        // Undo: drops the last recorded point and removes any child whose bounds contain that
        // point's coordinates. A missing coordinate parses as 0, which deletItem ignores.
        if (null != mapArrayList && mapArrayList.size() > 0) {
            int x_point,
                y_point;
            String x_pointStr = mapArrayList.get(mapArrayList.size() -1).get("x_point");
            String y_pointStr = mapArrayList.get(mapArrayList.size() -1).get("y_point");
            x_point = TextUtils.isEmpty(x_pointStr) ? 0 : Integer.parseInt(x_pointStr);
            y_point = TextUtils.isEmpty(y_pointStr) ? 0 : Integer.parseInt(y_pointStr);

            mapArrayList.remove(mapArrayList.size() -1);
            deletItem(x_point, y_point);
        }
    }

    /**重置事件*/
    public void resetOperation(){
        // Removes the marker at each recorded point, then empties the list; an empty or null list
        // returns early.
        if (null == mapArrayList || mapArrayList.size() == 0) { return; }
        int x_point,y_point;
        if (null != mapArrayList && mapArrayList.size() > 0) {
            for (int i = 0; i < mapArrayList.size(); i++) {
                String x_pointStr = mapArrayList.get(i).get("x_point");
                String y_pointStr = mapArrayList.get(i).get("y_point");
                x_point = TextUtils.isEmpty(x_pointStr) ? 0 : Integer.parseInt(x_pointStr);
                y_point = TextUtils.isEmpty(y_pointStr) ? 0 : Integer.parseInt(y_pointStr);

                deletItem(x_point, y_point);

            }
            clearPoints();
        }
    }

    /**删除坐标所在的标记*/
    private void deletItem(int x, int y){
        // A 0 on either axis stands for a missing coordinate and removes nothing.
        if (x == 0 || y == 0)
            return;
        for (int i = 0; i < getChildCount(); i++){
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();
            // Rect.contains excludes the right edge, so right + 1 makes a point exactly on a
            // view's right edge still count as inside.
            Rect rect = new Rect(left, top, right + 1, bottom);
            if (rect.contains(x, y)){
                removeView(childView);

            }
        }
    }

    /**
     * Coordinates are stored as decimal strings; the undo and reset methods parse them back with
     * Integer.parseInt.
     */
    private void addPoint(String uu_id, int x, int y){
        HashMap<String, String> map = new HashMap<>();
        map.put("point_id", uu_id);
        map.put("x_point", x+"");
        map.put("y_point", y+"");
        mapArrayList.add(map);
    }

    /**
     * Overwrites the coordinates of every entry whose point_id matches; entries without an id are
     * skipped.
     */
    private void updatePoint(String uu_id, int x, int y){
        if (TextUtils.isEmpty(uu_id)){return;}
        if (null == mapArrayList || mapArrayList.size() == 0){return;}
        for (int i = 0; i < mapArrayList.size(); i++) {
            String tempPointId = mapArrayList.get(i).get("point_id");
            if (TextUtils.isEmpty(tempPointId)){continue;}
            if (tempPointId.equals(uu_id)) {
                mapArrayList.get(i).put("x_point", x+"");
                mapArrayList.get(i).put("y_point", y+"");
            }
        }

    }
    /**
     * Returns the live list, so callers see and share later changes until clearPoints swaps it
     * out.
     */
    public ArrayList<HashMap<String,String>> getPoints(){
        return mapArrayList;
    }
    /**
     * The old list is cleared before being replaced, so a list obtained earlier from getPoints is
     * emptied too, while later points go into the new list.
     */
    public void clearPoints(){
        if (null != mapArrayList && mapArrayList.size() > 0){
            mapArrayList.clear();
            mapArrayList = null;
            mapArrayList = new ArrayList<>();
        }

    }

    /**合并打标图片*/
    private void createImage(int x, int y){
        // For each child, decodes a bitmap from a fixed file path, draws the marker at the child's
        // position, and saves the result as test.jpg under Path. Each pass writes to the same
        // file.
        for (int i = 0; i < getChildCount(); i++){
            View childView = getChildAt(i);
            int left = (int) childView.getX();
            int top = (int) childView.getY();
            int right = childView.getRight();
            int bottom = childView.getBottom();
            Rect rect = new Rect(left, top, right, bottom);
            Bitmap backImg = NBSBitmapFactoryInstrumentation.decodeFile("/storage/sdcard0/.OpenPlatFrom/attachment/0522132748.jpg", new BitmapFactory.Options());
            Bitmap  createSignBitmap  =  createSignBitmap(mContext, backImg, (int) childView.getX(), (int) childView.getY(), rect);
            /**判断创建文件夹*/
            File folderFile = new File(Path);
            if (!folderFile.exists()){
                folderFile.mkdirs();
            }
            String picPath =  folderFile  + "/test.jpg";
            BitmapUtils.saveBitmapToSDCard(createSignBitmap, picPath);
            File file2 = new File(picPath);
        }
    }

    /**
     * 打标合并
     */
    public static Bitmap createSignBitmap(Context context, Bitmap srcBitmap, int left, int top, Rect rect) {
        //内存不足时不处理
        if (MemoryUtils.isUnAvailable(context, 50)) {
            // Returns null when MemoryUtils reports too little memory, and also for a null source
            // bitmap.
            return null;
        }
        if (null == srcBitmap) {
            return null;
        }

        // The source is copied into a new ARGB_8888 bitmap of the same size, so the source bitmap
        // itself is not drawn on.
        Bitmap dstBW = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBW);
        canvas.drawBitmap(srcBitmap, 0, 0, null);//绘制原图


        Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
        // The marker image's top-left corner is placed at (left, top); the rect parameter is not
        // read here.
        canvas.drawBitmap(signBitmap, left, top, null);
        canvas.save();
        canvas.restore();

        return dstBW;
    }

    /**
     * Same copy-then-draw approach as createSignBitmap, but for any number of points and with no
     * memory check. A null or empty list returns a plain copy of the source.
     */
    public static Bitmap createSignBitmap2(Context context, Bitmap srcBitmap, List<CameraBean.PointBean> points) {
        if (null == srcBitmap) {
            return null;
        }
        Bitmap dstBW = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBW);
        canvas.drawBitmap(srcBitmap, 0, 0, null);//绘制原图
        if (null != points && points.size() > 0){
            for (int i = 0; i < points.size(); i++) {
                int getxPoint = points.get(i).getxPoint();
                int getyPoint = points.get(i).getyPoint();
                Bitmap signBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.mipmap.check_sup_photo_sign_img);
                Rect rect2 = new Rect();
                rect2.left = getxPoint;
                rect2.top = getyPoint;
                rect2.right = getxPoint + signBitmap.getWidth();
                rect2.bottom = getyPoint + signBitmap.getHeight();
                // Each marker is drawn at its own size with its top-left at the point; e.g. a
                // 40x40 image at (100, 200) fills (100,200)-(140,240).
                canvas.drawBitmap(signBitmap, null, rect2, null);//打标原始图片
            }
        }
        canvas.save();
        canvas.restore();

        return dstBW;
    }

    /**
     * Holds the layout only through a WeakReference, so queued messages do not keep the view
     * alive.
     */
    private static class PictureTagLayoutHandler extends Handler{

        WeakReference<PictureTagLayout> pictureTagLayoutWeakReference;
        private PictureTagLayoutHandler(PictureTagLayout pictureTagLayout) {
            super();
            pictureTagLayoutWeakReference = new WeakReference<PictureTagLayout>(pictureTagLayout);
        }


        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2005 && (null != pictureTagLayoutWeakReference.get())){
            }
        }
    }

}
