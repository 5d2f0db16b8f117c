/*
 * Abstract base holding the Android Context that the key-value storage boxes extend and read.
 */
package com.lanvitor.android.sdk.eldorado.storage;

public class LocalStorage {
    public static abstract class Context {
        public android.content.Context context;

        Context(android.content.Context context) {
            this.context = context;
        }
    }
}
