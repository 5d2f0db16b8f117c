package com.veltefen.idocr.engine;

/** The engine's SignEngine type; what it does lives in the protected bodies, which are not available. */
public interface SignEngine {
}
