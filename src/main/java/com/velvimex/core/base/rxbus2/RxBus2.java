/*
 * Keeps one serialized subject for all events and, per registered object, one CompositeDisposable
 * holding a subscription for each of its annotated methods. Methods are found by reflection over
 * the class and its superclasses, filtered by event type with ofType, and invoked on the main
 * thread. register and unregister must be paired, or the bus keeps the object and its
 * subscriptions.
 */
package com.velvimex.core.base.rxbus2;

import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: register(subscriber) subscribes each of its @Subscribe methods to the events of the
 * method's argument type; post(event) hands the event to them on the main thread.
 */
public class RxBus2 {
    private static final RxBus2 INSTANCE = new RxBus2();
    /**
     * toSerialized orders onNext calls that come from different threads, so post can be called
     * from any thread.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Maps each registered object to its subscriptions; lookup uses the object's equals and
     * hashCode.
     */
    private final Map<Object, CompositeDisposable> subscribers = new ConcurrentHashMap<>();

    public static RxBus2 get() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public boolean hasRegistered(Object subscriber) {
        return subscribers.containsKey(subscriber);
    }

    public void register(final Object subscriber) {
        // A second register of the same object is ignored, so each event reaches each method once.
        if (hasRegistered(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        for (final Method method : subscribeMethods(subscriber.getClass())) {
            // Makes private annotated methods callable.
            method.setAccessible(true);
            // ofType also passes subclasses, so a method taking a parent type receives events of
            // every subtype; events posted before register are not replayed.
            disposables.add(bus.ofType(method.getParameterTypes()[0])
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object event) throws Exception {
                            // The exception is caught inside the consumer, so a throwing method
                            // keeps its subscription and later events still reach it.
                            try {
                                method.invoke(subscriber, event);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }));
        }
        subscribers.put(subscriber, disposables);
    }

    public void unregister(Object subscriber) {
        // Disposing the whole set ends every subscription of the object at once; an object never
        // registered is ignored.
        CompositeDisposable disposables = subscribers.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static List<Method> subscribeMethods(Class<?> type) {
        List<Method> methods = new ArrayList<>();
        // Walks up to, but not into, Object so inherited annotated methods are found as well.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Methods with no argument or several arguments are skipped, because the event
                // type comes from the single parameter.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    methods.add(method);
                }
            }
        }
        return methods;
    }
}
