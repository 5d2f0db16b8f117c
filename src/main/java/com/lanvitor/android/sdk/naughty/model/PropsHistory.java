/*
 * Records one React Native page opening: the fields are set once in the constructor and then only
 * read. RNManager creates it at launch and PropsHistoryUtil keeps it.
 */
package com.lanvitor.android.sdk.naughty.model;

import java.util.Map;

/**
 * One opening of a React Native page: the bundle, its route, the bundle's branch and version,
 * the props it got and when.
 */
public class PropsHistory {
    private String name;
    private String router;
    private String branch;
    private String version;
    private Map<String, Object> props;
    private long timestamp;

    public PropsHistory(String name, String router, String branch, String version, Map<String, Object> props, long timestamp) {
        this.name = name;
        this.router = router;
        this.branch = branch;
        this.version = version;
        // The props map is kept by reference, so later changes to the caller's map show up in the
        // history.
        this.props = props;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getRouter() {
        return router;
    }

    public String getBranch() {
        return branch;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Object> getProps() {
        return props;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
