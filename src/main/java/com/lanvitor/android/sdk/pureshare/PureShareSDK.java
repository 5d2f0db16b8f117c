package com.lanvitor.android.sdk.pureshare;

import java.util.HashMap;
import java.util.Map;

/**
 * The panel's extra items: actions that the app adds under a name, which callers then list among the
 * channels or operations of a share.
 */
public class PureShareSDK {
    private static final PureShareSDK INSTANCE = new PureShareSDK();
    private final Map<String, ExtraAction> mExtraActions = new HashMap<>();

    public static PureShareSDK getInstance() {
        return INSTANCE;
    }

    public PureShareSDK addExtraAction(String typeName, ExtraAction action) {
        mExtraActions.put(typeName, action);
        return this;
    }

    public ExtraAction getExtraAction(String typeName) {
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
