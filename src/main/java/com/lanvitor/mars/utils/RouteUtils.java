/*
 * Declares RouteUtils as a class with no fields or methods.
 */
package com.lanvitor.mars.utils;

public class RouteUtils {
}
