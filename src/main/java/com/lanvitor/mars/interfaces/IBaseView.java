package com.lanvitor.mars.interfaces;

/**
 * 定义了baseView
 */
public interface IBaseView<T> {

    /**
     * 设置Presenter
     */
    void setPresenter(T presenter);

}
