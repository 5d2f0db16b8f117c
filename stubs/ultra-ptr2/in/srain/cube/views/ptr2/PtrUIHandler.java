// Stand-in for the ptr2 fork of ultra-ptr (not served): its UI callbacks, handed on to the served ultra-ptr.
package in.srain.cube.views.ptr2;

import in.srain.cube.views.ptr2.indicator.PtrIndicator;

public interface PtrUIHandler {

    void onUIReset(PtrFrameLayout frame);

    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
