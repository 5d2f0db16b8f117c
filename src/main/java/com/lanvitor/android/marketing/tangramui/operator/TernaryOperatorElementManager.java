/*
 * Registers the TernaryOperator element type and decides which branch of a TernaryOperatorElement
 * is shown. renderView builds the element and passes its private props to the inherited
 * updatePrivateProps. renderOperator, bound to the operatorType prop, measures the textContent
 * prop against the textLimit prop and calls renderElements with the outcome. There are two modes:
 * a plain character count, and a count in which each CJK ideograph weighs two.
 */
package com.lanvitor.android.marketing.tangramui.operator;

import android.content.Context;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TernaryOperatorElementManager extends ElementManager<TernaryOperatorElement> {
    @Override
    public String getName() {
        return "TernaryOperator";
    }

    @Override
    public TernaryOperatorElement createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        return new TernaryOperatorElement(context, viewRoot, elementData);
    }

    @Override
    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        TernaryOperatorElement view = createViewInstance(context, viewRoot, elementData);
        updatePrivateProps(view, elementData.getPrivateProps());
    }

    @ElementProp(name = "operatorType")
    public void renderOperator(TernaryOperatorElement view, String operatorType) {
        if (TernaryOperatorElement.TERNARY_OPERATOR_TEXT_LENGTH_LIMIT.equals(operatorType)) {
            int textLengthLimit = getTextLimit(view.getOriginElementData());
            String textContent = getTextContent(view);
            // Plain mode compares String.length(), so with a limit of 5 the text "hello" meets the
            // condition and "hello!" does not. Any other operatorType renders nothing.
            boolean isMeetCondition = textContent.length() <= textLengthLimit;
            view.renderElements(isMeetCondition);
        } else if (TernaryOperatorElement.TERNARY_OPERATOR_TEXT_CHINESE_LENGTH_LIMIT.equals(operatorType)) {
            int textLengthLimit = getTextLimit(view.getOriginElementData());
            String textContent = getTextContent(view);
            // Each ideograph is counted once by length() and once more by getChineseCount. So
            // "ab中文" weighs 4 + 2 = 6, fails a limit of 5 and selects afterElements.
            boolean isMeetCondition = (textContent.length() + getChineseCount(textContent)) <= textLengthLimit;
            view.renderElements(isMeetCondition);
        }
    }

    private int getTextLimit(ElementData elementData) {
        Object prop = elementData.getPrivateProp(TernaryOperatorElement.PRIVATE_PROPS_TEXT_LENGTH_LIMIT);
        // A missing or non-numeric limit stays 0, so only empty text fits within it. A Double such
        // as 12.6 is rounded to 13.
        int textLimit = 0;
        if (prop instanceof Double) {
            textLimit = (int) Math.round((Double) prop);
        } else if (prop instanceof Integer) {
            textLimit = (int) prop;
        }
        return textLimit;
    }

    private String getTextContent(TernaryOperatorElement view) {
        String textContent = (String) view.getOriginElementData().getPrivateProp(TernaryOperatorElement.PRIVATE_PROPS_TEXT_CONTENT);
        if (textContent == null)
            return "";
        else
            return textContent;
    }

    /**
     * @return 汉字的数量
     */
    private int getChineseCount(String str) {
        if (str == null) {
            return 0;
        }
        // Matches single characters in the basic CJK Unified Ideographs range. The pattern is
        // compiled again on each call.
        String regex = "[\u4e00-\u9fa5]";
        Matcher m = Pattern.compile(regex).matcher(str);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }
}
