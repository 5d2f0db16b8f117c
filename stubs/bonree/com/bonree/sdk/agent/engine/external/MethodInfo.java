// Stand-in for the Bonree APM agent (not served by any registry): click traces, recorded nowhere.
package com.bonree.sdk.agent.engine.external;

import android.view.View;

public class MethodInfo {
    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventEnd() {
    }

    public static void onItemClickEnter(View view, int position, Object target) {
    }

    public static void onItemClickEnd() {
    }
}
