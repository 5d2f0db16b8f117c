/*
 * Keeps one registry for the whole process, in a static singleton, that maps a type name to an
 * ExtraAction. Callers register actions during setup and look them up by name when they build or
 * click panel items.
 */
package com.lanvitor.android.sdk.pureshare;

import java.util.HashMap;
import java.util.Map;

/**
 * The panel's extra items: actions registered under a name, which callers then list among the channels or
 * operations of a share (the app registers its own, such as fcShare's).
 */
public class PureShareSDK {
    private static final PureShareSDK INSTANCE = new PureShareSDK();
    private final Map<String, ExtraAction> mExtraActions = new HashMap<>();

    public static PureShareSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Adds the action under its type name, replacing whatever stood there.
     */
    public PureShareSDK registerExtraAction(String typeName, ExtraAction action) {
        // HashMap accepts a null name. Registering twice under one name drops the earlier action,
        // and returning this allows chained calls.
        mExtraActions.put(typeName, action);
        return this;
    }

    public ExtraAction getExtraAction(String typeName) {
        // Returns null for a name that was never registered.
        return mExtraActions.get(typeName);
    }

    public interface ExtraAction {
        int getNameResId();

        int getImageResId();

        /**
         * @return whether the panel closes
         */
        boolean onClick(ShareCarViewContainer shareCarViewContainer);
    }
}
