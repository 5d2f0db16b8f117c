/*
 * Holds the generic callback CallBack, which receives a single result of type T.
 */
package com.velvimex.cheyipaicommon.interfaces;

public interface InterfaceManage {

    interface CallBack<T> {
        void getCallBack(T t);
    }
}
