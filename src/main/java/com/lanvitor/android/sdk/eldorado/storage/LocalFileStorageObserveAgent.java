/*
 * Creates and removes the observers used by LocalFileStorageObserve. A ContentObserver is
 * registered on the box's typeRoot, including descendant URIs, and a FileObserver watches
 * fileRoot. Both forward each change to the callback as an int code and a Uri.
 */
package com.lanvitor.android.sdk.eldorado.storage;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.FileObserver;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.Collection;

class LocalFileStorageObserveAgent {
    static ContentObserver observeViaMediaStore(final LocalFileStorageObserve.Box box, final LocalFileStorageObserve.Callback callback) {
        // With a null Handler, onChange runs directly on the thread delivering the notification
        // rather than on a looper.
        ContentObserver observer = new ContentObserver(null) {

            @Override
            public boolean deliverSelfNotifications() {
                return super.deliverSelfNotifications();
            }

            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
            }

            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
            }

            // Only this overload forwards to the callback, passing the notification flags as the
            // int and a uri that may be null.
            @Override
            public void onChange(boolean selfChange, Uri uri, int flags) {
                super.onChange(selfChange, uri, flags);
                if (callback != null) callback.onChange(flags, uri);
            }

            @Override
            public void onChange(boolean selfChange, @NonNull Collection<Uri> uris, int flags) {
                super.onChange(selfChange, uris, flags);
            }
        };
        // notifyForDescendants is true, so changes to URIs under typeRoot, such as single items,
        // also notify.
        box.context.getContentResolver().registerContentObserver(box.typeRoot, true, observer);
        return observer;
    }

    static void unObserveViaMediaStore(final LocalFileStorageObserve.Box box, ContentObserver mediaStore) {
        box.context.getContentResolver().unregisterContentObserver(mediaStore);
    }

    static FileObserver observeViaFile(final LocalFileStorageObserve.Box box, final LocalFileStorageObserve.Callback callback) {
        FileObserver observer = new FileObserver(box.fileRoot) {
            @Override
            public void onEvent(int event, String path) {
                // A null path reports the watched root itself; otherwise the name is resolved
                // under fileRoot. The raw event mask is passed through.
                if (callback != null) callback.onChange(event, Uri.fromFile(path == null ? box.fileRoot : new File(box.fileRoot, path)));
            }
        };
        // Watching starts at once. The observer must stay referenced, as Waybill does, because a
        // garbage-collected FileObserver stops sending events.
        observer.startWatching();
        return observer;
    }

    static void unObserveViaFile(final LocalFileStorageObserve.Box box, FileObserver file) {
        file.stopWatching();
    }
}
