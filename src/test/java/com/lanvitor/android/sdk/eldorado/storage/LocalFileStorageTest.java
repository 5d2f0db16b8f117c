package com.lanvitor.android.sdk.eldorado.storage;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalFileStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSaveToTheAppCacheOfTheChosenInternalVolumeLandsInTheInternalCache() {
        Uri saved = LocalFileStorage.edit(context).connectInternalStorage()
                .source(new ByteArrayInputStream("note".getBytes())).applyFileExtension("txt").toAppCache().save();

        assertEquals(context.getCacheDir(), new File(saved.getPath()).getParentFile());
    }
}
