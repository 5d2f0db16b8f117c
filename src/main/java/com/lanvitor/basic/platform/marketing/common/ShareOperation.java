/*
 * Pairs a share operation's name id, image id and type name. It resolves the click handler
 * registered for that type name under the current share form.
 */
package com.lanvitor.basic.platform.marketing.common;

import android.util.Log;

import com.lanvitor.basic.platform.marketing.SCCMarkingShare;
import com.lanvitor.basic.platform.marketing.ui.ShareViewContainer;

public class ShareOperation {
    private int mNameId;
    private int mImageId;
    private String mTypeName;

    public ShareOperation(int nameId, int imageId, String typeName) {
        this.mNameId = nameId;
        this.mImageId = imageId;
        this.mTypeName = typeName;
    }

    public int getNameId() {
        return mNameId;
    }

    public int getImageId() {
        return mImageId;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public OnActionClickListener getOnItemClickListener() {
        // Looks the handler up by two keys: the current form's type name and this operation's type
        // name. The result depends on which form is current when this is called.
        OnActionClickListener action = SCCMarkingShare.getInstance().getAction( SCCMarkingShare.getInstance().getCurrentShareForm().getTypeName(), mTypeName);
        if (action == null) {
            // If nothing is registered, a handler that only logs a warning is returned, so callers
            // never receive null.
            action = new  OnActionClickListener(){
                @Override
                public void onClick(ShareViewContainer container, String actionName, OnActionFinishCallback callback) {
                    Log.w("SCCMarkingShare", "TypeName " + mTypeName + " cannot found click listener");

                }
            };
        }
        return action;
    }

}
