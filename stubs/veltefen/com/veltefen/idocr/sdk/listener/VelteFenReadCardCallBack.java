// Stand-in for the veltefen eID SDK's listener (vendor SDK, not served).
package com.veltefen.idocr.sdk.listener;

public interface VelteFenReadCardCallBack {
}
