// Stand-in for the Bonree APM agent (not served by any registry): the woven call writes the object as JSON text.
package com.bonree.sdk.agent.engine.external;

import org.json.JSONObject;

public class JSONObjectInstrumentation {
    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
