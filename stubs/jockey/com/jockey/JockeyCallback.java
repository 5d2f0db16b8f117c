// Stand-in for the Jockey JS bridge library: the page's answer to a native event (see Jockey).
package com.jockey;

import java.util.Map;

public interface JockeyCallback {
    void call(Map<Object, Object> payload);
}
