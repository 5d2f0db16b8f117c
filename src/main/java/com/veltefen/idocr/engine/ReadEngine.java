package com.veltefen.idocr.engine;

/** The engine's ReadEngine type; what it does lives in the protected bodies, which are not available. */
public interface ReadEngine {
}
