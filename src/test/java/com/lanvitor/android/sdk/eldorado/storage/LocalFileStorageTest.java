/*
 * Checks where LocalFileStorage's builder chains put files and how its observer reports changes,
 * using Robolectric's file system and content resolver. An edit chain picks a volume, a source
 * stream, an extension and a target, and save returns the Uri of the result. An observe chain
 * picks a volume and a media kind and registers a callback. Environment state is set through
 * ShadowEnvironment before save runs, so the target is chosen from it.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalFileStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aSaveToTheAppCacheOfTheChosenInternalVolumeLandsInTheInternalCache() {
        // Internal storage with toAppCache places the file directly in getCacheDir, not in a
        // subfolder, as the parent check shows.
        Uri saved = LocalFileStorage.edit(context).connectInternalStorage()
                .source(new ByteArrayInputStream("note".getBytes())).applyFileExtension("txt").toAppCache().save();

        assertEquals(context.getCacheDir(), new File(saved.getPath()).getParentFile());
    }

    @Test
    public void aRegisteredCallbackHearsOfAChangeAmongTheWatchedImages() {
        List<Uri> heard = new ArrayList<>();
        // The callback gets the changed Uri; a change to an item under the images Uri reaches it
        // with no looper idling.
        LocalFileStorage.observe(context).connectExternalStorage().watchImage().registry((change, uri) -> heard.add(uri));
        Uri image = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        context.getContentResolver().notifyChange(image, null);

        assertEquals(Collections.singletonList(image), heard);
    }

    @Test
    public void aPublicPictureOnMountedStorageThatIsNotEmulatedGoesIntoTheSharedImages() {
        // Mounted and not emulated; with this state, toPublicPictures gives a MediaStore images
        // Uri instead of a plain file path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setIsExternalStorageEmulated(false);
        Uri saved = LocalFileStorage.edit(context).source(new ByteArrayInputStream("png".getBytes()))
                .applyFileExtension("png").toPublicPictures().save();

        assertTrue(saved.toString(), saved.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }
}
