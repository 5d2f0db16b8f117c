/*
 * Builds an AddPushDataInfo report for one SystemSplashesBean. anAddPushDataInfo starts empty,
 * withPopWindowConfigs copies the entry's range, id and type, and one source method sets the event
 * code 1, 2 or 3. build then copies all four values into a new object. Fields never set stay null,
 * and calling two source methods keeps the last code.
 */
package com.lanvitor.android.sdk.splash.model;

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

    public AddPushDataInfoBuilder withPopWindowConfigs(SplashScreen.SystemSplashesBean bean){
        this.range = bean.getRange();
        this.sourceId = bean.getId();
        this.type = bean.getType();
        return this;
    }

    public AddPushDataInfoBuilder sourceReach() {
        this.source = 1;
        return this;
    }

    public AddPushDataInfoBuilder sourceClicked() {
        this.source = 2;
        return this;
    }

    public AddPushDataInfoBuilder sourceSkip() {
        this.source = 3;
        return this;
    }


    public AddPushDataInfo build() {
        AddPushDataInfo addPushDataInfo = new AddPushDataInfo();
        addPushDataInfo.setRange(range);
        addPushDataInfo.setSource(source);
        addPushDataInfo.setSourceId(sourceId);
        addPushDataInfo.setType(type);
        return addPushDataInfo;
    }
}
