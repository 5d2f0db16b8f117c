/*
 * The cache and the observer list use different guards. The cache is locked on this object, while
 * the observer list is copy-on-write, so notification iterates a snapshot and observers may join
 * or leave meanwhile.
 */
package com.lanvitor.networkplugin.helper;

import com.lanvitor.networkplugin.data.HttpDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the captured exchanges and hands them to the observers: all of them on registering, then
 * each new one.
 */
public class NetWorkObservable {

    public interface NetworkObserver {
        void onHttpData(HttpDTO httpDTO);

        void onCaches(ArrayList<HttpDTO> http);
    }

    private final List<NetworkObserver> mObservers = new CopyOnWriteArrayList<>();
    private final ArrayList<HttpDTO> mCaches = new ArrayList<>();

    public void registerObserver(NetworkObserver observer) {
        mObservers.add(observer);
        // The observer receives a copy, so later captures don't change the list it was handed.
        observer.onCaches(caches());
    }

    public void unregisterObserver(NetworkObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * Only the cache is emptied; observers are not told.
     */
    public synchronized void clearData() {
        mCaches.clear();
    }

    private synchronized ArrayList<HttpDTO> caches() {
        return new ArrayList<>(mCaches);
    }

    protected void notifyHttpData(HttpDTO httpDTO) {
        synchronized (this) {
            mCaches.add(httpDTO);
        }
        // Observers are called outside the lock on the caller's thread, so a slow observer doesn't
        // hold up caching on other threads.
        for (NetworkObserver observer : mObservers) {
            observer.onHttpData(httpDTO);
        }
    }
}
