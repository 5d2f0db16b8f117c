/*
 * Builds Operation instances for the share panel and attaches the given click listener. Custom
 * types get an anonymous subclass whose name and icon come from the registered ExtraAction.
 */
package com.lanvitor.android.sdk.niushare;

import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

public class OperationFactory {


    public static Operation createOperation(ShareOperationType type, Operation.OnItemClickListener listener) {
        Operation operation = new Operation(type);
        // 额外注册的操作，名称和图标取自 ExtraAction
        if (type.getType() == ShareOperationType.TYPE_CUSTOM) {
            // Looked up by the type's name; its resource ids are fetched again on each getName and
            // getImg call.
            final NiuShare.ExtraAction action = NiuShare.getInstance().getExtraAction(type.getTypeName());
            operation = new Operation(type) {
                @Override
                public int getName() {
                    return action.getNameResId();
                }

                @Override
                public int getImg() {
                    return action.getImageResId();
                }
            };
        }
        operation.setOnItemClickListener(listener);
        return operation;
    }
}
