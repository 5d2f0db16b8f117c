/*
 * Shows a horizontal step indicator. The first and last items are fixed views from the inflated
 * layout, the middle items are inflated per entry, and a row of line segments between them turns
 * from gray to orange as steps advance. setData resets every list and view, then builds one spacer
 * per gap in the centre row and one segment per gap in the line row. A list of n entries therefore
 * gives n-2 middle items, n-1 spacers and n-1 segments. The bean, icon and label lists share
 * indices, which the update methods rely on, and the click listener receives an item's index.
 */
package com.velvimex.socialdetection.checks.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvimex.socialdetection.R;
import com.velvimex.socialdetection.checks.bean.RingCarSeekBarBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomRingCarSeekBar extends RelativeLayout {

    /**
     * Holds the current entries in display order. Index i here matches index i in the icon and
     * label lists.
     */
    private final List<RingCarSeekBarBean> seekBarBeanList;
    private final List<ImageView> seekBarItemImageView;
    private final List<TextView> seekBarItemTextView;
    /**
     * Holds the segments this class added. Segment i joins item i and item i+1, so there is always
     * one fewer segment than items.
     */
    private final List<View> lineViewList;
    private final LinearLayout lineLayout;
    private final LinearLayout centerLayout;
    private ItemClickListener itemClickListener;
    private final int grayLineColor = Color.parseColor("#EDEDF0");
    private final int orangeLineColor = Color.parseColor("#FF4B0A");
    /**
     * The first and last item views come from the layout and are reused on every setData call;
     * only the middle items are rebuilt.
     */
    private final ImageView firstItemImageView;
    private final ImageView lastItemImageView;
    private final TextView firstItemTextView;
    private final TextView lastItemTextView;

    public CustomRingCarSeekBar(Context context) {
        this(context, null);
    }

    public CustomRingCarSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRingCarSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // init
        seekBarBeanList = new ArrayList<>();
        seekBarItemImageView = new ArrayList<>();
        seekBarItemTextView = new ArrayList<>();
        lineViewList = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_ring_car_seek_bar, this);

        final LinearLayout leftLayout = findViewById(R.id.ring_car_seek_bar_left);
        centerLayout = findViewById(R.id.ring_car_seek_bar_center);
        lineLayout = findViewById(R.id.ring_car_seek_bar_line);
        LinearLayout rightLayout = findViewById(R.id.ring_car_seek_bar_right);
        firstItemImageView = leftLayout.findViewById(R.id.iv_ring_car_seek_bar_item);
        firstItemTextView = leftLayout.findViewById(R.id.tv_ring_car_seek_bar_item);
        lastItemImageView = rightLayout.findViewById(R.id.iv_ring_car_seek_bar_item);
        lastItemTextView = rightLayout.findViewById(R.id.tv_ring_car_seek_bar_item);

        // The first label starts in the same selected style that updateTextView gives to the
        // chosen position.
        firstItemTextView.setTextColor(Color.parseColor("#131212"));
        firstItemTextView.setTextSize(16);
        firstItemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The index is read at click time, so it follows later setData calls. With no data yet the
        // listener would receive -1.
        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(seekBarBeanList.size() - 1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(final List<RingCarSeekBarBean> list, final Activity mActivity) {
        // Clears everything from the previous call. Only the segments recorded in lineViewList are
        // removed from the line row, so views the layout itself places there remain.
        seekBarBeanList.clear();
        seekBarItemImageView.clear();
        seekBarItemTextView.clear();
        centerLayout.removeAllViews();
        for (View lineView : lineViewList) {
            lineLayout.removeView(lineView);
        }
        lineViewList.clear();

        // Fewer than two entries hides the view, because the fixed first and last items need two.
        // The lists stay empty, so the update methods then return early or do nothing.
        if (list == null || list.size() < 2) {
            this.setVisibility(GONE);
            return;
        } else {
            this.setVisibility(VISIBLE);
        }

        seekBarBeanList.addAll(list);

        // The leading spacer and segment are created before the loop. With two entries there are
        // no middle items, leaving one spacer and one segment.
        createSpaceView();
        createLineView();

        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                // add(i, ...) with i equal to the current size appends, so the icon and label
                // lists fill in order.
                seekBarItemImageView.add(i, firstItemImageView);
                seekBarItemTextView.add(i, firstItemTextView);
            } else if (i == list.size() - 1) {
                seekBarItemImageView.add(i, lastItemImageView);
                seekBarItemTextView.add(i, lastItemTextView);
            } else {
                addSeekBarItemView(i);
            }
            updateSeekBarItem(i);
            // Each entry not in WAIT colours segments through updateLineView with isNext true. For
            // statuses SUCCESS, ING, WAIT: i=0 sees the next entry in ING and paints segment 0
            // gray; i=1 is a middle item in ING and paints segment 0 orange; i=2 is skipped, so
            // segment 1 keeps its gray start.
            if (list.get(i).status != RingCarSeekBarBean.SeekBarStatus.WAIT) {
                updateLineView(i, true);
            }
        }

    }

    /**
     * Spacers have zero width and weight 1, so the centre row divides its width evenly between the
     * gaps around the middle items.
     */
    private void createSpaceView() {
        View spaceView = new View(getContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0,
                1, 1);
        spaceView.setLayoutParams(layoutParams2);
        centerLayout.addView(spaceView);
    }

    /**
     * Each segment also has weight 1 and so takes an equal share of the line row. New segments
     * start gray.
     */
    private void createLineView() {
        View lineView = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(layoutParams);
        lineView.setBackgroundColor(grayLineColor);
        lineLayout.addView(lineView);
        lineViewList.add(lineView);
    }

    /**
     * The index is captured by the click listener, so a tap reports the position the item had when
     * it was built.
     */
    private void addSeekBarItemView(final int index) {
        View itemView = View.inflate(getContext(), R.layout.layout_ring_car_seek_bar_item, null);
        ImageView imageView = itemView.findViewById(R.id.iv_ring_car_seek_bar_item);
        TextView textView = itemView.findViewById(R.id.tv_ring_car_seek_bar_item);

        seekBarItemImageView.add(index, imageView);
        seekBarItemTextView.add(index, textView);

        // The item is added before its trailing spacer and segment, keeping the centre row in the
        // order spacer, item, spacer.
        centerLayout.addView(itemView);
        createSpaceView();
        createLineView();

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (itemClickListener != null) {
                    itemClickListener.itemClick(index);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 更新进度条item
     */
    public void updateSeekBarItem(int index) {
        // Indices past the built items are ignored. The bean list is read with the same index,
        // since both lists have the same length after setData.
        if (index >= seekBarItemImageView.size()) return;
        ImageView imageView = seekBarItemImageView.get(index);
        RingCarSeekBarBean bean = seekBarBeanList.get(index);

        switch (bean.status) {
            case WAIT:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_wait);
                break;
            case LOADING:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_loading);
                break;
            case FAIL:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_fail);
                break;
            case SUCCESS:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_success);
                break;
            case ING:
                imageView.setImageResource(R.mipmap.icon_ring_car_seek_bar_item_ing);
                break;
        }

        TextView textView = seekBarItemTextView.get(index);
        textView.setText(bean.title);
    }

    /**
     * 根据位置更新textview状态
     */
    public void updateTextView(int position) {
        // Position is matched through indexOf. Each label view appears once in the list, so
        // indexOf gives its own index. A position outside the list leaves every label in the
        // normal style.
        for (TextView textView : seekBarItemTextView) {
            if (seekBarItemTextView.indexOf(textView) == position) {
                textView.setTextColor(Color.parseColor("#131212"));
                textView.setTextSize(16);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                textView.setTextColor(Color.parseColor("#5E5E66"));
                textView.setTextSize(13);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * 更新进度条间的分割线
     */
    public void updateLineView(int index, boolean isNext) {
        // Which segment is painted depends on where the index sits. The first item uses the next
        // entry's status. The last item always paints the segment before it orange. A middle item
        // paints the segment before it from its own status when isNext is true, or the segment
        // after it from the next entry's status otherwise.
        if (index >= seekBarBeanList.size()) return;

        RingCarSeekBarBean bean = seekBarBeanList.get(index);

        if (index == 0) {
            RingCarSeekBarBean beanNext = seekBarBeanList.get(index + 1);
            // For the first item, a next entry in WAIT or ING keeps segment 0 gray; any other
            // status makes it orange.
            if (beanNext.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                lineViewList.get(index).setBackgroundColor(grayLineColor);
            } else if (beanNext.status == RingCarSeekBarBean.SeekBarStatus.ING) {
                lineViewList.get(index).setBackgroundColor(grayLineColor);
            } else {
                lineViewList.get(index).setBackgroundColor(orangeLineColor);
            }
        } else if (index == seekBarBeanList.size() - 1) {
            lineViewList.get(index - 1).setBackgroundColor(orangeLineColor);
        } else if (isNext) {
            if (bean.status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                lineViewList.get(index - 1).setBackgroundColor(grayLineColor);
            } else {
                lineViewList.get(index - 1).setBackgroundColor(orangeLineColor);
            }
        } else {
            if (seekBarBeanList.get(index + 1).status == RingCarSeekBarBean.SeekBarStatus.WAIT) {
                lineViewList.get(index).setBackgroundColor(grayLineColor);
            } else {
                lineViewList.get(index).setBackgroundColor(orangeLineColor);
            }
        }
    }

    /**
     * 更新之前的进度条间的分割线
     */
    public void updateBeforeLineView(int index) {
        // Repaints the segments for items 0 through index in order, with isNext true and including
        // items in WAIT, unlike setData. Later items overwrite earlier ones. For statuses SUCCESS,
        // WAIT, WAIT and index 1: i=0 paints segment 0 gray, and i=1 paints it gray again.
        for (int i = 0; i <= index; i++) {
            updateLineView(i, true);
        }
    }

    /**
     * A null listener is allowed; clicks then report nothing.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the index of the tapped item, counted from 0 at the left.
     */
    public interface ItemClickListener {
        void itemClick(int position);
    }

}
