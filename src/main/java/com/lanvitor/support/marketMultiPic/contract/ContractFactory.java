/*
 * Builds the big-picture preview view and its presenter for SelectBigPicPreContract. The presenter
 * factory links presenter and view to each other before returning, so the caller receives a pair
 * that already reference one another.
 */
package com.lanvitor.support.marketMultiPic.contract;

import android.content.Context;

import com.lanvitor.support.marketMultiPic.presenter.BigPicPrePresenter;
import com.lanvitor.support.marketMultiPic.view.BigPicPreView;

public final class ContractFactory {

    public static SelectBigPicPreContract.View createSelectBigPicPreView(Context context){
        return new BigPicPreView(context);
    }

    public static SelectBigPicPreContract.Presenter createSelectBigPicPrePresenter(Context context, SelectBigPicPreContract.View view){
        final SelectBigPicPreContract.Presenter presenter = new BigPicPrePresenter(context);
        presenter.setView(view);
        view.setPresenter(presenter);
        return presenter;
    }
}
