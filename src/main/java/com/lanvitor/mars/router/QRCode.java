/*
 * Opens the QR scanner plugin through a router URI. When the scan reports success, the scanned
 * text is opened as a URL in the "webv" module.
 */
package com.lanvitor.mars.router;

import android.content.Context;
import android.util.Log;

import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;

import java.util.Map;

public class QRCode {

    public static void open(Context context, final int requestCode) {
        IntellijCall call = IntellijCall.create("mars://open/Kirin?plug[]=QRCode")[0];
        call.call(context, new Callback() {
            @Override
            public void onResult(Map<String, Object> resultMap) {
                Log.d("QRCode", resultMap.toString());
                // data and qrcodeResult are read before success is checked, so the result map is
                // expected to contain a "data" map on every result.
                Map<String, Object> data = (Map<String, Object>) resultMap.get("data");
                String qrcodeResult = (String) data.get("qrcodeResult");

                // The scanned text is passed unchanged as the url parameter, and only when success
                // is true.
                boolean success = (boolean) resultMap.get("success");
                if (success)
                    IntellijCall.create("webv", "open").put("url", qrcodeResult).call(context);
            }
        });

    }

}
