/*
 * Lets the page switch pull-to-refresh on or off. The "setRefreshEnable" callback reads "show" and
 * "refreshPage" from the page data. It enables the refresh layout unless show is "0", and writes a
 * flag into the one-element array shared with whoever built this bridge.
 */
package com.lanvitor.mars.sdk.webview.bridgeImp.other;

import com.lanvitor.android.webview.Tower;
import com.lanvitor.android.webview.helper.Callback;
import com.lanvitor.android.webview.helper.utils.MapUtil;
import com.lanvitor.fengche.android.sdk.basicwebview.bridge.LogicBridge;
import com.lanvitor.mars.sdk.webview.ui.segment.MarsRefreshLayout;

import java.util.Map;

/**
 * 是否启用下拉刷新
 */
public class SetRefreshEnableBridgeImpl implements LogicBridge{
    /**
     * This array is shared by reference with the creator, so a write at index 0 is visible there.
     * It must hold at least one element.
     */
    private boolean[] mRefreshPage;
    private MarsRefreshLayout mRefreshLayout;

    public SetRefreshEnableBridgeImpl(boolean[] refreshPage, MarsRefreshLayout refreshLayout){
        mRefreshPage = refreshPage;
        mRefreshLayout = refreshLayout;
    }


    @Override
    public String nameOfBridge() {
        return "setRefreshEnable";
    }

    @Override
    public Callback bridgeCallback() {
        return new Callback<Map>() {
            @Override
            public void call(Tower<Map, Object> tower) {
                // A missing "show" defaults to "0", which disables the layout.
                String show = MapUtil.optString(tower.getData(), "show", "0");
                int refreshPage = MapUtil.optInt(tower.getData(), "refreshPage", 0);
                // A refreshPage of 0, also the default when absent, stores true; any other value,
                // e.g. 1, stores false.
                mRefreshPage[0] = refreshPage == 0;
                mRefreshLayout.setEnabled(!"0".equals(show));
            }
        };
    }
}
