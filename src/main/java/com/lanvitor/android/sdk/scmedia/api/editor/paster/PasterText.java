/*
 * textSize is applied as pixels, and backgroudColor as an ARGB colour int.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.paster;

/**
 * A subtitle: text in the font at fontPath (the system font when absent), size and background colour.
 */
public class PasterText extends PasterBase {
    public String text;
    public int textSize;
    public String fontPath;
    public int backgroudColor;
}
