// Stand-in for the WeWork open SDK (not on Maven Central): starts WeWork when installed, else fails.
package com.tencent.wework.api;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.api.model.WWMediaLink;

/**
 * Stand-in for the WeWork SDK (not served by Maven Central): a message starts WeWork when it is installed and
 * fails (false) when it is not.
 */
public class WWAPIFactory {
    public static IWWAPI createWWAPI(final Context context) {
        return new IWWAPI() {
            private String mSchema;

            @Override
            public boolean registerApp(String schema) {
                mSchema = schema;
                return schema != null;
            }

            @Override
            public boolean sendMessage(WWMediaLink message) {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.tencent.wework");
                if (launch == null || mSchema == null) {
                    return false;
                }
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launch.putExtra("wework.schema", mSchema);
                launch.putExtra("wework.url", message.webpageUrl);
                context.startActivity(launch);
                return true;
            }
        };
    }
}
