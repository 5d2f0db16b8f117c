/*
 * Holds no cached value: every read goes through AutoInitImpl.getParams, so it reflects the
 * providers at that moment. notifyObserverUpdate fetches the current value once and gives that
 * same value to every observer, in the order they were added.
 */
package com.lanvitor.android.core.autoinit;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * An @InitParam parameter that follows its value: observers hear of each change that a
 * ParamsProvider announces with notifyParamsChanged().
 */
public final class AutoInitParamObservable<T> {

    private final AutoInitImpl autoInit;
    private final String moduleName;
    private final String key;
    private final Type type;
    /**
     * Duplicates are kept, so an observer added twice is notified twice.
     */
    private final List<Observer<T>> observers = new ArrayList<>();

    AutoInitParamObservable(AutoInitImpl autoInit, String moduleName, String key, Type type) {
        this.autoInit = autoInit;
        this.moduleName = moduleName;
        this.key = key;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    public T getParamValue() {
        // Unchecked cast: a provider value that is not a T fails only where the caller uses it. A
        // key that no provider answers gives null.
        return (T) autoInit.getParams(moduleName, key, type);
    }

    public void addObserver(Observer<T> observer) {
        observers.add(observer);
    }

    void notifyObserverUpdate() {
        T value = getParamValue();
        for (Observer<T> observer : observers) {
            observer.onParamUpdate(value);
        }
    }

    public interface Observer<T> {
        void onParamUpdate(T value);
    }
}
