// Stand-in for the Jockey JS event bus (not served by any registry): the page's answer to an event Java sent.
package com.jockey;

import java.util.Map;

public interface JockeyCallback {
    void call(Map<Object, Object> payload);
}
