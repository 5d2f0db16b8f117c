package com.lanvitor.mars.interfaces;

/**
 * 定义了basePresenter
 */
public interface IBasePresenter {

    /**
     * 开始处理
     */
    void start();

}
