/*
 * Grid cell for one PhotoBean in a recycler list: binding loads the image by path, shows the
 * checkbox when enableCheck is set and applies the bean's stored choice. Tapping the checkbox
 * flips its own state and passes the new state and the bean to the ActionListener, which must be
 * set through setmListener before any tap, since the call to it is not null-checked. setChoose
 * pushes a choice both to the view and to PhotoSelectResult by id.
 */
package com.lanvitor.plugincenter.component_lib.picker.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.lanvitor.android.sdk.alltrack.lib.SensorsDataAutoTrackHelper;
import com.lanvitor.plugincenter.component_lib.R;
import com.lanvitor.plugincenter.component_lib.picker.core.PhotoSelectResult;
import com.lanvitor.plugincenter.component_lib.picker.entity.PhotoBean;
import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseItem;
import com.lanvitor.plugincenter.component_lib.recyclerview.item.BaseViewHolder;

public class CommonPhotoItem extends BaseItem<PhotoBean> {

    static final int VIEW_TYPE = 101;
    /**
     * Views of the holder bound most recently; both stay null until onSetViewsData runs.
     */
    private ImageView image;
    private ImageView checkBox;
    private boolean enableCheck = true;

    public CommonPhotoItem(PhotoBean itemData) {
        super(itemData);
    }

    private ActionListener mListener;

    public interface ActionListener {
        void onChoose(boolean isChoose, PhotoBean bean);
    }

    public void setmListener(ActionListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.common_item_photo_select;
    }

    @Override
    public void onSetViewsData(BaseViewHolder holder, int position, int totalCount) {
        image = (ImageView) holder.itemView.findViewById(R.id.common_item_photo_iv);
        checkBox = (ImageView) holder.itemView.findViewById(R.id.common_item_photo_cb);

        // An empty path makes the image INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        if (!TextUtils.isEmpty(getData().getPath())) {
            image.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(getData().getPath()).into(image);
        } else {
            image.setVisibility(View.INVISIBLE);
        }
        checkBox.setVisibility(enableCheck ? View.VISIBLE : View.GONE);
        setChoose(getData().isChoose());
    }

    @Override
    public void onReleaseViews(BaseViewHolder holder, int position, int totalCount) {

    }


    public void setChoose(boolean check) {
        // Before the first bind there is no checkbox, and the call does nothing at all, including
        // the PhotoSelectResult update.
        if (checkBox == null) {
            return;
        }
        checkBox.setSelected(check);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The click changes only the view and tells the listener; updating the bean and
                // PhotoSelectResult is left to the listener.
                checkBox.setSelected(!checkBox.isSelected());
                mListener.onChoose(checkBox.isSelected(), getData());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This also runs on every bind, so redrawing the cell writes the bean's stored choice back
        // into PhotoSelectResult.
        PhotoSelectResult.setMediaChoose(getData().getId(), check);
    }


    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
