/*
 * Share-panel click handler for posters that posts a CopyContent event on the default EventBus
 * before the inherited handling of each operation click.
 */
package com.lanvitor.android.sdk.niushare.poster;

import com.lanvitor.android.sdk.niushare.IShareClickListener;
import com.lanvitor.android.sdk.niushare.IShareView;
import com.lanvitor.android.sdk.niushare.OperationClickImpWrap;
import com.lanvitor.android.sdk.niushare.poster.bean.CopyContent;
import com.lanvitor.android.sdk.pureshare.model.Operation;

import de.greenrobot.event.EventBus;

public class PosterOperationClickImpWrap extends OperationClickImpWrap {

    public PosterOperationClickImpWrap(IShareClickListener clickListener,IShareView shareView) {
        super(clickListener,shareView);
    }

    @Override
    public void onItemClick(Operation item) {
        // Posted first, so subscribers learn of the click before the parent class handles it.
        EventBus.getDefault().post(new CopyContent());
        super.onItemClick(item);
    }
}
