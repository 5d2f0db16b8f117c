/*
 * Turns a route url or a list of route intents into a Callable. The protocol parser makes one
 * intent per module, the interceptors may inspect or replace the intents in the order they were
 * added, and resolve finds each module's method and converts its arguments with the param parser.
 * start calls the Callable with a Context and returns the callback id. Callbacks wait in a map
 * keyed by id until invokeCallback delivers a result on the main thread.
 */
package com.lanvitor.android.router.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Routes {@code scheme://method/module[/module...]?name=value...} (any scheme) to the route
 * methods of the modules in the build. A method answers later through
 * {@link #invokeCallback(int, Map)} with the callback id that it was given.
 */
public class Router {

    /**
     * This is the parameter name under which a route method gets its callback id;
     * Utils.allProtocolParams strips it out.
     */
    static final String ROUTER_ID = "__RouterId__";
    private static final String TAG = "Router";

    /** Turns a url into its route intents. */
    public interface ProtocolParser {
        RouteIntent[] parse(String url) throws Exception;
    }

    /** Converts a parameter's value to the type that the route method declares. */
    public interface ParamParser {
        Object convert(Type type, String key, Object value);
    }

    /** The method is the host, each path segment a module, the query the parameters. */
    public static final ProtocolParser DEFAULT_PROTOCOL_PARSER = new ProtocolParser() {
        @Override
        public RouteIntent[] parse(String url) throws Exception {
            Uri uri = Uri.parse(url);
            List<String> rawParams = QueryString.toNamesAndValues(uri.getQuery());
            List<RouteIntent> intents = new ArrayList<>();
            // The path starts with '/', so split yields a leading empty segment. Empty segments,
            // including those from "//", are skipped.
            for (String module : uri.getPath().split("/")) {
                if (!module.isEmpty()) {
                    intents.add(new RouteIntent(module, uri.getHost(), rawParams, null));
                }
            }
            // This check runs after the loop, so a url without a method fails even when it names
            // modules.
            if (uri.getHost().isEmpty() || intents.isEmpty()) {
                throw new IllegalArgumentException("no method or module in " + url);
            }
            return intents.toArray(new RouteIntent[0]);
        }
    };

    private static volatile ProtocolParser protocolParser = DEFAULT_PROTOCOL_PARSER;
    private static volatile ParamParser paramParser = new DefaultParamParser();
    private static final List<ParseInterceptor> INTERCEPTORS = new CopyOnWriteArrayList<>();
    /**
     * An entry stays until it is answered with remove true or dropped by removeCallback.
     */
    private static final Map<Integer, Callback> CALLBACKS = new ConcurrentHashMap<>();
    private static final AtomicInteger LAST_ID = new AtomicInteger();

    public static ProtocolParser getProtocolParser() {
        return protocolParser;
    }

    /** Installs a parser and returns the one it replaces. */
    public static ProtocolParser setProtocolParser(ProtocolParser parser) {
        ProtocolParser last = protocolParser;
        protocolParser = parser;
        return last;
    }

    public static void setParamParser(ParamParser parser) {
        paramParser = parser;
    }

    public static void addParseInterceptor(ParseInterceptor interceptor) {
        INTERCEPTORS.add(interceptor);
    }

    /** The route of a url; an {@link ExceptionCallable} when it can't be resolved. */
    public static Callable<?> parse(String url) {
        try {
            // Any parsing failure, such as a url without "://", is kept in an ExceptionCallable
            // instead of being thrown, so callers meet it only when they call the result.
            return parse(protocolParser.parse(url));
        } catch (Exception e) {
            return new ExceptionCallable(e);
        }
    }

    public static Callable<?> parse(RouteIntent... intents) {
        return proceed(0, intents);
    }

    /** Runs the route without a callback; returns its callback id, or -1 when it fails. */
    public static int start(Context context, String url) {
        return start(context, parse(url));
    }

    public static int start(Context context, RouteIntent... intents) {
        return start(context, parse(intents));
    }

    private static int start(Context context, Callable<?> callable) {
        try {
            // The call's result is read as the callback id. Any RuntimeException during the call
            // is logged and turned into -1.
            return (Integer) callable.call(context);
        } catch (RuntimeException e) {
            Log.w(TAG, "route failed", e);
            return -1;
        }
    }

    /** Answers once: the callback is removed. */
    public static void invokeCallback(int id, Map<String, ?> result) {
        invokeCallback(id, result, true);
    }

    /** Answers on the main thread; with remove false the callback stays for further answers. */
    @SuppressWarnings("unchecked")
    public static void invokeCallback(int id, final Map<String, ?> result, boolean remove) {
        // With remove true the callback is taken out before it runs, so a second answer with the
        // same id finds nothing. Ids never registered, or registered with a null callback, are
        // ignored.
        final Callback callback = remove ? CALLBACKS.remove(id) : CALLBACKS.get(id);
        if (callback == null) {
            return;
        }
        // a plain copy: Gson writes a route's double-brace (anonymous) map as null on its way to a page
        final Map<String, ?> plain = result == null ? null : new LinkedHashMap<>(result);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                callback.onResult((Map<String, Object>) plain);
            }
        };
        // On the main thread the callback runs before this method returns. From any other thread
        // it is posted to the main looper and runs later, which is why the copy above is made
        // first: the caller may then change its own map without changing the entries the callback
        // sees.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            answer.run();
        } else {
            new Handler(Looper.getMainLooper()).post(answer);
        }
    }

    public static void removeCallback(int id) {
        CALLBACKS.remove(id);
    }

    static int register(Callback callback) {
        // Ids count up from 1. An id is taken even when there is no callback, so each registered
        // route gets a new one.
        int id = LAST_ID.incrementAndGet();
        if (callback != null) {
            CALLBACKS.put(id, callback);
        }
        return id;
    }

    /**
     * Each interceptor gets a Chain for the next index. It may call proceed with the same or
     * changed intents, or return its own Callable and end the chain there. Once the index passes
     * the last interceptor, or if none were added, the intents are resolved.
     */
    private static Callable<?> proceed(final int index, final RouteIntent[] intents) {
        if (index < INTERCEPTORS.size()) {
            return INTERCEPTORS.get(index).intercept(new ParseInterceptor.Chain() {
                @Override
                public RouteIntent[] routeIntents() {
                    return intents;
                }

                @Override
                public Callable<?> proceed(RouteIntent[] routeIntents) {
                    return Router.proceed(index + 1, routeIntents);
                }
            });
        }
        return resolve(intents);
    }

    private static Callable<?> resolve(RouteIntent[] intents) {
        try {
            // Every intent must resolve. One unknown module or method, or one parameter that fails
            // conversion, turns the whole route into an ExceptionCallable, so no method of it
            // runs.
            if (intents == null || intents.length == 0) {
                throw new IllegalArgumentException("no route");
            }
            List<MethodInfo> methods = new ArrayList<>();
            List<Map<String, Object>> arguments = new ArrayList<>();
            for (RouteIntent intent : intents) {
                BaseModule module = RouteModules.get(intent.getModuleName());
                if (module == null) {
                    throw new IllegalArgumentException("no route module " + intent.getModuleName());
                }
                MethodInfo method = module.method(intent.getMethodName());
                if (method == null) {
                    throw new IllegalArgumentException("no route " + intent.getMethodName() + "/" + intent.getModuleName());
                }
                methods.add(method);
                arguments.add(method.arguments(intent.paramMap(), paramParser));
            }
            // The kind of Callable depends on the first method only: if it is an activity route,
            // the whole list goes to ActivityCallable.
            return methods.get(0) instanceof ActivityMethodInfo
                    ? new ActivityCallable(methods, arguments) : new RouteCallable(methods, arguments);
        } catch (Exception e) {
            return new ExceptionCallable(e);
        }
    }

    /**
     * Converts text and numbers to the declared primitive, boxed, String and array types; a value
     * of the declared type passes as it is.
     */
    public static class DefaultParamParser implements ParamParser {

        @Override
        public Object convert(Type type, String key, Object value) {
            // Primitive declared types are boxed first, so int and Integer are treated alike. A
            // null value passes through for every type, primitives included.
            Class<?> raw = box(getRawType(type));
            if (value == null || raw.isInstance(value)) {
                return value;
            }
            boolean scalar = value instanceof String || value instanceof Number || value instanceof Boolean;
            // For example 12 becomes "12" and true becomes "true".
            if (raw == String.class && scalar) {
                return String.valueOf(value);
            }
            if (Number.class.isAssignableFrom(raw) && (value instanceof String || value instanceof Number)) {
                // Text is trimmed and read exactly: " 7 " gives 7 and "2.0" gives Integer 2. For
                // an Integer, "1.5" or "3000000000" throws ArithmeticException, and text that
                // isn't a number throws NumberFormatException. Number types other than these four
                // fall through to the error below.
                BigDecimal number = new BigDecimal(value.toString().trim());
                if (raw == Integer.class) {
                    return number.intValueExact();
                } else if (raw == Long.class) {
                    return number.longValueExact();
                } else if (raw == Double.class) {
                    return number.doubleValue();
                } else if (raw == Float.class) {
                    return number.floatValue();
                }
            }
            if (raw == Boolean.class && scalar) {
                String text = value.toString();
                // Only these spellings count: "TRUE" and the Number 1 (text "1") give true, and
                // "0" gives false. "yes", or 1.0 with text "1.0", falls through to the error.
                if ("true".equalsIgnoreCase(text) || "1".equals(text)) {
                    return true;
                } else if ("false".equalsIgnoreCase(text) || "0".equals(text)) {
                    return false;
                }
            }
            if (raw.isArray()) {
                // A single value becomes a one-element array, so "5" for int[] gives {5}. Each
                // element is converted by this same method against the component type.
                List<?> items = value instanceof List ? (List<?>) value : Collections.singletonList(value);
                Class<?> component = raw.getComponentType();
                Object array = Array.newInstance(component, items.size());
                for (int i = 0; i < items.size(); i++) {
                    Array.set(array, i, convert(component, key, items.get(i)));
                }
                return array;
            }
            // Anything not handled above ends here, for example text given for a Map parameter.
            throw new IllegalArgumentException("parameter " + key + ": can't make a " + type + " of " + value);
        }

        /**
         * Map<String, Object> gives Map, and List<String>[] gives List[] through an empty array's
         * class. A type variable or wildcard gives Object, which accepts any non-null value.
         */
        protected static Class<?> getRawType(Type type) {
            if (type instanceof Class) {
                return (Class<?>) type;
            } else if (type instanceof ParameterizedType) {
                return getRawType(((ParameterizedType) type).getRawType());
            } else if (type instanceof GenericArrayType) {
                return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
            }
            return Object.class;
        }

        private static Class<?> box(Class<?> type) {
            if (!type.isPrimitive()) {
                return type;
            }
            // The element of a one-element primitive array is its boxed default, such as Integer 0
            // for int, and that element's class is the wrapper type.
            return Array.get(Array.newInstance(type, 1), 0).getClass();
        }
    }
}
