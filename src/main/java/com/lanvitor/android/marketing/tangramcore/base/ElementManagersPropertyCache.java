/*
 * Scans each element manager class once for public @ElementProp methods. For each class it keeps a
 * map from prop name to a PropSetter, which later feeds a value from a props map into that method.
 * registerProps fills the static cache and findProps reads it, so a manager's setters are only
 * found after registration, which ParseBridge.registerViewManager performs. Each PropSetter
 * subclass pulls the raw value by name and coerces it to what the method's second parameter
 * accepts, and updateElementProp then invokes the method with the view and that value. The class
 * cache and the argument array are both static and shared by every caller.
 */
package com.lanvitor.android.marketing.tangramcore.base;

import android.view.View;

import com.lanvitor.android.marketing.tangramcore.ElementManager;
import com.lanvitor.android.marketing.tangramcore.annotation.ElementProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ElementManagersPropertyCache {

    /**
     * Keyed by the concrete runtime class, so each subclass gets its own entry that also holds the
     * public setters it inherits.
     */
    private static final Map<Class, Map<String, PropSetter>> CLASS_PROPS_CACHE = new HashMap<>();
    /**
     * One shared instance, handed back for any class that was never registered.
     */
    private static final Map<String, PropSetter> EMPTY_PROPS_MAP = new HashMap<>();

    public static void registerProps(Object elementManagerObj) {
        Class elementManagerClass = elementManagerObj.getClass();

        // Each class is scanned once. Later registrations of the same class, even through another
        // instance, return here.
        if (CLASS_PROPS_CACHE.get(elementManagerClass) != null) {
            return;
        }

        Map<String, PropSetter> props = new HashMap<>();
        CLASS_PROPS_CACHE.put(elementManagerClass, props);

        // getMethods yields public methods including inherited ones, so base class setters such as
        // backgroundColor and rotation land in every subclass map.
        for (Method method : elementManagerClass.getMethods()) {
            ElementProp prop = method.getAnnotation(ElementProp.class);

            if (prop != null) {
                if ((method.getModifiers() & Modifier.PUBLIC) == 0) {
                    continue;
                }

                // A setter must take exactly two parameters: the view, then the value.
                if (method.getParameterTypes().length != 2) {
                    throw new RuntimeException("Wrong number of args for group prop setter: " + elementManagerClass.getName() + "#" + method.getName());
                }

                if (!View.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    throw new RuntimeException("First param should be a view subclass to be updated: " + elementManagerClass.getName() + "#" + method.getName());
                }

                Class propTypeClass = method.getParameterTypes()[1];
                PropSetter propSetter = createPropSetter(prop, method, propTypeClass);

                // Two methods with the same prop name overwrite each other, and getMethods gives
                // no fixed order, so which one wins is not defined.
                props.put(prop.name(), propSetter);
            }
        }
    }

    public static Map<String, PropSetter> findProps(Object elementManager) {
        Class elementManagerClass = elementManager.getClass();
        Map<String, PropSetter> props = CLASS_PROPS_CACHE.get(elementManagerClass);

        if (props == null) {
            return EMPTY_PROPS_MAP;
        }

        return props;
    }

    /**
     * Chosen by exact class match. boolean and Boolean share one setter, as do int and Integer.
     * Float, Double or Long wrappers, or a concrete type such as ArrayList, fall through to the
     * exception.
     */
    private static PropSetter createPropSetter(ElementProp prop, Method method, Class<?> propTypeClass) {
        if (propTypeClass == boolean.class) {
            return new BooleanPropSetter(prop, method);
        } else if (propTypeClass == int.class) {
            return new IntPropSetter(prop, method);
        } else if (propTypeClass == float.class) {
            return new FloatPropSetter(prop, method);
        } else if (propTypeClass == double.class) {
            return new DoublePropSetter(prop, method);
        } else if (propTypeClass == String.class) {
            return new StringPropSetter(prop, method);
        } else if (propTypeClass == Boolean.class) {
            return new BooleanPropSetter(prop, method);
        } else if (propTypeClass == Integer.class) {
            return new IntPropSetter(prop, method);
        } else if (propTypeClass == List.class) {
            return new ListPropSetter(prop, method);
        } else if (propTypeClass == Map.class) {
            return new MapPropSetter(prop, method);
        } else {
            throw new RuntimeException("Unrecognized type: " + propTypeClass + " for method: " + method.getDeclaringClass().getName() + "#" + method.getName());
        }
    }

    private static class MapPropSetter extends PropSetter {

        private MapPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementPropertyData) {
            // A missing key or a value that is not a Map reaches the setter as null.
            Object mapObj = elementPropertyData.get(mPropName);
            if (!(mapObj instanceof Map)) {
                return null;
            }
            return mapObj;
        }
    }

    private static class ListPropSetter extends PropSetter {

        private ListPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementPropertyData) {
            // Same rule as the map case: anything that is not a List is passed as null.
            Object listObj = elementPropertyData.get(mPropName);

            if (!(listObj instanceof List)) {
                return null;
            }

            return listObj;
        }
    }

    private static class StringPropSetter extends PropSetter {

        private StringPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementPropertyData) {
            // There is no conversion, so a number such as 5 reaches the setter as null, not as the
            // text 5.
            Object stringObj = elementPropertyData.get(mPropName);
            if (!(stringObj instanceof String)) {
                return null;
            }
            return stringObj;
        }
    }

    private static class DoublePropSetter extends PropSetter {

        private DoublePropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementPropertyData) {
            Object doubleObj = elementPropertyData.get(mPropName);
            // Double passes through and Float or Integer are widened, so Integer 3 becomes 3.0.
            // Anything else, a missing key included, gives Integer -1, which invoke widens to -1.0
            // for a double parameter.
            if (doubleObj instanceof Double) {
                return doubleObj;
            }
            if (doubleObj instanceof Float || doubleObj instanceof Integer) {
                return ((Number) doubleObj).doubleValue();
            }
            return -1;
        }
    }

    private static class FloatPropSetter extends PropSetter {

        public FloatPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementPropertyData) {
            Object floatObj = elementPropertyData.get(mPropName);
            // Integer is passed unconverted, and invoke widens it for a float parameter, so 90
            // becomes 90.0f. Double is narrowed, so 2.75 becomes 2.75f, and a missing or other
            // value gives -1.
            if (floatObj instanceof Float || floatObj instanceof Integer) {
                return floatObj;
            }
            if (floatObj instanceof Double) {
                return ((Double) floatObj).floatValue();
            }
            return -1;
        }
    }

    private static class IntPropSetter extends PropSetter {

        private IntPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementDate) {
            Object obj = elementDate.get(mPropName);
            // Double is rounded half up, so 2.5 gives 3 and -2.5 gives -2. Long, Float and missing
            // values give -1.
            if (obj instanceof Integer) {
                return obj;
            }
            if (obj instanceof Double) {
                return (int) Math.round((Double) obj);
            }
            return -1;
        }
    }

    private static class BooleanPropSetter extends PropSetter {

        private BooleanPropSetter(ElementProp prop, Method setter) {
            super(prop, setter);
        }

        @Override
        protected Object extractProperty(Map<String, Object> elementDate) {
            // The raw value is passed through. A non-Boolean value, or null for a primitive
            // boolean parameter, makes invoke throw IllegalArgumentException, which is caught and
            // printed below.
            return elementDate.get(mPropName);
        }
    }

    public static abstract class PropSetter {
        /**
         * One array is shared by every setter of every class and reused on each call. It is
         * cleared only when invoke returns normally.
         */
        private static final Object[] VIEW_MGR_ARGS = new Object[2];
        protected final String mPropName;
        protected final Method mSetter;

        private PropSetter(ElementProp prop, Method setter) {
            mPropName = prop.name();
            mSetter = setter;
        }

        /**
         * Reflection errors are printed and not rethrown, so a bad value or a setter that throws
         * never reaches the caller.
         */
        public void updateElementProp(ElementManager viewManager, View viewToUpdate, Map<String, Object> elementDate) {
            try {
                VIEW_MGR_ARGS[0] = viewToUpdate;
                VIEW_MGR_ARGS[1] = extractProperty(elementDate);
                // An exception thrown inside the setter arrives wrapped as
                // InvocationTargetException. A value whose type does not fit the parameter raises
                // IllegalArgumentException.
                mSetter.invoke(viewManager, VIEW_MGR_ARGS);
                Arrays.fill(VIEW_MGR_ARGS, null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns the value for the setter's second parameter, built from the map entry under
         * mPropName.
         */
        protected abstract Object extractProperty(Map<String, Object> elementDate);
    }
}
