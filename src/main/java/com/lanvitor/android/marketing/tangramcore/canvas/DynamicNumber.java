/*
 * Declares a get/set pair for a scaled coefficient, plus int and float forms of getScaled for an
 * origin value.
 */
package com.lanvitor.android.marketing.tangramcore.canvas;

public interface DynamicNumber {
    float getScaledCoefficient();

    void setScaledCoefficient(float coefficient);

    int getScaledInt(int origin);

    float getScaledFloat(float origin);
}
