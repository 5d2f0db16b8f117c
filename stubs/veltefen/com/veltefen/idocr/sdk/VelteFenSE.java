// Stand-in for the veltefen eID SDK's engine type (vendor SDK, not served).
package com.veltefen.idocr.sdk;

public interface VelteFenSE {
}
