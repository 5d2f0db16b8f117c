/*
 * One page event from the React Native container: whether a page appeared or disappeared, with its
 * bundle name, branch, version, route and props. All fields are set in the constructor and only
 * read afterwards. The props map is kept as passed, not copied, so later changes to it show
 * through getProps.
 */
package com.lanvitor.android.sdk.jarvis.debug.tool.adapter.reactnative.model;

import java.util.Map;

public class ToolsPropsHistory {

    public enum OperateType {
        PAGE_APPEAR, PAGE_DISAPPEAR
    }

    private OperateType operateType;
    private String name;
    private String branch;
    private String version;
    private String router;
    private Map<String, Object> props;

    public ToolsPropsHistory(OperateType operateType, String name, String branch, String version, String router,
                             Map<String, Object> props) {
        this.operateType = operateType;
        this.name = name;
        this.branch = branch;
        this.version = version;
        this.router = router;
        this.props = props;
    }

    public OperateType getOperateType() {
        return operateType;
    }

    public String getName() {
        return name;
    }

    public String getBranch() {
        return branch;
    }

    public String getVersion() {
        return version;
    }

    public String getRouter() {
        return router;
    }

    public Map<String, Object> getProps() {
        return props;
    }
}
