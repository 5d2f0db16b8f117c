/*
 * Works as a compact drop-down: the layout shows the selected text, and a click on it toggles a
 * PopupWindow whose ListView lists dataList. Choosing a row calls the IDropDownList callback,
 * writes the text into the header, records the index, redraws the rows and closes the popup. The
 * selected index is a static field, so every instance of this view in the process reads and writes
 * the same selection, including setItemsData, which displays the entry at that index.
 */
package com.velvimex.socialdetection.checks.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class XCDropDownListView extends LinearLayout {

    private TextView drop_down_list_text_tv;
    private ImageView drop_down_list_text_iv;
    private PopupWindow popupWindow = null;

    private ArrayList<String> dataList = new ArrayList<>();
    //当前选中的item的position
    private static int mSelectPosition = -1;

    //添加回调接口，用户点击事件回调
    private IDropDownList mIDropDownList;

    public TextView getDropDownListtextTv() {
        return drop_down_list_text_tv;
    }

    public XCDropDownListView(Context context) {
        this(context, null);
    }

    public XCDropDownListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XCDropDownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private View mView;

    public void initView() {

        String service = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(service);
        if (li == null) {
            return;
        }
        // Attached directly to this layout, so the header views become children of this view.
        View view = li.inflate(R.layout.check_dropdownlist_view, this, true);
        drop_down_list_text_tv = (TextView) view.findViewById(R.id.drop_down_list_text_tv);
        drop_down_list_text_iv = (ImageView) view.findViewById(R.id.drop_down_list_text_iv);

        // The whole layout is the click target; a click while the popup is showing closes it,
        // otherwise it opens.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (popupWindow != null && popupWindow.isShowing()) {
                    closePopWindow();
                } else {
                    showPopWindow();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 显示popupWindow
     */
    private void showPopWindow() {
        String service = Context.LAYOUT_INFLATER_SERVICE;
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(service);
        if (li == null) {
            return;
        }
        // The popup and its adapter are built once and reused until the popup is dismissed. The
        // adapter keeps the dataList that was in place when it was built.
        if (popupWindow == null) {
            View view = li.inflate(R.layout.check_dropdownlist_popupwindow, null);
            ListView listView = (ListView) view.findViewById(R.id.listView);
            listView.setAdapter(new XCDropDownListAdapter(getContext(), dataList));

            int w = ViewGroup.LayoutParams.WRAP_CONTENT;
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            popupWindow = new PopupWindow(view, w, h);

            // A background drawable together with outside-touchable lets a touch outside the popup
            // dismiss it.
            Drawable backgroundDrawable = getResources().getDrawable(R.color.transparent);
            popupWindow.setBackgroundDrawable(backgroundDrawable);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dropping the reference on dismiss means the next showPopWindow builds a
                    // fresh popup and adapter from the current dataList.
                    popupWindow = null;
                }
            });
        }
        popupWindow.showAsDropDown(this);
    }

    /**
     * 关闭popupWindow
     */
    private void closePopWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * 传入下拉列表中显示的文本
     *
     * @param list 文本
     */
    public void setItemsData(ArrayList<String> list) {
        // Replaces the list reference and shows the entry at the shared selected index, so that
        // index must be valid for the new list.
        dataList = list;
        drop_down_list_text_tv.setText(list.get(mSelectPosition));
    }

    public static int getSelectPosition() {
        return mSelectPosition;
    }

    public static void setSelectPosition(int mSelectPosition) {
        XCDropDownListView.mSelectPosition = mSelectPosition;
    }

    public void setDropDownListInterface(IDropDownList iDropDownList) {
        mIDropDownList = iDropDownList;
    }

    public interface IDropDownList {
        void getDropDownListSelectData(String selectData, int selectPosition);
    }

    /**
     * 下拉列表的适配器
     */
    public class XCDropDownListAdapter extends BaseAdapter {

        private Context mContext;
        private ArrayList<String> mData;

        /**
         * Keeps the list reference passed in rather than a copy, so later changes to that same
         * list object show up in the rows.
         */
        private XCDropDownListAdapter(Context context, ArrayList<String> data) {
            mContext = context;
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.check_dropdown_list_item, null);
                holder = new ViewHolder();
                holder.film_select_layout = (RelativeLayout) convertView.findViewById(R.id.film_select_layout);
                holder.film_select_iv = (ImageView) convertView.findViewById(R.id.film_select_iv);
                holder.film_select_tv = (TextView) convertView.findViewById(R.id.film_select_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set icon visibility and text color, so a recycled row never keeps the
            // highlight of the row it last showed.
            if (mSelectPosition == position) {
                holder.film_select_iv.setVisibility(View.VISIBLE);
                holder.film_select_tv.setTextColor(Color.parseColor("#4990e2"));
            } else {
                holder.film_select_iv.setVisibility(View.GONE);
                holder.film_select_tv.setTextColor(Color.parseColor("#555555"));
            }

            final String content = mData.get(position);
            holder.film_select_tv.setText(content);

            holder.film_select_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (mIDropDownList != null) {
                        // The callback receives the text and index before the header, the shared
                        // index and the popup are updated.
                        mIDropDownList.getDropDownListSelectData(content, position);
                    }
                    drop_down_list_text_tv.setText(content);
                    mSelectPosition = position;
                    // Redraws the rows so the highlight moves to the new index before the popup
                    // closes.
                    notifyDataSetChanged();
                    closePopWindow();
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }
    }

    private static class ViewHolder {
        RelativeLayout film_select_layout;
        ImageView film_select_iv;
        TextView film_select_tv;
    }
}
