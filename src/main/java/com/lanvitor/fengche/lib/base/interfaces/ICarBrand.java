/*
 * Pairs the brand picker's presenter with its view as one contract. The view hands out its own
 * title, empty layout, three lists with their adapters, index bar and tip letter. The presenter
 * therefore fills these widgets directly, and the view holds no picker logic.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.fengche.lib.base.adapter.BrandAdapter;
import com.lanvitor.fengche.lib.base.adapter.ModelAdapter;
import com.lanvitor.fengche.lib.base.adapter.SeriesAdapter;
import com.lanvitor.fengche.lib.base.widget.BaseIndexBar;
import com.lanvitor.fengche.lib.base.widget.EmptyLayout;

/**
 * The brand → series → model picker: the screen and its presenter.
 */
public interface ICarBrand {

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

        BrandAdapter getAdapterBrand();

        SeriesAdapter getAdapterSeries();

        ModelAdapter getAdapterModel();

        BaseIndexBar getIndexBar();

        TextView getTipLetter();
    }
}
