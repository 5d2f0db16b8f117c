// Stand-in for the veltefen eID SDK's result (vendor SDK, not served).
package com.veltefen.idocr.sdk.bean;

public class VeltefenResult {
}
