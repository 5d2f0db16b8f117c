package com.lanvitor.fengche.lib.base.event;

/**
 * The colour or status picker's choice is to be submitted.
 */
public class ColorStatusSubmitEvent {
}
