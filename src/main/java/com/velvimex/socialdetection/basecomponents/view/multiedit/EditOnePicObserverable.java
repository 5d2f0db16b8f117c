/*
 * Observer registry for MultiPhotoChangeListener: add, remove and notify.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

public interface EditOnePicObserverable {
    void registerObserver(MultiPhotoChangeListener o);

    void removeObserver(MultiPhotoChangeListener o);

    void notifyObserver();
}
