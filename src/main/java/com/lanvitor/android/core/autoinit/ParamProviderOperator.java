/*
 * Index-based access to the provider list, shared by the chain lookups and ProviderStack; because
 * the list is held rather than copied, an insertion through add changes what later lookups see.
 */
package com.lanvitor.android.core.autoinit;

import java.util.List;

/**
 * 处理 {@link ParamsProvider} 的辅助类
 *
 */
class ParamProviderOperator {

    private List<ParamsProvider> providers;

    ParamProviderOperator(List<ParamsProvider> providers) {
        this.providers = providers;
    }

    ParamsProvider get(int index) {
        return providers.get(index);
    }

    int size() {
        return providers.size();
    }

    void add(int index, ParamsProvider paramsProvider) {
        providers.add(index, paramsProvider);
    }

    public List<ParamsProvider> getProviders() {
        return providers;
    }
}
