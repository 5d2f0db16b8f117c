/*
 * Picks one of two prepared element lists and hands it to the view root for rendering. The
 * element's private props must hold beforeElements and afterElements as JSON strings.
 * renderElements parses the first when the caller's condition holds and the second otherwise, then
 * passes the result to DynamicViewRoot.addView. The view draws nothing of its own, and its
 * constructor only stores the root and data, so renderElements must be called to produce any
 * output.
 */
package com.lanvitor.android.marketing.tangramui.operator;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.canvas.ViewElement;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.ArrayList;
import java.util.List;

public class TernaryOperatorElement extends FrameLayout implements ViewElement {
    /**
     * Values of the operatorType prop, and private-prop keys the manager reads to decide the
     * condition.
     */
    public final static String TERNARY_OPERATOR_TEXT_LENGTH_LIMIT = "TextLengthLimit";
    public final static String TERNARY_OPERATOR_TEXT_CHINESE_LENGTH_LIMIT = "ChineseTextLengthLimit";
    public final static String PRIVATE_PROPS_TEXT_LENGTH_LIMIT = "textLimit";
    public final static String PRIVATE_PROPS_TEXT_CONTENT = "textContent";
    private Gson gson = new Gson();
    /**
     * Cleared at the start of each renderElements call, so it holds only the latest selection.
     */
    private final List<ElementData> mFinalElements = new ArrayList<>();
    private DynamicViewRoot mViewRoot;
    private ElementData mElementData;

    public TernaryOperatorElement(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        super(context);
        mViewRoot = viewRoot;
        mElementData = elementData;
    }

    public void renderElements(boolean isMeetCondition) {
        mFinalElements.clear();
        Object beforeElement = mElementData.getPrivateProp("beforeElements");
        Object afterElement = mElementData.getPrivateProp("afterElements");
        // Both props must be strings even though only one is used. If either is missing or not a
        // String, nothing is added and the props are logged.
        if (beforeElement instanceof String && afterElement instanceof String) {
            String selectedJson = isMeetCondition ? (String) beforeElement : (String) afterElement;
            List<ElementData> selectedElements = gson.fromJson(selectedJson, new TypeToken<List<ElementData>>() {
            }.getType());
            mFinalElements.addAll(selectedElements);
            mViewRoot.addView(mFinalElements);
        } else {
            Log.e("TernaryOperatorElement", "Json Error :" + mElementData.getPrivateProps());
        }
    }

    @Override
    public List<ElementData> getGeneratedElementData() {
        return null;
    }

    @Override
    public ElementData getOriginElementData() {
        return mElementData;
    }

    @Override
    public DynamicViewRoot getViewRoot() {
        return mViewRoot;
    }
}
