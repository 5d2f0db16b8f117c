/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvitor.android.sdk.niushare.poster.bean;

public class CopyContent {
}
