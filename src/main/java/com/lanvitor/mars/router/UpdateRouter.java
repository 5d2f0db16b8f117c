/*
 * Wraps the Prome upgrade calls for router use. checkUpdate starts an upgrade check only after a
 * router call reports consent. hasUpdate reports to a router callback whether an upgrade is
 * pending.
 */
package com.lanvitor.mars.router;

import android.app.Activity;
import android.content.Context;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.prome.Prome;
import com.lanvitor.android.sdk.prome.model.UpgradeInfo;

import java.util.HashMap;
import java.util.Map;

public class UpdateRouter {
  /**
   * 检查升级，如有新版本的话，自动弹窗
   *
   * @param context 当前Activity
   */
  public static void checkUpdate(Context context) {

    Activity activity = null;
    if (context instanceof Activity) {
      activity = (Activity) context;
    }
    // Only an Activity context continues; any other context, or null, makes the call a no-op.
    if (activity == null) {
      return;
    }

    Router.parse("shcheme://apply/su_privacy?code=3").call(activity, new Callback() {

      @Override
      public void onResult(Map<String, Object> resultMap) {
        // Prome.checkUpgrade runs only when the result holds "granted" set to true. A missing key
        // or false does nothing.
        if (resultMap.containsKey("granted")) {
          if ((Boolean) resultMap.get("granted")) {
            Prome.checkUpgrade();
          }
        }
      }
    });
  }

  public static void hasUpdate(Context context, int requestCode) {
    UpgradeInfo upgradeInfo = Prome.getUpgradeInfo();
    Map<String, Object> results = new HashMap<>();
    // A null info or a strategy of 0 reports hasUpdate 0. Any other strategy value, for example 1
    // or 2, reports 1.
    if (upgradeInfo != null && upgradeInfo.getUpgradeStrategy() != 0) {
      results.put("hasUpdate", 1);
    } else {
      results.put("hasUpdate", 0);
    }
    Router.invokeCallback(requestCode, results);
  }
}
