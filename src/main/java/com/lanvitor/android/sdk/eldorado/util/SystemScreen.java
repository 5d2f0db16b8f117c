/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvitor.android.sdk.eldorado.util;

public class SystemScreen {
}
