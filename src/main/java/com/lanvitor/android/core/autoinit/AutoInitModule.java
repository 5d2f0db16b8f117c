/*
 * Read-only view of one node in Ellen's dependency graph, handed to filters and to the completed
 * listener.
 */
package com.lanvitor.android.core.autoinit;

import com.lanvitor.android.core.autoinit.annotation.AutoInitTiming;

import java.util.List;

/**
 * An initialiser module as Ellen sees it: its name, includes, timing and dependencies.
 */
public interface AutoInitModule {

    String name();

    List<String> includes();

    /**
     * Chooses the phase the module runs in; AutoInitTiming sets the priority rule between
     * dependencies.
     */
    AutoInitTiming timing();

    /**
     * Dependencies that queued background tasks; known only after this module's method ran.
     */
    List<AutoInitModule> dependBackgroundModules();

    List<AutoInitModule> dependModules();
}
