/*
 * Looks up the SIM operator name through the system TelephonyManager, got from the context
 * CypAppUtils supplies.
 */
package com.velvimex.socialdetection.basecomponents.utils.phoneinfo;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.velvimex.core.base.utils.CypAppUtils;

public class GetOperatorUtils {

    /**
     * The SIM operator's name, "" without a SIM.
     */
    public static String getCellularType() {
        TelephonyManager manager = (TelephonyManager) CypAppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing service and a null name both give an empty string.
        return manager == null || manager.getSimOperatorName() == null ? "" : manager.getSimOperatorName();
    }
}
