/*
 * Maps Text element props onto a TextElementDynamic. Each method tagged with ElementProp receives
 * the view and one value for the named prop, and applies it through a view setter. Sizes are
 * scaled through the view root wherever a method calls getScaledInt or getScaledFloat. Custom
 * typefaces are loaded from assets on first request and cached in this manager, so later views
 * reuse them. textSize reads lineSpace from the element data, while letterSpace and fitWidth use
 * the text size and text already on the view, so their results depend on what was applied before
 * them.
 */
package com.lanvitor.android.marketing.tangramui.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;
import com.lanvitor.android.marketing.tangramcore.canvas.DynamicViewRoot;
import com.lanvitor.android.marketing.tangramcore.model.ElementData;

/**
 * 继承自ElementManager，创建Text元素的视图，并可对其属性进行赋值
 */
public class TextElementManager extends ElementManager<TextElementDynamic> {

    /**
     * Filled lazily by the getters below; each stays null until its typeface name is first
     * requested.
     */
    private Typeface alipuhui;
    private Typeface alipuhui_bold;
    private Typeface youSheBiaoTiHei;

    @Override
    public String getName() {
        return "Text";
    }

    @Override
    public TextElementDynamic createViewInstance(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        return new TextElementDynamic(context, viewRoot, elementData);
    }

    @Override
    public void renderView(Context context, DynamicViewRoot viewRoot, ElementData elementData) {
        super.renderView(context, viewRoot, elementData);
    }

    /**
     * 设置文本内容
     */
    @ElementProp(name = "textContent")
    public void setTextContent(TextElementDynamic view, String content) {
        view.setText(content);
    }

    /**
     * 设置字体
     */
    @ElementProp(name = "typeface")
    public void setTypeface(TextElementDynamic view, String typeface) {
        // Unrecognised names leave the current typeface unchanged.
        if ("PuHuiTi-Regular".equals(typeface)) {
            view.setTypeface(getAlipuhui(view.getContext()));
        } else if ("PuHuiTi-Bold".equals(typeface)) {
            view.setTypeface(getAlipuhuiBold(view.getContext()));
        } else if ("YouSheBiaoTiHei".equals(typeface)) {
            view.setTypeface(getYouSheBiaoTiHei(view.getContext()));
        }
    }

    /**
     * 设置字号
     */
    @ElementProp(name = "textSize")
    public void setTextSize(TextElementDynamic view, int size) {
        //文字大小
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getViewRoot().getScaledInt(size));
        //行间距
        int lineSpace = 0;
        Object lineSpaceObject = view.getOriginElementData().getPrivateProp("lineSpace");
        if (lineSpaceObject instanceof Double) {
            lineSpace = (int) Math.round((Double) lineSpaceObject);
        }
        //行数限制
        view.setLines((view.getOriginElementData().getHeight() + lineSpace) / (size + lineSpace));
    }

    /**
     * 设置字体颜色
     */
    @ElementProp(name = "textColor")
    public void setTextColor(TextElementDynamic view, String color) {
        // If Color.parseColor rejects the string, the exception is swallowed and the previous text
        // colour stays.
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            //输入的是错误的颜色16进制值
        }
    }

    /**
     * 设置删除线
     */
    @ElementProp(name = "deleteLine")
    public void setDeleteLine(TextElementDynamic view, boolean deleteLine) {
        if (deleteLine) {
            view.setDeleteLine();
        }
    }

    /**
     * 设置文字展示位置
     */
    @ElementProp(name = "gravity")
    public void setTextGravity(TextElementDynamic view, String textGravity) {
        if ("left".equals(textGravity)) {
            view.setGravity(Gravity.START);
        } else if ("center".equals(textGravity)) {
            view.setGravity(Gravity.CENTER);
        } else if ("right".equals(textGravity)) {
            view.setGravity(Gravity.END);
        }
    }

    /**
     * 文字字符间距
     */
    @ElementProp(name = "letterSpace")
    public void setLetterSpace(TextElementDynamic view, float letterSpace) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setLetterSpacing takes ems, so the scaled pixel spacing is divided by the current
            // text size in pixels; 4 px at a 40 px size gives 0.1. Below Lollipop this prop is
            // ignored.
            view.setLetterSpacing(view.getViewRoot().getScaledFloat(letterSpace) / view.getTextSize());
        }
    }

    /**
     * 字体粗度
     */
    @ElementProp(name = "textWeight")
    public void setTextWeight(TextElementDynamic view, String textWeight) {
        // Sets line spacing to 1 px extra with multiplier 1, replacing any spacing that a
        // lineSpace prop applied before it.
        view.setLineSpacing(1, 1);
        if ("bold".equals(textWeight)) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        } else if ("normal".equals(textWeight)) {
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    private Typeface getAlipuhuiBold(Context context) {
        if (alipuhui_bold == null) {
            alipuhui_bold = Typeface.createFromAsset(context.getAssets(), "Alibaba-PuHuiTi-Bold.ttf");
        }
        return alipuhui_bold;
    }

    private Typeface getAlipuhui(Context context) {
        if (alipuhui == null) {
            alipuhui = Typeface.createFromAsset(context.getAssets(), "Alibaba-PuHuiTi-Regular.ttf");
        }
        return alipuhui;
    }

    private Typeface getYouSheBiaoTiHei(Context context) {
        if (youSheBiaoTiHei == null) {
            youSheBiaoTiHei = Typeface.createFromAsset(context.getAssets(), "YouSheBiaoTiHei.ttf");
        }
        return youSheBiaoTiHei;
    }

    /**
     * 行间距
     */
    @ElementProp(name = "lineSpace")
    public void setLineSpace(TextElementDynamic view, float lineSpace) {
        // The scaled value is added as extra pixels to each line, with the multiplier kept at 1.
        view.setLineSpacing(view.getViewRoot().getScaledFloat(lineSpace), 1);
    }

    @ElementProp(name = "backgroundColor")
    public void setBackgroundColor(TextElementDynamic view, String color) {
        view.setBackgroundColor(Color.parseColor(color));
    }

    @ElementProp(name = "strokeColor")
    public void setStrokeColor(TextElementDynamic view, String color) {
        view.setStrokeColor(Color.parseColor(color));
    }

    @ElementProp(name = "strokeWidth")
    public void setStrokeWidth(TextElementDynamic view, int width) {
        view.setStrokeWidth(view.getViewRoot().getScaledInt(width));
    }

    @ElementProp(name = "paddingLeft")
    public void setPaddingLeft(TextElementDynamic view, int paddingLeft) {
        // Padding values are passed through unscaled, and each padding setter keeps the other
        // three sides as they are.
        view.setPadding(paddingLeft, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @ElementProp(name = "paddingRight")
    public void setPaddingRight(TextElementDynamic view, int paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), paddingRight, view.getPaddingBottom());
    }

    @ElementProp(name = "paddingTop")
    public void setPaddingTop(TextElementDynamic view, int paddingTop) {
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
    }

    @ElementProp(name = "paddingBottom")
    public void setPaddingBottom(TextElementDynamic view, int paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom);
    }

    @ElementProp(name = "fitWidth")
    public void setFitWidth(TextElementDynamic view, boolean fitWidth) {
        if (fitWidth) {
            if (view.getText() == null || view.getText().length() == 0) {
                return;
            }
            view.setEllipsize(null);
            // Spreads the space left in the scaled element width across the characters. With width
            // 300, measured text 240 and 6 characters, the surplus is 60 and 60 / 6 - 1 = 9 px,
            // which is then divided by the text size to get ems. Ellipsizing is turned off above
            // so the text is not cut.
            float surplusWidth = view.getViewRoot().getScaledInt(view.getOriginElementData().getWidth()) - view.getPaint().measureText(view.getText(), 0, view.getText().length());
            float letterSpace = surplusWidth / view.getText().length() - 1;
            // Only positive spacing is applied, so text that already fills the element keeps its
            // spacing.
            if (letterSpace > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setLetterSpacing(letterSpace / view.getTextSize());
            }
        }
    }

    @ElementProp(name = "numberOfLines")
    public void setumberOfLines(TextElementDynamic view, int maxLine) {
        // setLines fixes the exact line count, replacing the count derived in setTextSize if it
        // runs after it.
        view.setLines(maxLine);
    }

    /**
     * 设置是否显示
     */
    @ElementProp(name = "visible")
    public void setVisible(TextElementDynamic view, boolean visible) {
        // Hidden text uses INVISIBLE, so it still takes up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
