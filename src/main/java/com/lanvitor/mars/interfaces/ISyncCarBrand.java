/*
 * Declares the contract between a presenter and a screen that picks a brand, then a series, then a
 * model from three lists. The presenter has only start(), and the view receives it through
 * setPresenter. The view hands out its title, empty-state layout, index bar, tip letter, and each
 * list's RecyclerView and adapter.
 */
package com.lanvitor.mars.interfaces;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.widget.EmptyLayout;
import com.lanvitor.mars.sycbrand.adapter.SyncCarBrandAdapter;
import com.lanvitor.mars.sycbrand.adapter.SyncCarModelAdapter;
import com.lanvitor.mars.sycbrand.adapter.SyncCarSeriesAdapter;
import com.lanvitor.mars.widgets.BaseIndexBar;

public interface ISyncCarBrand {

    public  interface Presenter extends IBasePresenter {

    }

    /**
     * The view exposes its widgets and adapters instead of taking data, so the presenter works on
     * them directly.
     */
    public interface View extends IBaseView<Presenter> {
        TextView getTvTitleView();

        EmptyLayout getEmptyView();

        RecyclerView getRvBrandView();
        RecyclerView getRvSeriesView();
        RecyclerView getRvModleView();

        SyncCarBrandAdapter getAdapterBrand();
        SyncCarSeriesAdapter getAdapterSeries();
        SyncCarModelAdapter getAdapterModel();

        BaseIndexBar getIndexBar();
        TextView getTipLetter();
    }
}
