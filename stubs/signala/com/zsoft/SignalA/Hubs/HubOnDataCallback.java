// Stand-in for SignalA (com.zsoft, not served): receives the arguments of a hub event.
package com.zsoft.SignalA.Hubs;

import org.json.JSONArray;

public abstract class HubOnDataCallback {

    public abstract void OnReceived(JSONArray args);
}
