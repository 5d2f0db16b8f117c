package com.lanvitor.fengche.lib.base.event;

/**
 * The colour picker's own colour is to be typed in.
 */
public class ShowColorInputEvent {
}
