// Stand-in for SignalA (com.zsoft, not served): a hub whose events can be subscribed to.
package com.zsoft.SignalA.Hubs;

public interface IHubProxy {

    void On(String eventName, HubOnDataCallback callback);
}
