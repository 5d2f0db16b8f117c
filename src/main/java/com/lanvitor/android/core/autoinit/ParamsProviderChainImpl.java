/*
 * Scans the provider list from a start index for the first provider whose prefix begins the key.
 * It calls that provider with the prefix stripped and a new chain that starts just after it, and
 * returns UNDEFINED_PARAM when no provider is left.
 */
package com.lanvitor.android.core.autoinit;

import java.lang.reflect.Type;

/**
 * {@link ParamsProvider.Chain}的实现类
 *
 */
final class ParamsProviderChainImpl implements ParamsProvider.Chain {

    private int index;
    private String moduleName; //当前module name
    private String param; //req param's key
    private Type targetType; //req param's type
    private ParamProviderOperator providerOperator; //参数提供类

    ParamsProviderChainImpl(String moduleName, String key, Type targetType,
                            int index, ParamProviderOperator providerOperator) {
        this.moduleName = moduleName;
        this.index = index;
        this.param = key;
        this.targetType = targetType;
        this.providerOperator = providerOperator;
    }

    /**
     * Example: with prefixes "db." and "net." and key "net.host", index 0 is skipped; the second
     * provider gets "host" and a chain at index 2, whose next() returns UNDEFINED_PARAM.
     */
    @Override
    public Object next() {
        while (index < providerOperator.size()) {
            ParamsProvider curProvider = providerOperator.get(index);
            if (param.startsWith(curProvider.getPrefix())) {
                break;
            }
            ++index; //寻找合适的 ParamsProvider
        }
        if (index < providerOperator.size()) {
            ParamsProvider curProvider = providerOperator.get(index);
            ParamsProviderChainImpl nextChain = new ParamsProviderChainImpl(moduleName, param, targetType, index+1, providerOperator);
            int prefixLen = curProvider.getPrefix().length();
            return curProvider.getParam(moduleName, param.substring(prefixLen), targetType, nextChain);
        } else {
            return Ellen.UNDEFINED_PARAM;
        }
    }

}
