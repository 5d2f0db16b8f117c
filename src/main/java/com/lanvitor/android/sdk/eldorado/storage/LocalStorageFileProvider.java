/*
 * Subclasses the androidx FileProvider and adds no behaviour of its own.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import androidx.core.content.FileProvider;

public class LocalStorageFileProvider extends FileProvider {
}
