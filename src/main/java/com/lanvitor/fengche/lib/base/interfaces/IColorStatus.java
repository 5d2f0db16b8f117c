/*
 * Callbacks of the colour and status picker: showing or hiding the typed inputs, the loading and
 * error states, and the raw response holding the list to choose from.
 */
package com.lanvitor.fengche.lib.base.interfaces;

import com.lanvitor.fengche.lib.base.model.CarColorUserStatus;
import com.lanvitor.fengche.lib.base.retrofit.StandRespS;

import java.util.List;

import retrofit2.Response;

/**
 * The colour and status picker, as ColorStatusPresenter drives it.
 */
public interface IColorStatus {
    void showStatusInput();

    void showColorInput();

    void hideInput();

    void showLoading();

    void showError();

    void onSuccess(Response<StandRespS<List<CarColorUserStatus>>> response);
}
