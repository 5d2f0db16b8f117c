/*
 * The same contract shape as ICarBrand, but typed to the Sync adapters. The view hands out its
 * title, empty layout, three lists, index bar and tip letter, so the presenter fills them
 * directly. Separate types keep this picker's adapters from being mixed with the other picker's.
 */
package com.lanvitor.fengche.lib.base.interfaces.base;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.adapter.SyncCarBrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SyncCarSeriesAdapter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

/**
 * The brand → series → model picker of the synchronised car library: the screen and its presenter.
 */
public interface ISyncCarBrand {

    interface Presenter {
        void start();
    }

    interface View {
        void setPresenter(Presenter presenter);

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
