/*
 * Has a single constant, so every run sees DEV_ENV_DEVELOP.
 */
package com.lanvitor.android.core.autoinit.annotation;

/**
 * The environment handed to @InitEnv parameters.
 */
public enum AutoInitEnv {
    DEV_ENV_DEVELOP
}
