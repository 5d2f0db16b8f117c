/*
 * Holds a list of photo change listeners that can be added and removed, plus an observer given at
 * construction; notifyObserver has an empty body, so listeners get no calls from it.
 */
package com.velvimex.socialdetection.basecomponents.view.multiedit;

import java.util.ArrayList;

public class EditOnePicObserverableImp implements EditOnePicObserverable {
    private ArrayList<MultiPhotoChangeListener> list = new ArrayList<>();
    MultiEditObserver observer;

    public EditOnePicObserverableImp(MultiEditObserver observer) {
        this.observer = observer;
    }

    @Override
    public void registerObserver(MultiPhotoChangeListener o) {
        list.add(o);
    }

    @Override
    public void removeObserver(MultiPhotoChangeListener o) {
        list.remove(o);
    }

    @Override
    public void notifyObserver() {
    }

}
