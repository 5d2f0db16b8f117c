package com.lanvitor.android.marketing.tangramui.image.carimage.removablemage;

/**
 * EventBus message posted when a car image is long-pressed (its drag to another car image starts).
 */
public class CarLongClickMessage {
}
