// Stand-in for the eID open SDK's signing engine (a device service, not served).
package cn.eid.mobile.opensdk.openapi;

public class TeIDSignEngine {
}
