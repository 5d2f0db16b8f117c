/*
 * Base for page-callable bridges. Subclasses name the bridge and handle a call. inputType tells
 * the caller which type to parse the page's data into, taken from the subclass's declared type
 * arguments.
 */
package com.lanvitor.android.jarvis.webview.bridge;

import com.lanvitor.android.jarvis.webview.bridge.callback.JsToNativeCallBack;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * A bridge that a page calls by {@link #nameOfBridge()}: the page's data arrives parsed as I,
 * and the answer given to the callback goes back to the page as JSON.
 */
public abstract class JarvisWebviewJsBridge<I, O> {

    public abstract void onTriggered(JarvisWebviewFragment fragment, String from, I data,
                                     JsToNativeCallBack<O> callBack);

    public abstract String nameOfBridge();

    /**
     * The type the page's data is parsed into: the first type argument, a Map when none is given.
     */
    public Type inputType() {
        // Walks up the class chain to the class that extends this one directly. For example, B
        // extends A, A extends JarvisWebviewJsBridge<Foo, Bar>: the loop finds it at A and returns
        // Foo. If A gives a type variable instead, that variable is returned, not a class.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == JarvisWebviewJsBridge.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        // Reached when the bridge is extended raw, with no type arguments.
        return Map.class;
    }
}
