/*
 * Lets an init method push a provider onto the front of the shared list, so later lookups try it
 * before every existing provider.
 */
package com.lanvitor.android.core.autoinit;

/**
 * 压栈 {@link ParamsProvider}的类
 */
public class ProviderStack {

    private ParamProviderOperator providerOperator;

    ProviderStack(ParamProviderOperator providerOperator) {
        this.providerOperator = providerOperator;
    }

    public void push(ParamsProvider paramsProvider) {
        providerOperator.add(0, paramsProvider);
    }

}
