/*
 * Holds the response body of typeList, an array of message types.
 */
package com.lanvitor.sysmsglib.entity;

/**
 * The message types of the message centre.
 */
public class TypeWrapperEntity {
    public TypeEntity[] list;
}
