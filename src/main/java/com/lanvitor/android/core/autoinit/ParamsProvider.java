/*
 * Base class for parameter sources: a provider sees only keys that start with its prefix, receives
 * them with the prefix removed, and can defer to later providers through Chain.next.
 */
package com.lanvitor.android.core.autoinit;

import java.lang.reflect.Type;

public abstract class ParamsProvider {

    private final String prefix;

    public ParamsProvider(String prefix) {
        this.prefix = prefix;
    }

    public String getPrefix() {
        return prefix;
    }

    protected abstract Object getParam(String moduleName, String key, Type type, Chain chain);

    //参数缓存有所变更
    protected void notifyParamsChanged() {
        Ellen.notifyParamChanged();
    }

    //获取反射参数Type的原始Class类型
    protected Class<?> getRawType(Type type) {
        return Utils.getRawType(type);
    }

    public interface Chain {
        Object next();
    }
}
