/*
 * Builds an Operation for a share type and attaches the given click listener. For TYPE_CUSTOM, the
 * name and icon come from the extra action registered in PureShareSDK under the type's name.
 */
package com.lanvitor.android.sdk.pureshare;

import com.lanvitor.android.sdk.pureshare.model.Operation;
import com.lanvitor.android.sdk.pureshare.model.ShareOperationType;

/**
 * <p>
 * 创建操作项，自定义类型使用注册的额外操作的名称和图标
 * <p>
 */

class OperationFactory {
    static Operation createOperation(ShareOperationType shareOperationType, Operation.OnItemClickListener onItemClickListener) {
        Operation operation = new Operation(shareOperationType);
        if (shareOperationType.getType() == ShareOperationType.TYPE_CUSTOM) {
            // The lookup runs only once, at creation. The anonymous subclass keeps that action and
            // overrides just the name and icon getters, which read from it each time they are
            // called.
            final PureShareSDK.ExtraAction action = PureShareSDK.getInstance().getExtraAction(shareOperationType.getTypeName());
            operation = new Operation(shareOperationType) {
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
        // The listener is set on the final object, so a custom Operation also gets it.
        operation.setOnItemClickListener(onItemClickListener);

        return operation;
    }
}
