/*
 * Declares a package-private class that has no members.
 */
package com.lanvitor.android.sdk.eldorado.storage;

class LocalMemoryStorageAgent {
}
