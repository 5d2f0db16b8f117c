// Stand-in for the ptr2 fork of ultra-ptr (not served): whether a pull may refresh, and the refresh itself.
package in.srain.cube.views.ptr2;

import android.view.View;

public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
