package com.lanvitor.android.router.core;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One route method of a module. The generated modules subclass it with an {@link #invoke} that
 * reads its arguments from the map: the Context under the key null, the callback id under
 * "__RouterId__", every other parameter under its name.
 */
public abstract class MethodInfo {

    private final String name;
    private final ParamInfo[] params;

    /**
     * @param target   the class whose method the route calls
     * @param reserved always false in the generated modules
     */
    public MethodInfo(BaseModule module, Class<?> target, boolean reserved, Class<?> returnType,
                      String name, ParamInfo[] params) {
        this.name = name;
        this.params = params;
    }

    public String name() {
        return name;
    }

    public ParamInfo[] params() {
        return params;
    }

    public abstract Object invoke(Map<String, Object> params);

    boolean accepts(String paramName) {
        for (ParamInfo param : params) {
            if (param.name.equals(paramName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The arguments for given parameters: each declared one converted to its type, the others
     * kept as they are. A missing parameter that is not optional is an error; the callback id
     * and "_AllParams_" are filled later, by the router and the module.
     */
    Map<String, Object> arguments(Map<String, Object> given, Router.ParamParser parser) {
        Map<String, Object> args = new HashMap<>(given);
        for (ParamInfo param : params) {
            if (Router.ROUTER_ID.equals(param.name) || Utils.ALL_PARAMS.equals(param.name)) {
                continue;
            }
            Object value = given.get(param.name);
            if (value != null) {
                try {
                    args.put(param.name, parser.convert(param.type, param.name, value));
                } catch (RuntimeException e) {
                    throw new IllegalArgumentException("route " + name + ": bad parameter " + param.name + "=" + value, e);
                }
            } else if (!param.optional) {
                throw new IllegalArgumentException("route " + name + " needs the parameter " + param.name);
            }
        }
        return args;
    }

    public static class ParamInfo {

        private final String name;
        private final Type type;
        private final boolean optional;

        public ParamInfo(String name, Type type, boolean optional) {
            this.name = name;
            this.type = type;
            this.optional = optional;
        }

        public String name() {
            return name;
        }

        public Type typeOf() {
            return type;
        }
    }
}
