/*
 * Each module subclass supplies a base address, a header map and the parameters common to every
 * request. The raw Map types leave key and value types unchecked.
 */
package com.velvimex.core.base.api;

import java.util.Map;

/**
 * What a module gives its HTTP client: base address, headers and the parameters of every request.
 */
public abstract class AbsHttpParams {
    public abstract String initDomain();

    public abstract Map initHttpHeader();

    public abstract Map initBasicsParams();
}
