/*
 * Pairs a big-picture preview screen with its presenter: the view is given an adapter and a start
 * position and can switch picking on or off, while the presenter is handed the view to drive.
 */
package com.lanvitor.support.marketMultiPic.contract;

import com.lanvitor.support.marketMultiPic.adapter.BaseBigPicPreAdapter;
import com.lanvitor.support.marketMultiPic.base.IBasePresenter;
import com.lanvitor.support.marketMultiPic.base.IBaseView;

public interface SelectBigPicPreContract {

    interface View extends IBaseView<Presenter> {
        void showPics(BaseBigPicPreAdapter preAdapter, int position);

        void enableSelectPic(boolean enable);
    }

    interface Presenter extends IBasePresenter {
        void setView(View view);
    }
}
