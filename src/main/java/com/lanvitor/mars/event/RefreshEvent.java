/*
 * Empty marker type whose instances carry no data, only their type.
 */
package com.lanvitor.mars.event;

public class RefreshEvent {

}
