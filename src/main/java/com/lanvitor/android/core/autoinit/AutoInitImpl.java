/*
 * Drives Ellen's module run. beforeCreate must come first: it builds the dependency graph that
 * onCreate, afterCreate and notifyParamChanged read. Each phase runs its ordered nodes one after
 * another on the calling thread. Nodes that own parameter observables are collected during the
 * phases and told of later changes. Parameters come from the provider chain, and background tasks
 * share one two-thread pool created on first use.
 */
package com.lanvitor.android.core.autoinit;

import android.content.Context;

import com.lanvitor.android.core.autoinit.annotation.AutoInitEnv;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the modules of the dependency graph in their three phases and hands them their parameters.
 */
final class AutoInitImpl {

    private final Context context;
    private final AutoInitEnv devEnv;
    private final AutoInitCompletedListener listener;
    private final ParamProviderOperator providerOperator;
    private final List<AutoInitModuleFilter> filterList;
    /**
     * Null until the first module asks for an executor.
     */
    private ThreadPoolExecutor threadPool;
    /**
     * Null until beforeCreate. Calling any other phase method earlier throws NullPointerException.
     */
    private DependRelation dependRelation;

    AutoInitImpl(Context context, AutoInitEnv devEnv, AutoInitCompletedListener listener,
                 List<ParamsProvider> providers, List<AutoInitModuleFilter> filterList) {
        this.context = context;
        this.devEnv = devEnv;
        this.listener = listener;
        this.providerOperator = new ParamProviderOperator(providers);
        this.filterList = filterList;
    }

    void beforeCreate() {
        // Built from this instance, which supplies the context, environment, providers and
        // filters.
        dependRelation = DependRelation.BuildHelper.build(this);
        invokeModules(dependRelation.getBeforeCreateModuleNodes());
    }

    void onCreate() {
        invokeModules(dependRelation.getOnCreateModuleNodes());
    }

    void afterCreate() {
        invokeModules(dependRelation.getAfterCreateModuleNodes());
    }

    void notifyParamChanged() {
        for (DependRelation.ModuleNodeImpl node : dependRelation.getObservableModuleNodes()) {
            node.notifyParamUpdate(listener);
        }
    }

    private void invokeModules(List<DependRelation.ModuleNodeImpl> nodes) {
        // Each node gets the node run just before it, for the listener's timing report. The first
        // node of each phase gets null.
        DependRelation.ModuleNodeImpl last = null;
        for (DependRelation.ModuleNodeImpl node : nodes) {
            // Parameters are resolved just before each init call, not when the graph is built.
            node.initParams();
            node.invokeInit(listener, last);
            // Only nodes with observables are kept, and notifyParamChanged visits only those.
            if (node.existParamObservables()) {
                dependRelation.addObservableModuleNodes(node);
            }
            last = node;
        }
    }

    /**
     * A key that no provider answers gives null.
     */
    Object getParams(String moduleName, String key, Type type) {
        // The chain starts at provider index 0. UNDEFINED_PARAM means no provider answered; it
        // becomes null, so callers cannot tell it apart from a provider that answered null.
        Object value = new ParamsProviderChainImpl(moduleName, key, type, 0, providerOperator).next();
        return value == Ellen.UNDEFINED_PARAM ? null : value;
    }

    MonitorExecutor getExecutor(DependRelation.ModuleNodeImpl moduleNode) {
        if (threadPool == null) {
            // Two fixed threads with an unbounded queue. Core threads may time out, so idle
            // threads end 30 seconds after the startup work drains.
            threadPool = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            threadPool.allowCoreThreadTimeOut(true);
        }
        // Each module gets its own wrapper around the shared pool, so the listener can attribute
        // tasks to that module.
        return new MonitorExecutor(threadPool, moduleNode, listener);
    }

    Context getContext() {
        return context;
    }

    AutoInitEnv getDevEnv() {
        return devEnv;
    }

    ParamProviderOperator getProviderOperator() {
        return providerOperator;
    }

    List<AutoInitModuleFilter> getFilterList() {
        return filterList;
    }
}
