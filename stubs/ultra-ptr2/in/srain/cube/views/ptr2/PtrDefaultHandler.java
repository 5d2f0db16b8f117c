// Stand-in for the ptr2 fork of ultra-ptr (not served): refreshes when the content is scrolled to its top.
package in.srain.cube.views.ptr2;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
