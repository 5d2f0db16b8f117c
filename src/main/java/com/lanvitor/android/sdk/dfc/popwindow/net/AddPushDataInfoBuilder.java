/*
 * Builds an AddPushDataInfo report from one popup config item plus a source code. The fluent
 * setters fill private fields, and build copies them into a new AddPushDataInfo.
 */
package com.lanvitor.android.sdk.dfc.popwindow.net;

public final class AddPushDataInfoBuilder {
    private Integer range;
    private Integer source;
    private Integer sourceId;
    private Integer type;

    private AddPushDataInfoBuilder() {
    }

    public static AddPushDataInfoBuilder anAddPushDataInfo() {
        return new AddPushDataInfoBuilder();
    }

    /**
     * Copies range, id (stored as sourceId) and type from the item; info must be non-null because
     * its getters are called directly.
     */
    public AddPushDataInfoBuilder withPopWindowConfigs(PopWindowConfigs.Item info) {
        range = info.getRange();
        sourceId = info.getId();
        type = info.getType();
        return this;
    }

    public AddPushDataInfoBuilder sourceReach() {
        // Marks the report as a reach; sourceClicked sets 2 instead, and whichever runs last wins.
        source = 1;
        return this;
    }

    public AddPushDataInfoBuilder sourceClicked() {
        source = 2;
        return this;
    }

    public AddPushDataInfo build() {
        // Any field never set stays null in the result; for example, source is null if neither
        // sourceReach nor sourceClicked was called.
        AddPushDataInfo addPushDataInfo = new AddPushDataInfo();
        addPushDataInfo.setRange(range);
        addPushDataInfo.setSource(source);
        addPushDataInfo.setSourceId(sourceId);
        addPushDataInfo.setType(type);
        return addPushDataInfo;
    }
}
