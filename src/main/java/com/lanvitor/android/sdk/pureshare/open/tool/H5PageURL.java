/*
 * Constant page addresses, kept in one place so the panel's links change together.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

/** Pages of the front-end host that the panel opens. */
public class H5PageURL {
    public static final String MINI_PROGRAM_BIND_TUTORIAL = "https://f2e-assets.assets.example/projects/lanvitor/mini-program-bind-tutorial/index.html";
}
