/*
 * Lets a subject register and unregister the ObserverListener instances whose folder and selection
 * callbacks it drives.
 */
package com.lanvitor.android.sdk.niupicker.rx;

/**
 * @description subject 对外提供的方法：添加、移除观察者
 */
public interface SubjectListener {

    void add(ObserverListener listener);

    void remove(ObserverListener listener);

}
