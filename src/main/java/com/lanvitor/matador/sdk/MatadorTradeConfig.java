/*
 * Supplies the host, token and tracking values from which every trade page request is built.
 */
package com.lanvitor.matador.sdk;

import android.content.Context;

public interface MatadorTradeConfig {
    String buryPlatform();

    String channel();

    String host();

    String theme();

    String token();

    void tokenOverdue(Context context);
}
