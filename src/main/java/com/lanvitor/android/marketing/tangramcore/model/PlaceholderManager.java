/*
 * Declares one method that takes the ElementData list and returns nothing, so any change must be
 * made to that list or its elements.
 */
package com.lanvitor.android.marketing.tangramcore.model;

import java.util.List;

public interface PlaceholderManager {
    void transform(List<ElementData> contents);
}
